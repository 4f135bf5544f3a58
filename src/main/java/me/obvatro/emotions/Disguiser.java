/*
 * Runs a Bukkit plugin that lets a player with the disguise permission take on an entity form
 * through the DisguiseCraft API. On enable it registers that permission and writes the default
 * config, and on disable it removes the permission. A disguise command passes the sender check,
 * then the permission and argument checks, then getDisguiseType. The matched DisguiseType is
 * handed to DisguiseCraft together with a fresh entity ID from the same API.
 */
package me.obvatro.emotions;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import pgDev.bukkit.DisguiseCraft.DisguiseCraft;
import pgDev.bukkit.DisguiseCraft.api.DisguiseCraftAPI;
import pgDev.bukkit.DisguiseCraft.disguise.Disguise;
import pgDev.bukkit.DisguiseCraft.disguise.DisguiseType;

public class Disguiser extends JavaPlugin{
		
		public void onEnable(){
			getLogger().info("Disguiser of Emotions has been Enabled");
			PluginManager pm = getServer().getPluginManager();
			pm.addPermission(new perms().disguise);
			this.getConfig().options().copyDefaults(true);
			saveDefaultConfig();
		}
		public void onDisable(){
			getLogger().info("Disguiser of Emotions Has been Disabled.");
			PluginManager pm = getServer().getPluginManager();
			pm.removePermission(new perms().disguise);
		}//end disable
		
		// reads a message from the config and turns &-codes into chat colours
		public String say(String path){
			// The path must resolve in the config or its defaults, because the replace chain runs
			// straight on getString's result. Each &-pair is swapped in turn, so "&aHi &lthere"
			// becomes green "Hi " followed by bold "there".
			return getConfig().getString(path).replace("&0", "" + ChatColor.BLACK).replace("&1", "" + ChatColor.DARK_BLUE).replace("&2", "" + ChatColor.DARK_GREEN).replace("&3", "" + ChatColor.DARK_AQUA).replace("&4", "" + ChatColor.DARK_RED).replace("&5", "" + ChatColor.DARK_PURPLE).replace("&6", "" + ChatColor.GOLD).replace("&7", "" + ChatColor.GRAY).replace("&8", "" + ChatColor.DARK_GRAY).replace("&9", "" + ChatColor.BLUE).replace("&a", "" + ChatColor.GREEN).replace("&b", "" + ChatColor.AQUA).replace("&c", "" + ChatColor.RED).replace("&d", "" + ChatColor.LIGHT_PURPLE).replace("&e", "" + ChatColor.YELLOW).replace("&f", "" + ChatColor.WHITE).replace("&k", "" + ChatColor.MAGIC).replace("&l", "" + ChatColor.BOLD).replace("&m", "" + ChatColor.STRIKETHROUGH).replace("&n", "" + ChatColor.UNDERLINE).replace("&o", "" + ChatColor.ITALIC).replace("&r", "" + ChatColor.RESET);
		}
		public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
			// Console and other non-player senders are refused here with true, so Bukkit prints no
			// usage line.
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "You cannot disguise yourself!");
				return true;
			}
			 Player p = (Player) sender;
		        if (command.getName().equalsIgnoreCase("disguise")) {
		          // A player without the permission falls through to the return true below and
		          // gets no message at all.
		          if (p.hasPermission(new perms().disguise)){
		            if (args.length == 0)
		            {
		              p.sendMessage(ChatColor.RED + "Please specify an entity type!");
		              return true;
		            }//end if for no arg
		            // Only the first argument is read; extra arguments are ignored.
		            DisguiseType type = getDisguiseType(args[0]);//get the disguise
		            if (type == null)
		            {
		              p.sendMessage(ChatColor.RED + "You specified an invalid disguise type.");
		              return true;
		            }
		            DisguiseCraftAPI api = DisguiseCraft.getAPI();
		            // Each call asks the API for a new entity ID, so every disguise gets its own.
		            api.disguisePlayer(p, new Disguise(api.newEntityID(), type));
		            p.sendMessage("" + ChatColor.GREEN + "You have been disguised as a(n) " + type.toString().toLowerCase() + "!");
		          }//end if for perms
		          return true;
		        }//end commands
		        // Only command names other than disguise return false, which lets Bukkit show the
		        // usage text from plugin.yml.
		        return false;
			
		}//end onCommand
		/**
		 * Scans the DisguiseType constants in declaration order and returns the first whose name
		 * equals the argument ignoring case, or null when none matches. For example, "pig" or
		 * "Pig" would select a constant named PIG.
		 */
		private DisguiseType getDisguiseType(String arg) {
		    for (DisguiseType type : DisguiseType.values()) {
		      if (arg.toUpperCase().equalsIgnoreCase(type.toString().toUpperCase())) {
		        return type;
		      }
		    }
		    return null;
		  }
}//end Class
