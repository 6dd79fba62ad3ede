/*
 * Loads the mod once for the class with ModLoader, in a temporary folder given through
 * minecraft.dir, then checks its registered ids and names, texture slots, recipes, chunk
 * population, drops, mining speed, bulb, hot stone and wand. JUnit makes a new instance per test,
 * so world (seed 1), chat and player start over each time, while the loaded mod and the static
 * Block.m and Item.c tables are shared by all tests. The player records every string passed to b
 * in chat; hold, breakBlock and tickUntil set the held item, collect drops as "countxid[:damage]"
 * strings and run ticks until a condition holds.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.input.Keyboard;

/** Registration, crafting, world generation, the blocks and the wand, through the mod as ModLoader loads it with default ids, and the rules they rest on. */
public class MelaphyreTest {
	/**
	 * A class rule, so the folder exists before loadMod runs and stays until every test in the
	 * class is done.
	 */
	@ClassRule
	public static TemporaryFolder game = new TemporaryFolder();

	private final fd world = new fd(1L);
	private final List<String> chat = new ArrayList<String>();
	/**
	 * Overrides b(String) to keep each message, which the tests compare with the exact texts they
	 * expect.
	 */
	private final gs player = new gs() {
		@Override
		public void b(String message) {
			chat.add(message);
		}
	};

	@BeforeClass
	public static void loadMod() {
		// Must come before the first getLoadedMods, since that call creates the mods once and
		// later calls return the same list.
		System.setProperty("minecraft.dir", game.getRoot().getPath());
		ModLoader.getLoadedMods();
	}

	private void hold(int id) {
		// Id 0 stands for an empty hand, held as null.
		player.held = id == 0 ? null : new iz(id, 1, 0);
	}

	/** Breaks the block as the game does: removes it, runs its harvest hook, returns the drops. */
	private List<String> breakBlock(int x, int y, int z) {
		// Block and metadata are read before the cell is cleared, because the harvest hook runs
		// after removal and needs the old metadata passed in.
		Block block = Block.m[world.a(x, y, z)];
		int meta = world.e(x, y, z);
		world.f(x, y, z, 0);
		block.a(world, player, x, y, z, meta);
		List<String> drops = new ArrayList<String>();
		// Each entity present after the harvest counts as a drop, e.g. two of 351 at damage 4 read
		// "2x351:4" and one 264 reads "1x264"; clearing them keeps them out of the next break's
		// list.
		for (sn entity : world.entities) {
			iz stack = ((hl) entity).stack;
			drops.add(stack.count + "x" + stack.c + (stack.damage == 0 ? "" : ":" + stack.damage));
		}
		world.entities.clear();
		return drops;
	}

	private static void tickUntil(fd world, BooleanSupplier done) {
		// At most 5000 ticks; a condition never met ends the loop, and the caller's assertion then
		// fails instead of the test hanging.
		for (int pass = 0; pass < 5000 && !done.getAsBoolean(); pass++) {
			world.tick();
		}
	}

	@Test
	public void loadingRegistersAndNamesTheBlocksAndItemsAndOverridesTheTextures() {
		assertEquals("Beta 1.7.3", ModLoader.getLoadedMods().get(0).Version());
		List<Integer> registered = new ArrayList<Integer>();
		for (Block block : ModLoader.blocks) {
			registered.add(block.blockID);
		}
		// Registration order: hot stone 137 first, then 130 to 136 and the bulbs 138 and 139, the
		// default ids of the settings file.
		assertEquals(Arrays.asList(137, 130, 131, 132, 133, 134, 135, 136, 138, 139), registered);
		assertEquals("Melaphyre", Block.m[130].n());
		assertEquals("Ruby Block", Block.m[133].n());
		assertEquals("Light Bulb", Block.m[138].n());
		assertEquals("Ruby", Item.c[1559].k());
		assertEquals("Exploration Wand", Item.c[1563].k());
		// Three hot stone textures, two bulb textures and blocks 130 to 136 must be 11 distinct
		// terrain slots, and items 1557 to 1563 seven distinct icons; any shared slot shrinks a
		// set and fails the size check.
		Set<Integer> terrain = new HashSet<Integer>(Arrays.asList(mod_Melaphyre.textureWarm, mod_Melaphyre.textureHot,
				mod_Melaphyre.textureWarm2, Block.m[138].bm, Block.m[139].bm));
		Set<Integer> items = new HashSet<Integer>();
		for (int n = 0; n < 7; n++) {
			terrain.add(Block.m[130 + n].bm);
			items.add(Item.c[1557 + n].iconIndex);
		}
		assertEquals(11, terrain.size());
		assertEquals(7, items.size());
	}

