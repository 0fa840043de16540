/*
 * Holds display data for one weapon: a sprite name, an optional alternate name, the hand part
 * names, an automatic flag, and the names of its fire, alternate fire, switch, ready and over
 * animations. Its damage table is sized to the number of hand parts and starts at zero.
 */
package com.rennovio.gime.kanccllage2.cards;

public class WeaponInfo
{
	private String name;
	private String altName;
	private String[] handNames;
	private boolean automatic;
	private String fireAnim;
	private String fireAltAnim;
	private String readyAnim;
	private String switchAnim;
	private String overAnim;
	
	protected int[] damageLevels;
	
	/**
	 * Leaves altName and fireAltAnim null; the Boolean argument is unboxed, so it must not be
	 * null.
	 */
	public WeaponInfo(String name, String[] handNames, Boolean automatic, String fireAnim, 
					  String switchAnim, String readyAnim, String overAnim) 
	{
		this.name = name;
		this.handNames = handNames;
		this.automatic = automatic;
		this.fireAnim = fireAnim;
		this.overAnim = overAnim;
		this.readyAnim = readyAnim;
		this.switchAnim = switchAnim;
		this.damageLevels = new int[this.handNames.length];
	}
	
	/**
	 * Does the same as the first constructor and also sets the alternate name and the alternate
	 * fire animation.
	 */
	public WeaponInfo(String name, String altName, String[] handNames, Boolean automatic, String fireAnim, String fireAltAnim, 
			  String switchAnim, String readyAnim, String overAnim) 
	{
		this.name = name;
		this.handNames = handNames;
		this.automatic = automatic;
		this.fireAnim = fireAnim;
		this.overAnim = overAnim;
		this.readyAnim = readyAnim;
		this.switchAnim = switchAnim;
		this.damageLevels = new int[this.handNames.length];
		this.fireAltAnim = fireAltAnim;
		this.altName = altName;
	}
	
	public int[] getDamageLevels()
	{
		return damageLevels;
	}
	
	/**
	 * Returns the same array as getDamageLevels, so writes through either one are seen by both.
	 */
	public int[] getDamageTable()
	{
		return damageLevels;
	}
	
	public String getName() {
		return name;
	}

	public String getAltName() {
		return altName;
	}
	
	public String[] getHandNames() {
		return handNames;
	}
	
	public boolean isAutomatic() {
		return automatic;
	}
	
	public String getFireAnim() {
		return fireAnim;
	}
	
	public String getFireAltAnim() {
		return fireAltAnim;
	}	
	
	public String getReadyAnim() {
		return readyAnim;
	}
	
	public String getSwitchAnim() {
		return switchAnim;
	}
	
	public String getOverAnim() {
		return overAnim;
	}
	
	/**
	 * Stores the first argument at the index given by the second, which must be below the hand
	 * part count; the table is rebuilt at that size if it is null.
	 */
	public void setDamageLevel(int level, int value) {
		if (damageLevels == null)
			damageLevels = new int[handNames.length];
		
		damageLevels[value] = level;
	}
	
}
