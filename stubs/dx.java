/**
 * Stand-in for the game's map colour of a material (dx); m is the one that the mod uses.
 */
public class dx {
	public static final dx m = new dx();
}