	private static void assertCrafts(int id, int count, int... grid) {
		iz made = ModLoader.craft(grid);
		// Compared as "idxcount" text so a failure shows what was made; null reads as "nothing".
		assertEquals(id + "x" + count, made == null ? "nothing" : made.c + "x" + made.count);
	}

	@Test
	public void recipesMakeGemBlocksGemsTheBulbAndTheWandAndNothingElse() {
		for (int gem = 1557; gem <= 1562; gem++) {
			// For gem item 1557 the block is 1557 - 1426 = 131: nine gems fill the grid for one
			// block, and that block alone in the centre gives nine gems back.
			assertCrafts(gem - 1426, 1, gem, gem, gem, gem, gem, gem, gem, gem, gem);
			assertCrafts(gem, 9, 0, 0, 0, 0, gem - 1426, 0, 0, 0, 0);
		}
		// Silmaril items (1562) around redstone 331 in the centre and iron ingot 265 below, or
		// those two swapped, both make the bulb.
		assertCrafts(138, 1, 1562, 1562, 1562, 1562, 331, 1562, 0, 265, 0);
		assertCrafts(138, 1, 1562, 1562, 1562, 1562, 265, 1562, 0, 331, 0);
		// Wand: 1562 top right and sticks (280) in the centre and bottom left; the other diagonal,
		// below, makes nothing.
		assertCrafts(1563, 1, 0, 0, 1562, 0, 280, 0, 280, 0, 0);
		assertNull(ModLoader.craft(new int[] {1562, 0, 0, 0, 280, 0, 0, 0, 280}));
		// Eight rubies with an empty centre, and two ruby blocks side by side, match no recipe.
		assertNull(ModLoader.craft(new int[] {1559, 1559, 1559, 1559, 0, 1559, 1559, 1559, 1559}));
		assertNull(ModLoader.craft(new int[] {133, 133, 0, 0, 0, 0, 0, 0, 0}));
	}

	@Test
	public void eachNewChunkGetsUpToNineSmallMelaphyreVeinsLowDown() {
		int total = 0;
		// Chunks 0, 2, ... 38 along x: 20 chunks.
		for (int cx = 0; cx < 40; cx += 2) {
			world.generate(cx, 0);
			int inChunk = 0;
			// The 16 * 128 * 16 = 32768 cells: bits 11 up give x, the low 7 bits y and bits 7 to
			// 10 z; e.g. i = 2061 is x 1, y 13, z 0.
			for (int i = 0; i < 16 * 128 * 16; i++) {
				if (world.a(cx * 16 + (i >> 11), i & 127, i >> 7 & 15) == 130) {
					assertTrue((i & 127) <= 13);
					inChunk++;
				}
			}
			// Nine veins of at most four blocks each allow 36 per chunk, all at height 13 or
			// lower.
			assertTrue(inChunk <= 9 * 4);
			total += inChunk;
		}
		assertTrue(total > 0);
	}

	@Test
	public void melaphyreDropsUpToTwoFindsOnlyForHandAndPickaxes() {
		int drops = 0;
		for (int n = 0; n < 100; n++) {
			// Even passes use an empty hand, odd ones id 278; the stick 280 then breaks the same
			// block for no drop.
			hold(n % 2 == 0 ? 0 : 278);
			world.f(0, 5, 0, 130);
			List<String> found = breakBlock(0, 5, 0);
			assertTrue(found.size() <= 2);
			drops += found.size();
			hold(280);
			world.f(0, 5, 0, 130);
			assertEquals(Collections.emptyList(), breakBlock(0, 5, 0));
		}
		// Over 100 breaks more than 50 drops, at most two each.
		assertTrue(drops > 50);
	}

	@Test
	public void melaphyreDropTableGivesEachFindItsShare() {
		Map<String, Integer> counts = new TreeMap<String, Integer>();
		int total = 0;
		for (int n = 0; n < 6000; n++) {
			world.f(0, 5, 0, 130);
			for (String drop : breakBlock(0, 5, 0)) {
				// One or two of dye 351 at damage 4 or of redstone 331, or exactly one diamond 264
				// or gem item 1557 to 1562.
				assertTrue(drop, drop.matches("[12]x(351:4|331)|1x(264|155[7-9]|156[0-2])"));
				// The key strips the count, so "1x331" and "2x331" add up under "331"; total
				// counts drop entities, not items.
				counts.merge(drop.substring(2), 1, Integer::sum);
				total++;
			}
		}
		String[] finds = {"351:4", "264", "1557", "1559", "331", "1558", "1560", "1561", "1562"};
		// Shares in percent, summing to 100, each allowed within 2 points over about 6000 breaks;
		// e.g. 12 of every 100 drops are 351:4.
		int[] percent = {12, 4, 19, 10, 10, 15, 15, 10, 5};
		for (int i = 0; i < finds.length; i++) {
			assertEquals(finds[i], percent[i], 100.0 * counts.get(finds[i]) / total, 2.0);
		}
	}

