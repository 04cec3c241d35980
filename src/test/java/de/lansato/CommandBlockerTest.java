/*
 * Checks the CommandBlocker plug-in end to end through the stub server. Before each test the
 * plugins folder is wiped, a PermissionsEx file is written, standard output is redirected into a
 * buffer, and the server loads and enables the plug-in. Each test then feeds console or player
 * lines through send and asserts on the printed replies and on the config.yml the plug-in saves.
 * Every reply, from a player or the console, goes through System.out, so the buffer sees all of
 * it. Player replies print as "[NAME] text".
 */
package de.lansato;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the plug-in through the stand-in server in target/server. Steve has commandblocker.admin,
 * Alex has not.
 */
public class CommandBlockerTest {
	/**
	 * This path is relative to the working directory and lies inside the folder that start wipes,
	 * so each test begins without a config.
	 */
	static final File CONFIG = new File("plugins/CommandBlocker/config.yml");
	/**
	 * These are fragments matched with contains or count, so the plug-in's prefix before them does
	 * not matter.
	 */
	static final String NOPERM = "§cDu hast keine Berechtigung", HINT = "§cBitte benutze §e/bc help";
	final PrintStream stdout = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void start() throws Exception {
		delete(new File("plugins"));
		new File("plugins/PermissionsEx").mkdirs();
		write(new File("plugins/PermissionsEx/permissions.yml"),
				"users:\n  Steve:\n    permissions:\n    - commandblocker.admin\n");
		// Output must be redirected before Server.start so the enable message is caught. UTF-8
		// with autoflush keeps '§' intact for toString("UTF-8").
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Server.start();
	}

	@After
	public void restore() {
		System.setOut(stdout);
	}

	/**
	 * The buffer is reset first, so the result holds only the output of these lines. "NAME: /text"
	 * goes in as a player and anything else as the console.
	 */
	String send(String... lines) throws Exception {
		out.reset();
		for (String line : lines)
			Server.line(line);
		return out.toString("UTF-8");
	}

	/**
	 * part is a regex, and none of the texts passed contain metacharacters. The limit -1 keeps
	 * trailing empties: "x§6/§ey§6/§e" splits into three pieces, giving 2.
	 */
	static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	static void write(File file, String text) throws IOException {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static void delete(File file) {
		// listFiles gives null for a plain or missing file, which ends the recursion. The result
		// of delete is ignored.
		File[] files = file.listFiles();
		if (files != null)
			for (File f : files)
				delete(f);
		file.delete();
	}

	@Test
	public void startFillsConfigKeepsValuesRegistersCbAndBcAndStops() throws Exception {
		// A config with only a prefix checks that the restart fills in missing keys but keeps the
		// given prefix, which shows up translated as "§1Mine".
		write(CONFIG, "prefix: '&1Mine'\n");
		out.reset();
		Server.start();
		assertTrue(out.toString("UTF-8").contains("§eCommandBlocker §aaktiviert"));
		assertTrue(read(CONFIG).contains("prefix: '&1Mine'"));
		assertTrue(read(CONFIG).contains("blockcommands: /plugins /pl /ver"));
		assertTrue(send("bc").contains("§1Mine §r" + HINT));
		assertTrue(send("Steve: /bc help").contains("§e/bc remove <Command>"));
		assertTrue(send("Alex: /pl").contains(NOPERM));
		out.reset();
		Server.stop();
		assertTrue(out.toString("UTF-8").contains("§eCommandBlocker §cdeaktiviert"));
	}

	@Test
	public void blocksListedAndBukkitCommandsOnceForPlayersWithoutTheNode() throws Exception {
		String[] typed = { "/pl", "/PL", "/minecraft:me hi", "/bukkit:tell", "/bukkit:plugins" };
		for (int i = 0; i < typed.length; i++) {
			String alex = send("Alex: " + typed[i]), steve = send("Steve: " + typed[i]);
			// One notice and no "Unknown command." mean the event was cancelled before Server.run.
			assertEquals(typed[i], 1, count(alex, NOPERM));
			assertFalse(typed[i], alex.contains("Unknown command."));
			// Exact equality shows that the plug-in sent Steve nothing. The stub server knows none
			// of these commands.
			assertEquals(typed[i], "[Steve] Unknown command.\n", steve);
		}
		assertEquals("[Alex] Unknown command.\n", send("Alex: /tell x"));
	}

	@Test
	public void usageHintAndHelp() throws Exception {
		// One hint each for a bare player /cb, an unknown subcommand and a bare console cb.
		assertEquals(3, count(send("Steve: /cb", "Steve: /cb foo", "cb"), HINT));
		assertEquals(2, count(send("Steve: /cb help", "/cb help"), "§e/bc add <Command>"));
		assertEquals(2, count(send("cb add", "cb remove"), HINT));
	}

	@Test
	public void listShowsEveryBlockedCommand() throws Exception {
		String list = send("Steve: /cb list");
		// Eleven default entries are expected, with bungee printed last.
		assertEquals(11, count(list, "§6/§e"));
		assertTrue(list.contains("[Steve] §6/§epl\n"));
		assertTrue(list.endsWith("[Steve] §6/§ebungee\n"));
	}

	@Test
	public void reloadTakesHandEdits() throws Exception {
		write(CONFIG, read(CONFIG).replaceFirst("blockcommands: .*", "blockcommands: /tell  /msg"));
		assertTrue(send("cb reload").contains("§ePlugin Reload finished!"));
		assertTrue(send("Alex: /tell x").contains(NOPERM));
		assertEquals("[Alex] Unknown command.\n", send("Alex: /pl"));
		assertEquals(2, count(send("cb list"), "§6/§e"));
	}

	@Test
	public void addSavesAndBlocksAtOnce() throws Exception {
		assertTrue(send("Steve: /cb add tell").contains("§adu hast den Command tell hinzugefügt!"));
		// The command is typed without a slash but saved with one, appended at the end.
		assertTrue(read(CONFIG).contains("/bungee /tell\n"));
		assertTrue(send("Alex: /tell x").contains(NOPERM));
	}

	@Test
	public void removeSavesAndLetsThrough() throws Exception {
		assertTrue(send("Steve: /cb remove pl").contains("§aCommand gelöscht!"));
		// The exact saved text is matched, quotes included.
		assertTrue(read(CONFIG).contains("blockcommands: '/plugins /ver "));
		assertEquals("[Alex] Unknown command.\n", send("Alex: /pl"));
		// Adding the uppercase form and then removing the lowercase one must give a single
		// confirmation and leave /pex last.
		send("Steve: /cb add BUNGEE");
		assertEquals(1, count(send("Steve: /cb remove bungee"), "§aCommand gelöscht!"));
		assertTrue(read(CONFIG).contains("/pex '\n"));
	}

	@Test
	public void addOfListedAndRemoveOfUnlistedFailAndLeaveConfig() throws Exception {
		String config = read(CONFIG);
		assertTrue(send("Steve: /cb add pl").contains("§cCommand giebt es schon!"));
		assertTrue(send("Steve: /cb remove tell").contains("§cCommand gibt es nicht!"));
		// A failed add or remove must leave the file byte for byte unchanged.
		assertEquals(config, read(CONFIG));
	}

	@Test
	public void cbWithoutTheNodeGetsNoperm() throws Exception {
		String reply = send("Alex: /cb list");
		assertTrue(reply.contains(NOPERM));
		// No list entries may leak to a sender without the node.
		assertFalse(reply.contains("§6/§e"));
	}
}
