/*
 * Handles a set of chat emote commands, each of which checks a permission, validates its arguments
 * and then broadcasts a message from the config or sends it to the sender only. onEnable registers
 * the permissions and writes default config values, and onDisable removes them again; the emo
 * reload command chains both around reloadConfig. onCommand dispatches on the command name. It
 * uses isOnline to decide whether an argument names an online player, and say to colour the text
 * before the {SENDER}, {TARGET}, {FOOD} or {DRINK} placeholders are filled in. A few commands also
 * act on the game: slap can deal damage, think can set off a small explosion, and hat swaps the
 * held item with the helmet.
 */
package me.obvatro.emotions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
		
		/**
		 * Reports whether the server's getPlayer lookup finds a player for the given name. Callers
		 * rely on a true result before they call getServer().getPlayer(name) again and use it
		 * without a null check.
		 */
		public boolean isOnline(CommandSender sender, String player){
			if(sender.getServer().getPlayer(player) == null){
				return false;
			}else{
				return true;
			}
		}
		
		/**
		 * Each permission object is added to the plugin manager, then copyDefaults and
		 * saveDefaultConfig write the bundled config file when none exists yet.
		 */
		public void onEnable(){
			getLogger().info("Emotions Has Been Enabled!");
			PluginManager pm = getServer().getPluginManager();
			pm.addPermission(new perms().slap);
			pm.addPermission(new perms().hug);
			pm.addPermission(new perms().bye);
			pm.addPermission(new perms().hi);
			pm.addPermission(new perms().lol);
			pm.addPermission(new perms().twitch);
			pm.addPermission(new perms().happy);
			pm.addPermission(new perms().crazy);
			pm.addPermission(new perms().crazyo);
			pm.addPermission(new perms().think);
			pm.addPermission(new perms().thinko);
			pm.addPermission(new perms().reload);
			pm.addPermission(new perms().eat);
			pm.addPermission(new perms().pie);
			pm.addPermission(new perms().poke);
			pm.addPermission(new perms().drink);
			pm.addPermission(new perms().hat);
			pm.addPermission(new perms().hate);
			pm.addPermission(new perms().hf);
			this.getConfig().options().copyDefaults(true);
			this.saveDefaultConfig();
		}
		
		/**
		 * Removes the same permission set that onEnable adds; the reload branch calls this
		 * directly before calling onEnable again.
		 */
		public void onDisable(){
			getLogger().info("Emotions Has Been Disabled.");
			PluginManager pm = getServer().getPluginManager();
			pm.removePermission(new perms().slap);
			pm.removePermission(new perms().hug);
			pm.removePermission(new perms().bye);
			pm.removePermission(new perms().hi);
			pm.removePermission(new perms().lol);
			pm.removePermission(new perms().twitch);
			pm.removePermission(new perms().happy);
			pm.removePermission(new perms().crazy);
			pm.removePermission(new perms().crazyo);
			pm.removePermission(new perms().think);
			pm.removePermission(new perms().thinko);
			pm.removePermission(new perms().reload);
			pm.removePermission(new perms().eat);
			pm.removePermission(new perms().pie);
			pm.removePermission(new perms().poke);
			pm.removePermission(new perms().drink);
			pm.removePermission(new perms().hat);
			pm.removePermission(new perms().hate);
			pm.removePermission(new perms().hf);
		}//end disable
		
		// reads a message from the config and turns &-codes into chat colours
		public String say(String path){
			// The path must exist in the config or its defaults, because the replace chain runs
			// directly on getString's result.
			return getConfig().getString(path).replace("&0", "" + ChatColor.BLACK).replace("&1", "" + ChatColor.DARK_BLUE).replace("&2", "" + ChatColor.DARK_GREEN).replace("&3", "" + ChatColor.DARK_AQUA).replace("&4", "" + ChatColor.DARK_RED).replace("&5", "" + ChatColor.DARK_PURPLE).replace("&6", "" + ChatColor.GOLD).replace("&7", "" + ChatColor.GRAY).replace("&8", "" + ChatColor.DARK_GRAY).replace("&9", "" + ChatColor.BLUE).replace("&a", "" + ChatColor.GREEN).replace("&b", "" + ChatColor.AQUA).replace("&c", "" + ChatColor.RED).replace("&d", "" + ChatColor.LIGHT_PURPLE).replace("&e", "" + ChatColor.YELLOW).replace("&f", "" + ChatColor.WHITE).replace("&k", "" + ChatColor.MAGIC).replace("&l", "" + ChatColor.BOLD).replace("&m", "" + ChatColor.STRIKETHROUGH).replace("&n", "" + ChatColor.UNDERLINE).replace("&o", "" + ChatColor.ITALIC).replace("&r", "" + ChatColor.RESET);
		}
		/**
		 * Joins every element with single spaces. For example, {"apple","pie"} gives "apple pie".
		 * The array must hold at least one element, because combined[0] is read unconditionally;
		 * both callers only reach it when args.length is above zero.
		 */
		public String combine(String[] combined){
			int x = combined.length;
			int y = 0;
			String result = "";
			// first word
			result += combined[0];
			y = y + 1;
			// following words
			for (; y < x; y += 1) {
			    result += (" " + combined[y]);
			}
			return result;
		}//end combine command
		
		/**
		 * Starts from element 0, but y begins at 2 and is bumped to 3 before the loop, so elements
		 * 1 and 2 never appear. For example, {"a","b","c","d"} gives "a d". As in combine, an
		 * empty array would fail on combined[0].
		 */
		public String cfCombine(String[] combined){
			int x = combined.length;
			int y = 2;
			String result = "";
			// first word
			result += combined[0];
			y = y + 1;
			// following words
			for (; y < x; y += 1) {
			    result += (" " + combined[y]);
			}
			return result;
		}//end combine command
		
		/**
		 * Each branch sends its own reply, so the method returns true and Bukkit shows no usage line.
		 */
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
			// Holds null for console and other non-player senders. The think branch checks for
			// null before using it, and the hat branch refuses a null player up front.
			final Player player = sender instanceof Player ? (Player) sender : null;
			if(cmd.getName().equalsIgnoreCase("slap")){
				if(sender.hasPermission(new perms().slap)){
					if(args.length == 1){
						if(isOnline(sender, args[0])){
							// The self test is an exact, case-sensitive match on the sender's
							// name, so "steve" typed by Steve takes the other-player branch.
							if(args[0].equals(sender.getName())){
								Bukkit.broadcastMessage(say("messages.trigger.slap.self").replace("{SENDER}", sender.getName()));
								if(getConfig().getBoolean("settings.decreasehealthonslap") == true){
									// The setting is given in hearts and doubled into damage
									// points, so 1.5 hearts becomes 3.0 damage.
									player.damage(getConfig().getDouble("settings.slapdecreaseheart") * 2);
								}
							}else{
								Bukkit.broadcastMessage(say("messages.trigger.slap.other").replace("{SENDER}", sender.getName()).replace("{TARGET}", args[0]));
								if(getConfig().getBoolean("settings.decreasehealthonslap") == true){
									// The target is looked up by name again; the isOnline check
									// above found it just before.
									getServer().getPlayer(args[0]).damage(getConfig().getDouble("settings.slapdecreaseheart") * 2);
								}
							}
						}else{
							sender.sendMessage(say("messages.error.playernotfound"));
						}
					}else{
						sender.sendMessage(say("messages.error.usage.slap"));
					}
				}else{
					sender.sendMessage(say("messages.error.nopermission"));
				}
				}else if(cmd.getName().equalsIgnoreCase("hug")){
					if(sender.hasPermission(new perms().hug)){
						if(args.length == 1){
							if(isOnline(sender, args[0])){
								if(args[0].equals(sender.getName())){
									Bukkit.broadcastMessage(say("messages.trigger.hug.self").replace("{SENDER}", sender.getName()));
								}else{
									Bukkit.broadcastMessage(say("messages.trigger.hug.other").replace("{SENDER}", sender.getName()).replace("{TARGET}", args[0]));
								}
							}else{
								sender.sendMessage(say("messages.error.playernotfound"));
							}
						}else{
							sender.sendMessage(say("messages.error.usage.hug"));
						}
					}else{
						sender.sendMessage(say("messages.error.nopermission"));
					}
				}else if(cmd.getName().equalsIgnoreCase("hi")){
					if(sender.hasPermission(new perms().hi)){
						Bukkit.broadcastMessage(say("messages.trigger.hi").replace("{SENDER}", sender.getName()));
					}else{
						sender.sendMessage(say("messages.error.nopermission"));
					}
				}else if(cmd.getName().equalsIgnoreCase("bye")){
					if(sender.hasPermission(new perms().bye)){
						Bukkit.broadcastMessage(say("messages.trigger.bye").replace("{SENDER}", sender.getName()));
					}else{
						sender.sendMessage(say("messages.error.nopermission"));
					}
				}else if(cmd.getName().equalsIgnoreCase("lol")){
					if(sender.hasPermission(new perms().lol)){
						Bukkit.broadcastMessage(say("messages.trigger.lol").replace("{SENDER}", sender.getName()));
					}else{
						sender.sendMessage(say("messages.error.nopermission"));
					}
				}else if(cmd.getName().equalsIgnoreCase("twitch")){
					if(sender.hasPermission(new perms().twitch)){
						Bukkit.broadcastMessage(say("messages.trigger.twitch").replace("{SENDER}", sender.getName()));
					}else{
						sender.sendMessage(say("messages.error.nopermission"));
					}
				}else if(cmd.getName().equalsIgnoreCase("love")){
					if(sender.hasPermission(new perms().love)){
						if(args.length == 1){
							if(isOnline(sender, args[0])){
								if(args[0].equals(sender.getName())){
									// Unlike the other self cases, a self-directed love message
									// goes only to the sender, not to the whole server.
									sender.sendMessage(say("messages.trigger.love.self").replace("{SENDER}", sender.getName()));
								}else{
									Bukkit.broadcastMessage(say("messages.trigger.love.other").replace("{SENDER}", sender.getName()).replace("{TARGET}", args[0]));
								}
						}else{
							sender.sendMessage(say("messages.error.playernotfound"));
						}
					}else{
						sender.sendMessage(say("messages.error.usage.love"));
					}
				}else{
					sender.sendMessage(say("messages.error.nopermission"));
				}
				}else if(cmd.getName().equalsIgnoreCase("happy")){
					if(sender.hasPermission(new perms().happy)){
						Bukkit.broadcastMessage(say("messages.trigger.happy").replace("{SENDER}", sender.getName()));
					}else{
						sender.sendMessage(say("messages.error.nopermission"));
					}
				}else if(cmd.getName().equalsIgnoreCase("crazy")){
					if(sender.hasPermission(new perms().crazy)){
						// With no arguments it broadcasts; any argument also needs the crazyo
						// permission, and only the first one is used.
						if(args.length == 0){
							Bukkit.broadcastMessage(say("messages.trigger.crazy.crazy").replace("{SENDER}", sender.getName()));
						}else{
							if(sender.hasPermission(new perms().crazyo)){
								if(isOnline(sender, args[0])){
									if(args[0].equals(sender.getName())){
										// The crazy self message is sent to the sender alone and
										// has no {SENDER} replacement.
										sender.sendMessage(say("messages.trigger.crazy.self"));
									}else{
										Bukkit.broadcastMessage(say("messages.trigger.crazy.other").replace("{SENDER}", sender.getName()).replace("{TARGET}", args[0]));
									}
								}else{
									sender.sendMessage(say("messages.error.playernotfound"));
								}
							}else{
								sender.sendMessage(say("messages.error.nopermission"));
							}
						}
					}else{
						sender.sendMessage(say("messages.error.nopermission"));
					}
				}else if(cmd.getName().equalsIgnoreCase("think")){
					if(sender.hasPermission(new perms().think)){
						if(args.length == 0){
							Bukkit.broadcastMessage(say("messages.trigger.think.think").replace("{SENDER}", sender.getName()));
							// The null check keeps console senders out, since the steps below need
							// a location and world.
							if(getConfig().getBoolean("settings.thinkblowsup") == true && player != null){
								Double x = player.getLocation().getX();
								Double y = player.getLocation().getY();
								Double z = player.getLocation().getZ();
								// The explosion has power 1 with no fire and no block breaking,
								// in the player's own world.
								player.getWorld().createExplosion(x, y, z, 1f, false, false);
								player.setHealth(20);
								player.getWorld().playEffect(player.getLocation(), Effect.SMOKE, 100);
							}
						}else if(args.length == 1){
							// Naming a target needs the separate thinko permission on top of
							// think.
							if(sender.hasPermission(new perms().thinko)){
								if(isOnline(sender, args[0])){
									if(args[0].equals(sender.getName())){
										sender.sendMessage(say("messages.trigger.think.self"));
									}else{
										Bukkit.broadcastMessage(say("messages.trigger.think.other").replace("{SENDER}", sender.getName()).replace("{TARGET}", args[0]));
										// The same explosion, health and smoke steps run on the
										// named target, except the smoke effect's data value is 0
										// here.
										if(getConfig().getBoolean("settings.thinkblowsup") == true){
											Double x = getServer().getPlayer(args[0]).getLocation().getX();
											Double y = getServer().getPlayer(args[0]).getLocation().getY();
											Double z = getServer().getPlayer(args[0]).getLocation().getZ();
											getServer().getPlayer(args[0]).getWorld().createExplosion(x, y, z, 1f, false, false);
											getServer().getPlayer(args[0]).setHealth(20);
											getServer().getPlayer(args[0]).getWorld().playEffect(getServer().getPlayer(args[0]).getLocation(), Effect.SMOKE, 0);
										}
									}
								}else{
									sender.sendMessage(say("messages.error.playernotfound"));
								}
							}else{
								sender.sendMessage(say("messages.error.nopermission"));
							}
						}else{
							sender.sendMessage(say("messages.error.usage.think"));
						}
					}else{
						sender.sendMessage(say("messages.error.nopermission"));
					}
					
				}else if(cmd.getName().equalsIgnoreCase("emo")){
				// The emo command checks no permission until the subcommand is matched; reload and
				// rl are accepted ignoring case.
				if(args.length > 0){
					if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl")){
						if(sender.hasPermission(new perms().reload)){
						// Reloading runs the same steps as a restart: every permission is removed,
						// the config is read again, then permissions are registered again and defaults copied.
						onDisable();
						// The config is read again between the two calls, so the copyDefaults step
						// in onEnable works on the fresh file.
						reloadConfig();
						Bukkit.broadcastMessage(ChatColor.GREEN + "Emotions Disabled");
						onEnable();
						Bukkit.broadcastMessage(ChatColor.GREEN + "Emotions Enabled");
						}else{
							sender.sendMessage(say("messages.error.nopermission"));
						}
					}else{
						sender.sendMessage(ChatColor.RED + "Usage: /emo <reload/rl>");
					}
				}else{
					sender.sendMessage(say("messages.error.usage.emo"));
				}
	}else if(cmd.getName().equalsIgnoreCase("eata")){
		if(sender.hasPermission(new perms().eat)){
			if(args.length > 0){
				if(isOnline(sender, args[0])){
					Bukkit.broadcastMessage(say("messages.trigger.eata.player").replace("{SENDER}", sender.getName()).replace("{TARGET}", args[0]));
				}else{
					Bukkit.broadcastMessage(say("messages.trigger.eata.food").replace("{SENDER}", sender.getName()).replace("{FOOD}", combine(args)));
				}
			}else{
				sender.sendMessage(say("messages.error.eata"));
			}
		}else{
			sender.sendMessage(say("messages.error.nopermission"));
		}
	}else if(cmd.getName().equalsIgnoreCase("pie")){
		if(sender.hasPermission(new perms().pie)){
			if(args.length > 0){
				// A sender naming themselves gets the self message even without the online lookup.
				if(args[0].equals(sender.getName())){
					Bukkit.broadcastMessage(say("messages.trigger.pie.self").replace("{SENDER}", sender.getName()));
				}else if(isOnline(sender, args[0])){
					Bukkit.broadcastMessage(say("messages.trigger.pie.other").replace("{SENDER}", sender.getName()).replace("{TARGET}", args[0]));
				}else{
					sender.sendMessage(say("messages.error.playernotfound"));
				}
			}else{
				sender.sendMessage(say("messages.error.usage.pie"));
			}
		}else{
			sender.sendMessage(say("messages.error.nopermission"));
		}
	}else if(cmd.getName().equalsIgnoreCase("poke")){
		if(sender.hasPermission(new perms().poke)){
			if(args.length > 0){
				if(args[0].equals(sender.getName())){
					Bukkit.broadcastMessage(say("messages.trigger.poke.self").replace("{SENDER}", sender.getName()));
				}else if(isOnline(sender, args[0])){
					Bukkit.broadcastMessage(say("messages.trigger.poke.other").replace("{SENDER}", sender.getName()).replace("{TARGET}", args[0]));
				}else{
					sender.sendMessage(say("messages.error.playernotfound"));
				}
			}else{
				sender.sendMessage(say("messages.error.usage.poke"));
			}
		}else{
			sender.sendMessage(say("messages.error.nopermission"));
		}
	}else if(cmd.getName().equalsIgnoreCase("drink")){
		if(sender.hasPermission(new perms().drink)){
			if(args.length > 0){
				// An online name picks the self or other message; anything else is treated as a
				// drink and all arguments are joined. Having no arguments still broadcasts the
				// noargs message instead of showing usage.
				if(isOnline(sender, args[0])){
					if(args[0].equals(sender.getName())){
						Bukkit.broadcastMessage(say("messages.trigger.drink.self").replace("{SENDER}", sender.getName()));
					}else if(isOnline(sender, args[0])){
						Bukkit.broadcastMessage(say("messages.trigger.drink.other").replace("{SENDER}", sender.getName()).replace("{TARGET}", args[0]));
					}else{
						sender.sendMessage(say("messages.error.playernotfound"));
					}
				}else{
					Bukkit.broadcastMessage(say("messages.trigger.drink.drink").replace("{SENDER}", sender.getName()).replace("{DRINK}", combine(args)));
				}
			}else{
				Bukkit.broadcastMessage(say("messages.trigger.drink.noargs").replace("{SENDER}", sender.getName()));
			}
		}else{
			sender.sendMessage(say("messages.error.nopermission"));
		}
	}else if(cmd.getName().equalsIgnoreCase("hat")){
		// Console senders are refused before the permission is even checked, since a hat needs a
		// player inventory.
		if(player == null){
			sender.sendMessage(ChatColor.RED + "You cannot wear a hat!");
		}else if(sender.hasPermission(new perms().hat)){
			
			// swap the item in hand with the helmet
			PlayerInventory pinv = player.getInventory();
			// The hand item and the helmet trade places, so neither is lost. For example, holding
			// a pumpkin while wearing an iron helmet leaves the pumpkin on the head and the helmet
			// in hand.
			ItemStack is = pinv.getItemInHand();
			ItemStack helm = pinv.getHelmet();
			pinv.setHelmet(is);
			pinv.setItemInHand(helm);
			
			// The confirmation goes only to the sender, not to the whole server.
			sender.sendMessage(say("messages.trigger.hat"));
		}else{
			sender.sendMessage(say("messages.error.nopermission"));
		}
	}else if(cmd.getName().equalsIgnoreCase("hate")){
		// Hate and highfive follow the pie pattern: a self match first, then the online lookup;
		// highfive checks the hf permission.
		if(sender.hasPermission(new perms().hate)){
			if(args.length > 0){
				if(args[0].equals(sender.getName())){
					Bukkit.broadcastMessage(say("messages.trigger.hate.self").replace("{SENDER}", sender.getName()));
				}else if(isOnline(sender, args[0])){
					Bukkit.broadcastMessage(say("messages.trigger.hate.other").replace("{SENDER}", sender.getName()).replace("{TARGET}", args[0]));
				}else{
					sender.sendMessage(say("messages.error.playernotfound"));
				}
			}else{
				sender.sendMessage(say("messages.error.usage.hate"));
			}
		}else{
			sender.sendMessage(say("messages.error.nopermission"));
		}
	}else if(cmd.getName().equalsIgnoreCase("highfive")){
		if(sender.hasPermission(new perms().hf)){
			if(args.length > 0){
				if(args[0].equals(sender.getName())){
					Bukkit.broadcastMessage(say("messages.trigger.highfive.self").replace("{SENDER}", sender.getName()));
				}else if(isOnline(sender, args[0])){
					Bukkit.broadcastMessage(say("messages.trigger.highfive.other").replace("{SENDER}", sender.getName()).replace("{TARGET}", args[0]));
				}else{
					sender.sendMessage(say("messages.error.playernotfound"));
				}
			}else{
				sender.sendMessage(say("messages.error.usage.highfive"));
			}
		}else{
			sender.sendMessage(say("messages.error.nopermission"));
		}
	}
		// Command names that match no branch also reach this line, return true and send nothing.
		return true;
}
}
