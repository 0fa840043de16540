/*
 * A full-board touch sprite that turns horizontal drags into map swipes and short taps into tile
 * selection. Touch-down shows the current map and its neighbours. Move events drag the board's
 * mapLayer under the finger and raise distance flags. Touch-up, or leaving the sprite, calls
 * slideBoard, which clamps the map index to 0..6, notifies the board's listener and animates
 * mapLayer to -currentMap * mapWidth. A SwipeModifierListener then hides every map but the current
 * one and clears the transitioning flag.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.SoundManager;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class BoardSwipeSprite extends UncoloredSprite {
	final MapScreen board;
	private boolean isInside = false;
	private boolean isClicked = false;
	private boolean isMoved = false;
	private boolean isMovedFar = false;
	private boolean isDragging = false;
	private float downX;
	/**
	 * Touch x minus mapLayer x at touch-down, so a drag places the layer at finger x minus this
	 * offset and it does not jump.
	 */
	private float grabOffset;

	BoardSwipeSprite(MapScreen board, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.board = board;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		boolean handled = true;

		if (touchEvent.isActionDown()) {
			downX = pTouchAreaLocalX;
			grabOffset = pTouchAreaLocalX - board.mapLayer.getX();
			isInside = true;
			isClicked = true;
			isMoved = false;
			isMovedFar = false;
			isDragging = false;

			// Stops any running slide so the drag starts from the layer's present position.
			board.mapLayer.clearEntityModifiers();
			// Show only the current map and its neighbours while dragging
			int leftmapnum = board.currentMap - 1;
			if (leftmapnum < 0)
				leftmapnum = 0;
			int rightmapnum = board.currentMap + 1;
			if (rightmapnum >=7)
				rightmapnum = 7;
			for (int i = 0; i < 7; i++) {
				if (i > rightmapnum || i < leftmapnum) {
					board.mapSprites[i].setVisible(false);
					for (int j = 0; j < 7; j++) {
						board.tiles[i][j].setVisible(false);
					}
				}
				else {
					board.mapSprites[i].setVisible(true);
					for (int j = 0; j < 7; j++) {
						board.tiles[i][j].setVisible(true);
					}
					if (!WorldProgress.getInstance().getCity(i).isUnlocked()) {
						board.showLock(i, false);
					} else {
						board.hideLock(i, false);
					}
				}
			}
		} else if (touchEvent.isActionUp()) {

			DebugLog.info("BoardMap::onAreaTouched() - isClicked = ", isClicked);
			DebugLog.info("BoardMap::onAreaTouched() - isInside = ", isInside);
			DebugLog.info("BoardMap::onAreaTouched() - isMoved = ", isMoved);
			DebugLog.info("BoardMap::onAreaTouched() - isMoved2 = ", isMovedFar);

			if (isClicked && isInside) {
				isClicked = false;

				if (isMoved) {
					// The finger moving left (downX greater than the release x) advances one map,
					// and moving right goes back one. For example, down at 300 and up at 150 gives
					// 150 > 0, so the move is 1.
					slideBoard((downX - pTouchAreaLocalX) > 0 ? 1 : -1);
				} else {
					slideBoard(0);
					if (!isMovedFar) {
						// Turns the touch x into mapLayer coordinates. Once settled, the layer
						// sits at -currentMap * mapWidth, so on map 2 with mapWidth 480 a touch at
						// 100 becomes 1060.
						float globalX = pTouchAreaLocalX + board.currentMap * board.mapWidth;
						for (int i = 0; i < 7; i++) {
							if (board.tiles[board.currentMap][i].isHit(globalX, pTouchAreaLocalY)) {
								// Tapping an already selected tile highlights it, and any other
								// tile gets selected.
								if (board.tiles[board.currentMap][i].isSelected())
									board.highlightTile(board.currentMap, i);
								else
									board.selectTile(board.currentMap, i, false);
								SoundManager.playSound(0);
								// Returns on the first hit so only one tile reacts and one sound
								// plays.
								return true;
							}
						}
					}
				}
			}
		} else if (touchEvent.isActionMove() && isClicked) {

			float dist = Math.abs(downX - pTouchAreaLocalX);
			// Past 10 scaled units the gesture counts as a drag: the layer starts following the
			// finger and the release skips the tile check. Past 70 units a swipe to the
			// neighbouring map is committed.
			if (dist > 10 * RGame.SCALE_FACTOR)
				isMovedFar = true;
			if (!isDragging && dist > 10 * RGame.SCALE_FACTOR)
				isDragging = true;
			if (!isMoved && dist > 70 * RGame.SCALE_FACTOR) {
				isMoved = true;
			}
			// Leaving the sprite ends the gesture at once. Clearing isClicked makes the later
			// touch-up do nothing.
			if (isOutside(pTouchAreaLocalX, pTouchAreaLocalY)) {
				isInside = false;
				isClicked = false;

				if (isMoved) {
					slideBoard((downX - pTouchAreaLocalX) > 0 ? 1 : -1);
				} else {
					slideBoard(0);
				}
			} else {
				if (isDragging) {
					isInside = true;

					float targetX = pTouchAreaLocalX - grabOffset;

					// Keep the map layer within the bounds of the first and last map
					if (targetX > 0) {
						targetX = 0;
					} else if (targetX < -6 * board.mapWidth) {
						targetX = -6 * board.mapWidth;
					}
					board.mapLayer.setX(targetX);						
				}
			}
		}

		return handled;
	}

	private boolean isOutside(final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidthScaled() || pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeightScaled();
	}

	private void slideBoard(int move) {
		// Set before the animation starts. SwipeModifierListener clears it when the slide
		// finishes.
		board.transitioning = true;

		board.currentMap += move;
		if (board.currentMap < 0)
			board.currentMap = 0;
		if (board.currentMap > 6)
			board.currentMap = 6;

		// The listener gets the new index together with whatever lastMap the board holds before
		// setCurrentMap runs.
		if (board.listener != null)
			board.listener.onMapChanged(board.currentMap, board.lastMap);

		board.setCurrentMap(board.currentMap);
		// When the new map is locked, isMovedFar is set so a later release without a move skips
		// the tile check.
		if (!WorldProgress.getInstance().getCity(board.currentMap).isUnlocked())
			isMovedFar = true;

		// Animates over 0.5 seconds from the layer's current x, which may be mid-drag, to the
		// chosen map's settled x. A move of 0 snaps the layer back.
		board.mapLayer.registerEntityModifier(new MoveXModifier(0.5f, board.mapLayer.getX(), -board.currentMap
				* board.mapWidth, new SwipeModifierListener(this)));
	}
}