	@Test
	public void gemBlockDropsItselfOnlyForHandAndPickaxesAndSilmarilGivesFullLight() {
		// Empty hand and ids 257, 278 and 285 each get the ruby block 133 back; the stick gets
		// nothing.
		for (int tool : new int[] {0, 257, 278, 285}) {
			hold(tool);
			world.f(0, 5, 0, 133);
			assertEquals(Arrays.asList("1x133"), breakBlock(0, 5, 0));
		}
		hold(280);
		world.f(0, 5, 0, 133);
		assertEquals(Collections.emptyList(), breakBlock(0, 5, 0));
		assertEquals(15, Block.m[136].lightValue);
	}

	@Test
	public void miningSpeedDependsOnTheHeldItem() {
		Block melaphyre = Block.m[130];
		Block ruby = Block.m[133];
		float[] speeds = new float[6];
		// speeds holds melaphyre for hand, 285 and stick at 0 to 2, the ruby block for the same at
		// 3 to 5.
		int[] tools = {0, 285, 280};
		for (int n = 0; n < 3; n++) {
			hold(tools[n]);
			speeds[n] = melaphyre.a(player);
			speeds[n + 3] = ruby.a(player);
		}
		// 285 is fastest on both, but the order of hand and stick swaps: on melaphyre the stick is
		// slowest, on the ruby block the hand.
		assertTrue(speeds[1] > speeds[0] && speeds[0] > speeds[2]);
		assertTrue(speeds[4] > speeds[5] && speeds[5] > speeds[3]);
	}

	@Test
	public void bulbTogglesByClickAndByATorchBesideItAndDropsAnOffBulb() {
		world.f(0, 5, 0, 138);
		// A left click turns 138 into 139; a right click on 139 must report the click as used and
		// turns it back.
		Block.m[138].b(world, 0, 5, 0, player);
		assertEquals(139, world.a(0, 5, 0));
		assertTrue(Block.m[139].a(world, 0, 5, 0, player));
		assertEquals(138, world.a(0, 5, 0));
		// Placing id 76 beside and then removing it switch the bulb with no direct hook call.
		world.f(1, 5, 0, 76);
		assertEquals(139, world.a(0, 5, 0));
		world.f(1, 5, 0, 0);
		assertEquals(138, world.a(0, 5, 0));
		world.f(0, 6, 0, 76);
		// The break drops 138 while 76 sits above it and again after the bulb is placed anew.
		assertEquals(Arrays.asList("1x138"), breakBlock(0, 5, 0));
		world.f(0, 5, 0, 138);
		world.f(0, 6, 0, 0);
		assertEquals(Arrays.asList("1x138"), breakBlock(0, 5, 0));
	}

	@Test
	public void bulbIsPoweredByATorchBesideAnyOfItsCheckedPositions() {
		int[][] torches = {{0, 5, 0}, {0, -5, 0}, {2, 0, 0}, {1, 2, 0}, {1, 0, 1}, {0, 6, 0}, {0, -6, 0}, {3, 0, 0}, {1, 5, 0}, {1, 1, 1}};
		for (int n = 0; n < torches.length; n++) {
			// Each offset starts from a fresh 138 and its 76 is removed at the end, so only one is
			// present per pass.
			world.f(0, 50, 0, 138);
			world.set(torches[n][0], 50 + torches[n][1], torches[n][2], 76, 0);
			Block.m[138].b(world, 0, 50, 0, 76);
			// The first five offsets must switch it to 139, the last five leave 138.
			assertEquals(Arrays.toString(torches[n]), n < 5 ? 139 : 138, world.a(0, 50, 0));
			world.set(torches[n][0], 50 + torches[n][1], torches[n][2], 0, 0);
		}
	}

