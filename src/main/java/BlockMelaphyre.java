/*
 * Makes a hard block that, when broken with nothing in entityplayer.G() or with one of three
 * listed ids, spawns zero to two item entities chosen by randomGem. With any other id it breaks at
 * a fixed slow rate and spawns nothing from this class. randomGem maps one roll in 0..99 to an
 * item through ordered ranges.
 */
import java.util.Random;

public class BlockMelaphyre extends uu {
    public BlockMelaphyre(int blockID, int blockTextureIndex)
    {
        super(blockID, blockTextureIndex, ln.e);
        c(10F);
        b(40F);
    }
    
    /**
     * Listed ids get five times the rate BlockGem gives them, and all other ids get 1/bo/100, the
     * same as BlockGem's rate when G() is null.
     */
    public float a(gs entityplayer) {
        if (entityplayer.G() == null || entityplayer.G().c == 257 || entityplayer.G().c == 278 // iron or diamond pickaxe
                || entityplayer.G().c == 285) {  // gold pickaxe
            return entityplayer.a(uu.u) * 5F / bo / 30F; // five times the speed for stone
        }
        return 1.0F / bo / 100.0F;
    }
    
    @Override
    public void a(fd world, gs entityplayer, int x, int y, int z, int l) { 
        super.a(world, entityplayer, x, y, z, l);
        if (entityplayer.G() == null || entityplayer.G().c == 257 || entityplayer.G().c == 278 // iron or diamond pickaxe
                || entityplayer.G().c == 285) {  // gold pickaxe
            // gems drop only for bare hands and these pickaxes, at most two
            for (int n = 0, count = world.r.nextInt(3); n < count; n++) {
                float f = 0.7F;
                // Each offset is nextFloat()*0.7 + 0.15, which keeps every item 0.15 to 0.85
                // inside the block on each axis.
                double d = (double)(world.r.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
                double d1 = (double)(world.r.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
                double d2 = (double)(world.r.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
                hl entityitem = new hl(world, (double)x + d, (double)y + d1, (double)z + d2, randomGem(world.r));
                entityitem.c = 10;
                world.b(entityitem);
            }
        }
    }
    
    /**
     * Shares out of 100 rolls: 12 for gm.aU.bf (1 or 2 of it), 4 for gm.l, 18 plus the 1 fallback
     * for crystal (19 in all), 10 ruby, 10 for gm.aA (1 or 2), 15 emerald, 15 topaz, 10 sapphire
     * and 5 silmaril. For example, roll 40 falls in 35..44 and returns a ruby.
     */
    private iz randomGem(Random rand) {
        int roll = rand.nextInt(100);
        if (roll >= 0 && roll < 12) {
            return new iz(gm.aU.bf, rand.nextInt(2)+1, 4);
        }
        else
        if (roll >= 12 && roll < 16) {
            return new iz(gm.l);
        }
        else
        if (roll >= 17 && roll < 35) {
            return new iz(mod_Melaphyre.crystalItem); // crystal
        }
        else
        if (roll >= 35 && roll < 45) {
            return new iz(mod_Melaphyre.rubyItem);
        }
        else
        if (roll >= 45 && roll < 55) {
            return new iz(gm.aA, rand.nextInt(2)+1);
        }
        else
        if (roll >= 55 && roll < 70) {
            return new iz(mod_Melaphyre.emeraldItem);
        }
        else
        if (roll >= 70 && roll < 85) {
            return new iz(mod_Melaphyre.topazItem);
        }
        else
        if (roll >= 85 && roll < 95) {
            return new iz(mod_Melaphyre.sapphireItem);
        }
        else
        if (roll >= 95 && roll < 100) {
            return new iz(mod_Melaphyre.silmarilItem);
        }
        // remaining 1% (value 16) gives a crystal too
        return new iz(mod_Melaphyre.crystalItem);
    }
    
    public int a(Random random) {
        return 0;
    }
    
}
