/*
 * Shows a panel titled Mission whose second line, set by refresh, carries the current mission's
 * formatted goal from WorldProgress.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.data.WorldProgress;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class MissionScene extends PanelSprite {

	protected Text title, subtitle;

	public MissionScene(ITextureRegion pTextureRegion) {
		super(pTextureRegion, RGame.vbo);

		title = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR,
				FontCache.getFont("font36.fnt"),
				"Mission", 30, RGame.vbo);
		title.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(title);

		// The subtitle sits 20 * SCALE_FACTOR plus the title's height below the top, so it always
		// falls under the title; it can hold 50 characters.
		subtitle = new Text(25 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR
				+ title.getHeight(),
				FontCache.getFont("font28.fnt"),
				"Current Mission", 50, RGame.vbo);
		subtitle.setColor(new Color(Color.BLACK));

		attachChild(subtitle);

		onEnter();
	}
	
	@Override
	public void onSceneAttached(Scene pScene) {
		super.onSceneAttached(pScene);
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void refresh() {
		Mission2 m = WorldProgress.get().getCurrentMission();
		// With no current mission the subtitle keeps its last text, which is "Current Mission"
		// until a mission is first shown.
		if (m != null)
			subtitle.setText(m.getFormattedGoal());
	}
}