	@Test
	public void stoneBesideLavaHeatsUpTellsItsTemperatureHurtsAndWaterQuenchesIt() {
		world.f(5, 50, 5, 1);
		world.f(4, 50, 5, 11);
		world.f(6, 50, 5, 11);
		// Id 137 replaces stone by metadata 3, which shows textureWarm on side 1.
		tickUntil(world, () -> world.e(5, 50, 5) >= 3);
		assertEquals(137, world.a(5, 50, 5));
		assertEquals(3, world.e(5, 50, 5));
		assertEquals(mod_Melaphyre.textureWarm, Block.m[137].a(1, 3));
		Block.m[137].a(world, 5, 50, 5, player);
		tickUntil(world, () -> world.e(5, 50, 5) == 15);
		Block.m[137].a(world, 5, 50, 5, player);
		// Metadata 3 reads 45% and 15 reads 100%.
		assertEquals(Arrays.asList("Heating up, temperature 45%", "Red-hot, temperature 100%"), chat);
		Block.m[137].b(world, 5, 50, 5, (sn) player);
		// Walking on metadata 15 takes one health, from 20 to 19.
		assertEquals(19, player.health);
		world.f(5, 51, 5, 9);
		// Water 9 on top turns it into cobblestone 4 or melaphyre 130.
		assertTrue(world.a(5, 50, 5) == 4 || world.a(5, 50, 5) == 130);
		world.b(8, 50, 8, 137, 4);
		assertEquals(Arrays.asList("1x4"), breakBlock(8, 50, 8));
	}

	/** Stone, or hot stone of the given metadata, at (5, 50, 5) with blocks around it: {dx, dy, dz, id}. */
	private static fd stoneWith(int meta, int[]... around) {
		fd world = new fd(2L);
		// Metadata 3 and up needs id 137; plain stone 1 takes 0 to 2.
		world.b(5, 50, 5, meta >= 3 ? 137 : 1, meta);
		for (int[] block : around) {
			world.f(5 + block[0], 50 + block[1], 5 + block[2], block[3]);
		}
		return world;
	}

	/**
	 * Offsets with the id placed there: 11 beside, on edges above and on the corner above; 9 on
	 * the -z side.
	 */
	private static final int[] LAVA_SIDE = {1, 0, 0, 11}, LAVA_SIDE2 = {-1, 0, 0, 11}, LAVA_EDGE = {1, 1, 0, 11},
			LAVA_EDGE2 = {0, 1, 1, 11}, LAVA_CORNER = {1, 1, 1, 11}, WATER_SIDE = {0, 0, -1, 9};

	@Test
	public void heatComesFromLavaBesideAndAroundAndWaterStopsIt() {
		// Heat needs lava on two opposite sides, or one side plus both edges and the corner above;
		// one side with one edge and the corner, or water beside, leave 0 after 300 ticks.
		int[][][] heated = {{LAVA_SIDE, LAVA_SIDE2}, {LAVA_SIDE, LAVA_EDGE, LAVA_EDGE2, LAVA_CORNER}};
		int[][][] notHeated = {{LAVA_SIDE, LAVA_EDGE, LAVA_CORNER}, {LAVA_SIDE, LAVA_SIDE2, WATER_SIDE}};
		for (int[][] around : heated) {
			fd world = stoneWith(0, around);
			tickUntil(world, () -> world.e(5, 50, 5) > 0);
			// The first heat step goes from 0 to exactly 1.
			assertEquals(1, world.e(5, 50, 5));
		}
		for (int[][] around : notHeated) {
			fd world = stoneWith(0, around);
			for (int pass = 0; pass < 300; pass++) {
				world.tick();
			}
			assertEquals(0, world.e(5, 50, 5));
		}
		Block.m[1].a(stoneWith(0, LAVA_SIDE, LAVA_SIDE2), 5, 50, 5, player);
		// With no tick run, the metadata-0 stone between two lava sides already reads 5%.
		assertEquals(Arrays.asList("Heating up, temperature 5%"), chat);
	}

	@Test
	public void heatingPastSixJumpsToFifteenAndCoolingIntoEightToTenMakesMelaphyre() {
		fd heating = stoneWith(6, LAVA_SIDE, LAVA_SIDE2);
		tickUntil(heating, () -> heating.e(5, 50, 5) != 6);
		// From 6 the next change with lava on both sides lands on 15.
		assertEquals(15, heating.e(5, 50, 5));
		fd cooling = stoneWith(11);
		tickUntil(cooling, () -> cooling.a(5, 50, 5) != 137);
		// Hot stone at 11 with nothing around turns into melaphyre 130, not stone.
		assertEquals(130, cooling.a(5, 50, 5));
		fd fading = stoneWith(4);
		tickUntil(fading, () -> fading.e(5, 50, 5) != 4);
		Block.m[fading.a(5, 50, 5)].a(fading, 5, 50, 5, player);
		assertTrue(chat.get(0), chat.get(0).matches("Cooling down, temperature (30|45)%"));
		// Twenty times, stone at metadata 1 with no lava falls to 0 on its next change, never up.
		for (int n = 0; n < 20; n++) {
			fading.b(5, 50, 5, 1, 1);
			tickUntil(fading, () -> fading.e(5, 50, 5) != 1);
			assertEquals(0, fading.e(5, 50, 5));
		}
	}

