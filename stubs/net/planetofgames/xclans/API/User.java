// Stand-in for xClans: which clan each player is in.
package net.planetofgames.xclans.API;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class User {
	private static final Map<Player, String> clans = new HashMap<Player, String>();

	public static void setClanName(Player player, String clan) {
		clans.put(player, clan);
	}

	public static String getRawClanName(Player player) {
		String clan = clans.get(player);
		return clan == null ? null : "§7" + clan + "§r";
	}
}
