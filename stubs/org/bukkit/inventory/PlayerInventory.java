// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {

	public final ItemStack[] slots = new ItemStack[36];

	/** Tops up stacks of the type to 64, then fills empty slots; returns what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> rest = new HashMap<>();
		for(int i = 0; i < items.length; i++) {
			Material type = items[i].getType();
			int left = items[i].getAmount();
			for(int s = 0; s < 72 && left > 0; s++) {
				ItemStack slot = slots[s % 36];
				boolean empty = slot == null || slot.getType() == Material.AIR;
				if(s < 36 ? !empty && slot.getType() == type : empty) {
					slot = empty ? slots[s % 36] = new ItemStack(type, 0) : slot;
					int moved = Math.min(64 - slot.getAmount(), left);
					slot.setAmount(slot.getAmount() + moved);
					left -= moved;
				}
			}
			if(left > 0) {
				rest.put(i, new ItemStack(type, left));
			}
		}
		return rest;
	}
}
