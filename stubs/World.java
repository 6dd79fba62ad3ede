/*
 * Stand-in for the game's world under its readable name. fd is the same class under the game's
 * short name, a thin subclass, and the world that a run makes is an fd. It holds block ids and
 * metadata by x, y (0..127) and z in chunks of 16 x 128 x 16, the dropped items, and a Random r.
 * Sounds and particles belong to a renderer and do nothing here.
 */

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class World implements xp {
	public final long seed;
	public final Random r;
	public final List<sn> entities = new ArrayList<sn>();
	private final Map<Long, int[]> chunks = new HashMap<Long, int[]>();
	private static final int[][] SIDES = {{-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}};

	public World(long seed) {
		this.seed = seed;
		r = new Random(seed);
	}

	private int[] chunk(int x, int z, boolean make) {
		long key = (long) (x >> 4) << 32 | (z >> 4) & 0xFFFFFFFFL;
		int[] chunk = chunks.get(key);
		if (chunk == null && make) {
			chunks.put(key, chunk = new int[16 * 128 * 16]);
		}
		return chunk;
	}

	/** Block id and metadata, packed as meta << 16 | id; 0 outside the world. */
	private int at(int x, int y, int z) {
		int[] chunk = y < 0 || y > 127 ? null : chunk(x, z, false);
		return chunk == null ? 0 : chunk[index(x, y, z)];
	}

	/** Where a block lies in its chunk's array; tick() reads x, y and z back from it. */
	private static int index(int x, int y, int z) {
		return (x & 15) << 11 | (z & 15) << 7 | y;
	}

	public int a(int x, int y, int z) {
		return at(x, y, z) & 0xFFFF;
	}

	public int e(int x, int y, int z) {
		return at(x, y, z) >>> 16;
	}

	/** Sets a block without telling its neighbours, as world generation does. */
	public void set(int x, int y, int z, int id, int meta) {
		if (y >= 0 && y <= 127) {
			chunk(x, z, true)[index(x, y, z)] = (meta & 15) << 16 | id;
		}
	}

	/** Sets a block and its metadata, then tells the six neighbours. */
	public void b(int x, int y, int z, int id, int meta) {
		set(x, y, z, id, meta);
		for (int[] s : SIDES) {
			Block neighbour = Block.m[a(x + s[0], y + s[1], z + s[2])];
			if (neighbour != null) {
				neighbour.b((fd) this, x + s[0], y + s[1], z + s[2], id);
			}
		}
	}

	public void f(int x, int y, int z, int id) {
		b(x, y, z, id, 0);
	}

	/** Powered: a redstone torch (id 76) stands at one of the six neighbours. */
	public boolean r(int x, int y, int z) {
		for (int[] s : SIDES) {
			if (a(x + s[0], y + s[1], z + s[2]) == 76) {
				return true;
			}
		}
		return false;
	}

	/** A solid block stands there. */
	public boolean g(int x, int y, int z) {
		Block block = Block.m[a(x, y, z)];
		return block != null && block.material.b();
	}

	public void b(sn entity) {
		entities.add(entity);
	}

	public void a(double x, double y, double z, String sound, float volume, float pitch) {
	}

	public void a(String particle, double x, double y, double z, double a, double b, double c) {
	}

	/** One random tick pass: every block whose random ticks are on gets one. */
	public void tick() {
		for (long key : new ArrayList<Long>(chunks.keySet())) {
			int[] chunk = chunks.get(key);
			for (int i = 0; i < chunk.length; i++) {
				Block block = Block.m[chunk[i] & 0xFFFF];
				if (block != null && block.randomTicks) {
					block.a((fd) this, (int) (key >> 32) << 4 | i >> 11, i & 127, (int) key << 4 | i >> 7 & 15, r);
				}
			}
		}
	}

	/** Makes chunk (cx, cz) anew: stone up to y 63, then the mods' population. */
	public void generate(int cx, int cz) {
		int[] chunk = chunk(cx << 4, cz << 4, true);
		for (int i = 0; i < chunk.length; i++) {
			chunk[i] = (i & 127) < 64 ? Block.stone.blockID : 0;
		}
		ModLoader.PopulateChunk(this, cx, cz);
	}
}
