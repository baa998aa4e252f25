// Bukkit API stand-in.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
	private final JavaPlugin plugin;

	public Server(File plugins) throws Exception {
		// Bukkit's Server is an interface; here the constructor itself creates and enables the one
		// plugin named by plugin.yml main.
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(this, description, new File(plugins, (String) description.get("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		if(((Map<?, ?>) description.get("commands")).containsKey(words[0])) {
			// The onCommand result is dropped; Bukkit sends the command's plugin.yml usage when it
			// returns false.
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command.");
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		Player player = new Player();
		for(Scanner in = new Scanner(System.in); in.hasNextLine();) {
			String line = in.nextLine();
			String[] words = line.split(" ");
			switch(words[0]) {
			case "xp":
				player.setLevel(Integer.parseInt(words[1]));
				player.setExp(Float.parseFloat(words[2]));
				break;
			case "give":
				player.getInventory().addItem(new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])));
				break;
			case "perm":
				player.permissions.add(words[1]);
				break;
			case "click":
				server.pluginManager.callEvent(new PlayerInteractEvent(player, Action.valueOf(words[1]), new Block(Material.valueOf(words[2]))));
				break;
			default:
				server.dispatchCommand(player, line.startsWith("/") ? line.substring(1) : "");
			}
			List<ItemStack> items = new ArrayList<>(Arrays.asList(player.getInventory().slots));
			items.removeIf(Objects::isNull);
			System.out.println("level " + player.getLevel() + ", exp " + player.getExp() + ", inventory " + items);
		}
	}
}
