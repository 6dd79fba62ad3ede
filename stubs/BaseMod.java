/*
 * Stand-in for ModLoader's base class of every mod.
 */

import java.util.Random;

public abstract class BaseMod {
	/** Called for each new chunk with the block coordinates of its corner. */
	public void GenerateSurface(World world, Random random, int chunkX, int chunkZ) {
	}

	public abstract String Version();
}
