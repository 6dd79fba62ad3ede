/**
 * Stand-in for the game's dropped item (hl): the stack, and c, its pick-up delay.
 */
public class hl extends sn {
	public final iz stack;
	public int c;

	public hl(fd world, double x, double y, double z, iz stack) {
		this.stack = stack;
	}
}
