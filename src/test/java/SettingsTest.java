/*
 * Checks how the mod reads, fills in and writes melaphyre.properties in the folder named by
 * minecraft.dir, by pointing that property at a new temporary folder before calling
 * mod_Melaphyre.getIDs or building a wand. Loading once in an empty folder lets the first test
 * read the file that loading wrote. entries drops lines starting with # so only key=value lines
 * are compared.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.input.Keyboard;

/** The settings file: its id checks and the wand's count list. */
public class SettingsTest {
	/**
	 * Keys in the order of getIDs's result: seven blocks, six items, hot stone, two bulbs and the
	 * wand, 17 in all.
	 */
	private static final String[] KEYS = {"melaphyreBlock", "crystalBlock", "emeraldBlock", "rubyBlock", "topazBlock",
			"sapphireBlock", "silmarilBlock", "crystalItem", "emeraldItem", "rubyItem", "topazItem", "sapphireItem",
			"silmarilItem", "stoneHot", "bulbOff", "bulbOn", "explorationWand"};

	@ClassRule
	public static TemporaryFolder folders = new TemporaryFolder();

	@BeforeClass
	public static void loadModInAnEmptyGameFolder() throws IOException {
		useGameFolder(folders.newFolder("game"));
		ModLoader.getLoadedMods();
	}

	private static File useGameFolder(File folder) {
		System.setProperty("minecraft.dir", folder.getPath());
		return new File(folder, "melaphyre.properties");
	}

	private static List<String> entries(File file) throws IOException {
		List<String> lines = new ArrayList<String>(Files.readAllLines(file.toPath()));
		lines.removeIf(line -> line.startsWith("#"));
		return lines;
	}

	@Test
	public void missingFileIsWrittenWithEveryDefaultSortedByKey() throws IOException {
		// Sorted as plain strings, so upper-case ExplorationWand_count_these comes first.
		assertEquals(Arrays.asList("ExplorationWand_count_these=14,15,16,21,56,73,74,48,54,52,89,49,86,81,88,130,137",
				"bulbOff=138", "bulbOn=139", "crystalBlock=131", "crystalItem=1301", "emeraldBlock=132", "emeraldItem=1302",
				"explorationWand=1307", "melaphyreBlock=130", "rubyBlock=133", "rubyItem=1303", "sapphireBlock=135",
				"sapphireItem=1305", "silmarilBlock=136", "silmarilItem=1306", "stoneHot=137", "topazBlock=134",
				"topazItem=1304"), entries(new File(folders.getRoot(), "game/melaphyre.properties")));
		assertEquals(130, mod_Melaphyre.melaphyreBlock.blockID);
		// The file holds 1307; the item's bf is 256 more.
		assertEquals(256 + 1307, mod_Melaphyre.explorationWand.bf);
	}

	@Test
	public void zeroUnreadableAndOutOfRangeIdsGetTheirDefaultAndTheFileIsRewritten() throws IOException {
		File file = useGameFolder(folders.newFolder());
		// 0, "abc" and 96 fall back to 133, 131 and 132, 32001 to 134, while 97 and 32000 are
		// kept, so for these block keys 97 to 32000 is accepted.
		Files.write(file.toPath(), Arrays.asList("rubyBlock=0", "crystalBlock=abc", "emeraldBlock=96", "topazBlock=32001",
				"melaphyreBlock=97", "sapphireBlock=32000"));
		assertArrayEquals(new int[] {97, 131, 132, 133, 134, 32000, 136, 1301, 1302, 1303, 1304, 1305, 1306, 137, 138, 139, 1307},
				mod_Melaphyre.getIDs());
		List<String> rewritten = entries(file);
		assertEquals(17, rewritten.size());
		assertTrue(rewritten.containsAll(Arrays.asList("rubyBlock=133", "crystalBlock=131", "emeraldBlock=132",
				"topazBlock=134", "melaphyreBlock=97", "sapphireBlock=32000")));
	}

	@Test
	public void completeValidFileIsUsedAsGivenAndLeftAlone() throws IOException {
		File file = useGameFolder(folders.newFolder());
		List<String> lines = new ArrayList<String>();
		int[] expected = new int[KEYS.length];
		for (int i = 0; i < KEYS.length; i++) {
			// Every key gets 200 plus its index, 200 to 216.
			expected[i] = 200 + i;
			lines.add(KEYS[i] + "=" + expected[i]);
		}
		Files.write(file.toPath(), lines);
		assertArrayEquals(expected, mod_Melaphyre.getIDs());
		// The file is left line for line as written.
		assertEquals(lines, Files.readAllLines(file.toPath()));
	}

	@Test
	public void wandSkipsCountListEntriesThatAreNotNumbers() throws IOException {
		File file = useGameFolder(folders.newFolder());
		// Only id 4 counts: "cobble" and " 1", with its space, are skipped, so the stone at (1, 0,
		// 1) in the box goes uncounted.
		Files.write(file.toPath(), Arrays.asList("ExplorationWand_count_these=4,cobble, 1"));
		ItemExplorationWand wand = new ItemExplorationWand(1400);
		fd world = new fd(0L);
		world.f(0, 0, 0, 4);
		world.f(1, 0, 1, 1);
		List<String> chat = new ArrayList<String>();
		gs player = new gs() {
			public void b(String message) {
				chat.add(message);
			}
		};
		iz stack = new iz(wand);
		wand.a(stack, player, world, 0, 0, 0, 1);
		Keyboard.setKeyDown(29, true);
		wand.a(stack, player, world, 1, 0, 1, 1);
		Keyboard.setKeyDown(29, false);
		assertEquals(Arrays.asList("1x Cobblestone"), chat);
	}
}
