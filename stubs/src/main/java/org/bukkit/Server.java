// Stand-in for a Minecraft server (stubs/): a console server that loads plug-in jars as a server does, then reads
// lines "<player> <command> [args...]" from standard input; "console" in place of a player is the server console.
// With no game client to show them, it prints each message with its receiver, each broadcast and each change to
// the world.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World(this, "world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	// The console, which holds every permission
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			print("[CONSOLE] " + message);
		}

		public Server getServer() {
			return Server.this;
		}

		public boolean hasPermission(Permission permission) {
			return true;
		}
	};

	// folder is the working folder, which holds plugins/<name>/
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		for (String jar : args) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}

	// Reads plugin.yml from the jar, creates its main class in a class loader of its own, then enables it.
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description = (Map<String, Object>) FileConfiguration.load(loader.findResource("plugin.yml"));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, loader, new File(folder, "plugins/" + name));
		((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of())).forEach((command, options) -> {
			Object usage = options == null ? null : options.get("usage");
			commands.put(command, new Command(command, usage == null ? "/" + command : usage.toString(), plugin));
		});
		plugins.add(plugin);
		plugin.onEnable();
	}

	// Runs one input line; "give <item>" is the server's own command.
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty()) {
			return;
		}
		CommandSender sender = words[0].equalsIgnoreCase("console") ? console : join(words[0]);
		if (words.length == 1) {
			return;
		}
		String[] args = Arrays.copyOfRange(words, 2, words.length);
		Command command = commands.get(words[1].toLowerCase());
		if (sender instanceof Player player && words[1].equalsIgnoreCase("give") && args.length == 1) {
			player.getInventory().setItemInHand(new ItemStack(args[0]));
		} else if (command == null) {
			sender.sendMessage("Unknown command");
		} else if (!command.getPlugin().onCommand(sender, command, words[1], args)) {
			// Usage is sent as written, while Bukkit first replaces <command> with the label.
			sender.sendMessage(command.getUsage());
		}
	}

	// A player named for the first time joins: online, an operator, in the one world.
	private Player join(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			player = new Player(name, this, world);
			players.put(name.toLowerCase(), player);
			show(name + " joined");
		}
		return player;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/**
	 * Only whole names match, in any case, while Bukkit's getPlayer also matches the start of a
	 * name.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void broadcastMessage(String message) {
		print("[Broadcast] " + message);
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
	}

	public void print(String line) {
		out.println(line);
	}

	// A change in the world
	public void show(String change) {
		print("* " + change);
	}
}
