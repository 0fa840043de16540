/*
 * Slides a marker along a horizontal bar to show progress. The constructor scales the marker to
 * 0.4, flips it, centers it vertically and starts it at zero, and setProgress moves it after that.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Gauge extends UncoloredSprite {
	private BaseSprite marker;

	public Gauge(ITextureRegion textureRegion,
			ITextureRegion markerRegion,
			VertexBufferObjectManager vbo) {
		super(0, 0, textureRegion, vbo);

		marker = new BaseSprite(0, 0, markerRegion, vbo);
		marker.setScale(0.4f);

		marker.setFlippedHorizontal(true);
		attachChild(marker);
		marker.setY(getHeight() * 0.5f - (marker.getHeight() * 0.5f));
		
		setProgress(0f, 1f);
	}

	public void setProgress(float value, float max) {
		// Centers the marker at value/max of a 180-unit track; 0.5 of 1 puts its middle at 90
		// scaled units.
		marker.setX(RGame.SCALE_FACTOR * 180f * value / max - (marker.getWidth() * 0.5f));
	}
	
	public void setMarkerRegion(ITextureRegion trMarker) {
		marker.setRegion(trMarker);
	}
}
