/*
 * A prizes popup with a title board, a centered frame and one back button right-aligned under the
 * frame's right edge. Both a button click and back() pass through back(), which waits for the
 * outro animation and only then leaves the scene through super.back().
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.TouchButton;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;

public class PrizesScene extends BaseMenuScreen{

	public PrizesScene() {
		super(37);
		
		VertexBufferObjectManager vbo = RGame.vbo;
		
		// Edit size and location of title boards and dialog
		topBar = new UncoloredSprite(0, 15 * RGame.SCALE_FACTOR, TextureCache.getRegion("h_prizeslist.png"), vbo);
		// Centers horizontally: with a camera 800 wide and a 300-wide board, x = 400 - 150 = 250.
		topBar.setX(RGame.CAMERA_WIDTH / 2.0f - topBar.getWidth() / 2.0f);
		attachChild(topBar);
		
		leftBar = new UncoloredSprite(0, RGame.CAMERA_HEIGHT * 0.5f - 165 * RGame.SCALE_FACTOR, TextureCache.getRegion("lucky_frame2.png"), vbo);
		leftBar.setX(RGame.CAMERA_WIDTH * 0.5f - leftBar.getWidth() * 0.5f);
		attachChild(leftBar);
				
		panel = new TouchButton(0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_back.png"), vbo);
		// Lines the button's right edge up with the frame's right edge; the final y is the 415 *
		// SCALE_FACTOR set on the next line.
		panel.setX(leftBar.getX() + leftBar.getWidth() - panel.getWidth());
		panel.setY(415 * RGame.SCALE_FACTOR);
		attachChild(panel);
		panel.setListener(this);
		this.registerTouchArea(panel);
		
		// Remember resting positions for the animations
		topBarTargetY = topBar.getY();
		leftBarOffset = leftBar.getY();
		panelTargetY = panel.getY();
	}
	
	@Override
	public void onClick3(TouchButton t) {
		// While the back button is still sliding, clicks are dropped so an outro cannot start
		// mid-animation.
		if(panel.getEntityModifierCount() > 0)
			return;
		
		if(panel == t) {
			back();
			return;
		}
	}
	
	protected void finishBack(boolean animation) {
		super.back();
	}
	
	@Override
	public void back() {
		// The same guard as in onClick3, so a hardware back press during an animation is ignored
		// too.
		if(panel.getEntityModifierCount() > 0)
			return;		
		
		onOutro(new Callback() {
			public void onCallback(Object pCallbackValue) {
				finishBack(true);				
			}
		});
	}
}
