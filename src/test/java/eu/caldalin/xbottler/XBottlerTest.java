/*
 * Drives the plugin through the stub server and checks one player. start builds a new Server on a
 * temporary plugins folder, enabling the plugin, then grants the fill permission, two glass
 * bottles in hand and a level; click fires an interaction event and returns the player's total XP.
 * All messages and sounds collect in player.heard, which the tests compare in order. A second
 * start in one test reuses the folder and player, so it reads the config the first wrote.
 */
package eu.caldalin.xbottler;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.nio.file.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class XBottlerTest {

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private final Player player = new Player();
	private Server server;
	private Path config;

	private void start(int level) throws Exception {
		server = new Server(plugins.getRoot());
		config = Paths.get(plugins.getRoot() + "/XBottler/config.yml");
		player.permissions.add("xbottler.fill");
		player.setItemInHand(new ItemStack(Material.GLASS_BOTTLE, 2));
		player.setLevel(level);
	}

	private int click(Action action, Material block) throws Exception {
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, new Block(block)));
		return new Experience(player).getXP();
	}

	private int click() throws Exception {
		return click(Action.RIGHT_CLICK_BLOCK, Material.EMERALD_BLOCK);
	}

	@Test
	public void enableWritesEveryDefaultAndKeepsSetValues() throws Exception {
		start(5);
		String yml = new String(Files.readAllBytes(config));
		// A header plus twelve "key: value" pairs splits into 13 parts.
		assertTrue(yml.startsWith("# Settings for XBottler") && yml.split(": ").length == 1 + 12);
		Files.write(config, yml.replace("k: 10", "k: 20").getBytes());
		start(5);
		// Level 5 holds 55 points; the drop of 20 shows the second start kept the edited k.
		assertEquals(55 - 20, click());
	}

	@Test
	public void rightClickOnEmeraldBlockBottlesExperience() throws Exception {
		start(31);
		// Level 31 with an empty bar holds 1395 + 112 points; one click removes the default k of
		// 10.
		assertEquals(1395 + 112 - 10, click());
		// The filled bottle lands in slot 1, the first empty one.
		assertEquals("[GLASS_BOTTLE x1, EXP_BOTTLE x1]", asList(player.getInventory().slots).subList(0, 2).toString());
		assertEquals(asList("(sound ORB_PICKUP)", "§a[XBottler]§r §rIt is ineffective if you bottle your XP above level 30."), player.heard);
	}

	@Test
	public void commandShowsVersionAndHowTo() throws Exception {
		start(0);
		server.dispatchCommand(player, "xbottler help");
		assertEquals(asList("§a§lXBottler §r§7v1.0 by Jane_Doe for server.example", "§aHow to use this plugin?"), player.heard.subList(0, 2));
		assertTrue(player.heard.get(2).startsWith("§rClick with an empty glass-bottle"));
	}

	@Test
	public void reloadRereadsConfigOnlyWithPermission() throws Exception {
		start(5);
		Files.write(config, new String(Files.readAllBytes(config)).replace("How to use", "Edited").replace("k: 10", "k: 20").getBytes());
		// The empty node grants nothing, so the first reload is refused; the second pass holds
		// xbottler.reload.
		for(String node : asList("", "xbottler.reload")) {
			player.permissions.add(node);
			server.dispatchCommand(player, "xbottler reload");
			server.dispatchCommand(player, "xbottler");
		}
		assertEquals(asList("§cYou don't have permission.", "§aHow to use this plugin?", "§aEdited this plugin?"),
				asList(player.heard.get(0), player.heard.get(2), player.heard.get(6)));
		assertEquals(55 - 20, click());
	}

	@Test
	public void experienceConvertsBelowAndAboveLevel30() {
		Experience below = new Experience(53);
		Experience above = new Experience(1395 + 2 * 112 + 28);
		assertEquals(asList(4, 13F / 15, 32, 0.25F, 1395 + 112 + 56),
				asList(below.getLevel(), below.getExp(), above.getLevel(), above.getExp(), new Experience(31, 0.5F).getXP()));
	}

	@Test
	public void clickBranches() throws Exception {
		start(1);
		player.permissions.clear();
		click();
		player.permissions.add("xbottler.fill");
		click();
		// Adds 3 points of bar progress: 7 + 3 = 10, enough for one default click.
		player.setExp(0.34F);
		click(Action.LEFT_CLICK_BLOCK, Material.EMERALD_BLOCK);
		click(Action.RIGHT_CLICK_BLOCK, Material.STONE);
		// Slots 1 to 35 hold full stone stacks, so the filled bottle has nowhere to go.
		java.util.Arrays.fill(player.getInventory().slots, 1, 36, new ItemStack(Material.STONE, 64));
		assertEquals(7 + 3, click());
		assertEquals(2, player.getItemInHand().getAmount());
		player.getItemInHand().setAmount(1);
		// A lone bottle is swapped in place, so the full inventory no longer blocks it.
		assertEquals(0, click());
		assertEquals(Material.EXP_BOTTLE, player.getItemInHand().getType());
		assertEquals(asList("§a[XBottler]§r §cYou don't have permission to bottle your Experience", "§a[XBottler]§r §rYou don't have enough experience.",
				"(sound CLICK)", "§a[XBottler]§r §rYour Inventory is full.", "(sound ORB_PICKUP)"), player.heard);
	}
}
