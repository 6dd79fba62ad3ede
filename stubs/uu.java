/**
 * Stand-in: the game's short name for Block. A thin subclass; Block holds the state.
 */
public class uu extends Block {
	public uu(int id, int texture, ln material) {
		super(id, texture, material);
	}
}
