/**
 * Stand-in for the game's item stack under its readable name. iz is the same class under the
 * game's short name, a thin subclass; this class holds the id c, the count and the damage.
 */
public class ItemStack {
	public int c;
	public int count;
	public int damage;

	public ItemStack(int id, int count, int damage) {
		c = id;
		this.count = count;
		this.damage = damage;
	}

	public ItemStack(Block block) {
		this(block.blockID, 1, 0);
	}

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int count) {
		this(item.bf, count, 0);
	}

	/** Adds damage; past the item's maximum one item of the stack is used up. */
	public void a(int damage, gs player) {
		Item item = c < Item.c.length ? Item.c[c] : null;
		if (item != null && item.maxDamage > 0) {
			this.damage += damage;
			if (this.damage > item.maxDamage) {
				count--;
				this.damage = 0;
			}
		}
	}
}
