/*
 * Sets up a game mod that adds six gem blocks with matching gem items, a melaphyre block, a hot
 * stone, an off and on light bulb and a wand, and scatters melaphyre veins near the bottom of the
 * world. When the class loads, getIDs reads the IDs from melaphyre.properties in the game
 * directory, fills in defaults for bad entries, rewrites the file if anything changed, and returns
 * them in a fixed array. The static Block and Item fields read their IDs from that array. The
 * constructor then registers the blocks, display names and crafting recipes, and GenerateSurface
 * places veins in each chunk it is given.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import net.minecraft.client.Minecraft;

public class mod_Melaphyre extends BaseMod
{

	/**
	 * Static fields initialize in text order, so this must stay above every Block and Item field
	 * that indexes ids; moved below them, ids would still be null when they read it and class
	 * loading would fail with a NullPointerException.
	 */
	private static int[] ids = getIDs();

	
	/**
	 * Each of these three holds the texture index that addOverride returns for its image laid over
	 * terrain.png.
	 */
	public static final int textureWarm = ModLoader.addOverride("/terrain.png", "/melaphyre/stoneWarm.png");
	public static final int textureHot = ModLoader.addOverride("/terrain.png", "/melaphyre/stoneHot.png");
	public static final int textureWarm2 = ModLoader.addOverride("/terrain.png", "/melaphyre/stoneWarm2.png");
		
	/* Returns all local block and item IDs in the following order:
	 * 
	 * melaphyre block, crystal block, emerald block, ruby block,
	 * topaz block, sapphire block, silmaril block, crystal item,
	 * emerald item, ruby item, topaz item, sapphire item, silmaril item,
	 * hot stone, light bulb (off), light bulb (on), exploration wand
	 * 
	 * Missing or invalid entries get default values, and the file is
	 * rewritten when any entry had to be replaced.
	 */
	public static int[] getIDs(){
		SortedProperties properties = new SortedProperties();
         ModLoader.getMinecraftInstance();
         
		// Stays true only if the file was read and every entry passed checkProp; any false value
		// makes the file get rewritten further down.
		boolean propsOk = true;
		
		try{	
			try (FileInputStream in = new FileInputStream(Minecraft.getMinecraftDir()+"/melaphyre.properties")) {
				properties.load(in);
			}
		} catch (IOException iox) {
			// A missing file also lands here, because FileNotFoundException is an IOException, so
			// the first run writes a fresh file filled with defaults.
			propsOk = false;
		}
		
		if (properties == null){
			properties = new SortedProperties();
		}
		
		int value = checkProp(properties, "melaphyreBlock");
		// Both failure codes of checkProp are below 1, so an entry that is zero, missing,
		// unparsable or out of range is replaced. For example, melaphyreBlock=50 gives 0, is reset
		// to 130 and marks the file for rewriting.
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "melaphyreBlock", 130);
		}
		
		value = checkProp(properties, "crystalBlock");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "crystalBlock", 131);
		}
		
		value = checkProp(properties, "emeraldBlock");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "emeraldBlock", 132);
		}
		
		value = checkProp(properties, "rubyBlock");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "rubyBlock", 133);
		}
		
		value = checkProp(properties, "topazBlock");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "topazBlock", 134);
		}
		
		value = checkProp(properties, "sapphireBlock");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "sapphireBlock", 135);
		}
		
		value = checkProp(properties, "silmarilBlock");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "silmarilBlock", 136);
		}
		
		// Item defaults start at 1301, while block defaults stay within 130 to 139.
		value = checkProp(properties, "crystalItem");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "crystalItem", 1301);
		}
		
		value = checkProp(properties, "emeraldItem");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "emeraldItem", 1302);
		}
		
		value = checkProp(properties, "rubyItem");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "rubyItem", 1303);
		}
		
		value = checkProp(properties, "topazItem");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "topazItem", 1304);
		}
		
		value = checkProp(properties, "sapphireItem");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "sapphireItem", 1305);
		}
		
		value = checkProp(properties, "silmarilItem");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "silmarilItem", 1306);
		}
		
		value = checkProp(properties, "stoneHot");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "stoneHot", 137);
		}
		
		value = checkProp(properties, "bulbOff");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "bulbOff", 138);
		}
		
		value = checkProp(properties, "bulbOn");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "bulbOn", 139);
		}
		
		value = checkProp(properties, "explorationWand");
		if (value < 1){
			propsOk = false;
			properties = setId(properties, "explorationWand", 1307);
		}
			
		
		// A file whose entries are all valid is never written back, so hand edits that pass
		// checkProp are kept as they are.
		if (!propsOk){
			try{
				// If the write fails, the exception is ignored and the defaults are still returned
				// from memory, so the next start sees the same bad file and replaces the same
				// entries again.
				try (FileOutputStream out = new FileOutputStream(Minecraft.getMinecraftDir()+"/melaphyre.properties")) {
					properties.store(out, "Melaphyre mod block IDs (use unique values 97-255) and item IDs (use larger numbers)\nIf you change IDs, the old stones and items will be removed FOREVER.\nIf you swap ids, gems / blocks will be swapped in the world.");
				}
			} catch (IOException iox) {
				
			}	
		}
		
		// This order sets the meaning of ids[n] below: 0-6 blocks, 7-12 gem items, 13 hot stone,
		// 14-15 bulbs, 16 wand.
		return new int[] {getId(properties, "melaphyreBlock"), getId(properties, "crystalBlock"), getId(properties, "emeraldBlock"), getId(properties, "rubyBlock"), getId(properties, "topazBlock"), getId(properties, "sapphireBlock"), getId(properties, "silmarilBlock"), getId(properties, "crystalItem"), getId(properties, "emeraldItem"), getId(properties, "rubyItem"), getId(properties, "topazItem"), getId(properties, "sapphireItem"), getId(properties, "silmarilItem"), getId(properties, "stoneHot"), getId(properties, "bulbOff"), getId(properties, "bulbOn"), getId(properties, "explorationWand")};
	}

	/* Checks the properties object to see if the property with the 
	 * supplied name exists and is valid.
	 * Returns 1 if valid, -1 if the value is 0, and 0 otherwise.
	 */
	private static int checkProp(SortedProperties prop, String name){
		
	    // A missing key gives null text, and Integer.valueOf(null) throws NumberFormatException,
	    // so that case ends in the catch and returns 0. Examples: "0" gives -1, "96" gives 0,
	    // "200" gives 1, "40000" gives 0 and "abc" gives 0.
	    try{
	    	if (prop == null){
	    		return 0;
	    	}
	    	
	    	String text=prop.getProperty(name);
	        if(Integer.valueOf(text).intValue () == 0){
	            return -1;
	        }
	        
	        // The valid range is 97 to 32000 inclusive.
	        if(text == null || Integer.valueOf(text).intValue () < 97 || Integer.valueOf(text).intValue () > 32000){
	            return 0;
	        }
	    }
	    
	    catch (NumberFormatException e) {
	        return 0;
	    }
	    
	    return 1;
	}
	
	/* Returns the int id stored in the property.
	 * 
	 * Unlike checkProp, this function makes no attempt to ensure the value is
	 * valid.
	 * 
	 * Though it returns -1 if there is no parsable int, if any other
	 * invalid int (ids less than 97, etc) is stored, it will be returned
	 * as is. Return values should always be used after a sanity checkProp function.
	 */
	private static int getId(SortedProperties prop, String name){
	    try{
	        // When called from getIDs, every key has either passed checkProp or been set by setId,
	        // so the value always parses and -1 is not returned there. The -1 path covers missing
	        // or non-numeric keys for other callers.
	        return Integer.valueOf(prop.getProperty(name));
	    }
	    
		catch (NumberFormatException e) {
	        return -1;
	    }
	}
	
	/* Stores the int id in the property. */
	private static SortedProperties setId(SortedProperties prop, String name, int value){
		// Returns the same object it was given, so the properties = setId(...) assignments in
		// getIDs keep the same reference.
		prop.setProperty(name, Integer.toString(value));
		return prop;
	}
	
	/**
	 * Each gem block pairs its slot in ids with a texture index created here by addOverride on
	 * terrain.png. Changing the index read here changes which configured ID the block takes.
	 */
	public static Block crystalBlock = (new BlockGem(ids[1], ModLoader.addOverride("/terrain.png", "/melaphyre/crystalBlock.png"))).setBlockName("crystalBlock");
	public static Block emeraldBlock = (new BlockGem(ids[2], ModLoader.addOverride("/terrain.png", "/melaphyre/emeraldBlock.png"))).setBlockName("emeraldBlock");
	public static Block rubyBlock = (new BlockGem(ids[3], ModLoader.addOverride("/terrain.png", "/melaphyre/rubyBlock.png"))).setBlockName("rubyBlock");
	public static Block topazBlock = (new BlockGem(ids[4], ModLoader.addOverride("/terrain.png", "/melaphyre/topazBlock.png"))).setBlockName("topazBlock");
	public static Block sapphireBlock = (new BlockGem(ids[5], ModLoader.addOverride("/terrain.png", "/melaphyre/sapphireBlock.png"))).setBlockName("sapphireBlock");
	/**
	 * Only the silmaril block among the gem blocks emits light, at level 1.0.
	 */
	public static Block silmarilBlock = (new BlockGem(ids[6], ModLoader.addOverride("/terrain.png", "/melaphyre/silmarilBlock.png"))).setBlockName("silmarilBlock").setLightValue(1.0F);
	
	/**
	 * ids[0] is the melaphyre block, and GenerateSurface uses its blockID for veins.
	 */
	public static Block melaphyreBlock = (new BlockMelaphyre(ids[0], ModLoader.addOverride("/terrain.png", "/melaphyre/melaphyreBlock.png"))).setBlockName("melaphyreBlock");
	/**
	 * Uses ids[13] and gives the hot stone light 0.8, hardness 1.5 and resistance 10 with stone
	 * footstep sounds.
	 */
	public static Block stoneHot = (new eo(ids[13], Block.stone.blockID)).setBlockName("stoneHot").setLightValue(0.8F).setHardness(1.5F).setResistance(10F).setStepSound(Block.soundStoneFootstep);
	
	/**
	 * Declared before both bulb fields so its override index is already set when they are built.
	 * Both bulb states share this single texture and differ by the boolean flag and their light
	 * value.
	 */
	private static int bulbTexture = ModLoader.addOverride("/terrain.png", "/melaphyre/bulb.png");
	public static Block lightBulbOff = (new BlockLightBulb(ids[14], bulbTexture, false)).setBlockName("lightBulbOff").setLightValue(0.0F);
	public static Block lightBulbOn = (new BlockLightBulb(ids[15], bulbTexture, true)).setBlockName("lightBulbOn").setLightValue(1.0F);
	
	/**
	 * Item icons are laid over /gui/items.png, not terrain.png, so their indices come from a
	 * separate texture sheet.
	 */
	public static Item crystalItem = (new Item(ids[7])).setIconIndex(ModLoader.addOverride("/gui/items.png", "/melaphyre/crystalItem.png")).setItemName("crystalItem");
	public static Item emeraldItem = (new Item(ids[8])).setIconIndex(ModLoader.addOverride("/gui/items.png", "/melaphyre/emeraldItem.png")).setItemName("emeraldItem");
	public static Item rubyItem = (new Item(ids[9])).setIconIndex(ModLoader.addOverride("/gui/items.png", "/melaphyre/rubyItem.png")).setItemName("rubyItem");
	public static Item topazItem = (new Item(ids[10])).setIconIndex(ModLoader.addOverride("/gui/items.png", "/melaphyre/topazItem.png")).setItemName("topazItem");
	public static Item sapphireItem = (new Item(ids[11])).setIconIndex(ModLoader.addOverride("/gui/items.png", "/melaphyre/sapphireItem.png")).setItemName("sapphireItem");
	public static Item silmarilItem = (new Item(ids[12])).setIconIndex(ModLoader.addOverride("/gui/items.png", "/melaphyre/silmarilItem.png")).setItemName("silmarilItem");
	
	public static Item explorationWand = (new ItemExplorationWand(ids[16])).setIconIndex(ModLoader.addOverride("/gui/items.png", "/melaphyre/explorationwand.png")).setItemName("explorationWand");

	/**
	 * Blocks go to RegisterBlock, while items get only AddName and recipes here.
	 */
	public mod_Melaphyre()
	{
		
		ModLoader.RegisterBlock(stoneHot);
		ModLoader.AddName(stoneHot, "Hot stone");		
		
		ModLoader.RegisterBlock(melaphyreBlock);
		ModLoader.AddName(melaphyreBlock, "Melaphyre");
		
		
		ModLoader.RegisterBlock(crystalBlock);
		ModLoader.AddName(crystalBlock, "Crystal Block");
		ModLoader.AddName(crystalItem, "Crystal");
		// Nine gems in a full 3x3 grid make one block, and the shapeless recipe below turns one
		// block back into nine gems, so converting in either direction loses nothing. The same
		// pair is repeated for each gem.
		ModLoader.AddRecipe(new ItemStack(crystalBlock), new Object[] {
		"XXX",
		"XXX",
		"XXX",
		Character.valueOf('X'), crystalItem	});
		ModLoader.AddShapelessRecipe(new ItemStack(crystalItem, 9), new Object[] 
	            {
				crystalBlock
	    	});
		
		ModLoader.RegisterBlock(emeraldBlock);
		ModLoader.AddName(emeraldBlock, "Emerald Block");
		ModLoader.AddName(emeraldItem, "Emerald");
		ModLoader.AddRecipe(new ItemStack(emeraldBlock), new Object[] {
		"XXX",
		"XXX",
		"XXX",
		Character.valueOf('X'), emeraldItem	});
		ModLoader.AddShapelessRecipe(new ItemStack(emeraldItem, 9), new Object[] 
	            {
				emeraldBlock
	    	});
		
		ModLoader.RegisterBlock(rubyBlock);
		ModLoader.AddName(rubyItem, "Ruby");
		ModLoader.AddName(rubyBlock, "Ruby Block");
		ModLoader.AddRecipe(new ItemStack(rubyBlock), new Object[] {
		"XXX",
		"XXX",
		"XXX",
		Character.valueOf('X'), rubyItem	});
		ModLoader.AddShapelessRecipe(new ItemStack(rubyItem, 9), new Object[] 
	            {
				rubyBlock
	    	});
		
		ModLoader.RegisterBlock(topazBlock);
		ModLoader.AddName(topazBlock, "Topaz Block");
		ModLoader.AddName(topazItem, "Topaz");
		ModLoader.AddRecipe(new ItemStack(topazBlock), new Object[] {
		"XXX",
		"XXX",
		"XXX",
		Character.valueOf('X'), topazItem	});
		ModLoader.AddShapelessRecipe(new ItemStack(topazItem, 9), new Object[] 
	            {
				topazBlock
	    	});
		
		ModLoader.RegisterBlock(sapphireBlock);
		ModLoader.AddName(sapphireBlock, "Sapphire Block");
		ModLoader.AddName(sapphireItem, "Sapphire");
		ModLoader.AddRecipe(new ItemStack(sapphireBlock), new Object[] {
		"XXX",
		"XXX",
		"XXX",
		Character.valueOf('X'), sapphireItem	});
		ModLoader.AddShapelessRecipe(new ItemStack(sapphireItem, 9), new Object[] 
	            {
				sapphireBlock
	    	});
		
		ModLoader.RegisterBlock(silmarilBlock);
		ModLoader.AddName(silmarilBlock, "Silmaril Block");
		ModLoader.AddName(silmarilItem, "Silmaril");
		ModLoader.AddRecipe(new ItemStack(silmarilBlock), new Object[] {
		"XXX",
		"XXX",
		"XXX",
		Character.valueOf('X'), silmarilItem	});
		ModLoader.AddShapelessRecipe(new ItemStack(silmarilItem, 9), new Object[] 
	            {
				silmarilBlock
	    	});

			// Light bulb
		
		ModLoader.RegisterBlock(lightBulbOff);
		// Both bulb states are registered, but only the off state has a recipe, so the on state is
		// never crafted directly.
		ModLoader.RegisterBlock(lightBulbOn);
        ModLoader.AddName(lightBulbOn, "Light Bulb (On)");
        ModLoader.AddName(lightBulbOff, "Light Bulb");
		// Two layouts: the iron ingot may sit either below or above the redstone.
		ModLoader.AddRecipe(new ItemStack(lightBulbOff), new Object[] {
				"XXX",
				"XRX",
				" I ",
				Character.valueOf('X'), silmarilItem,
				Character.valueOf('R'), Item.redstone,
				Character.valueOf('I'), Item.ingotIron	});
		// Both layouts yield the same single off bulb, with silmarils across the top row and on
		// both sides of the middle.
		ModLoader.AddRecipe(new ItemStack(lightBulbOff), new Object[] {
				"XXX",
				"XIX",
				" R ",
				Character.valueOf('X'), silmarilItem,
				Character.valueOf('R'), Item.redstone,
				Character.valueOf('I'), Item.ingotIron	});
		
		ModLoader.AddName(explorationWand, "Exploration Wand");
		
		// Two sticks on the diagonal from bottom left to centre, with a silmaril in the top-right
		// corner.
		ModLoader.AddRecipe(new ItemStack(explorationWand), new Object[] {
			       "  S",
			       " I ",
			       "I  ",
			       Character.valueOf('S'), silmarilItem,
			       Character.valueOf('I'), Item.stick});
	}
	
	/**
	 * chunkX and chunkZ are used as block coordinates of the chunk corner, since the loop adds
	 * offsets 0 to 15 to them.
	 */
	public void GenerateSurface(World world, Random random, int chunkX, int chunkZ){
		
		// Every draw below comes from this one Random, so reordering the draws changes vein
		// placement for a given world seed.
	    // nextInt(10) gives 0..9 attempts; 0 places no vein in this chunk.
	    int veinTries = random.nextInt(10);
	    // A new WorldGenMinable is built for every attempt with this size, so raising it grows
	    // each vein without changing how many veins there are or how deep they sit.
	    int veinSize = 4;
	    
	    // Places up to 9 small melaphyre veins in the lowest layers of the chunk
	    for(int attempt = 0; attempt < veinTries; attempt++)
	    {
	        int x = chunkX + random.nextInt(16);
	        // nextInt(10)+1 gives heights 1 to 10, so a vein is never started at height 0. For
	        // example, a draw of 9 starts the vein at height 10.
	        int y = random.nextInt(10) + 1;
	        int z = chunkZ + random.nextInt(16);
	        (new WorldGenMinable(melaphyreBlock.blockID, veinSize)).generate(world, random, x, y, z);
	    }
	}
	
	public String Version()
	{
		// Returns a fixed label that does not depend on the configured IDs or the properties file.
		return "Beta 1.7.3";
	}
}
