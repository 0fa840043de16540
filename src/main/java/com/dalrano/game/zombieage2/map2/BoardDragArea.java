/*
 * Turns horizontal touch gestures on a full-width sprite into paging across seven map pages held
 * in the scene's map container. A press stops any running slide and shows only the current page
 * and its neighbours. Moves past a small threshold drag the container, clamped to the page range.
 * A release, or leaving the sprite, calls shiftPage, which steps the page index by one when the
 * drag passed a larger threshold and otherwise snaps back. A release with no drag is tested as a
 * tap on the current page's seven points. shiftPage starts a half-second slide whose
 * BoardMoveListener hides the other pages and clears the scene's moving flag.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.data.WorldProgress;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class BoardDragArea extends UncoloredSprite
{
    /**
     * Scene whose mapContainer, currentMap, mapImages, points and moving fields this area reads
     * and writes.
     */
    final MapScene board;

    BoardDragArea(MapScene board, float pX, float pY, ITextureRegion pTextureRegion,
                          VertexBufferObjectManager pSpriteVertexBufferObject)
    {
        super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
        this.board = board;
    }

    /**
     * X of the press, used for both drag distance and drag direction.
     */
    private float downX;
    /**
     * Gap between the finger and the container's left edge at the press, kept while dragging: a
     * press at 300 with the container at -960 gives 1260, so a move to 200 puts the container at
     * -1060.
     */
    private float grabOffset;
    private boolean isInside = false;
    private boolean isClicked = false;
    /**
     * Set once the drag passes 70*scale; the release then turns the page instead of snapping back.
     */
    private boolean isMoved = false;

    /**
     * Set by a drag past 10*scale, or by shiftPage landing on a district whose checkLocked is
     * true; while set, a release is not tested as a tap.
     */
    private boolean hasMoved = false;

    /**
     * Set by a drag past 10*scale; from then on the container follows the finger.
     */
    private boolean moveStarted = false;

    @Override
    public boolean onAreaTouched(TouchEvent aTouchEvent, float x, float y)
    {
        if (aTouchEvent.isActionDown()) {
            downX = x;
            grabOffset = x - board.mapContainer.getX();
            isInside = true;
            isClicked = true;
            isMoved = false;
            hasMoved = false;
            moveStarted = false;

            // Stops a slide still running from an earlier gesture so the container can follow the
            // finger from where it is now.
            board.mapContainer.clearEntityModifiers();

            // Window of the current page and one page on each side: page 0 gives 0..1, and page 6
            // gives 5..7, though the loop stops at 6.
            int beginMap = board.currentMap - 1;
            if (beginMap < 0) {
                beginMap = 0;
            }

            int endMap = board.currentMap + 1;
            if (endMap >= 7) {
                endMap = 7;
            }

            for (int i = 0; i < 7; i++) {
                if (i <= endMap && i >= beginMap) {
                    board.mapImages[i].setVisible(true);
                    for (int j = 0; j < 7; j++) {
                        board.points[i][j].setVisible(true);
                    }

                    // Each visible page gets its lock visuals reapplied from its district's
                    // checkLocked result.
                    if (WorldProgress.get().getDistrict(i).checkLocked()) {
                        board.unlockMap(i, false);
                    } else {
                        board.lockMap(i, false);
                    }
                } else {
                    board.mapImages[i].setVisible(false);
                    for (int j = 0; j < 7; j++) {
                        board.points[i][j].setVisible(false);
                    }
                }
            }

            return true;
        } else if (aTouchEvent.isActionUp()) {
            DebugLog.info("BoardMap::onAreaTouched() - isClicked = ", isClicked);
            DebugLog.info("BoardMap::onAreaTouched() - isInside = ", isInside);
            DebugLog.info("BoardMap::onAreaTouched() - isMoved = ", isMoved);
            DebugLog.info("BoardMap::onAreaTouched() - isMoved2 = ", hasMoved);

            // isClicked is cleared when the finger left the sprite during a move, so such a
            // release skips this block and only returns true.
            if (isClicked && isInside) {
                isClicked = false;

                if (isMoved) {
                    // A finger that ended left of its press advances a page: a press at 500 and a
                    // release at 380 give +1.
                    shiftPage((downX - x) > 0 ? 1 : -1);
                } else {
                    shiftPage(0);
                    // shiftPage(0) may already have set hasMoved for a locked district, and in
                    // that case the tap test is skipped.
                    if (!hasMoved) {
                        // touch position inside the current map's page
                        float cx = x + board.currentMap * board.mapWidth;
                        for (int i = 0; i < 7; i++) {
                            if (board.points[board.currentMap][i].containsPoint(cx, y)) {
                                // Only the first point that contains the touch is handled. A
                                // locked point shows its details, and any other point selects its
                                // level.
                                if (board.points[board.currentMap][i].isLocked()) {
                                    board.showPoint(board.currentMap, i);
                                } else {
                                    board.selectLevel(board.currentMap, i, false);
                                }

                                SoundManager.playSound(0);

                                return true;
                            }
                        }

                        // A tap that hits no point is still consumed.
                        return true;
                    }
                }
            }
        } else if (aTouchEvent.isActionMove() && isClicked) {
            float deltaX = Math.abs(downX - x);

            // hasMoved and moveStarted use the same 10*scale threshold, but only hasMoved can also
            // be set by shiftPage.
            if (deltaX > 10 * RGame.SCALE_FACTOR) {
                hasMoved = true;
            }

            if (!moveStarted && deltaX > 10 * RGame.SCALE_FACTOR) {
                moveStarted = true;
            }

            // With scale 1, a 50-pixel drag snaps back on release and an 80-pixel drag turns the
            // page.
            if (!isMoved && deltaX > 70 * RGame.SCALE_FACTOR) {
                isMoved = true;
            }

            // Leaving the sprite ends the gesture at once. Clearing isClicked makes later moves
            // and the release ignored, and the page is settled here instead.
            if (isOutside(x, y)) {
                isClicked = isInside = false;
                if (isMoved) {
                    shiftPage((downX - x) > 0 ? 1 : -1);
                } else {
                    shiftPage(0);
                }
            } else if (moveStarted) {
                isInside = true;

                float dx = x - grabOffset;

                // 0 is the first page's position and -6*mapWidth the seventh's, so the drag cannot
                // pull past either end.
                if (dx > 0) {
                    dx = 0;
                }

                if (dx < board.mapWidth * -6) {
                    dx = board.mapWidth * -6;
                }

                board.mapContainer.setX(dx);
            }
        }

        return true;
    }

    private boolean isOutside(float x, float y)
    {
        // Bounds are in the sprite's local coordinates, compared against its scaled size.
        return x < 0 || x > getWidthScaled() || y < 0 || y > getHeightScaled();
    }

    private void shiftPage(int delta)
    {
        // moving stays true until BoardMoveListener runs at the end of the slide, and BoardTile
        // ignores presses meanwhile.
        board.moving = true;

        // The index is clamped to 0..6, so paging past either end stays on the end page.
        board.currentMap += delta;
        if (board.currentMap < 0) {
            board.currentMap = 0;
        }

        if (board.currentMap > 6) {
            board.currentMap = 6;
        }

        // The listener gets the new index together with the scene's previousMap field.
        if (board.listener != null) {
            board.listener.onMapStateChanged(board.currentMap, board.previousMap);
        }

        board.selectMap(board.currentMap);

        if (WorldProgress.get().getDistrict(board.currentMap).checkLocked()) {
            hasMoved = true;
        }

        // Slides over 0.5 seconds from the current X to the page's position: page 2 with a
        // mapWidth of 800 ends at -1600.
        board.mapContainer.registerEntityModifier(new MoveXModifier(0.5f,
                board.mapContainer.getX(), -board.currentMap * board.mapWidth, new BoardMoveListener(this)));
    }

}
