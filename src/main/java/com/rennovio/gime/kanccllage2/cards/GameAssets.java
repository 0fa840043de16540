/*
 * Shared constants: two range distances, names of XML and font asset files, a prefix for map-stuff
 * names, and the item slot count.
 */
package com.rennovio.gime.kanccllage2.cards;

public interface GameAssets {
	float RANGE_FAR = 200f;
	float RANGE_NEAR = 75f;
	
	String ZOMBIE_FILE = "zombie.xml";
	String MINIMAP_FILE = "minimap.xml";	
	String MINIMAP2_FILE = "minimap2.xml";	
	String EFFECT_FILE = "effect.xml";
	String CHAR_FILE = "char.xml";
	String WEAPONS_FILE = "weapons.xml";
	String SLOTMACHINE_FILE = "slotmachine.xml";
	String UI1_FILE = "ui1.xml";
	String UI2_FILE = "ui2.xml";
	String UI3_FILE = "ui3.xml";
	String BG_PACK_FILE = "bg_pack.xml";
	String HELICOPTER_FILE = "helicopter.xml";
	
	String MAP_STUFF_PREFIX = "map_stuff_";
	
	String FONT22_FILE = "font22.fnt";
	String FONT28_FILE = "font28.fnt";
	String FONT36_FILE = "font36.fnt";
	String NUMBER48_FILE = "number48.fnt";
	String ARIAL_FILE = "ARIALNB.TTF";

	/**
	 * Same value as ItemBag.SLOT_COUNT, which ItemBag declares and uses on its own.
	 */
	int SLOT_COUNT = 3;

}
