/**
 * Stand-in for the game's entity (sn): its health, which hurting lowers.
 */
public class sn {
	public int health = 20;

	public boolean a(sn attacker, int damage) {
		health -= damage;
		return true;
	}
}
