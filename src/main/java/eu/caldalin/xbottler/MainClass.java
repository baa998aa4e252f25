/*
 * Lets a player right-click an emerald block with a glass bottle to trade a configured number of
 * experience points for one experience bottle, undoing the trade when the bottle does not fit. On
 * enable it registers itself as listener, fills missing config defaults and loads the points per
 * bottle into a static field that the reload command refreshes; Experience converts between level,
 * progress and total points.
 */
package eu.caldalin.xbottler;

import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin implements Listener {

	/**
	 * Points taken per bottle; the value 10 only holds until onEnable overwrites it from
	 * settings.takePerClick.
	 */
	private static int XP_PER_BOTTLE = 10;
		
	public void onEnable() {
		this.getServer().getPluginManager().registerEvents(this, this);
		System.out.println("[XBottler] Event-Listener was registered.");
		this.readConfig();
		// Read after the defaults are written, and again on reload.
		XP_PER_BOTTLE = this.getConfig().getInt("settings.takePerClick");
	}
	
	@EventHandler
	public boolean onClick(PlayerInteractEvent pie) {
		if(pie.getAction()==Action.RIGHT_CLICK_BLOCK && pie.getClickedBlock() != null && pie.getClickedBlock().getType() == Material.EMERALD_BLOCK && pie.getPlayer() != null) {
			Player p = pie.getPlayer();
			
			// Snapshot of level and progress before any change, used for the above-30 check and to
			// restore the exact old values on rollback.
			Experience oldXP = new Experience(p);
			
			ItemStack hand = p.getItemInHand();
			
			if(hand == null) {
				return false;
			}
			
			if(hand.getType() == Material.GLASS_BOTTLE) {
				if(!p.hasPermission("xbottler.fill")) {
					if(this.getConfig().getBoolean("settings.noPermissionHint")) {
						this.print(p, this.getConfig().getString("messages.noPermission"));
					}
					return false;
				}
				
				// A level-1 player with an empty bar has 7 points, so with 10 per bottle the click
				// is refused.
				if(oldXP.getXP() < XP_PER_BOTTLE) {
					this.print(p, this.getConfig().getString("messages.noEXP"));
					return false;
				}
				
				try {
					// Example: 21 points minus 10 leaves 11, which becomes level 1 with progress
					// 4/9.
					Experience newXP = new Experience(oldXP.getXP() - XP_PER_BOTTLE);
					
					hand.setAmount(hand.getAmount() - 1);
					if(hand.getAmount() == 0) {
						p.setItemInHand(new ItemStack(Material.AIR));
					}
					
					newXP.apply(p);
					
					ItemStack xp = new ItemStack(Material.EXP_BOTTLE);
					
					// addItem returns the items that did not fit, keyed by their index in the
					// arguments, so a non-empty map means the bottle was not added.
					HashMap<Integer, ItemStack> rest = p.getInventory().addItem(xp);
					
					//Check if Inventory is full:
					if(!rest.isEmpty()) {
						oldXP.apply(p);
						// hand still references the decremented stack even after the hand was set
						// to air, so adding one back and setting it restores a single bottle.
						hand.setAmount(hand.getAmount() + 1);
						p.setItemInHand(hand);
						if(this.getConfig().getBoolean("settings.playSound")) {
							p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
						}
						this.print(p, this.getConfig().getString("messages.inventoryFull"));
					} else {
						if(this.getConfig().getBoolean("settings.playSound")) {
							p.playSound(p.getLocation(), Sound.ORB_PICKUP, 0.5F, 1);
						}
						// Checks the pre-trade level, so a player at level 31 is told even when
						// the trade drops them to 30.
						if(oldXP.getLevel() > 30 && this.getConfig().getBoolean("settings.showAbove30")) {
							this.print(p, this.getConfig().getString("messages.above30"));
						}
					}
					p.updateInventory();
				} catch (Exception ex) {
					this.print(p, this.getConfig().getString("messages.error"));
					ex.printStackTrace(System.err);
				}
				return true;
			}
		}	
		return false;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("xbottler")) {
			if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
				if(sender.hasPermission("xbottler.reload")) {
					this.reloadConfig();
					// reloadConfig does not touch the static field, so it is read again here.
					XP_PER_BOTTLE = this.getConfig().getInt("settings.takePerClick");
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&a[XBottler] &rThe config was reloaded sucessfully."));
				} else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou don't have permission."));
				}
			} else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a&lXBottler &r&7v" + this.getDescription().getVersion() + " by Jane_Doe for server.example"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("messages.howToHeader")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("messages.howto")));
			}
			return true;
		}
		return false;
	}
	
	/**
	 * reloadConfig loads the file first, then addDefault plus copyDefaults(true) add only the keys
	 * it lacks before saveConfig writes them, so edited values survive.
	 */
	private void readConfig() {
		this.reloadConfig();
		FileConfiguration config = this.getConfig();
		config.options().header("Settings for XBottler - View PluginPage on Spigot for further information - You can use colorcodes in your messages, for example '&1'");
		config.addDefault("messages.noPermission", "&cYou don't have permission to bottle your Experience");
		config.addDefault("messages.noEXP", "&rYou don't have enough experience.");
		config.addDefault("messages.inventoryFull", "&rYour Inventory is full.");
		config.addDefault("messages.above30", "&rIt is ineffective if you bottle your XP above level 30.");
		config.addDefault("messages.error", "&aAn error occoured while filling your XP, please report this to the server's admin.");
		config.addDefault("messages.howto", "&rClick with an empty glass-bottle on an emerald-block to bottle your Experience to XP-Bottles. ");
		config.addDefault("messages.howToHeader", "&aHow to use this plugin?");
		config.addDefault("settings.prefix", "&a[XBottler]");
		config.addDefault("settings.showAbove30", true);
		config.addDefault("settings.takePerClick", 10);
		config.addDefault("settings.playSound", true);
		config.addDefault("settings.noPermissionHint", true);
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		System.out.println("[XBottler] The config was read sucessfully.");
	}
	
	private void print(Player player, String message) {
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("settings.prefix") + "&r " + message));
	}
	
}
