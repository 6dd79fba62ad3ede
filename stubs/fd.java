/**
 * Stand-in: the game's short name for World. A thin subclass; World holds the state.
 */
public class fd extends World {
	public fd(long seed) {
		super(seed);
	}
}
