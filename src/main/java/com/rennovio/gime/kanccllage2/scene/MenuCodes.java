/*
 * Integer scene ids from 10 to 46, with 42 not defined, shared through an interface that also
 * inherits the SceneLayers constants. LevelUpDialog, LikeUsDialog and SpecialDealScene pass 35, 32
 * and 45 to their base constructors.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.scene.SceneLayers;

public interface MenuCodes extends SceneLayers {

	// Scene ids
	int SCENE_10 = 10;
	int SCENE_11 = 11;
	int SCENE_12 = 12;
	int SCENE_13 = 13;
	int SCENE_14 = 14;
	int SCENE_15 = 15;
	int SCENE_16 = 16;
	int SCENE_17 = 17;
	int SCENE_18 = 18;
	int SCENE_19 = 19;
	int SCENE_20 = 20;
	int SCENE_21 = 21;
	int SCENE_22 = 22;
	int SCENE_23 = 23;
	int SCENE_24 = 24;
	int SCENE_25 = 25;
	int SCENE_26 = 26;
	int SCENE_27 = 27;
	int SCENE_28 = 28;
	int SCENE_29 = 29;
	int SCENE_30 = 30;
	int SCENE_31 = 31;
	int SCENE_32 = 32;
	int SCENE_33 = 33;
	int SCENE_34 = 34;
	int SCENE_35 = 35;
	int SCENE_36 = 36;
	int SCENE_37 = 37;
	int SCENE_38 = 38;
	int SCENE_39 = 39;
	int SCENE_40 = 40;
	int SCENE_41 = 41;
	int SCENE_43 = 43;
	int SCENE_44 = 44;
	int SCENE_45 = 45;
	int SCENE_46 = 46;
}
