/*
 * Makes a translucent block whose break speed and extra drop both depend on the id read from
 * entityplayer.G().c. With nothing there, or one of the three listed ids, breaking it spawns one
 * copy of the block itself as a loose entity near the broken position. Any other id gives a fixed,
 * slower break rate and no spawn from this class.
 */
import java.util.Random;

public class BlockGem extends jp {
    
    public BlockGem(int blockID, int blockTextureIndex) {
        super(blockID, blockTextureIndex, new MaterialTranslucent(), false);
        c(3.5F);
        b(6.0F);
        a(j); // sound
        g(180);
    }
    
    
    /**
     * There are three rates: 1/bo/100 with G() null, entityplayer.a(uu.u)/bo/30 for the listed
     * ids, and 1/bo/40 for any other id. So an unlisted id still breaks it faster than an empty
     * G().
     */
    public float a(gs entityplayer) {
        if (entityplayer.G() == null) {
            return 1.0F / bo / 100.0F;
        } else if (entityplayer.G().c == 257 || entityplayer.G().c == 278 // iron or diamond pickaxe
                || entityplayer.G().c == 285 ) {  // gold pickaxe
            return entityplayer.a(uu.u) / bo / 30F; // as fast as stone
        }
        return 1.0F / bo / 40.0F;
    }
    
    public int b_() {
        return 1;
    }
    
    public boolean b(xp iblockaccess, int x, int y, int z, int side) {
        return true;
    }
    
    @Override
    public void a(fd world, gs entityplayer, int x, int y, int z, int l) { 
        super.a(world, entityplayer, x, y, z, l);
        if (entityplayer.G() == null || entityplayer.G().c == 257 || entityplayer.G().c == 278 // iron or diamond pickaxe
                || entityplayer.G().c == 285) {  // gold pickaxe
            // the gem itself drops only for bare hands and these pickaxes
            float f = 0.7F;
            // Each offset is nextFloat()*0.7 + 0.15, so on every axis the spawn point lies 0.15 to
            // 0.85 in from the block corner, away from the faces.
            double d = (double)(world.r.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
            double d1 = (double)(world.r.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
            double d2 = (double)(world.r.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
            hl entityitem = new hl(world, (double)x + d, (double)y + d1, (double)z + d2, new iz(this, 1));
            entityitem.c = 10;
            world.b(entityitem);
        }
    }
    
    public int a(Random random) {
        return 0;
    }
    
    /**
     * Returns the block's own id, the same one placed in the stack spawned above.
     */
    public int idDropped(Random random) {
        return bn;
    }
    
}
