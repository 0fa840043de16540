/*
 * Scrollable grid of sprites laid out in rows and columns inside a clipped viewport, moved as one
 * by shifting a single content entity. Touches reach onTouch through an invisible TouchArea and go
 * to a GestureDetector that initGestures creates later. On action-up, onRelease either snaps to
 * the nearest item or leaves a running fling alone. Items come from a PooledObjectList given to
 * setItems, which attaches and lays them out; refresh repeats this after the list changes.
 * animateToIndex and animateToEnd slide the visible items in or out one after another and report
 * completion through Callback listeners.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.view.GestureDetector;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;

import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.fw.widget.ClipEntity;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;
import org.andengine.util.modifier.ease.EaseSineOut;
import org.andengine.util.modifier.ease.IEaseFunction;

public class PagedGrid<T extends RegionSprite> extends ClipEntity implements Callback<Void> {
   private static final float SNAP_DURATION = 0.3F;
   public static final int MODE_HORIZONTAL = 0;
   public static final int MODE_VERTICAL = 1;
   /**
    * -1 means nothing is selected; taps and selectItem set it.
    */
   protected int selectedIndex = -1;
   /**
    * Parent of every item and of the highlight. Scrolling moves only this entity, so item
    * positions stay in content coordinates.
    */
   Entity content;
   /**
    * Per-gesture flags written by GestureHandler and reset together in onRelease; their
    * combination decides whether a release snaps.
    */
   boolean isFlinging = false;
   boolean isScrolling = false;
   boolean hasScrolled = false;
   /**
    * Last touch coordinates stored by onTouch, read by the tap hit-test.
    */
   float touchX;
   float touchY;
   /**
    * Size of item 0, taken as the size of every item in the scroll and snap math.
    */
   float itemWidth;
   float itemHeight;
   /**
    * The running fling or snap move, or null. cancelScroll and the end listeners clear it.
    */
   MoveModifier scrollModifier;
   Sprite highlight;
   float viewHeight;
   float viewWidth;
   public int topMargin;
   public int bottomMargin;
   public int leftMargin;
   public int rightMargin;
   public float rowGap;
   public float columnGap;
   public int rowCount;
   public int columnCount;
   /**
    * Cached count, re-read from items.size() by setItems, refresh and onAnimationFinished rather
    * than on each list change.
    */
   int itemCount;
   float contentWidth;
   float contentHeight;
   /**
    * 0 is horizontal and 1 is vertical. Any other value leaves scrolling and snapping without
    * movement.
    */
   public int layoutMode;
   PooledObjectList<T> items;
   private Rectangle touchArea;
   /**
    * Null until the UI-thread task from initGestures runs.
    */
   GestureDetector gestureDetector;

   public PooledObjectList<T> getItems() {
      return this.items;
   }

   public int getScrollX() {
      return (int)this.content.getX();
   }

   /**
    * Needs touchArea's buffer manager, and selectItem relies on the highlight it creates. The
    * sprite is attached to content so it scrolls with the items.
    */
   public void setHighlightRegion(ITextureRegion region) {
      this.highlight = new Sprite(0.0F, 0.0F, region, this.touchArea.getVertexBufferObjectManager());
      this.content.attachChild(this.highlight);
   }

   public IEntity getContent() {
      return this.content;
   }

   /**
    * The viewport size is truncated to int for the clip bounds but kept as float for the scroll
    * math. touchArea is attached before content, so it is drawn beneath the items.
    */
   public PagedGrid(float width, float height, VertexBufferObjectManager vbo) {
      super(0, 0, (int)width, (int)height);
      this.viewWidth = width;
      this.viewHeight = height;
      this.content = new Entity();
      this.touchArea = new TouchArea(this, 0.0F, 0.0F, width, height, vbo);
      // Zero alpha keeps the rectangle invisible while it still receives touches.
      this.touchArea.setAlpha(0.0F);
      this.attachChild(this.touchArea);
      this.attachChild(this.content);
      this.onSetup();
      this.onSetEnabled(false);
   }

   public void onSetup() {
   }

   public void onItemSelected(int index) {
   }

   /**
    * GestureDetector needs a thread with a Looper, hence the post to the UI thread.
    */
   public void initGestures(BaseGameActivity context) {
      context.runOnUiThread(new GestureSetup(this, context));
   }

   /**
    * Places items row by row from the top-left margins, wrapping every columnCount items, and
    * derives contentWidth and contentHeight from where the walk ends. At least one item must be
    * present.
    */
   private void layoutItems() {
      float x = (float)this.leftMargin;
      float y = (float)this.topMargin;
      this.itemWidth = ((T) this.items.getOrCreate(0)).getWidth();
      this.itemHeight = ((T) this.items.getOrCreate(0)).getHeight();
      if (this.layoutMode == 1) {
         // Integer division happens before floor, so 7 items over 3 columns give 2 rows.
         this.rowCount = MathUtils.floor((float)(this.itemCount / this.columnCount));
      } else {
         // Columns come from rowCount and are at least 1: 10 items over 3 rows give 3 columns.
         this.columnCount = Math.max(1, MathUtils.floor((float)(this.itemCount / this.rowCount)));
      }

      float rowHeight = 0.0F;
      float px = x;
      float py = y;

      for(int i = 0; i < this.itemCount; ++i) {
         RegionSprite item = (RegionSprite)this.items.getOrCreate(i);
         int row = i / this.columnCount;
         // At each row start, py advances by the previous row's height plus rowGap and px returns
         // to the left margin. The first row adds 0.
         if (i % this.columnCount == 0) {
            py += rowHeight;
            px = x;
         }

         // Each row's height is taken from its last item.
         rowHeight = item.getHeight();
         float itemWidth = item.getWidth();
         rowHeight += this.rowGap;
         itemWidth += this.columnGap;
         item.setPosition(px, py);
         px += itemWidth;
      }

      // px has already passed the last item by its width plus columnGap. E.g. one item of width
      // 100 and gap 20 leaves px at leftMargin + 120, so contentWidth is 220.
      this.contentWidth = px - x + ((RegionSprite)this.items.getOrCreate(this.itemCount - 1)).getWidth();
      this.contentHeight = py - y + ((RegionSprite)this.items.getOrCreate(this.itemCount - 1)).getHeight();
      // The vertical offset resets to 0 while the horizontal scroll is kept.
      this.content.setPosition(this.content.getX(), 0.0F);
   }

   /**
    * Safe to repeat; every down and tap calls it so a new gesture takes over from a running
    * animation.
    */
   final void cancelScroll() {
      if (this.scrollModifier != null) {
         this.content.unregisterEntityModifier(this.scrollModifier);
         this.scrollModifier = null;
      }

   }

   public void onSetEnabled(boolean isEnabled) {
   }

   /**
    * Selects by index without a touch, passing the item's own position to onItemTapped.
    * setHighlightRegion must have been called first.
    */
   public void selectItem(int index) {
      T item = (T) this.items.getOrCreate(index);
      this.selectedIndex = index;
      this.onItemTapped(item.getX(), item.getY(), index, item);
      this.highlight.setPosition(item.getX() - 2.0F, item.getY() - 2.0F);
   }

   /**
    * Coordinates are stored before the detector runs because the tap hit-test reads them.
    * onRelease runs after the detector has seen the up event, so it sees the flags set during this
    * gesture.
    */
   public boolean onTouch(TouchEvent event) {
      this.touchX = event.getX();
      this.touchY = event.getY();
      if (this.gestureDetector != null) {
         this.gestureDetector.onTouchEvent(event.getMotionEvent());
         if (event.isActionUp()) {
            this.onRelease();
         }
      }

      return true;
   }

   public void registerTouch(Scene scene) {
      scene.registerTouchArea(this.touchArea);
   }

   protected void onItemTapped(float x, float y, int index, T item) {
   }

   private void onRelease() {
      // Snaps after a plain drag or a press with no tap hit. It is skipped while a fling animation
      // runs or when a tap selected an item without dragging.
      if (!this.isFlinging && (!this.isScrolling || this.hasScrolled)) {
         this.snapToItem();
      }

      // Reset unconditionally so the next gesture starts clean.
      this.isFlinging = false;
      this.isScrolling = false;
      this.hasScrolled = false;
   }

   /**
    * Animates the content over 0.3 seconds to an item-aligned offset inside the margins.
    */
   protected void snapToItem() {
      float posX = this.content.getX();
      float posY = this.content.getY();
      float x = posX;
      float y = posY;
      float min;
      float max;
      // align the content to the nearest item boundary, clamped to the margins
      switch(this.layoutMode) {
      case 0:
         // The divisor is itemWidth plus columnGap. An offset of -250 with width 100
         // and gap 20 gives count 2.
         int count = (int)(posX / (this.itemWidth + this.columnGap));
         // abs turns the negative offset of a grid scrolled left into a forward item index.
         count = Math.abs(count);
         if (count >= this.itemCount) {
            count = this.itemCount - 1;
         }

         // The item's negated x aligns it with the left edge, but no further than the offset where
         // the last item meets the right margin; taking the smaller value with leftMargin then
         // caps rightward rest. E.g. item x 250, limit -510 and leftMargin 10 give -250.
         min = Math.max(-((RegionSprite)this.items.getOrCreate(count)).getX(), this.viewWidth - (float)this.rightMargin - ((RegionSprite)this.items.getOrCreate(this.itemCount - 1)).getX() - this.itemWidth);
         max = (float)this.leftMargin;
         x = Math.min(min, max);
         break;
      case 1:
         count = (int)(posY / (this.itemHeight + this.rowGap));
         // E.g. posY -250 with itemHeight 100 and rowGap 20 gives count -2 and -240 before
         // clamping. The result is then kept between topMargin and the offset that leaves twice
         // bottomMargin under the content.
         min = (float)count * (this.itemHeight + this.rowGap);
         max = (float)this.topMargin;
         float min2 = -this.contentHeight + this.viewHeight - (float)(this.bottomMargin * 2);
         min = Math.max(min, min2);
         y = Math.min(max, min);
         break;
      default:
         break;
      }

      // Stored like a fling so the next down cancels it. It is registered even when the target
      // equals the current position.
      this.scrollModifier = new MoveModifier(0.3F, posX, x, posY, y, new MoveEndListener(this), EaseSineOut.getInstance());
      this.content.registerEntityModifier(this.scrollModifier);
      this.updateItemVisibility(x);
   }

   protected void onItemHidden(T item) {
   }

   protected void onItemShown(T item) {
   }

   /**
    * Only x is tested: an item is shown when its left edge plus contentX falls within
    * 0..viewWidth, so an item partly off the left counts as hidden.
    */
   void updateItemVisibility(float contentX) {
      for(int i = 0; i < this.itemCount; ++i) {
         T item = (T) this.items.getOrCreate(i);
         float screenX = item.getX() + contentX;
         if (screenX < 0.0F || screenX > this.viewWidth) {
            this.onItemHidden(item);
         } else {
            this.onItemShown(item);
         }
      }

   }

   /**
    * The grid becomes the list's resize callback. Its onCallback only re-reads items.size() into
    * itemCount, without relayout.
    */
   public void setItems(PooledObjectList<T> items) {
      items.setResizeCallback(this);
      this.items = items;
      this.itemCount = items.size();
      this.attachItems();
   }

   /**
    * Items that already have a parent are skipped, so a repeat call attaches only new ones; every
    * item is then laid out again.
    */
   private void attachItems() {
      for(int i = 0; i < this.itemCount; ++i) {
         T item = (T) this.items.getOrCreate(i);
         if (!item.hasParent()) {
            this.content.attachChild(item);
         }
      }

      this.layoutItems();
   }

   /**
    * Clears running content modifiers first so none moves the content after the new layout.
    */
   public void refresh() {
      this.content.clearEntityModifiers();
      this.itemCount = this.items.size();
      this.attachItems();
   }

   /**
    * Clamps x between the last-item limit and leftMargin, then jumps or slides over 0.5 seconds.
    * The slide is not stored in scrollModifier, so cancelScroll does not stop it.
    */
   public void scrollTo(float x, boolean animate) {
      float min = this.viewWidth - (float)this.rightMargin - ((RegionSprite)this.items.getOrCreate(this.itemCount - 1)).getX() - this.itemWidth;
      float max = (float)this.leftMargin;
      if (x >= max) {
         x = max;
      }

      if (x < min) {
         x = min;
      }

      if (animate) {
         float velocityX = (0.0F - x) / 300.0F;
         if (velocityX < 0.0F) {
            velocityX = -velocityX;
         }

         this.content.registerEntityModifier(new MoveXModifier(0.5F, this.content.getX(), x));
      } else {
         this.content.setX(x);
      }

      this.updateItemVisibility(x);
   }

   @Override
   public void setVisible(boolean visible) {
      super.setVisible(visible);
      // Ignoring updates while hidden also pauses modifiers on the grid and its children.
      this.setIgnoreUpdate(!visible);

      for(int i = 0; i < this.itemCount; ++i) {
         RegionSprite item = (RegionSprite)this.items.getOrCreate(i);
         ViewUtils.setEntityVisible(item, visible);
      }

   }

   @Override
   public void onCallback(Void pItem) {
      this.onAnimationFinished(pItem);
   }

   /**
    * Puts item index at the left edge, within the last-item limit. Each on-screen item is then
    * parked past the right edge and slides back to its laid-out x, starting 0.15 seconds after the
    * one before. Only the last item carries the caller's callback.
    */
   public void animateToIndex(Callback<Void> listener, int index) {
      this.content.clearEntityModifiers();
      this.layoutItems();
      float destX = Math.max(-((RegionSprite)this.items.getOrCreate(index)).getX(), this.viewWidth - (float)this.rightMargin - ((RegionSprite)this.items.getOrCreate(this.itemCount - 1)).getX() - this.itemWidth);
      this.content.setPosition(destX, 0.0F);
      Array<T> candidates = new Array();

      for(int i = 0; i < this.itemCount; ++i) {
         T item = (T) this.items.getOrCreate(i);
         float screenX = item.getX() + destX;
         // An item counts as on screen if any part of it overlaps 0..viewWidth.
         if (screenX <= this.viewWidth && screenX + item.getWidth() >= 0.0F) {
            candidates.add(item);
         }
      }

      candidates.sort(new XPositionComparator2(this));
      float endPos = 0.0F;
      int lastIndex = candidates.size - 1;
      if (lastIndex >= 0) {
         // E.g. viewWidth 800, leftmost candidate x 250, gap 20 and leftMargin 10 give a start x
         // of 800+250+40+20 = 1110, past the view.
         endPos = this.viewWidth + ((RegionSprite)candidates.get(0)).getX() + 2.0F * this.columnGap;
         endPos += (float)(this.leftMargin * 2);
      }

      // With no visible candidates the loop does not run and no listener is attached.
      for(int i = 0; i <= lastIndex; ++i) {
         float currentX = ((RegionSprite)candidates.get(i)).getX();
         ((RegionSprite)candidates.get(i)).setX(endPos);
         if (i == lastIndex) {
            this.animateItem(0.5F, 0.15F * (float)i, endPos, currentX, (T) candidates.get(i), EaseQuartOut.getInstance(), new ModifierCallbackListener(this, listener));
         } else {
            this.animateItem(0.5F, 0.15F * (float)i, endPos, currentX, (T) candidates.get(i), EaseQuartOut.getInstance(), (IEntityModifier.IEntityModifierListener)null);
         }
      }

   }

   public void animateToFirst(Callback<Void> callback) {
      this.animateToIndex(callback, 0);
   }

   /**
    * Slides the items currently on screen from their positions to one shared point past the right
    * edge, 0.15 seconds apart after sorting with XPositionComparator. The content itself does not
    * move.
    */
   public void animateToEnd(Callback<Void> listener) {
      this.content.clearEntityModifiers();
      float contentX = this.content.getX();
      Array<T> candidates = new Array();

      for(int i = 0; i < this.itemCount; ++i) {
         T item = (T) this.items.getOrCreate(i);
         float screenX = item.getX() + contentX;
         if (screenX <= this.viewWidth && screenX + item.getWidth() >= 0.0F) {
            candidates.add(item);
         }
      }

      candidates.sort(new XPositionComparator(this));
      // Subtracting contentX converts the view's right edge into content coordinates. E.g.
      // contentX -250, viewWidth 800, gap 20 and leftMargin 10 give 1110.
      float endPos = this.viewWidth - contentX + 2.0F * this.columnGap;
      endPos += (float)(this.leftMargin * 2);
      int lastIndex = candidates.size - 1;

      for(int i = 0; i <= lastIndex; ++i) {
         float currentX = ((RegionSprite)candidates.get(i)).getX();
         if (i == lastIndex) {
            this.animateItem(0.5F, 0.15F * (float)i, currentX, endPos, (T) candidates.get(i), EaseQuartIn.getInstance(), new ModifierFinishCallbackListener(this, listener));
         } else {
            this.animateItem(0.5F, 0.15F * (float)i, currentX, endPos, (T) candidates.get(i), EaseQuartIn.getInstance(), (IEntityModifier.IEntityModifierListener)null);
         }
      }

   }

   /**
    * Clears the item's modifiers so a repeat restarts rather than stacks. The listener sits on the
    * move step, so it fires after delay plus duration.
    */
   protected void animateItem(float duration, float delay, float fromX, float toX, T item, IEaseFunction easeFunction, IEntityModifier.IEntityModifierListener listener) {
      item.clearEntityModifiers();
      item.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(delay), new MoveXModifier(duration, fromX, toX, listener, easeFunction)));
   }

   /**
    * Only re-reads the list size; attaching and layout are left to refresh.
    */
   public void onAnimationFinished(Void pItem) {
      this.itemCount = this.items.size();
   }
}
