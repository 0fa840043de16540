/*
 * A panel with a fixed "Mission" title and a description text that onRefresh fills from
 * WorldProgress's current mission, when there is one.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.rennovio.gime.kanccllage2.cards.Mission;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;

import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class MissionInfoLayer extends BaseScreen
{	
	protected Text titleText;
	protected Text descriptionText;

	public MissionInfoLayer(ITextureRegion texture) {
		super(texture, RGame.vbo);
		
		titleText = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "Mission", RGame.vbo);
		titleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(titleText);

		// Placed just below the title: 20 scaled units plus the title's height, against the
		// title's y of 15. Its capacity is 50 characters, which limits any description set later.
		descriptionText = new Text(25 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR + titleText.getHeight(), FontCache.loadFont("font28.fnt"), "Mission", 50, RGame.vbo);
		descriptionText.setColor(new Color(Color.BLACK));
		attachChild(descriptionText);				
	}

	
	@Override
	public void onEnter() {	
	}
	
	@Override
	public void onRefresh() {
		Mission mis =  WorldProgress.getInstance().getCurrentMission();
		// With no current mission, the previous text stays, which at first is the placeholder
		// "Mission".
		if (mis!=null)
			descriptionText.setText(mis.getFormattedDescription());
	}	
}
