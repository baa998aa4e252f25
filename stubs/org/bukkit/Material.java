// Bukkit API stand-in.
package org.bukkit;

public enum Material {
	AIR, STONE, EMERALD_BLOCK, GLASS_BOTTLE, EXP_BOTTLE
}
