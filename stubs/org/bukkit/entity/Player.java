// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

/** Prints and keeps what it is told and hears. */
public class Player implements CommandSender {

	public final Set<String> permissions = new HashSet<>();
	public final List<String> heard = new ArrayList<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private int level;
	private float exp;

	public boolean hasPermission(String name) { return permissions.contains(name); }
	public void sendMessage(String message) { System.out.println(message); heard.add(message); }
	public void playSound(Object location, Sound sound, float volume, float pitch) { sendMessage("(sound " + sound + ")"); }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public float getExp() { return exp; }
	public void setExp(float exp) { this.exp = exp; }
	public PlayerInventory getInventory() { return inventory; }
	/**
	 * Slot 0 always serves as the hand here; Bukkit uses the selected hotbar slot.
	 */
	public ItemStack getItemInHand() { return inventory.slots[0]; }
	public void setItemInHand(ItemStack item) { inventory.slots[0] = item; }
	/**
	 * Always null here, unlike Bukkit.
	 */
	public Object getLocation() { return null; }
	public void updateInventory() { }
}
