/*
 * Stand-in for the game's block class (Beta 1.7.3) under its readable name. uu is the same class
 * under the game's short name, a thin subclass; this class holds every block's state, the block
 * table m, the vanilla blocks that a run needs, and the hooks that the world and the player call.
 */

import java.util.Random;

public class Block {
	public static final StepSound soundStoneFootstep = new StepSound("stone", 1.0F, 1.0F);
	public static final StepSound j = new StepSound("glass", 1.0F, 1.0F);
	public static final uu[] m = new uu[256];
	/** The stone is the mod's eo, as a jar mod replaces the game's stone class. */
	public static final uu u = vanilla(new eo(1, 1), "Stone", 1.5F), stone = u;
	public static final uu x = vanilla(new uu(4, 4, ln.e), "Cobblestone", 2.0F);
	public static final uu be = vanilla(new uu(89, 89, ln.e), "Glowstone", 0.3F);

	static {
		Object[] named = {14, "Gold Ore", 15, "Iron Ore", 16, "Coal Ore", 21, "Lapis Lazuli Ore", 48, "Moss Stone",
				49, "Obsidian", 52, "Monster Spawner", 54, "Chest", 56, "Diamond Ore", 73, "Redstone Ore",
				74, "Redstone Ore", 81, "Cactus", 86, "Pumpkin", 88, "Soul Sand"};
		for (int n = 0; n < named.length; n += 2) {
			vanilla(new uu((Integer) named[n], (Integer) named[n], ln.e), (String) named[n + 1], 3.0F);
		}
	}

	public final int bn;
	public final int blockID;
	public final ln material;
	public int bm;
	public float bo;
	public float resistance;
	public StepSound by = soundStoneFootstep;
	public int lightOpacity = 255;
	public int lightValue;
	public boolean randomTicks;
	public String blockName;
	public String name;

	protected Block(int id, int texture, ln material) {
		bn = blockID = id;
		bm = texture;
		this.material = material;
		m[id] = (uu) this;
	}

	private static uu vanilla(uu block, String name, float hardness) {
		block.name = name;
		block.c(hardness);
		return block;
	}

	public Block c(float hardness) {
		bo = hardness;
		return this;
	}

	public Block setHardness(float hardness) {
		return c(hardness);
	}

	public Block b(float resistance) {
		this.resistance = resistance;
		return this;
	}

	public Block setResistance(float resistance) {
		return b(resistance);
	}

	public Block a(StepSound sound) {
		by = sound;
		return this;
	}

	public Block setStepSound(StepSound sound) {
		return a(sound);
	}

	public Block g(int opacity) {
		lightOpacity = opacity;
		return this;
	}

	/** Turns random ticks on or off. */
	public Block b(boolean ticks) {
		randomTicks = ticks;
		return this;
	}

	public Block setBlockName(String blockName) {
		this.blockName = blockName;
		return this;
	}

	public Block setLightValue(float light) {
		lightValue = (int) (15.0F * light);
		return this;
	}

	public String n() {
		return name;
	}

	/** Random tick. */
	public void a(fd world, int x, int y, int z, Random random) {
	}

	/** A neighbour changed; id is the neighbour's new block id. */
	public void b(fd world, int x, int y, int z, int id) {
	}

	/** An entity walks on the block. */
	public void b(fd world, int x, int y, int z, sn entity) {
	}

	/** Left click. */
	public void b(fd world, int x, int y, int z, gs player) {
	}

	/** Right click; true when the block used the click. */
	public boolean a(fd world, int x, int y, int z, gs player) {
		return false;
	}

	/** Mining speed for this player. */
	public float a(gs player) {
		return player.a(this) / bo / 30F;
	}

	/** Harvest, after the block was removed: drops a(Random) items of id a(meta, Random). */
	public void a(fd world, gs player, int x, int y, int z, int meta) {
		for (int n = a(world.r); n > 0; n--) {
			int id = a(meta, world.r);
			if (id > 0) {
				world.b(new hl(world, x + 0.5D, y + 0.5D, z + 0.5D, new iz(id, 1, 0)));
			}
		}
	}

	public int a(Random random) {
		return 1;
	}

	public int a(int meta, Random random) {
		return bn;
	}

	/** Texture index for a side and metadata. */
	public int a(int side, int meta) {
		return bm;
	}
}
