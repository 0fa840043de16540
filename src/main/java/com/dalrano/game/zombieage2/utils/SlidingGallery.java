/*
 * A clipped, scrollable grid of pooled widgets that moves a content entity beneath a fixed,
 * invisible touch rectangle. Items are laid out in rows, and touches go to a GestureDetector built
 * on the UI thread. Drags, flings and release snaps move the content with eased modifiers, and the
 * end of each move clears scrollModifier. On release, the gesture flags decide whether to snap.
 * Entry and exit animations slide the visible items in from the right, or out past it, with
 * staggered delays; the caller's callback goes to a listener on the last item's move.
 */
package com.dalrano.game.zombieage2.utils;

import android.view.GestureDetector;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.fw.widget.ClipEntity;
import com.dalrano.game.zombieage2.widget.BaseWidget;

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

public class SlidingGallery<T extends BaseWidget> extends ClipEntity
		implements Callback<Void> {
	/**
	 * These are the values of orientation, which picks the axis for scrolling, flinging and
	 * snapping.
	 */
	public static final int MODE_HORIZONTAL = 0, MODE_VERTICAL = 1;
	public int orientation;
	/**
	 * Index of the last tapped or selected item, -1 until one is chosen.
	 */
	protected int selectedIndex = -1;

	public int leftMargin;
	public int topMargin;
	public int rightMargin;
	public int bottomMargin;
	/**
	 * layoutItems derives one of these from the other, depending on orientation.
	 */
	public int lineCount;
	public int itemsPerLine;
	/**
	 * gapX is the vertical space between rows and gapY the horizontal space between items, as
	 * layoutItems and the gesture code use them.
	 */
	public float gapX;
	public float gapY;

	/**
	 * Taken from the first item. Scroll and snap bounds use these sizes for every item.
	 */
	float itemWidth;
	float itemHeight;
	float contentWidth;
	float contentHeight;

	ZombiePool<T> items;
	/**
	 * Cached pool size, refreshed by setItems, refresh and the pool's callback.
	 */
	int itemCount;
	GestureDetector gestureDetector;
	/**
	 * The running fling or snap move, or null when none runs.
	 */
	MoveModifier scrollModifier;
	/**
	 * The last touch point, stored before the detector runs so that tap hit-testing can use it.
	 */
	float touchX, touchY;
	boolean flinging = false;
	boolean pressed = false;
	boolean dragged = false;
	Entity content;
	private Rectangle touchArea;
	Sprite highlight;

	public ZombiePool<T> getItems() {
		return items;
	}

	public int getContentX() {
		return (int) content.getX();
	}

	public SlidingGallery(float itemWidth, float itemHeight,
			VertexBufferObjectManager vbo) {
		super(0, 0, (int) itemWidth, (int) itemHeight);
		this.viewWidth = itemWidth;
		this.viewHeight = itemHeight;
		content = new Entity();
		// The rectangle stays put while content scrolls, so touches reach it wherever the items
		// are. With alpha 0 it is invisible.
		touchArea = new TouchArea(this, 0, 0, itemWidth, itemHeight, vbo);
		touchArea.setAlpha(0);
		attachChild(touchArea);
		attachChild(content);
		// The hooks run last, after both children are attached.
		onInitialize();
		onTouchableChanged(false);
	}

	/**
	 * selectItem moves highlight, so set the region before selecting.
	 */
	public void setHighlightRegion(ITextureRegion textureRegion) {
		this.highlight = new Sprite(0, 0, textureRegion,
				touchArea.getVertexBufferObjectManager());
		content.attachChild(highlight);
	}

	public IEntity getContent() {
		return content;
	}

	float viewWidth;
	float viewHeight;

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Skipping updates while hidden also pauses running modifiers.
		setIgnoreUpdate(!visible);
		for (int i = 0; i < itemCount; i++) {
			GameUtils.setEntityVisible(items.obtainAt(i), visible);
		}
	}

	public void scrollTo(float x, boolean animated) { // content target x
		// Both checks are lower bounds, so the larger one wins. For example, with rightBound -400
		// and leftBound -300, x -500 becomes -300.
		float leftBound = -contentWidth + leftMargin + viewWidth;
		float rightBound = viewWidth
				- rightMargin
				- items.obtainAt(itemCount - 1).getX()
				- itemWidth;
		float scrollX = x;
		if (scrollX < rightBound) {
			scrollX = rightBound;
		}
		if (scrollX < leftBound) {
			scrollX = leftBound;
		}
		x = scrollX;

		if (animated) {
			float duration = (0 - x) / 300f;
			if (duration < 0)
				duration = -duration;
			content.registerEntityModifier(new MoveXModifier(0.5f,
					content.getX(), x));
		} else {
			content.setX(x);
		}
		// Visibility is evaluated at the target, even while an animated move is still running.
		updateItemVisibility(x);
	}

	public void setItems(ZombiePool<T> items) {
		this.items = items;
		// The pool calls onCallback when it changes, which keeps itemCount current.
		this.items.setCallback(this);
		itemCount = this.items.size();
		attachItems();
	}

	private void attachItems() {
		for (int i = 0; i < itemCount; i++) {
			T item = items.obtainAt(i);
			// Only parentless items are attached, so refresh never attaches an item twice.
			if (!item.hasParent()) {
				content.attachChild(item);
			}
		}
		layoutItems();
	}

	@Override
	public void onCallback(Void data) {
		itemsChanged(data);
	}

	public void refresh() {
		// Pending moves are cleared so they do not carry content away from the new layout.
		content.clearEntityModifiers();
		itemCount = items.size();
		attachItems();
	}

	public void onInitialize() {
	}

	public void onItemSelected(int pos) {
	}

	public void installGestureDetector(BaseGameActivity activity) {
		// Until this runnable has run, handleTouch ignores gestures.
		activity.runOnUiThread(new GestureSetup(this, activity));
	}

	/**
	 * Needs at least one item and a nonzero itemsPerLine (vertical) or lineCount (horizontal).
	 * Example: horizontal, 6 items, lineCount 2 gives itemsPerLine 3, so items 0-2 form the first
	 * row and 3-5 the second, one item height plus gapX lower.
	 */
	private void layoutItems() {
		float x = leftMargin;
		float y = topMargin;
		float xGap = gapY;
		float yGap = gapX;
		itemWidth = items.obtainAt(0).getWidth();
		itemHeight = items.obtainAt(0).getHeight();
		if (orientation == MODE_VERTICAL) {
			lineCount = MathUtils.floor(itemCount / itemsPerLine);
		} else {
			itemsPerLine = MathUtils.floor(itemCount / lineCount);
		}

		// height of the previous line, added when a new line starts
		float lineHeight = 0;
		int line = 0;
		for (int i = 0; i < itemCount; i++) {
			T item = items.obtainAt(i);
			line = (i / itemsPerLine);
			// The first item of each row resets x. y only advances from the second row on, because
			// lineHeight is 0 before any item.
			if (i % (itemsPerLine) == 0) {
				x = leftMargin;
				y += lineHeight;
			}
			float stepX = item.getWidth() + xGap;
			lineHeight = item.getHeight() + yGap;
			item.setPosition(x, y);
			x += stepX;
		}
		contentWidth = x - leftMargin
				+ items.obtainAt(itemCount - 1).getWidth();
		// Spans from topMargin to the bottom of the last row.
		contentHeight = y - topMargin
				+ items.obtainAt(itemCount - 1).getHeight();
		// Vertical scroll returns to the top, and the horizontal offset is kept.
		content.setPosition(content.getX(), 0);
	}

	/**
	 * An unregistered modifier never finishes, so its end listener won't clear the field and it is
	 * cleared here instead.
	 */
	final void cancelScroll() {
		if (scrollModifier != null) {
			content.unregisterEntityModifier(scrollModifier);
			scrollModifier = null;
		}
	}

	public void onTouchableChanged(boolean touchable) {
	}

	/**
	 * Runs the tap hook and moves the highlight, but unlike a tap it leaves the highlight's
	 * visibility alone.
	 */
	public void selectItem(int index) {
		T item = items.obtainAt(index);
		selectedIndex = index;
		onItemTapped(item.getX(), item.getY(), index, item);
		highlight.setPosition(item.getX() - 2, item.getY() - 2);
	}

	public boolean handleTouch(TouchEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event.getMotionEvent());
			// Release is handled after the detector so that flags set by this event's gesture
			// callbacks are already in place.
			if (event.isActionUp()) {
				onTouchReleased();
			}
		}
		return true;
	}

	public void registerTouchArea(Scene scene) {
		scene.registerTouchArea(touchArea);
	}

	protected void onItemTapped(float touchX, float touchY, int index,
			T item) {
	}

	private void onTouchReleased() {
		// Release snaps unless a fling already set a target or a plain tap selected an item, and
		// all three flags reset for the next gesture.
		if (flinging || (pressed && !dragged)) {
			// must have snapped or must have selected
		} else {
			snapToNearest();
		}
		flinging = false;
		pressed = false;
		dragged = false;
	}

	protected void snapToNearest() {
		float current = 0;
		float segment = 0;
		float x = content.getX();
		float y = content.getY();
		float destX = x;
		float destY = y;
		int index = 0;

		switch (orientation) {
		case MODE_HORIZONTAL:
			// Example: x -250, item width 100 and gapY 10 give index 2, so destX is minus item 2's
			// x. It is then clamped between the right-edge bound and leftMargin.
			index = Math.abs((int) (x / (itemWidth + gapY)));
			if (index >= itemCount) {
				index = itemCount - 1;
			}
			destX = -items.obtainAt(index).getX();
			destX = Math.min(
					Math.max(
							destX,
							viewWidth - rightMargin
									- items.obtainAt(itemCount - 1).getX()
									- itemWidth), leftMargin);
			break;
		case MODE_VERTICAL:
			current = y;
			segment = itemHeight + gapX;
			// top of the current row
			int floor = (int) (current / segment);
			// Example: y -250 with segment 110 gives top -220.
			float top = floor * segment;
			// Lowest allowed y, which allows twice bottomMargin. The result is then capped at
			// topMargin.
			float snapPos = -contentHeight + viewHeight - bottomMargin * 2;
			snapPos = Math.min(Math.max(top, snapPos), topMargin);
			destY = snapPos;
			break;
		}
		// ScrollEndListener clears scrollModifier when this 0.3 s move ends.
		scrollModifier = new MoveModifier(SNAP_DURATION, x, destX, y, destY,
				new ScrollEndListener(this), EaseSineOut.getInstance());

		content.registerEntityModifier(scrollModifier);
		updateItemVisibility(destX);
	}

	private static final float SNAP_DURATION = 0.3f;

	protected void itemHidden(T item) {
	}

	protected void itemShown(T item) {
	}

	/**
	 * Judges each item by its left edge plus offsetX. An item partly past the right edge counts as
	 * shown, and one partly past the left edge counts as hidden. Example: an item at 700 with
	 * offset -200 sits at 500, which is shown in an 800-wide view.
	 */
	void updateItemVisibility(float offsetX) {
		for (int i = 0; i < itemCount; i++) {
			T item = items.obtainAt(i);
			float x = item.getX() + offsetX;
			if (x < 0) {
				itemHidden(item);
			} else if (x > viewWidth) {
				itemHidden(item);
			} else {
				itemShown(item);
			}
		}
	}

	/**
	 * Lays out again and jumps to the item, clamped so the last item stays within the right
	 * margin. It then slides every visible item in from off-screen right, 0.15 s apart.
	 */
	public void scrollToItem(Callback<Void> callback, int index) {
		content.clearEntityModifiers();
		layoutItems();
		// move to position
		float destX = Math.max(
				-getItems().obtainAt(index).getX(),
				viewWidth - rightMargin - items.obtainAt(itemCount - 1).getX()
						- itemWidth);
		content.setPosition(destX, 0);
		Array<T> visible = new Array<T>();

		// find out all the visible items
		for (int i = 0; i < itemCount; i++) {
			T item = items.obtainAt(i);
			float itemX = item.getX() + destX;
			// Any overlap with the view counts as visible here, unlike in updateItemVisibility.
			if (itemX > viewWidth) {
				continue;
			}
			if (itemX + item.getWidth() < 0) {
				continue;
			}
			visible.add(item);
		}

		float dx = 0;

		// sort
		visible.sort(new XComparator(this));
		int highest = visible.size - 1;

		if (highest >= 0) {
			// entry position
			dx = visible.get(0).getX() + viewWidth;
			dx += gapY * 2;
			dx += (leftMargin * 2);
		}

		for (int i = 0; i <= highest; i++) {
			float from = visible.get(i).getX();
			visible.get(i).setX(dx);
			if (i == highest) {
				// Each item moves from the shared start dx back to its laid-out x. Only the last
				// sorted item carries the callback listener.
				animateItem(0.5f, 0.15f * i, dx, from, visible.get(i),
						EaseQuartOut.getInstance(),
						new ModifierCallbackListener(this, callback));
			} else {
				animateItem(0.5f, 0.15f * i, dx, from, visible.get(i),
						EaseQuartOut.getInstance(), null);
			}
		}
	}

	public void scrollToFirst(Callback<Void> callback) {
		scrollToItem(callback, 0);
	}

	/**
	 * The content stays put, and the visible items each move from their own x to one shared x.
	 * Example: content x -300, view 800, gapY 10 and leftMargin 20 give dx 1160, which is 860 on
	 * screen and so past the right edge.
	 */
	public void scrollOut(Callback<Void> callback) {
		content.clearEntityModifiers();
		// get content left-most edge
		float left = content.getX();
		Array<T> visible = new Array<T>();

		// find out all the visible items
		for (int i = 0; i < itemCount; i++) {
			T item = items.obtainAt(i);
			float x = item.getX() + left;
			if (x > viewWidth) {
				continue;
			}
			if (x + item.getWidth() < 0) {
				continue;
			}
			visible.add(item);
		}
		// sort
		visible.sort(new SpriteXComparator(this));
		float dx = viewWidth - left;
		dx += gapY * 2;
		dx += (leftMargin * 2);
		int highest = visible.size - 1;
		for (int i = 0; i <= highest; i++) {
			float from = visible.get(i).getX();
			if (i == highest) {
				animateItem(0.5f, 0.15f * i, from, dx, visible.get(i),
						EaseQuartIn.getInstance(),
						new ModifierCallbackListenerAlt(this, callback));
			} else {
				animateItem(0.5f, 0.15f * i, from, dx, visible.get(i),
						EaseQuartIn.getInstance(), null);
			}
		}
	}

	protected void animateItem(float duration, float delay, float from,
			float to, T item, IEaseFunction easeFunction,
			IEntityModifier.IEntityModifierListener listener) {
		// Clearing first stops a still-running entry or exit move from fighting the new one.
		item.clearEntityModifiers();
		DelayModifier delayModifier = new DelayModifier(delay);
		MoveXModifier moveXModifier = new MoveXModifier(duration, from, to,
				listener, easeFunction);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				delayModifier, moveXModifier);
		item.registerEntityModifier(sequenceEntityModifier);
	}

	/**
	 * Only the count changes; reattaching and relayout wait for refresh.
	 */
	public void itemsChanged(Void data) {
		itemCount = items.size();
	}
}
