/*
 * Stand-in for the game's ore vein generator: a random walk of size steps from x, y, z that turns
 * the stone it meets into the vein's block.
 */

import java.util.Random;

public class WorldGenMinable {
	private final int id;
	private final int size;

	public WorldGenMinable(int id, int size) {
		this.id = id;
		this.size = size;
	}

	public boolean generate(World world, Random random, int x, int y, int z) {
		for (int n = 0; n < size; n++) {
			if (world.a(x, y, z) == Block.stone.blockID) {
				world.set(x, y, z, id, 0);
			}
			x += random.nextInt(3) - 1;
			y += random.nextInt(3) - 1;
			z += random.nextInt(3) - 1;
		}
		return true;
	}
}
