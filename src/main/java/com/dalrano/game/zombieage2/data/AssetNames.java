/*
 * Shared constants: numeric caps, the asset file names the game loads, and a slot count. They are
 * reached by implementing or qualifying this interface.
 */
package com.dalrano.game.zombieage2.data;

public interface AssetNames {

	public static final float MAX_HEALTH = 200F;
	public static final float MAX_DAMAGE = 75F;
	public static final String ZOMBIE_XML = "zombie.xml";
	public static final String MINIMAP_XML = "minimap.xml";
	public static final String MINIMAP2_XML = "minimap2.xml";
	public static final String EFFECT_XML = "effect.xml";
	public static final String CHAR_XML = "char.xml";
	public static final String WEAPONS_XML = "weapons.xml";
	public static final String SLOTMACHINE_XML = "slotmachine.xml";
	public static final String UI1_XML = "ui1.xml";
	public static final String UI2_XML = "ui2.xml";
	public static final String UI3_XML = "ui3.xml";
	public static final String BG_PACK_XML = "bg_pack.xml";
	public static final String HELICOPTER_XML = "helicopter.xml";
	/**
	 * A prefix, not a whole file name; callers append the rest.
	 */
	public static final String MAP_STUFF_PREFIX = "map_stuff_";
	public static final String FONT22_FNT = "font22.fnt";
	public static final String FONT28_FNT = "font28.fnt";
	public static final String FONT36_FNT = "font36.fnt";
	public static final String NUMBER48_FNT = "number48.fnt";
	public static final String ARIAL_TTF = "ARIALNB.TTF";
	/**
	 * Same value as ItemBag.SLOT_COUNT, but nothing shown links the two, so changing one leaves
	 * the other as it is.
	 */
	public static final int SLOT_LIMIT = 3;

}
