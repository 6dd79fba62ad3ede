/**
 * Stand-in for the game's breakable see-through block (jp). Its flag only changes how faces
 * between blocks of one kind are drawn, which no renderer does here.
 */
public class jp extends uu {
	public jp(int id, int texture, ln material, boolean drawInnerFaces) {
		super(id, texture, material);
	}
}
