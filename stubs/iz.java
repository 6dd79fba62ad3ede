/**
 * Stand-in: the game's short name for ItemStack. A thin subclass; ItemStack holds the state.
 */
public class iz extends ItemStack {
	public iz(uu block, int count) {
		super(block.bn, count, 0);
	}

	public iz(Item item) {
		super(item);
	}

	public iz(Item item, int count) {
		super(item, count);
	}

	public iz(int id, int count, int damage) {
		super(id, count, damage);
	}
}
