/**
 * Stand-in for the game's player (gs): the held stack, the chat, and strength against a block (a
 * pickaxe against rock, else 1).
 */
public class gs extends sn {
	public iz held;

	public iz G() {
		return held;
	}

	public void b(String message) {
		System.out.println("chat: " + message);
	}

	public float a(Block block) {
		int id = held == null || block.material != ln.e ? 0 : held.c;
		return id == 270 ? 2F : id == 274 ? 4F : id == 257 ? 6F : id == 278 ? 8F : id == 285 ? 12F : 1F;
	}
}
