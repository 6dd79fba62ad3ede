/*
 * Stand-in for LWJGL's keyboard, which needs a GL window: the keys that the console holds down.
 */

package org.lwjgl.input;

import java.util.HashSet;
import java.util.Set;

public class Keyboard {
	private static final Set<Integer> down = new HashSet<Integer>();

	public static boolean isKeyDown(int key) {
		return down.contains(key);
	}

	public static void setKeyDown(int key, boolean held) {
		if (held) {
			down.add(key);
		} else {
			down.remove(key);
		}
	}
}
