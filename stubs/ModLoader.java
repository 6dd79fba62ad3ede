/*
 * Stand-in for ModLoader: finds and creates the mod_* classes, hands out texture slots, records
 * blocks, names and recipes, crafts, and calls each mod's GenerateSurface for a new chunk.
 */

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;

public class ModLoader {
	private static final Minecraft game = new Minecraft();
	private static final Map<String, Integer> nextSlot = new HashMap<String, Integer>();
	public static final List<Block> blocks = new ArrayList<Block>();
	/** Every block and item that a mod named, in order. */
	public static final List<Object> named = new ArrayList<Object>();
	/** Each recipe: output, pattern width (0 for shapeless), ingredient ids (0 an empty slot). */
	private static final List<Object[]> recipes = new ArrayList<Object[]>();
	private static List<BaseMod> mods;

	public static Minecraft getMinecraftInstance() {
		return game;
	}

	/** Creates every top-level mod_* class found where ModLoader's own classes are, once. */
	public static List<BaseMod> getLoadedMods() {
		if (mods == null) {
			mods = new ArrayList<BaseMod>();
			try {
				File where = new File(ModLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI());
				List<String> files = new ArrayList<String>();
				if (where.isDirectory()) {
					files.addAll(Arrays.asList(where.list()));
				} else {
					try (JarFile jar = new JarFile(where)) {
						for (JarEntry entry : Collections.list(jar.entries())) {
							files.add(entry.getName());
						}
					}
				}
				Collections.sort(files);
				for (String file : files) {
					if (file.startsWith("mod_") && file.endsWith(".class") && !file.contains("$")) {
						String name = file.substring(0, file.length() - 6);
						mods.add((BaseMod) Class.forName(name).getDeclaredConstructor().newInstance());
					}
				}
			} catch (ReflectiveOperationException | IOException | URISyntaxException e) {
				throw new IllegalStateException("Cannot load the mods", e);
			}
		}
		return mods;
	}

	/** Reads the image at path and returns a new slot of the atlas for it, after the game's 256. */
	public static int addOverride(String atlas, String path) {
		try (InputStream in = ModLoader.class.getResourceAsStream(path)) {
			if (in == null || ImageIO.read(in) == null) {
				throw new IllegalStateException("No texture image at " + path);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read texture image " + path, e);
		}
		int slot = nextSlot.getOrDefault(atlas, 256);
		nextSlot.put(atlas, slot + 1);
		return slot;
	}

	public static void RegisterBlock(Block block) {
		blocks.add(block);
	}

	public static void AddName(Object blockOrItem, String name) {
		if (blockOrItem instanceof Block) {
			((Block) blockOrItem).name = name;
		} else {
			((Item) blockOrItem).name = name;
		}
		named.add(blockOrItem);
	}

	/** Rows of pattern text, then pairs of a Character and its Item or Block; a space is empty. */
	public static void AddRecipe(ItemStack output, Object[] recipe) {
		List<String> rows = new ArrayList<String>();
		int n = 0;
		while (recipe[n] instanceof String) {
			rows.add((String) recipe[n++]);
		}
		Map<Character, Integer> keys = new HashMap<Character, Integer>();
		for (keys.put(' ', 0); n < recipe.length; n += 2) {
			keys.put((Character) recipe[n], id(recipe[n + 1]));
		}
		int width = rows.get(0).length();
		int[] cells = new int[width * rows.size()];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = keys.get(rows.get(i / width).charAt(i % width));
		}
		recipes.add(new Object[] {output, width, cells});
	}

	public static void AddShapelessRecipe(ItemStack output, Object[] ingredients) {
		int[] cells = new int[ingredients.length];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = id(ingredients[i]);
		}
		recipes.add(new Object[] {output, 0, cells});
	}

	private static int id(Object itemOrBlock) {
		return itemOrBlock instanceof Item ? ((Item) itemOrBlock).bf : ((Block) itemOrBlock).blockID;
	}

	/** The nine ids of the crafting grid, row by row (0 empty): a copy of what they make, or null. */
	public static iz craft(int[] grid) {
		for (Object[] recipe : recipes) {
			if (matches((Integer) recipe[1], (int[]) recipe[2], grid)) {
				ItemStack out = (ItemStack) recipe[0];
				return new iz(out.c, out.count, out.damage);
			}
		}
		return null;
	}

	private static boolean matches(int width, int[] cells, int[] grid) {
		if (width == 0) {
			int[] need = cells.clone();
			int[] have = Arrays.stream(grid).filter(id -> id != 0).toArray();
			Arrays.sort(need);
			Arrays.sort(have);
			return Arrays.equals(need, have);
		}
		int height = cells.length / width;
		for (int top = 0; top + height <= 3; top++) {
			for (int left = 0; left + width <= 3; left++) {
				boolean same = true;
				for (int i = 0; i < 9; i++) {
					int x = i % 3 - left;
					int y = i / 3 - top;
					same &= grid[i] == (x >= 0 && x < width && y >= 0 && y < height ? cells[y * width + x] : 0);
				}
				if (same) {
					return true;
				}
			}
		}
		return false;
	}

	/** Population of chunk (cx, cz): each mod's GenerateSurface, with a Random of the seed and chunk. */
	public static void PopulateChunk(World world, int cx, int cz) {
		Random random = new Random(world.seed ^ cx * 341873128712L ^ cz * 132897987541L);
		for (BaseMod mod : getLoadedMods()) {
			mod.GenerateSurface(world, random, cx * 16, cz * 16);
		}
	}
}
