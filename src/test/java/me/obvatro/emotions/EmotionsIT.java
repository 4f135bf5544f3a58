/*
 * Integration tests that run the two built plug-in jars on the console Server, each test in a
 * fresh temporary folder. start writes an optional config, builds a Server whose printing goes
 * into output, loads Emotions and then Disguiser (each is enabled as it loads), and joins Alice.
 * run then feeds command lines and returns only what they printed. expect strips colour codes
 * before comparing. The jars must already exist under target/, and start must come before any run.
 */
package me.obvatro.emotions;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.permissions.Permission;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads both plug-in jars on the console server from stubs/ and drives them with player commands.
 */
class EmotionsIT {
	/**
	 * A new folder for each test, used as the server's working folder, so
	 * plugins/<name>/config.yml exists only if start writes it or a plug-in saves its default.
	 */
	@TempDir
	File folder;
	Server server;
	/**
	 * Collects every line the server prints; run clears it before each batch of lines.
	 */
	ByteArrayOutputStream output = new ByteArrayOutputStream();

	// Starts the server with Alice online, after writing Emotions' config.yml when one is given.
	void start(String config) throws Exception {
		// With null, no file is written, and the first test checks that loading leaves a
		// config.yml in both data folders anyway.
		if (config != null) {
			// The folder is created first because Files.writeString does not create missing parent
			// directories.
			new File(folder, "plugins/Emotions").mkdirs();
			Files.writeString(new File(folder, "plugins/Emotions/config.yml").toPath(), config);
		}
		// The constructor also makes this the server behind Bukkit.broadcastMessage, so the most
		// recently started server receives the plug-ins' broadcasts.
		server = new Server(folder, new PrintStream(output, true, UTF_8));
		server.load(new File("target/Emotions.jar"));
		server.load(new File("target/Disguiser.jar"));
		// A bare name only joins that player; its "joined" line is cleared by the next run, so no
		// expected text contains it.
		run("Alice");
	}

	String run(String... lines) {
		output.reset();
		for (String line : lines) {
			server.run(line);
		}
		return output.toString(UTF_8);
	}

	// What the lines print, without colour codes
	void expect(String printed, String... lines) {
		assertEquals(printed, run(lines).replaceAll("\u00a7.", ""));
	}

	@Test
	void loadRegistersPermissionsAndConfigAndReloadRegistersThemAgainAndReadsTheConfig() throws Exception {
		start(null);
		assertTrue(new File(folder, "plugins/Emotions/config.yml").isFile());
		assertTrue(new File(folder, "plugins/Disguiser/config.yml").isFile());
		// Loading has already registered both names, so adding either again makes the
		// PluginManager throw.
		for (String name : new String[] { "emotions.slap", "emotions.disguise" }) {
			assertThrows(IllegalArgumentException.class, () -> server.getPluginManager().addPermission(new Permission(name)));
		}
		String reload = "[Broadcast] Emotions Disabled\n[Alice] Emotions Disabled\n[Broadcast] Emotions Enabled\n[Alice] Emotions Enabled\n";
		// The file is rewritten after the plug-in has loaded, so the expected "Alice waves" shows
		// that emo reload reads the config again.
		Files.writeString(new File(folder, "plugins/Emotions/config.yml").toPath(), "messages: {trigger: {hi: '{SENDER} waves'}}");
		// "emo RL" from the console also reloads, which shows the argument is matched in any case;
		// bare "emo" and "emo other" each yield the usage line.
		expect(reload + "[Broadcast] Alice waves\n[Alice] Alice waves\n" + reload + "[Alice] Usage: /emo <reload/rl>\n[Alice] Usage: /emo <reload/rl>\n",
				"Alice emo reload", "Alice hi", "console emo RL", "Alice emo", "Alice emo other");
		// stop disables both plug-ins, and the two adds below succeed only if disabling removed
		// those permissions.
		server.stop();
		server.getPluginManager().addPermission(new Permission("emotions.slap"));
		server.getPluginManager().addPermission(new Permission("emotions.disguise"));
	}

