/*
 * Turns Android gesture callbacks into movement of the grid's content entity, reading and writing
 * the grid's fields through the setup's owner. onDown and onSingleTapUp cancel any running scroll
 * animation, onScroll drags the content directly within clamped bounds, and onFling starts an
 * eased MoveModifier toward a projected target. The grid's onRelease reads the isFlinging,
 * isScrolling and hasScrolled flags set here after each action-up, decides from them whether to
 * snap, then resets them. touchX and touchY must already hold the current event's coordinates,
 * which the grid's onTouch stores before feeding the detector.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.ViewUtils;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.util.modifier.ease.EaseSineOut;

class GestureHandler implements GestureDetector.OnGestureListener {
    final GestureSetup setup;

    GestureHandler(GestureSetup setup) {
        this.setup = setup;
    }

    /**
     * Hit-tests the stored touch point against each item in index order and selects the first item
     * that contains it. Nothing is selected while any of the three motion flags is set.
     */
    public boolean onSingleTapUp(MotionEvent event) {
        this.setup.owner.cancelScroll();
        if(!this.setup.owner.isFlinging && !this.setup.owner.isScrolling && !this.setup.owner.hasScrolled) {
            int i = 0;

            // The loop exits after the first hit or once i reaches itemCount, so where items
            // overlap the lowest index wins.
            while(true) {
                if(i < this.setup.owner.itemCount) {
                    RegionSprite thumb = (RegionSprite)this.setup.owner.items.getOrCreate(i);
                    if(!thumb.contains(this.setup.owner.touchX, this.setup.owner.touchY)) {
                        ++i;
                        continue;
                    }

                    this.setup.owner.selectedIndex = i;
                    this.setup.owner.onItemTapped(this.setup.owner.touchX, this.setup.owner.touchY, i, thumb);
                    if(this.setup.owner.highlight != null) {
                        ViewUtils.setEntityVisible(this.setup.owner.highlight, true);
                        // The highlight sits 2 units up and left of the item's origin, the same
                        // offset selectItem uses.
                        this.setup.owner.highlight.setPosition(thumb.getX() - 2.0F, thumb.getY() - 2.0F);
                    }
                    // Setting isScrolling without hasScrolled makes onRelease skip the snap for
                    // this tap.
                    this.setup.owner.isScrolling = true;
                    break;
                }

                break;
            }

            return true;
        } else {
            return true;
        }
    }

    public void onShowPress(MotionEvent event) {
    }

    /**
     * Moves the content by the scroll distance times RGame.SCALE_FACTOR along the axis chosen by
     * layoutMode, clamped between min and max. Any other layoutMode leaves the content alone but
     * still marks hasScrolled.
     */
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        float min;
        float max;
        float x;
        switch(this.setup.owner.layoutMode) {
            case 0:
                // GestureDetector reports distanceX as the previous x minus the current x, so
                // subtracting it makes the content follow the finger.
                x = this.setup.owner.content.getX() - RGame.SCALE_FACTOR * distanceX;
                // min lets the last item go half an item width past the spot where its right edge
                // meets the right margin, and max allows half an item width of overscroll at the
                // left. E.g. viewWidth 800, rightMargin 10, last item x 1200 and itemWidth 100
                // give min -560 and max 50.
                min = this.setup.owner.viewWidth - (float)this.setup.owner.rightMargin - ((RegionSprite)this.setup.owner.items.getOrCreate(this.setup.owner.itemCount - 1)).getX() - this.setup.owner.itemWidth * 1.5F;
                max = this.setup.owner.itemWidth * 0.5F;
                // With a single item the bounds come from contentWidth, the margins and a quarter
                // of the item width instead.
                if(this.setup.owner.itemCount == 1) {
                    min = -this.setup.owner.contentWidth + (float)this.setup.owner.leftMargin + this.setup.owner.itemWidth * 0.25F;
                    max = this.setup.owner.viewWidth - (float)this.setup.owner.rightMargin - this.setup.owner.itemWidth * 0.25F;
                }

                if(x > max) {
                    x = max;
                }

                if(x < min) {
                    x = min;
                }

                this.setup.owner.content.setPosition(x, this.setup.owner.content.getY());
                break;
            case 1:
                x = this.setup.owner.content.getY() - RGame.SCALE_FACTOR * distanceY;
                // The lower bound lets content rise until its bottom sits half an item height plus
                // one rowGap above the view's bottom. The upper bound allows half an item height
                // of overscroll at the top.
                min = -this.setup.owner.contentHeight + this.setup.owner.viewHeight - this.setup.owner.itemHeight * 0.5F - this.setup.owner.rowGap;
                max = this.setup.owner.itemHeight * 0.5F;
                if(this.setup.owner.itemCount == 1) {
                    min = -this.setup.owner.contentHeight + (float)this.setup.owner.topMargin + this.setup.owner.itemHeight * 0.25F;
                    max = this.setup.owner.viewHeight - (float)this.setup.owner.bottomMargin - this.setup.owner.itemHeight * 0.25F;
                }

                if(x >= max) {
                    x = max;
                }

                if(x < min) {
                    x = min;
                }

                this.setup.owner.content.setPosition(this.setup.owner.content.getX(), x);
                break;
            default:
                break;
        }

        // This is set even when no axis moved, so onRelease snaps after any scroll.
        this.setup.owner.hasScrolled = true;
        return true;
    }

    public void onLongPress(MotionEvent event) {
    }

    /**
     * Projects the release velocity 0.3 seconds ahead and animates the content there over 0.5
     * seconds with a sine ease-out. Horizontally the target snaps to an item's left edge;
     * vertically it is the raw projection clamped to the content's ends.
     */
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        float posX = 0.0F;
        float x = this.setup.owner.content.getX();
        float y = this.setup.owner.content.getY();
        float absx = 0.3F * velocityX;
        float absy = 0.3F * velocityY;
        float posY = y + absy;
        switch(this.setup.owner.layoutMode) {
            case 0:
                // Items are counted from the projected x using item width plus columnGap. A
                // projection of zero or more maps to index 0, and a negative one is made positive.
                // E.g. x -100, velocityX -1000, width 100 and gap 20 give (-300-100)/120, which
                // truncates to -3, so index 3.
                int index = (int)((absx + x) / (this.setup.owner.itemWidth + this.setup.owner.columnGap));
                if(index >= 0) {
                    index = 0;
                } else {
                    index *= -1;
                }

                // Caps the index at the last item.
                if(index >= this.setup.owner.itemCount) {
                    index = this.setup.owner.itemCount - 1;
                }

                // Negating the item's x gives the content offset that puts that item at the view's
                // left edge.
                float xPos = -this.setup.owner.items.getOrCreate(index).getX();
                // A rightward fling stops at leftMargin at most. A leftward fling stops where the
                // last item's right edge meets the right margin.
                if(velocityX > 0.0F) {
                    posX = Math.min((float)this.setup.owner.leftMargin, xPos);
                } else {
                    posX = Math.max(this.setup.owner.viewWidth - (float)this.setup.owner.rightMargin - this.setup.owner.items.getOrCreate(this.setup.owner.itemCount - 1).getX() - this.setup.owner.itemWidth, xPos);
                }
                posY = y;
                break;
            case 1:
                if(velocityY > 0.0F) {
                    // Vertical flings are clamped between 0 at the top and the offset that leaves
                    // bottomMargin plus rowGap below the content's end.
                    posY = Math.min(0.0F, posY);
                } else {
                    posY = Math.max(-this.setup.owner.contentHeight + this.setup.owner.viewHeight - (float)this.setup.owner.bottomMargin - this.setup.owner.rowGap, posY);
                }
                posX = x;
                break;
            default:
                break;
        }

        // The animation is stored in scrollModifier so a later onDown or tap can cancel it through
        // cancelScroll; FlingEndListener clears the field when the move completes.
        this.setup.owner.scrollModifier = new MoveModifier(0.5F, x, posX, y, posY, new FlingEndListener(this), EaseSineOut.getInstance());
        this.setup.owner.content.registerEntityModifier(this.setup.owner.scrollModifier);
        // Visibility is computed for the destination x only, not for the positions in between.
        this.setup.owner.updateItemVisibility(posX);
        // isFlinging stops onRelease from snapping over this animation.
        this.setup.owner.isFlinging = true;
        return true;
    }

    /**
     * A new touch stops an in-flight fling or snap so the content stays where the finger caught
     * it. Returning true lets GestureDetector deliver the rest of the gesture.
     */
    public boolean onDown(MotionEvent event) {
        this.setup.owner.cancelScroll();
        return true;
    }
}
