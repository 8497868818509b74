/*
 * Drives the plug-in end to end through the stub Server, feeding it console-style lines and
 * checking the captured UTF-8 output and the YAML files under ClanTag in a temporary folder. Every
 * run call builds a fresh Server over the same folder. Files therefore carry over between calls
 * within one test, but the operator set does not, which is why later runs repeat "op Steve".
 */
package mik1313.ru.plugin;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClanTagTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Returns everything printed while the lines ran; the PrintStream autoflushes. Constructing
	 * the Server already enables the plug-in, so run() with no lines only starts it.
	 */
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		for (String line : lines) {
			server.run(line);
		}
		return out.toString("UTF-8");
	}

	private Path file(String name) {
		return folder.getRoot().toPath().resolve("ClanTag/" + name);
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name)), "UTF-8");
	}

	@Test
	public void startWritesDefaultsOnlyOnce() throws Exception {
		run("stop");
		String header = "# \n# by Jordan Vale -aka- Nightowl\n# \n";
		assertTrue(read("players.yml").startsWith(header));
		assertTrue(read("config.yml").endsWith("xClans:\n  Support: false\n  Separator: ' '\n  Color-nick: false\n"));
		// A second start must leave the hand-written config.yml untouched while players.yml keeps
		// its header.
		Files.write(file("config.yml"), "a: 1".getBytes());
		run();
		assertEquals("a: 1", read("config.yml"));
		assertTrue(read("players.yml").startsWith(header));
	}

	@Test
	public void colorsReachThePlayer() throws Exception {
		assertTrue(run("Alex /clantagcolors").matches("(\\[Alex\\] §.*\n){4}"));
	}

	@Test
	public void clanTagStoresForOperatorsOnly() throws Exception {
		// The console counts as an operator, a two-argument call draws the usage error, and a
		// non-operator is refused. Only the console's entry reaches players.yml.
		assertEquals("Clan-Tag was added!\n[Steve] Invalid arguments.\n[Alex] §4You don't have permissions.\n",
				run("console /clantag Alex Red c 1", "op Steve", "Steve /clantag Bob Red", "Alex /clantag Alex Red c 1"));
		assertTrue(read("players.yml").endsWith("Alex:\n  nick: Alex\n  tag: Red\n  color: c\n  type: '1'\n"));
	}

	@Test
	public void clanTagRemvRemovesForOperatorsOnly() throws Exception {
		assertTrue(run("op Steve", "Steve /clantag Alex Red c 1", "Alex /clantagremv Alex", "console /clantagremv Alex")
				.endsWith("[Alex] §4You don't have permissions.\nClan-Tag was removed!\n"));
		assertFalse(read("players.yml").contains("Alex"));
	}

	@Test
	public void nameTagsFromPlayersYml() throws Exception {
		// The operator viewer sees Red with colour c as a prefix, and Blue after Bob's name for
		// type 2. The non-operator viewer gets the bare name.
		assertTrue(run("op Steve", "Steve /clantag Alex Red c 1", "Steve /clantag Bob Blue z 2", "see Steve Alex",
				"see Steve Bob", "see Alex Bob").endsWith("Steve sees §cRed§fAlex\nSteve sees Bob§fBlue\nAlex sees Bob\n"));
	}

	@Test
	public void nameTagsFromXClans() throws Exception {
		run();
		Files.write(file("config.yml"), "xClans: {Support: true, Separator: ' '}".getBytes());
		assertEquals("Steve sees §cRed §fAlex\n[Bob] Null!\nSteve sees Bob\n",
				run("op Steve", "clan Alex §cRed", "see Steve Alex", "see Steve Bob"));
		Files.write(file("config.yml"), "xClans: {Support: true, Separator: ' ', Color-nick: true}".getBytes());
		assertEquals("Steve sees §cRed Alex\n", run("op Steve", "clan Alex §cRed", "see Steve Alex"));
	}
}
