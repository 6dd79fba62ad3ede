/*
 * Stand-in for the game's screen and input: loads the mods, makes a world (seed 0) and runs one
 * command a line from standard input, each through the hooks that the game would call.
 */

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;

import org.lwjgl.input.Keyboard;

/**
 * Reads text commands from standard input instead of a game window's input. "key N down|up" only
 * marks the key as held in the Keyboard stub, where LWJGL reads the real keyboard. "break" gathers
 * the dropped items into one printed list, then clears them from the world, whereas in the game
 * they would stay lying there until picked up.
 */
public class GameConsole {
	private final fd world = new fd(0L);
	private final gs player = new gs();

	public static void main(String[] args) throws IOException {
		for (BaseMod mod : ModLoader.getLoadedMods()) {
			System.out.println(mod.getClass().getName() + " " + mod.Version());
		}
		for (Object o : ModLoader.named) {
			System.out.println(o instanceof Block ? "  block " + ((Block) o).blockID + " " + ((Block) o).n()
					: "  item " + ((Item) o).bf + " " + ((Item) o).k());
		}
		GameConsole console = new GameConsole();
		boolean echo = System.console() == null;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (echo) {
				System.out.println("> " + line);
			}
			try {
				console.run(line.split("\\s+"));
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
	}

	private static String name(int id) {
		Object named = id < 256 ? Block.m[id] : Item.c[id];
		String name = named instanceof Block ? ((Block) named).n() : named instanceof Item ? ((Item) named).k() : null;
		return name == null ? "id " + id : name + " (" + id + ")";
	}

	private static String stack(ItemStack s) {
		return s.count + "x " + name(s.c) + (s.damage != 0 ? " damage " + s.damage : "");
	}

	private void run(String[] w) {
		if (w[0].equals("key") && w.length == 3 && w[2].matches("down|up")) {
			Keyboard.setKeyDown(Integer.parseInt(w[1]), w[2].equals("down"));
			return;
		}
		int[] n = new int[w.length - 1];
		for (int i = 0; i < n.length; i++) {
			n[i] = Integer.parseInt(w[i + 1]);
		}
		int needed = w[0].equals("gen") ? 2 : w[0].equals("set") ? 4 : w[0].matches("get|use|click|walk|break") ? 3
				: w[0].equals("craft") ? 9 : w[0].equals("hold") ? 1 : 0;
		if (n.length < needed) {
			throw new IllegalArgumentException(w[0] + " needs " + needed + " numbers");
		}
		int x = n.length > 0 ? n[0] : 1;
		int y = n.length > 1 ? n[1] : 1;
		int z = n.length > 2 ? n[2] : 0;
		Block block = needed == 3 ? Block.m[world.a(x, y, z)] : null;
		if (block == null && w[0].matches("use|click|walk|break")) {
			throw new IllegalArgumentException("no block at " + x + " " + y + " " + z);
		}
		switch (w[0]) {
		case "gen":
			world.generate(x, y);
			Map<Integer, Integer> counts = new TreeMap<Integer, Integer>();
			for (int i = 0; i < 16 * 128 * 16; i++) {
				int id = world.a(x * 16 + (i >> 11), i & 127, y * 16 + (i >> 7 & 15));
				if (id > 1) {
					counts.merge(id, 1, Integer::sum);
				}
			}
			StringBuilder found = new StringBuilder("chunk " + x + " " + y + ":");
			for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
				found.append(" ").append(e.getValue()).append("x ").append(name(e.getKey()));
			}
			System.out.println(counts.isEmpty() ? found + " stone only" : found);
			break;
		case "set":
			if (n[3] < 0 || n[3] > 255) {
				throw new IllegalArgumentException("block ids are 0..255");
			}
			world.b(x, y, z, n[3], n.length > 4 ? n[4] : 0);
			break;
		case "get":
			System.out.println(x + " " + y + " " + z + ": " + name(world.a(x, y, z)) + " meta " + world.e(x, y, z)
					+ (block == null ? "" : " texture " + block.a(1, world.e(x, y, z)) + " light " + block.lightValue));
			break;
		case "tick":
			for (int pass = 0; pass < x; pass++) {
				world.tick();
			}
			break;
		case "hold":
			player.held = x == 0 ? null : new iz(x, y, z);
			System.out.println(player.held == null ? "empty hand" : "holding " + stack(player.held));
			break;
		case "use":
			iz held = player.held;
			if (!block.a(world, x, y, z, player) && held != null && held.c < Item.c.length && Item.c[held.c] != null) {
				Item.c[held.c].a(held, player, world, x, y, z, 1);
				if (held.count <= 0) {
					player.held = null;
				}
			}
			break;
		case "click":
			block.b(world, x, y, z, player);
			break;
		case "walk":
			block.b(world, x, y, z, (sn) player);
			System.out.println("health " + player.health);
			break;
		case "break":
			System.out.println("mining speed " + block.a(player));
			int meta = world.e(x, y, z);
			world.f(x, y, z, 0);
			block.a(world, player, x, y, z, meta);
			StringBuilder drops = new StringBuilder("dropped:");
			for (sn entity : world.entities) {
				drops.append(" ").append(stack(((hl) entity).stack));
			}
			world.entities.clear();
			System.out.println(drops.length() > 8 ? drops : "dropped nothing");
			break;
		case "craft":
			iz made = ModLoader.craft(n);
			System.out.println(made == null ? "nothing matches" : "crafts " + stack(made));
			break;
		default:
			throw new IllegalArgumentException("unknown command " + w[0]);
		}
	}
}
