/*
 * Reads the id list from a properties file when constructed, appending it to the static ores list.
 * If the key is missing, it puts a default list in the properties and writes the file back. Clicks
 * form a pair held together by firstuse: a plain click stores a corner and clears firstuse, and a
 * Ctrl click with firstuse clear runs the count and sets firstuse again. A Ctrl click with
 * firstuse still set only shows the error marker.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

/**
 * Two-step survey. A plain use records the first corner. A use while left Ctrl is held counts the
 * listed block ids in the box between both corners, over heights 0..127, and reports the counts in
 * chat.
 */
public class ItemExplorationWand extends gm {
    private static int KEY_LCONTROL = 29; // key code of left Ctrl in org.lwjgl.input.Keyboard
    /**
     * Only X and Z are stored, because the count always spans heights 0 to 127.
     */
    private int firstX;
    private int firstZ;
    /**
     * Stays true until a plain click stores a corner, and is reset after each completed count, so
     * every count needs a fresh first corner.
     */
    private boolean firstuse = true;
    private static ArrayList ores = new ArrayList();
    
    /**
     * Runs a linear scan once for every non-zero block in the box, so its cost grows with list
     * length times box volume.
     */
    private static boolean isOre(int id) {
        for (int a = 0; a < ores.size(); a++) {
            if (id == ((Integer)ores.get(a)).intValue()) {
                return true;
            }
        }
        return false;
    }
    
    public ItemExplorationWand(int i) {
        super(i);
        bg = 1;
        e(99);
        // load
        ModLoader.getMinecraftInstance();
        SortedProperties pr = new SortedProperties();
        boolean fail = false;
        try {
            // The same path, built from Minecraft.b(), is used for the save below.
            try (FileInputStream in = new FileInputStream(Minecraft.b() + "/melaphyre.properties")) {
                pr.load(in);
            }
            // When the key is missing, the default list goes into pr and fail is set, so the file
            // is rewritten with that default.
            String oreList = pr.getProperty("ExplorationWand_count_these");
            if (oreList == null) {
                oreList = "14,15,16,21,56,73,74,48,54,52,89,49,86,81,88,130,137";
                pr.setProperty("ExplorationWand_count_these", oreList);
                fail = true;
            }
            // The list is split on commas only, so an entry that is not a plain integer, such as
            // one with a space, is dropped by the empty catch while the rest still load.
            String[] oreParts = oreList.split("[,]");
            if (oreParts.length > 0) {
                for (int u = 0; u < oreParts.length; u++) {
                    try {
                        ores.add(Integer.valueOf(oreParts[u]));
                    } catch (NumberFormatException q) {}
                }
            }
        } catch (IOException e) {
            fail = true;
        }
        if (fail) {
            try {
                System.out.println("Saving melaphyre property file.");
                try (FileOutputStream out = new FileOutputStream(Minecraft.b() + "/melaphyre.properties")) {
                    pr.store(out, "Melaphyre mod block IDs (use unique values 97-255) and item IDs (use larger numbers)\nIf you change IDs, the old stones and items will be removed FOREVER.\nIf you swap ids, gems / blocks will be swapped in the world.");
                }
            } catch (IOException e) {}
        }
    }
    
