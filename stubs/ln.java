/**
 * Stand-in for the game's block material (ln): e is rock; b() tells whether it is solid.
 */
public class ln {
	public static final ln e = new ln(dx.m);
	public final dx color;

	public ln(dx color) {
		this.color = color;
	}

	public boolean b() {
		return true;
	}
}
