/**
 * Stand-in for the game's item class under its readable name. gm is the same class under the
 * game's short name, a thin subclass; this class holds the state, the item table c (ids from 256
 * on) and the vanilla items that the mod uses.
 */
public class Item {
	public static final Item[] c = new Item[32000];
	public static final Item stick = vanilla(24, "Stick");
	public static final Item l = vanilla(8, "Diamond");
	public static final Item ingotIron = vanilla(9, "Iron Ingot");
	public static final Item aA = vanilla(75, "Redstone"), redstone = aA;
	public static final Item aU = vanilla(95, "Dye");

	public final int bf;
	public int bg = 64;
	public int maxDamage;
	public int iconIndex;
	public String itemName;
	public String name;

	public Item(int id) {
		bf = 256 + id;
		c[bf] = this;
	}

	private static Item vanilla(int id, String name) {
		Item item = new Item(id);
		item.name = name;
		return item;
	}

	public Item e(int maxDamage) {
		this.maxDamage = maxDamage;
		return this;
	}

	public Item setIconIndex(int index) {
		iconIndex = index;
		return this;
	}

	public Item setItemName(String itemName) {
		this.itemName = itemName;
		return this;
	}

	public String k() {
		return name;
	}

	/** Used on a block; true when the item did something. */
	public boolean a(iz stack, gs player, fd world, int x, int y, int z, int side) {
		return false;
	}
}