    /**
     * Returns true on every path.
     */
    public boolean a(iz itemstack, gs entityplayer, fd world, int i, int j, int k, int l) {
        if (Keyboard.isKeyDown(KEY_LCONTROL)) {
            if (!firstuse) {
                // last click
                int id = world.a(i, j, k);
                uu block = uu.m[id];
                world.a(i + 0.5F, j + 0.5F, k + 0.5F, block.by.d(), (block.by.b() + 1.0F) / 2.0F, block.by.c() * 0.8F);
                Hashtable counters = new Hashtable();
                int cur[] = new int[3];
                // Each axis is ordered with min and max, so the box is the same whichever corner
                // comes first. For example, a first X of 5 and a clicked X of 2 scan X 2..5
                // inclusive.
                int startX = firstX > i ? i : firstX;
                int startY = 0;
                int startZ = firstZ > k ? k : firstZ;
                int endX = firstX < i ? i : firstX;
                int endY = 127;
                int endZ = firstZ < k ? k : firstZ;
                // Visits (endX-startX+1)*128*(endZ-startZ+1) positions; for example, a 16 by 16
                // box means 32768 reads.
                for (cur[0] = startX; cur[0] <= endX; cur[0]++) {
                    for (cur[1] = startY; cur[1] <= endY; cur[1]++) {
                        for (cur[2] = startZ; cur[2] <= endZ; cur[2]++) {
                            // detect ore
                            int blockAt = world.a(cur[0], cur[1], cur[2]);
                            
                            if (blockAt != 0 && isOre(blockAt)) {
                                if (counters.get(blockAt) == null) {
                                    counters.put(blockAt, 1);
                                } else {
                                    counters.put(blockAt, (Integer)counters.get(blockAt) + 1);
                                }
                            }
                        }
                    }
                }
                int rowStrings = 0;
                String line = "";
                // Output follows the order of ores, not the order in which ids were found, and
                // only ids with a count are printed.
                for (int c = 0; c < ores.size(); c++) {
                    int oreId = (Integer)ores.get(c);
                    if (counters.get(oreId) != null) {
                        int count = (Integer)counters.get(oreId);
                        try{
                            // Ids below 256 take their name from uu.m and others from gm.c. A null
                            // entry throws before anything is appended, and the catch skips that
                            // id without touching line or rowStrings.
                            String name = oreId < 256 ? uu.m[oreId].n() : gm.c[oreId].k();
                            if (rowStrings != 0) { // not the first in a row
                                line = line.concat(", ");
                            }
                            line = line.concat(Integer.toString(count)).concat("x ").concat(name);
                        } catch (NullPointerException npe) { // unknown block or item id
                            continue;
                        }
                        // Each chat line holds three entries; for example, four counted ids give
                        // one line of three and, after the loop, a line of one.
                        if (++rowStrings >= 3) {
                            entityplayer.b(line);
                            line = "";
                            rowStrings = 0;
                        }
                    }
                }
                if (rowStrings > 0) { // end of output
                    entityplayer.b(line);
                }
                
                firstuse = true;
                itemstack.a(1, entityplayer); // damaging
                return true;
            } else {
                error(world, entityplayer, i, j, k, "You didn't select the first corner!");
            }
            return true;
        }
        
        // first click
        int id = world.a(i, j, k);
        uu block = uu.m[id];
        world.a(i + 0.5F, j + 0.5F, k + 0.5F, block.by.d(), (block.by.b() + 1.0F) / 2.0F, block.by.c() * 0.8F);
        
        firstX = i;
        firstZ = k;
        
        particles(world, i, j, k, false);
        
        firstuse = false;
        
        return true;
    }
    
    /**
     * Handles a Ctrl click made before any corner: calls world.a with the string damage.fallsmall,
     * sends the message, and shows the marker with the red values.
     */
    private void error(fd world, gs entityplayer, int i, int j, int k, String string) {
        world.a(i, j, k, "damage.fallsmall", (world.r.nextFloat() + 0.7F) / 2.0F, 0.5F + world.r.nextFloat() * 0.3F);
        entityplayer.b(string);
        particles(world, i, j, k, true);
    }
    
    /**
     * Runs six rounds, each picking two random points in the block. In round l, one coordinate of
     * both points is pushed just past face l when world.g is false for the neighbor there. Only
     * points left outside the unit cube reach world.a, so a round whose neighbor test is true
     * emits nothing, giving at most twelve reddust calls.
     */
    private void particles(fd world, int i, int j, int k, boolean error) {
        Random random = world.r;
        // A gap of one sixteenth of a block between the face and the pushed point.
        double offset = 0.0625D;
        double r = 0, g = 0, b = 0;
        if (error) {
            r = 0.8D;
            g = 0D;
            b = 0D;
        } else {
            r = 0.51D;
            g = 0.89D;
            b = 1.0D;
        }
        for (int l = 0; l < 6; l++) {
            double d1 = (double)i + random.nextFloat();
            double d2 = (double)j + random.nextFloat();
            double d3 = (double)k + random.nextFloat();
            double d12 = (double)i + random.nextFloat();
            double d22 = (double)j + random.nextFloat();
            double d32 = (double)k + random.nextFloat();
            if (l == 0 && !world.g(i, j + 1, k)) {
                d2 = j + 1 + offset;
                d22 = j + 1 + offset;
            }
            if (l == 1 && !world.g(i, j - 1, k)) {
                d2 = j - offset;
                d22 = j - offset;
            }
            if (l == 2 && !world.g(i, j, k + 1)) {
                d3 = k + 1 + offset;
                d32 = k + 1 + offset;
            }
            if (l == 3 && !world.g(i, j, k - 1)) {
                d3 = k - offset;
                d32 = k - offset;
            }
            if (l == 4 && !world.g(i + 1, j, k)) {
                d1 = i + 1 + offset;
                d12 = i + 1 + offset;
            }
            if (l == 5 && !world.g(i - 1, j, k)) {
                d1 = i - offset;
                d12 = i - offset;
            }
            if (d1 < i || d1 > i + 1 || d2 < j || d2 > j + 1 || d3 < k || d3 > k + 1) {
                world.a("reddust", d1, d2, d3, r, g, b);
                world.a("reddust", d12, d22, d32, r, g, b);
            }
        }
    }
}
