/*
 * For the uu.u and stoneHot ids only, tracks a heat level 0..15 in metadata. The random tick
 * scores nearby lava with heat(), then raises, holds or lowers the metadata and switches between
 * the two ids at 3. Water touching a side quenches the block, both on the tick and on neighbor
 * changes. getTemp maps the metadata to a percent for the player message, and a(side, meta) picks
 * one of four textures from it. Other ids built from this class skip all of this.
 */
import java.util.Random;

public class eo extends uu {
    
    public int e() {
        return bn == uu.u.bn || bn == mod_Melaphyre.stoneHot.bn ? 16 : 10;
    }
    
    public eo(int i, int j) {
        super(i, j, ln.e);
        // bm is what a(side, meta) returns for metadata below 3 and for ids outside the heat
        // logic.
        bm = j;
        b(true);
    }
    
    public void b(fd world, int x, int y, int z, sn entity) {
        if (bn == uu.u.bn || bn == mod_Melaphyre.stoneHot.bn) {
            int meta = world.e(x, y, z);
            // Metadata 9 falls in neither range, so a block at 9 skips the entity.a call while
            // blocks at 8 and 10 make it.
            if ((meta >= 3 && meta <= 8) || (meta >= 10 && meta <= 15)) { // warm or hotter
                entity.a(null, 1);
            }
        }
    }
    
    /**
     * Only reports and returns false in every case. For example, heat 6 with metadata 0 gives the
     * 5% message, because getTemp would say 0, and heat 3 with metadata 14 gives "Cooling down,
     * temperature 90%".
     */
    public boolean a(fd world, int x, int y, int z, gs player) {
        if (bn == uu.u.bn || bn == mod_Melaphyre.stoneHot.bn) {
            int heat = heat(world, x, y, z);
            int temp = getTemp(world, x, y, z);
            if (heat >= 6 && temp == 0) {
                player.b("Heating up, temperature 5%");
            } else if (temp > 0) {
                player.b((heat >= 6 ? (temp == 100 ? "Red-hot" : "Heating up") : "Cooling down") + ", temperature " + temp + "%");
            }
        }
        return false;
    }
    
    private int getTemp(fd world, int x, int y, int z) {
        // temperature in percent for each metadata value
        int meta = world.e(x, y, z);
        int[] percent = {0, 15, 30, 45, 60, 75, 90, 100, 0, 15, 30, 45, 60, 75, 90, 100};
        return percent[meta];
    }
    
    public void a(fd world, int x, int y, int z, Random random) { 
        if (bn == uu.u.bn || bn == mod_Melaphyre.stoneHot.bn) { 
            if (random.nextInt(14) == 0) {
                // heat of 6 and more raises the metadata by heat / 6, less heat cools the block
                int meta = world.e(x, y, z);
                int heat = heat(world, x, y, z);
                int futureID = 0;
                // With water at a side, metadata 8 and up becomes uu.x or melaphyreBlock with
                // equal chance, 1 to 7 returns to uu.u at metadata 0, and 0 is left as it is.
                if (heat == -1) {
                    if (meta >= 8) {
                        world.a(x + 0.5F, y + 0.5F, z + 0.5F, "random.fizz", 0.5F, 2.6F + (random.nextFloat() - random.nextFloat()) * 0.8F);
                        world.b(x, y, z, random.nextBoolean() ? uu.x.bn : mod_Melaphyre.melaphyreBlock.bn, 0);
                        return;
                    } else if (meta > 0) {
                        world.a(x + 0.5F, y + 0.5F, z + 0.5F, "random.fizz", 0.3F, 2.6F + (random.nextFloat() - random.nextFloat()) * 0.8F);
                        world.b(x, y, z, uu.u.bn, 0);
                        return;
                    }
                }
                else
                {
                    if (heat >= 6) {
                        // For example, heat 12 gives add 2: metadata 5 would reach 7 and so jumps
                        // to 15, while metadata 10 becomes 12.
                        int add = heat / 6;
                        if (meta < 7 && meta + add >= 7) { // If wasn't overheated and ...
                            meta = 15; // ... is now, set metadata to overheated - 15
                        } else {
                            meta += add;
                        }
                        // Don't allow values > 15
                        meta = meta > 15 ? 15 : meta;
                        // Don't allow the 7th value (15 is used instead)
                        meta = meta == 7 ? 15 : meta;
                        // The id switches to stoneHot at metadata 3, where the warm texture in
                        // a(side, meta) also starts.
                        if (meta >= 3) {
                            futureID = mod_Melaphyre.stoneHot.bn;
                        } else {
                            futureID = uu.u.bn;
                        }
                        world.b(x, y, z, futureID, meta);
                    } else if (heat > 4 && random.nextInt(3) != 0) {
                        // stays as it is
                    } else {
                        // cooling
                        if (meta > 0) {
                            // Cools by 1 or 2 per tick, down to 0.
                            meta = Math.max(0, meta - (random.nextInt(2)+1));
                        }
                        // This branch is reached at heat 4 or below, or at heat 5 on one roll in
                        // three. Steps are 1 or 2 and the window 8..10 is three wide, so a block
                        // cooling from 11 or higher always lands in it and becomes melaphyreBlock.
                        // Blocks at 7 or below instead fall through to uu.u.
                        if (meta >= 8 && meta <= 10) {
                            world.b(x, y, z, mod_Melaphyre.melaphyreBlock.bn, 0);
                            return;
                        }
                        if (meta >= 3) {
                            futureID = mod_Melaphyre.stoneHot.bn;
                        } else {
                            futureID = uu.u.bn;
                        }
                        world.b(x, y, z, futureID, meta);
                    }
                }
            }
        }
    }
    