	@Test
	void slapTakesTwiceTheSetHearts() throws Exception {
		// A setting of 1.5 hearts takes 3 health: each slap below leaves 20 − 3 = 17.0.
		start("settings: {decreasehealthonslap: true, slapdecreaseheart: 1.5}");
		// Bob joins so that every broadcast reaches three lines: the broadcast itself, Alice and
		// Bob.
		run("Bob");
		expect("""
				[Broadcast] Alice slapped themselves!
				[Alice] Alice slapped themselves!
				[Bob] Alice slapped themselves!
				* Alice health 17.0
				[Broadcast] Alice slapped Bob!
				[Alice] Alice slapped Bob!
				[Bob] Alice slapped Bob!
				* Bob health 17.0
				""", "Alice slap Alice", "Alice slap Bob");
	}

	@Test
	void hugAndLove() throws Exception {
		start(null);
		run("Bob");
		// "love Alice" answers only the sender, while the other three lines are broadcast.
		expect("""
				[Broadcast] Alice hugged themselves.
				[Alice] Alice hugged themselves.
				[Bob] Alice hugged themselves.
				[Broadcast] Alice hugged Bob.
				[Alice] Alice hugged Bob.
				[Bob] Alice hugged Bob.
				[Alice] You love yourself.
				[Broadcast] Alice loves Bob!
				[Alice] Alice loves Bob!
				[Bob] Alice loves Bob!
				""", "Alice hug Alice", "Alice hug Bob", "Alice love Alice", "Alice love Bob");
	}

	@Test
	void greetingsAreBroadcast() throws Exception {
		start(null);
		// With only Alice online, each greeting prints twice: once as the broadcast and once as
		// Alice's copy.
		expect("""
				[Broadcast] Alice says hi!
				[Alice] Alice says hi!
				[Broadcast] Alice says bye!
				[Alice] Alice says bye!
				[Broadcast] Alice laughs out loud!
				[Alice] Alice laughs out loud!
				[Broadcast] Alice twitches.
				[Alice] Alice twitches.
				[Broadcast] Alice is happy!
				[Alice] Alice is happy!
				""", "Alice hi", "Alice bye", "Alice lol", "Alice twitch", "Alice happy");
	}

	@Test
	void crazyAndThinkWithTheBlastOn() throws Exception {
		start("settings: {thinkblowsup: true}");
		run("Bob");
		// The blast is expected at the player's location (0, 64, 0) with health set back to 20;
		// the smoke's data is 100 for the plain think and 0 for the targeted one. The console's
		// think shows no change to the world.
		expect("""
				[Broadcast] Alice has gone crazy!
				[Alice] Alice has gone crazy!
				[Bob] Alice has gone crazy!
				[Alice] You are crazy about yourself.
				[Broadcast] Alice is crazy about Bob!
				[Alice] Alice is crazy about Bob!
				[Bob] Alice is crazy about Bob!
				[Broadcast] Alice is thinking...
				[Alice] Alice is thinking...
				[Bob] Alice is thinking...
				* explosion of power 1.0 at 0.0, 64.0, 0.0 in world
				* Alice health 20.0
				* effect SMOKE (100) at 0.0, 64.0, 0.0 in world
				[Alice] You think about yourself.
				[Broadcast] Alice is thinking about Bob...
				[Alice] Alice is thinking about Bob...
				[Bob] Alice is thinking about Bob...
				* explosion of power 1.0 at 0.0, 64.0, 0.0 in world
				* Bob health 20.0
				* effect SMOKE (0) at 0.0, 64.0, 0.0 in world
				[Broadcast] CONSOLE is thinking...
				[Alice] CONSOLE is thinking...
				[Bob] CONSOLE is thinking...
				""", "Alice crazy", "Alice crazy Alice", "Alice crazy Bob", "Alice think", "Alice think Alice", "Alice think Bob", "console think");
	}

	@Test
	void eatAndDrinkPlayersOrWhatIsNamed() throws Exception {
		start(null);
		run("Bob");
		// eata and drink print "ate Bob" or "drank Bob" when the argument names an online player;
		// otherwise all arguments are joined into the food or drink, e.g. "apple pie".
		expect("""
				[Broadcast] Alice ate Bob!
				[Alice] Alice ate Bob!
				[Bob] Alice ate Bob!
				[Broadcast] Alice ate some apple pie.
				[Alice] Alice ate some apple pie.
				[Bob] Alice ate some apple pie.
				[Broadcast] Alice had a drink.
				[Alice] Alice had a drink.
				[Bob] Alice had a drink.
				[Broadcast] Alice drank Bob!
				[Alice] Alice drank Bob!
				[Bob] Alice drank Bob!
				[Broadcast] Alice drank some cold milk.
				[Alice] Alice drank some cold milk.
				[Bob] Alice drank some cold milk.
				""", "Alice eata Bob", "Alice eata apple pie", "Alice drink", "Alice drink Bob", "Alice drink cold milk");
	}

