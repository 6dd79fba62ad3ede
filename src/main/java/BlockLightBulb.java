/*
 * Makes a two-state light block in which lightBulbOn and lightBulbOff are separate ids, and each
 * instance knows its state through active. A neighbor change runs updateState, which asks world.r
 * about thirteen positions and passes the result to changeState. The two player handlers pass the
 * opposite of active instead. changeState replaces the block id only when the request differs from
 * active, so a repeated request writes nothing.
 */
import java.util.Random;

public class BlockLightBulb extends jp {
    
    /**
     * Set once by the constructor; the state changes by replacing the block's id, and this field
     * is never written afterwards.
     */
    private boolean active = false;
    
    public BlockLightBulb(int blockID, int blockTextureIndex, boolean active) {
        super(blockID, blockTextureIndex, new MaterialTranslucent(), false);
        c(0.7F);
        b(3.0F);
        a(j); // sound
        g(150);
        this.active = active;
    }
    
    public void b(fd world, int x, int y, int z, int neighborId) {
        updateState(world, x, y, z, world.r);
    }
    
    /**
     * The checked positions are the block itself, the four above, the four below and the four
     * horizontal neighbors at the same height; diagonal positions are not checked.
     */
    public void updateState(fd world, int x, int y, int z, Random random) {
        // lit while the block itself or a nearby block is checked true by world.r
        if (world.r(x, y, z) || world.r(x, y+1, z) || world.r(x, y+2, z) || world.r(x, y+3, z) || world.r(x, y+4, z)
            || world.r(x, y-1, z) || world.r(x, y-2, z) || world.r(x, y-3, z) || world.r(x, y-4, z)
            || world.r(x-1, y, z) || world.r(x+1, y, z) || world.r(x, y, z-1) || world.r(x, y, z+1) ) {
            changeState(world, x, y, z, true);
        } else {
            changeState(world, x, y, z, false);
        }
        
    }
    
    /**
     * For example, an off instance given true writes lightBulbOn's id, while an on instance given
     * true writes nothing.
     */
    public void changeState(fd world, int x, int y, int z, boolean onRequest) {
        if (active && !onRequest) {
            world.f(x, y, z, mod_Melaphyre.lightBulbOff.bn);
        } else if (!active && onRequest) {
            world.f(x, y, z, mod_Melaphyre.lightBulbOn.bn);
        }
    }
    
    /**
     * This toggle lasts only until the next neighbor change, which runs updateState and can set
     * the state back from the world.r checks.
     */
    public void b(fd world, int x, int y, int z, gs player)  {
        changeState(world, x, y, z, !active);
    }

    public boolean a(fd world, int x, int y, int z, gs player) {
        changeState(world, x, y, z, !active);
        return true;
    }
    
    public float a(gs entityplayer) {
        return entityplayer.a(uu.be) / bo / 30F;
    }
    
    public int b_() {
        return 1;
    }
    
    public boolean b(xp iblockaccess, int x, int y, int z, int side) {
        return true;
    }
    
    public int a(Random random) {
        return 1;
    }
    
    /**
     * Both instances return lightBulbOff's id here, whatever the metadata.
     */
    public int a(int meta, Random random) {
        return mod_Melaphyre.lightBulbOff.bn;
    }
    
}
