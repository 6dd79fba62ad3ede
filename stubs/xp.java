/**
 * Stand-in for the game's read access to blocks (xp), which the world implements.
 */
public interface xp {
}