    /**
     * Unlike the random tick, this runs on every neighbor change rather than one tick in fourteen,
     * and it never heats or cools, so water placed beside a warm block acts at once.
     */
    public void b(fd world, int x, int y, int z, int neighborId) {
        if (bn == uu.u.bn || bn == mod_Melaphyre.stoneHot.bn) {
            // same water check as in the random tick
            int meta = world.e(x, y, z);
            int heat = heat(world, x, y, z);
            if (heat == -1) {
                if (meta >= 8) {
                    world.a(x + 0.5F, y + 0.5F, z + 0.5F, "random.fizz", 0.5F, 2.6F + (world.r.nextFloat() - world.r.nextFloat()) * 0.8F);
                    world.b(x, y, z, world.r.nextBoolean() ? uu.x.bn : mod_Melaphyre.melaphyreBlock.bn, 0);
                    return;
                } else if (meta > 0) {
                    world.a(x + 0.5F, y + 0.5F, z + 0.5F, "random.fizz", 0.3F, 2.6F + (world.r.nextFloat() - world.r.nextFloat()) * 0.8F);
                    world.b(x, y, z, uu.u.bn, 0);
                    return;
                }
            }
        }
    }
    
    /**
     * Sums up the lava (id 11) in the surrounding 3x3x3 cube.
     * @return
     * -1 if water (id 8 or 9) touches a side,
     * else 3 for every lava block sharing a side and 1 for every other lava block
     */
    private int heat(fd world, int x, int y, int z) {
        // For example, one lava block at a side and two at corners score 3 + 1 + 1 = 5, which
        // holds the metadata two ticks in three but never heats. Two lava blocks at sides score 6,
        // enough to add 1.
        int counter = 0;
        // Check a 3x3 cube
        for (int cX = x-1; cX <= x+1; cX++) {
            for (int cY = y-1; cY <= y+1; cY++) {
                for (int cZ = z-1; cZ <= z+1; cZ++) {
                    int id = world.a(cX, cY, cZ);
                    if (id == 11) {
                        // +3 for side checks, +1 for corner checks
                        if ((cX == x && cY == y) || (cY == y && cZ == z) || (cZ == z && cX == x)) {
                            counter += 3;
                        } else {
                            counter++;
                        }
                    } else if ((id == 9 || id == 8) && ((cX == x && cY == y) || (cY == y && cZ == z) || (cZ == z && cX == x))) {
                        // water at a side stops all heating
                        return -1;
                    }
                }
            }
        }
        return counter;
    }
    
    public int a(int meta, Random rand)
    {
        return uu.x.bn;
    }
    
    /**
     * Metadata 0 to 2 use bm, 3 to 6 textureWarm, 7, 8, 14 and 15 textureHot, and 9 to 13
     * textureWarm2. The uu.u.bm branch is reached only for values above 15.
     */
    public int a(int side, int meta) {
        if (bn == uu.u.bn || bn == mod_Melaphyre.stoneHot.bn) {
            if (meta < 3) {
                return bm;
            } else if (meta >= 3 && meta < 7) {
                return mod_Melaphyre.textureWarm;
            } else if (meta == 7 || meta == 8 || (meta > 13 && meta < 16)) {
                return mod_Melaphyre.textureHot;
            } else if (meta >= 9 && meta <= 13) {
                return mod_Melaphyre.textureWarm2;
            } else {
                return uu.u.bm;
            }
        } else {
            return bm;
        }
    }

}
