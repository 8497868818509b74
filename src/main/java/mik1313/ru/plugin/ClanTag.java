/*
 * Keeps per-player clan tags in players.yml inside the plugin data folder and uses them to rewrite
 * the name tag shown above players. onEnable loads that file into cCfg and writes the default
 * config.yml keys. The clantag and clantagremv commands edit cCfg and save it at once through
 * saveConfig(sender). onNameTag reads cCfg and config.yml each time a tag is sent, so edits apply
 * without a reload. When xClans.Support is true, the clan name comes from xClans instead of cCfg.
 */
package mik1313.ru.plugin;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import net.planetofgames.xclans.API.User;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.kitteh.tag.PlayerReceiveNameTagEvent;

public class ClanTag extends JavaPlugin implements Listener {
	public final static Logger _log = Logger.getLogger("Minecraft");
	/**
	 * In-memory copy of players.yml, keyed by exact player name, with nick, tag, color and type
	 * children under each key.
	 */
	public FileConfiguration cCfg;
	public File clansConfigFile;
	/**
	 * Reassigned to the main config on every command, while onNameTag calls getConfig() directly.
	 */
	public static FileConfiguration cfg;

	@Override
	public void onEnable() {
		// Loaded before the exists check below, so a missing file yields an empty configuration
		// rather than an error.
		this.clansConfigFile = new File(getDataFolder(), "players.yml");
		this.cCfg = YamlConfiguration.loadConfiguration(clansConfigFile);	
		_log.info("[ClanTag] Oh shit! It work! o_O");
		Bukkit.getPluginManager().registerEvents(this, this);
		try {
			// The header is added only when the file is new, and the save that follows creates the
			// file on first start.
			if (!clansConfigFile.exists()) {
				this.cCfg.options().header("\nby Jordan Vale -aka- Nightowl\n");
			}
			this.cCfg.save(clansConfigFile);
        // Defaults are written only when config.yml is absent, so an existing file keeps its
        // values and gets no new keys added.
        if(!new File(this.getDataFolder(),"config.yml").exists()) {
    		getConfig().options().header("ClanTag Configuration\nby Jordan Vale -aka- Nightowl\n");
    		getConfig().set("xClans.Support", false);
    		getConfig().set("xClans.Separator", " ");
            getConfig().set("xClans.Color-nick", false);
    		saveConfig();
        }
		} catch (IOException e) {
		 _log.info("ERROR::File not create");
		}
	}
	/**
	 * Called after each command edit so that players.yml on disk matches cCfg, and a failed save
	 * is reported to the command sender rather than the log.
	 */
	public void saveConfig(CommandSender sender) {
		try {
			cCfg.save(clansConfigFile);
		} catch (IOException e1) {
			sender.sendMessage("ERROR::Configuration File not saved.");
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		cfg = getConfig();
		if (command.getName().equalsIgnoreCase("clantagcolors")) {
			sender.sendMessage(ChatColor.BLACK + "0 "
					+ ChatColor.DARK_BLUE + "1 "
					+ ChatColor.DARK_GREEN + "2 "
					+ ChatColor.DARK_AQUA + "3 "
					+ ChatColor.DARK_RED + "4 ");
			sender.sendMessage(ChatColor.DARK_PURPLE + "5 "
					+ ChatColor.GOLD + "6 "
					+ ChatColor.GRAY + "7 "
					+ ChatColor.DARK_GRAY + "8 "
					+ ChatColor.BLUE + "9 ");
			sender.sendMessage(ChatColor.GREEN + "a "
					+ ChatColor.AQUA + "b "
					+ ChatColor.RED + "c "
					+ ChatColor.LIGHT_PURPLE + "d "
					+ ChatColor.YELLOW + "e ");
			sender.sendMessage(ChatColor.WHITE + "f "
					+ ChatColor.BOLD + "l" + ChatColor.WHITE + "(Bold) "
					+ ChatColor.ITALIC + "o" + ChatColor.WHITE + "(Italic) "
					+ ChatColor.MAGIC + "k" + ChatColor.WHITE + "(k)");
		}
		if (command.getName().equalsIgnoreCase("clantag")) {

			// Operators pass even without the permission node.
			if (sender.hasPermission("exampledev.clantag.add") || sender.isOp()) {
				// Expects player, tag, color code and type, as in /clantag Steve [A] c 1. With no
				// arguments nothing happens and no message is sent, and with one to three
				// arguments the missing index throws and "Invalid arguments." is shown.
				if (args.length > 0) {
					try {
						// The key is the name as typed, and onNameTag looks entries up by the
						// exact player name, so the case must match.
						cCfg.set(args[0] + ".nick", args[0]);
						cCfg.set(args[0] + ".tag", args[1]);
						cCfg.set(args[0] + ".color", args[2]);
						cCfg.set(args[0] + ".type", args[3]);
						saveConfig(sender);
						sender.sendMessage("Clan-Tag was added!");
					} catch (ArrayIndexOutOfBoundsException e) {
						sender.sendMessage("Invalid arguments.");
					}
				}
			} else {
				sender.sendMessage("§4You don't have permissions.");
			}
		}
		if (command.getName().equalsIgnoreCase("clantagremv")) {
			if (sender.hasPermission("exampledev.clantag.remove") || sender.isOp()) {
				if (args.length > 0) {
					cCfg.set(args[0] + ".nick", null);
					cCfg.set(args[0] + ".tag", null);
					cCfg.set(args[0] + ".color", null);
					cCfg.set(args[0] + ".type", null);
					// Clearing the children and then the section itself removes the player's whole
					// entry.
					cCfg.set(args[0], null);
					saveConfig(sender);
					sender.sendMessage("Clan-Tag was removed!");
				}
			
			}else{sender.sendMessage("§4You don't have permissions.");}
		}
		// Always true, so Bukkit never prints the command's usage text, even for bad or missing
		// arguments.
		return true;
	}
	
	@EventHandler
	public void onNameTag(PlayerReceiveNameTagEvent e) {
		// Stays white when the stored color code matches none of the cases below.
		ChatColor color = ChatColor.WHITE;
		// The permission is checked on the viewer receiving the tag, not on the player it names,
		// and without it the default tag is left alone.
		if(e.getPlayer().hasPermission("exampledev.clantag.use") || e.getPlayer().isOp()) {
		// All five values must be present, otherwise neither tag format is applied.
		if (cCfg.getString(e.getNamedPlayer().getName()) != null && 
				cCfg.getString(e.getNamedPlayer().getName() + ".nick") != null && 
				cCfg.getString(e.getNamedPlayer().getName() + ".tag") != null &&
				cCfg.getString(e.getNamedPlayer().getName() + ".color") != null &&
				cCfg.getString(e.getNamedPlayer().getName() + ".type") != null) {

			switch(cCfg.getString(e.getNamedPlayer().getName() + ".color")) {
            	case "0": color = ChatColor.BLACK; break;
            	case "1": color = ChatColor.DARK_BLUE; break;
            	case "2": color = ChatColor.DARK_GREEN; break;
                case "3": color = ChatColor.DARK_AQUA; break;
                case "4": color = ChatColor.DARK_RED; break;
                case "5": color = ChatColor.DARK_PURPLE; break;
                case "6": color = ChatColor.GOLD; break;
                case "7": color = ChatColor.GRAY; break;
                case "8": color = ChatColor.DARK_GRAY; break;
                case "9": color = ChatColor.BLUE; break;
                case "a": color = ChatColor.GREEN; break;
                case "b": color = ChatColor.AQUA; break;
                case "c": color = ChatColor.RED; break;
                case "d": color = ChatColor.LIGHT_PURPLE; break;
                case "e": color = ChatColor.YELLOW; break;
                case "f": color = ChatColor.WHITE; break;
                // l, o and k are formatting codes, so the tag text gets styled but no color of its
                // own.
                case "l": color = ChatColor.BOLD; break;
                case "o": color = ChatColor.ITALIC; break;
                case "k": color = ChatColor.MAGIC; break;
			}

		// With xClans support on, players.yml tags are skipped and the block below sets the tag
		// instead.
		if(!getConfig().getBoolean("xClans.Support")){
			// For Steve with tag [A] and color c, type 1 gives red [A] then white Steve, and type
			// 2 gives Steve then red [A]. Any other type leaves the tag unchanged.
			if (cCfg.getString(e.getNamedPlayer().getName() + ".type").equals("1")) {
          		e.setTag(color + cCfg.getString(e.getNamedPlayer().getName() +  ".tag") + ChatColor.WHITE + e.getNamedPlayer().getName());
			}
			if (cCfg.getString(e.getNamedPlayer().getName() + ".type").equals("2")) {
            		e.setTag(e.getNamedPlayer().getName() + color + cCfg.getString( e.getNamedPlayer().getName() +  ".tag"));
			}
		   }
		}
		if(getConfig().getBoolean("xClans.Support")){
			try{
			String xClansTag = User.getRawClanName( e.getNamedPlayer());
            // strip the gray and reset codes xClans adds around the clan name
            xClansTag = xClansTag.replace("§7", "");
            xClansTag = xClansTag.replace("§r", "");
            // With no white code after the separator, the name keeps whatever color the clan name
            // text ends with.
            if(getConfig().getBoolean("xClans.Color-nick")){
			e.setTag( xClansTag + getConfig().getString("xClans.Separator") +  e.getNamedPlayer().getName());
            }
            if(!getConfig().getBoolean("xClans.Color-nick")){
			e.setTag( xClansTag + getConfig().getString("xClans.Separator") + ChatColor.WHITE +  e.getNamedPlayer().getName());
            }
			}catch(NullPointerException exnull){ e.getNamedPlayer().sendMessage("Null!");}
		}
		}
	}
	
	@Override
	public void onDisable() {
		_log.info("[ClanTag] Okay.");
	}

}
