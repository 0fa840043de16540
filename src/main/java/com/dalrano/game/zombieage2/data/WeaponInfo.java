/*
 * Holds one weapon's display and sound data: its sprite id, the hand sprite names, whether it
 * fires automatically and the names of its fire, switch, ready and over sounds, plus an upgrade
 * level per hand name. Upgrade levels start at 0 and are changed through setUpgrade or through the
 * array the getters hand out.
 */
package com.dalrano.game.zombieage2.data;

public class WeaponInfo {
   private String groupId;
   private String weaponId;
   private String[] handNames;
   protected int[] upgradeLevels;
   private String fireSound;
   private String fireSound2;
   private String readySound;
   private String switchSound;
   private String overSound;
   private boolean automatic;

   /**
    * Leaves groupId and fireSound2 null; upgradeLevels gets one zeroed entry per hand name, so
    * handNames must not be null.
    */
   public WeaponInfo(String weaponId, String[] handNames, Boolean automatic, String fireSound, String switchSound, String readySound, String overSound) {
      this.weaponId = weaponId;
      this.handNames = handNames;
      this.automatic = automatic;
      this.fireSound = fireSound;
      this.overSound = overSound;
      this.readySound = readySound;
      this.switchSound = switchSound;
      this.upgradeLevels = new int[this.handNames.length];
   }

   /**
    * Adds a group id and a second fire sound; everything else is set as in the shorter
    * constructor.
    */
   public WeaponInfo(String weaponId, String groupId, String[] handNames, Boolean automatic, String fireSound, String fireSound2, String switchSound, String readySound, String overSound) {
      this.weaponId = weaponId;
      this.handNames = handNames;
      this.automatic = automatic;
      this.fireSound = fireSound;
      this.overSound = overSound;
      this.readySound = readySound;
      this.switchSound = switchSound;
      this.upgradeLevels = new int[this.handNames.length];
      this.fireSound2 = fireSound2;
      this.groupId = groupId;
   }

   /**
    * Both getters return the field itself, so writes through either change this object's levels.
    */
   public int[] getUpgradeLevels() {
      return this.upgradeLevels;
   }

   public int[] getUpgradeArray() {
      return this.upgradeLevels;
   }

   public String getId() {
      return this.weaponId;
   }

   public String getGroupId() {
      return this.groupId;
   }

   public String[] getHandNames() {
      return this.handNames;
   }

   public boolean isAutomatic() {
      return this.automatic;
   }

   public String getFireSound() {
      return this.fireSound;
   }

   public String getFireSound2() {
      return this.fireSound2;
   }

   public String getReadySound() {
      return this.readySound;
   }

   public String getSwitchSound() {
      return this.switchSound;
   }

   public String getOverSound() {
      return this.overSound;
   }

   /**
    * Recreates the array if the field is null, then stores value at index, which must be below the
    * number of hand names.
    */
   public void setUpgrade(int value, int index) {
      if (this.upgradeLevels == null) {
         this.upgradeLevels = new int[this.handNames.length];
      }

      this.upgradeLevels[index] = value;
   }
}
