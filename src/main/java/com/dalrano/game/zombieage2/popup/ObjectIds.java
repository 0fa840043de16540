/*
 * Integer scene ids for the popup scenes, counting up from 10, added on top of SceneModes.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.scene.SceneModes;

/** Scene ids of the game. */
public interface ObjectIds extends SceneModes {
	
	/**
	 * Each later id is an offset from SCENE_10. So SCENE_LIKE_US is 32, SCENE_LEVEL_UP is 35 and
	 * SCENE_SPECIAL_DEAL is 45; offset 32, the value 42, has no constant.
	 */
	int SCENE_10 = 10;
	int SCENE_11 = SCENE_10 + 1;
	int SCENE_12 = SCENE_10 + 2;
	int SCENE_13 = SCENE_10 + 3;
	int SCENE_14 = SCENE_10 + 4;
	int SCENE_15 = SCENE_10 + 5;
	int SCENE_16 = SCENE_10 + 6;
	int SCENE_17 = SCENE_10 + 7;
	int SCENE_18 = SCENE_10 + 8;
	int SCENE_19 = SCENE_10 + 9;
	int SCENE_20 = SCENE_10 + 10;
	int SCENE_21 = SCENE_10 + 11;
	int SCENE_22 = SCENE_10 + 12;
	
	int SCENE_23 = SCENE_10 + 13;
	int SCENE_24 = SCENE_10 + 14;
	int SCENE_25 = SCENE_10 + 15;
	int SCENE_26 = SCENE_10 + 16;
	int SCENE_27 = SCENE_10 + 17;
	int SCENE_28 = SCENE_10 + 18;
	int SCENE_29 = SCENE_10 + 19;
	int SCENE_30 = SCENE_10 + 20;
	int SCENE_31 = SCENE_10 + 21;
	int SCENE_LIKE_US = SCENE_10 + 22;
	int SCENE_33 = SCENE_10 + 23;
	int SCENE_34 = SCENE_10 + 24;
	int SCENE_LEVEL_UP = SCENE_10 + 25;
	int SCENE_36 = SCENE_10 + 26;
	int SCENE_37 = SCENE_10 + 27;
	int SCENE_38 = SCENE_10 + 28;
	int SCENE_39 = SCENE_10 + 29;
	int SCENE_40 = SCENE_10 + 30;
	int SCENE_41 = SCENE_10 + 31;
	int SCENE_43 = SCENE_10 + 33;
	int SCENE_44 = SCENE_10 + 34;
	int SCENE_SPECIAL_DEAL = SCENE_10 + 35;
	int SCENE_46 = SCENE_10 + 36;
}
