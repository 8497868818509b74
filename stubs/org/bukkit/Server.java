// Stand-in for the Bukkit server: loads the plug-in through plugin.yml and runs console lines.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import net.planetofgames.xclans.API.User;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.kitteh.tag.PlayerReceiveNameTagEvent;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server is an interface the plug-in only receives, this class reads
 * plugin.yml, constructs and enables the plug-in itself, and runs text lines as console or player
 * input.
 */
public class Server {
	private final PrintStream out;
	private final JavaPlugin plugin;
	private final Map<String, ?> commands;
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Set<String> operators = new HashSet<String>();

	public Server(File pluginsFolder, PrintStream out) throws Exception {
		this.out = out;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		Bukkit.pluginManager = new PluginManager();
		plugin.onEnable();
	}

	private Player player(final String name) {
		// Players are made on first mention and kept per name; isOp reads only this server's
		// operator set.
		return players.computeIfAbsent(name, key -> new Player() {
			public String getName() {
				return name;
			}

			public void sendMessage(String message) {
				out.println("[" + name + "] " + message);
			}

			public boolean isOp() {
				return operators.contains(name);
			}
		});
	}

	public boolean run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		if (words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		} else if (words[0].equals("op")) {
			operators.add(words[1]);
		} else if (words[0].equals("clan")) {
			User.setClanName(player(words[1]), words[2]);
		} else if (words[0].equals("see")) {
			PlayerReceiveNameTagEvent event = new PlayerReceiveNameTagEvent(player(words[1]), player(words[2]));
			Bukkit.getPluginManager().callEvent(event);
			out.println(words[1] + " sees " + event.getTag());
		} else if (words.length > 1 && words[1].startsWith("/") && commands.containsKey(words[1].substring(1))) {
			String name = words[1].substring(1);
			plugin.onCommand(words[0].equals("console") ? (CommandSender) out::println : player(words[0]), new Command(name), name, Arrays.copyOfRange(words, 2, words.length));
		} else {
			out.println("Unknown command.");
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		Scanner in = new Scanner(System.in);
		while (server.run(in.hasNextLine() ? in.nextLine() : "stop")) {
		}
	}
}
