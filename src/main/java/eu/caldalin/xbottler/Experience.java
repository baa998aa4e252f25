/*
 * Converts between a level plus a fractional progress bar and one total of experience points, and
 * can write level and progress to a player. Table rows give the points to reach each level and the
 * step to the next; above level 30 each level costs the row-30 step.
 */
package eu.caldalin.xbottler;

import org.bukkit.entity.Player;

public class Experience {

	private static final int COSTS = 0;
	private static final int STEPS = 1;
	private static final int MAX = 30;
	private static int[][] XP_DATA = new int[][]{	//{Gesamtpunkte,XP bis naechstem Level}
		{0,7},{7,9},{16,11},{27,13},{40,15},{55,17},{72,19},{91,21},{112,23},{135,25},{160,27},{187,29},{216,31},{247,33},{280,35},{315,37},{352,42},{394,47},{441,52},{493,57},{550,62},{612,67},{679,72},{751,77},{828,82},{910,87},{997,92},{1089,97},{1186,102},{1288,107},{1395,112}};
	private int level;
	private float exp;
	private int xp;
	
	public Experience(Player player) {
		this(player.getLevel(), player.getExp());
	}
	
	public Experience(int newLevel, float newExp) {
		this.level = newLevel;
		this.exp = newExp;
		// The progress share is truncated: level 2 at 0.5 gives 16 + (int)(11*0.5) = 21.
		this.xp = this.level <= MAX ? XP_DATA[this.level][COSTS] + (int)(XP_DATA[this.level][STEPS]*exp) : XP_DATA[MAX][COSTS] + (this.level - MAX) * XP_DATA[MAX][STEPS] + (int)(XP_DATA[MAX][STEPS]*exp);
	}
	
	public Experience(int totalXp) {
		this.xp = totalXp;
		
		int preLevel = 0;
		for(int i = 0; i < XP_DATA.length; i++) {
			if(this.xp >= XP_DATA[i][COSTS]) {
				preLevel = i;
			} else {
				break;
			}
		}
		
		int rest = this.xp - XP_DATA[preLevel][COSTS];
		
		// Only row 30 can leave a remainder of 112 or more; 1600 points give preLevel 30, rest
		// 205, level 31, exp 93/112.
		this.level = rest / XP_DATA[MAX][STEPS];
		rest = rest - this.level * XP_DATA[MAX][STEPS];
		this.level = this.level + preLevel;
		
		this.exp = (1F * rest) / (XP_DATA[preLevel][STEPS]);
	}
	
	public int getLevel() {
		return this.level;
	}
	
	public float getExp() {
		return this.exp;
	}
	
	public int getXP() {
		return this.xp;
	}
	
	public void apply(Player player) {
		player.setLevel(this.level);
		player.setExp(this.exp);
	}
	
}