	@Test
	public void waterBesideQuenchesWarmStoneIntoStone() {
		fd warm = stoneWith(4, WATER_SIDE);
		// Water placed beside metadata 4 quenches it at once, with no ticks, to stone 1 at
		// metadata 0.
		assertEquals(1, warm.a(5, 50, 5));
		assertEquals(0, warm.e(5, 50, 5));
	}

	@Test
	public void metadataBandsSetWhatHurtsAndTheTexture() {
		// texture[meta]: stone 1 for 0 to 2, textureWarm for 3 to 6, textureHot for 7 and 8,
		// textureWarm2 for 9 to 13, textureHot for 14 and 15.
		int[] texture = {1, 1, 1, mod_Melaphyre.textureWarm, mod_Melaphyre.textureWarm, mod_Melaphyre.textureWarm,
				mod_Melaphyre.textureWarm, mod_Melaphyre.textureHot, mod_Melaphyre.textureHot, mod_Melaphyre.textureWarm2,
				mod_Melaphyre.textureWarm2, mod_Melaphyre.textureWarm2, mod_Melaphyre.textureWarm2,
				mod_Melaphyre.textureWarm2, mod_Melaphyre.textureHot, mod_Melaphyre.textureHot};
		for (int meta = 0; meta < 16; meta++) {
			world.set(0, 50, 0, meta >= 3 ? 137 : 1, meta);
			int health = player.health;
			Block.m[world.a(0, 50, 0)].b(world, 0, 50, 0, (sn) player);
			// Walking hurts by one from metadata 3 up, except at 9.
			assertEquals("meta " + meta, meta >= 3 && meta != 9 ? health - 1 : health, player.health);
			assertEquals("meta " + meta, texture[meta], Block.m[world.a(0, 50, 0)].a(1, meta));
		}
	}

	@Test
	public void wandCountsListedBlocksBetweenTwoCornersThreeToALineAndWears() {
		int[][] blocks = {{3, 20, 3, 14}, {7, 1, 4, 14}, {4, 10, 4, 15}, {5, 127, 5, 16}, {6, 40, 6, 48}, {2, 0, 7, 56},
				{8, 9, 8, 56}, {2, 0, 2, 1}, {7, 0, 7, 1}};
		for (int[] block : blocks) {
			world.f(block[0], block[1], block[2], block[3]);
		}
		iz wand = new iz(mod_Melaphyre.explorationWand);
		mod_Melaphyre.explorationWand.a(wand, player, world, 2, 0, 2, 1);
		// Key 29 held makes this use count between the corners; the finally releases it so a
		// failure cannot leave it down for later tests.
		Keyboard.setKeyDown(29, true);
		try {
			mod_Melaphyre.explorationWand.a(wand, player, world, 7, 0, 7, 1);
		} finally {
			Keyboard.setKeyDown(29, false);
		}
		// Names follow the count list order (14, 15, 16, ..., 56, ..., 48), three per message,
		// absent ids skipped; (8, 9, 8) lies outside x and z 2 to 7 so one diamond ore counts,
		// while y 1 to 127 count though both corners are at y 0.
		assertEquals(Arrays.asList("2x Gold Ore, 1x Iron Ore, 1x Coal Ore", "1x Diamond Ore, 1x Moss Stone"), chat);
		// Two uses leave damage 1.
		assertEquals(1, wand.damage);
	}

	@Test
	public void wandWithTheKeyHeldAndNoFirstCornerSaysSoAndDoesNotWear() {
		world.f(0, 0, 0, 1);
		iz wand = new iz(mod_Melaphyre.explorationWand);
		Keyboard.setKeyDown(29, true);
		try {
			mod_Melaphyre.explorationWand.a(wand, player, world, 0, 0, 0, 1);
		} finally {
			Keyboard.setKeyDown(29, false);
		}
		assertEquals(Arrays.asList("You didn't select the first corner!"), chat);
		assertEquals(0, wand.damage);
	}
}
