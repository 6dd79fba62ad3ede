/**
 * Stand-in: the game's short name for Item. A thin subclass; Item holds the state.
 */
public class gm extends Item {
	public gm(int id) {
		super(id);
	}
}
