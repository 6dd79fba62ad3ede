/*
 * Stand-in for the game client: the game folder, named by the system property minecraft.dir, and
 * main, which starts the text console (GameConsole, beside the rest of the stand-in in the default
 * package, which a named package can only reach by name).
 */

package net.minecraft.client;

import java.io.File;

public class Minecraft {
	public static File getMinecraftDir() {
		File dir = new File(System.getProperty("minecraft.dir", "."));
		dir.mkdirs();
		return dir;
	}

	public static File b() {
		return getMinecraftDir();
	}

	public static void main(String[] args) throws Exception {
		Class.forName("GameConsole").getMethod("main", String[].class).invoke(null, (Object) args);
	}
}