	@Test
	void piePokeHateAndHighfive() throws Exception {
		start(null);
		run("Bob");
		expect("""
				[Broadcast] Alice threw a pie at Bob!
				[Alice] Alice threw a pie at Bob!
				[Bob] Alice threw a pie at Bob!
				[Broadcast] Alice poked themselves.
				[Alice] Alice poked themselves.
				[Bob] Alice poked themselves.
				[Broadcast] Alice hates Bob!
				[Alice] Alice hates Bob!
				[Bob] Alice hates Bob!
				[Broadcast] Alice high-fived themselves.
				[Alice] Alice high-fived themselves.
				[Bob] Alice high-fived themselves.
				""", "Alice pie Bob", "Alice poke Alice", "Alice hate Bob", "Alice highfive Alice");
	}

	@Test
	void hatSwapsHandAndHelmet() throws Exception {
		start(null);
		// After these lines the diamond is the helmet and the pumpkin is in hand, so the second
		// hat swaps them back.
		run("Alice give diamond", "Alice hat", "Alice give pumpkin");
		expect("""
				* Alice helmet pumpkin
				* Alice hand diamond
				[Alice] You put on your hat.
				[CONSOLE] You cannot wear a hat!
				""", "Alice hat", "console hat");
	}

	@Test
	void disguiseInAnyCase() throws Exception {
		start(null);
		String printed = run("Alice disguise PIG", "Alice disguise pig").replaceAll("\u00a7.", "");
		// The backreference with a negative lookahead requires the second disguise's entity ID to
		// differ from the first, so each disguise gets a new ID.
		assertTrue(printed.matches("""
				\\* Alice disguised as pig \\(entity (\\d+)\\)
				\\[Alice\\] You have been disguised as a\\(n\\) pig!
				\\* Alice disguised as pig \\(entity (?!\\1\\))\\d+\\)
				\\[Alice\\] You have been disguised as a\\(n\\) pig!
				"""), printed);
	}

	@Test
	void withoutPermissionPlayersAreRefused() throws Exception {
		start(null);
		run("Bob");
		// Bob now falls back to the non-operator default and lacks every permission; Alice stays
		// an operator but is explicitly denied two permissions.
		server.getPlayer("Bob").setOp(false);
		server.getPlayer("Alice").setPermission("emotions.crazyo", false);
		server.getPlayer("Alice").setPermission("emotions.thinko", false);
		String refused = "[Alice] You do not have permission to do that.\n";
		expect("[Bob] You do not have permission to do that.\n" + refused + refused, "Bob slap Alice", "Alice crazy Bob", "Alice think Bob");
	}

	@Test
	void offlineNamesAndMissingArguments() throws Exception {
		start(null);
		// Carl never joined, so he counts as offline; "think a b" is refused because it gives two
		// arguments where think takes one at most.
		expect("""
				[Alice] That player is not online.
				[Alice] That player is not online.
				[Alice] Usage: /hug <player>
				[Alice] Usage: /think [player]
				[Alice] Usage: /eata <player/food>
				""", "Alice slap Carl", "Alice pie Carl", "Alice hug", "Alice think a b", "Alice eata");
	}

	@Test
	void disguiseNeedsAKnownType() throws Exception {
		start(null);
		// "dragon" is not one of the DisguiseType values.
		expect("[Alice] Please specify an entity type!\n[Alice] You specified an invalid disguise type.\n", "Alice disguise", "Alice disguise dragon");
	}

	@Test
	void colourCodesBecomeChatColours() throws Exception {
		// Each of the 22 codes turns into its ChatColor; the output is compared unstripped here,
		// so the colours appear in enum order before the name.
		start("messages: {trigger: {hi: '&0&1&2&3&4&5&6&7&8&9&a&b&c&d&e&f&k&l&m&n&o&r{SENDER}'}}");
		String colours = Arrays.stream(ChatColor.values()).map(String::valueOf).collect(Collectors.joining());
		assertEquals("[Broadcast] " + colours + "Alice\n[Alice] " + colours + "Alice\n", run("Alice hi"));
	}
}
