/**
 * Stand-in for the game's step sound of a block: its name d(), volume b() and pitch c(). Nothing
 * plays it here.
 */
public class StepSound {
	private final String name;
	private final float volume;
	private final float pitch;

	public StepSound(String name, float volume, float pitch) {
		this.name = name;
		this.volume = volume;
		this.pitch = pitch;
	}

	public String d() {
		return "step." + name;
	}

	public float b() {
		return volume;
	}

	public float c() {
		return pitch;
	}
}
