/**
 * Built from dx.m, with i() and h() returning true and b() false; BlockGem and BlockLightBulb each
 * create one.
 */
public class MaterialTranslucent extends ln {

    public MaterialTranslucent() {
        super(dx.m);
    }

    public boolean i() {
        return true;
    }
    
    public boolean b() {
        return false;
    }
    
    public boolean h() {
        return true;
    }

}
