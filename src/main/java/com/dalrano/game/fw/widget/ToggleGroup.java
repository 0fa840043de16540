/*
 * Pairs two ToggleSprites side by side and keeps exactly one selected; selected true means the
 * first. A tap on the unselected toggle reaches notifyToggled through that toggle's listener
 * class, which selects it and tells the optional SelectionListener.
 */
package com.dalrano.game.fw.widget;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/*
 * A group of toggle items, only one is selected.
 */
public class ToggleGroup {
	private ToggleSprite firstToggle;
	private ToggleSprite secondToggle;
	private boolean selected;
	
	private SelectionListener listener;
	
	public ToggleGroup(float x, float y, ITextureRegion regionFirst, ITextureRegion indictTRFirst, 
			ITextureRegion regionSecond, ITextureRegion indictTRSecond, VertexBufferObjectManager vertexBufferObjectManager){
		firstToggle = new ToggleSprite(0, 0, regionFirst, indictTRFirst, 1.0f, 1.0f, vertexBufferObjectManager);
		firstToggle.setListener(new FirstToggleListener(this));
		secondToggle = new ToggleSprite(0, 0, regionSecond, indictTRSecond, 1.0f, 1.0f, vertexBufferObjectManager);
		secondToggle.setListener(new SecondToggleListener(this));
		setPosition(x, y);
		// The first toggle starts selected.
		setSelected(true);
	}
	
	public void setPosition(float x, float y){
		firstToggle.setPosition(x, y);
		// The second toggle sits 15 units right of the first toggle's unscaled width.
		secondToggle.setPosition(x + firstToggle.getWidth() + 15, y);
	}

	final void notifyToggled(boolean firstSelected) {
		setSelected(firstSelected);
		// The listener hears only tap-driven changes; calling setSelected directly does not notify
		// it.
		if(listener != null) listener.onSelectionChanged(selected);
	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	public void setSelected(boolean selectFirst) {
		this.selected = selectFirst;
		// This overrides the flip the tapped sprite has already made to itself. Only the
		// unselected toggle accepts touches, so tapping the selected one does nothing.
		firstToggle.applyOn(selected);
		secondToggle.applyOn(!selected);
		firstToggle.setTouchEnabled(!selected);
		secondToggle.setTouchEnabled(selected);
	}
	
	private void attachTo(IEntity parent) {
		parent.attachChild(firstToggle);
		parent.attachChild(secondToggle);
	}

	private void registerTouch(Scene scene) {
		scene.registerTouchArea(firstToggle);
		scene.registerTouchArea(secondToggle);
	}

	public void addTo(IEntity parent, Scene scene) {
		// Both toggles need to be attached to be drawn and registered to be tapped; addTo does
		// both.
		attachTo(parent);
		registerTouch(scene);
	}
	
	public static interface SelectionListener{
		public void onSelectionChanged(boolean firstSelected);
	}
}
