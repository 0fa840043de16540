/*
 * A scrollable grid of shapes from a ShapePool, drawn inside a ClipEntity. setShapes attaches the
 * shapes to a content entity and lays them out. Touches arrive through an invisible touch area and
 * go to an Android gesture detector, whose listener drags the content, glides it after a fling or
 * selects a tapped shape. When the finger lifts, handleTouch runs a snap that eases the content to
 * an item boundary, unless a fling or tap has already taken over. Subclasses hook in through init,
 * onShapeSelected, onShapeVisible and onShapeHidden.
 */
package com.dalrano.game.fw.widget;

import android.view.GestureDetector;

import com.badlogic.gdx.math.MathUtils;

import com.dalrano.game.framework.util.GameUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.ease.EaseSineOut;

public class ShapeCarousel<T extends RectangularShape> extends ClipEntity {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private Rectangle touchArea;
	/**
	 * Parent of every shape and of the highlight. Scrolling moves only this entity, so shape
	 * positions stay in content space.
	 */
	Entity content;
	Sprite highlight;
	/**
	 * Null until the runnable posted by initGestureDetector has run on the UI thread.
	 */
	GestureDetector gestureDetector;
	float viewWidth;
	float viewHeight;
	float contentWidth;
	float contentHeight;
	/**
	 * Size of the first shape, used as the step for scroll bounds and snapping.
	 */
	float itemWidth;
	float itemHeight;
	protected int selectedIndex = -1;
	/**
	 * Per-gesture flags set by the gesture listener; snapToNearest clears all three at its end.
	 */
	boolean flinging = false;
	boolean tapPending = false;
	boolean scrolling = false;
	/**
	 * The last touch point, written by handleTouch before the detector runs so the tap handler can
	 * hit-test it.
	 */
	float touchX, touchY;

	private static final float SNAP_DURATION = 0.3f;

	ShapePool<T> shapes;
	int itemCount;
	/**
	 * The running fling glide or snap animation, or null; cancelFling unregisters it.
	 */
	MoveModifier flingModifier;

	// Properties
	public int orientation;
	public int paddingBottom;
	public int paddingTop;
	public int paddingLeft;
	public int paddingRight;
	/**
	 * rows must be nonzero for horizontal layouts and columns for vertical ones before setShapes
	 * is called.
	 */
	public int rows;
	public int columns;
	public int gapX;
	public int gapY;

	public ShapeCarousel(float w, float h, VertexBufferObjectManager vbo) {
		super(0, 0, (int) w, (int) h);
		viewWidth = w;
		viewHeight = h;
		content = new Entity();

		// Invisible rectangle that receives the touches for the whole carousel.
		touchArea = new CarouselTouchArea(this, 0, 0, w, h, vbo);
		touchArea.setAlpha(0);
		// The touch area is attached before the content, so it is drawn beneath the shapes.
		attachChild(touchArea);
		attachChild(content);

		// init runs inside this constructor, so an override runs before the subclass's own field
		// initializers.
		init();

		onScrollEnabledChanged(false);
	}

	public ShapePool<T> getShapes() {
		return shapes;
	}

	public int getContentX() {
		return (int) content.getX();
	}

	public void setHighlightRegion(ITextureRegion tr) {
		highlight = new Sprite(0, 0, tr, touchArea.getVertexBufferObjectManager());
		content.attachChild(highlight);
	}

	public IEntity getContent() {
		return content;
	}

	/*
	 * Ensure shapes contained within the carousel have same visibility as the
	 * carousel.
	 */
	@Override
	public void setVisible(boolean isVisible) {
		super.setVisible(isVisible);
		// Ignoring updates while hidden also pauses any modifier running on the content.
		setIgnoreUpdate(!isVisible);
		for (int i = 0; i < itemCount; i++) {
			GameUtils.setEntityVisible(shapes.obtainShape(i), isVisible);
		}
	}

	public void scrollTo(float newX, boolean animated) {
		// Valid positions run from 0, where the content starts at the left edge, down to the
		// position that shows the end of the content.
		float minContentX = -contentWidth + paddingLeft + viewWidth;
		float maxContentX = 0;
		if (newX >= maxContentX) {
			newX = maxContentX;
		}
		if (newX < minContentX) {
			newX = minContentX;
		}

		if (animated) {
			float distance = maxContentX - newX;
			float speed = 300;
			float duration = distance / speed;
			if (duration < 0)
				duration = -duration;
			// The move always takes 0.5 seconds and is not stored in flingModifier, so a new touch
			// does not cancel it.
			MoveXModifier mod = new MoveXModifier(0.5f, content.getX(), newX);
			content.registerEntityModifier(mod);
		} else {
			content.setX(newX);
		}

		// The visibility hooks are told the target position right away.
		updateShapeVisibility(newX);
	}

	public void setShapes(ShapePool<T> shapes) {
		this.shapes = shapes;
		// The item count is fixed here; after the pool changes, refresh must be called to pick up
		// the new size and attach the new shapes.
		this.itemCount = this.shapes.size();
		attachShapes();
	}
	
	private void attachShapes(){
		for (int i = 0; i < itemCount; i++) {
			T shape = shapes.obtainShape(i);
			// Shapes that already have a parent are skipped, which lets refresh run this again
			// over the same pool; every shape is still laid out afresh.
			if(shape.hasParent()) continue;
			
			content.attachChild(shape);
		}
		layoutShapes();
	}
	
	public void refresh() {
		// Clearing the modifiers stops any glide or snap before the layout resets the content's y.
		content.clearEntityModifiers();
		this.itemCount = shapes.size();
		attachShapes();
	}

	public void init() {
	}

	public void onIndexChanged(int index) {
	}

	public void initGestureDetector(BaseGameActivity activity) {
		// The detector is built on the UI thread; until then touches reach handleTouch but produce
		// no gestures.
		activity.runOnUiThread(new GestureSetup(this, activity));
	}

	private void layoutShapes() {
		float startX = paddingLeft;
		float startY = paddingTop;
		float nextX = startX;
		float nextY = startY;
		float adjustX = 0, adjustY = 0;
		// Needs at least one shape. The item size comes from the first shape, and contentHeight
		// reads the last.
		itemWidth = shapes.obtainShape(0).getWidth();
		itemHeight = shapes.obtainShape(0).getHeight();

		if (orientation == VERTICAL) {
			// The count in the fixed dimension (columns or rows) must be nonzero. Horizontal
			// layouts round the column count up, so for example 7 items in 2 rows give 4 columns
			// and fill both rows.
			rows = MathUtils.floor(itemCount / columns);
		} else {
			columns = (itemCount + rows - 1) / rows;
		}
		float maxRight = startX;

		for (int i = 0; i < itemCount; i++) {
			T shape = shapes.obtainShape(i);
			int rowIdx = i / columns;

			// Shapes fill rows left to right, and each new row starts lower by the previous
			// shape's height plus gapY. For example, with 3 columns, 100 by 50 shapes, gaps of 10
			// and no padding, four items sit at x 0, 110 and 220, then the fourth at y 60. That
			// gives contentWidth 320 and contentHeight 110.
			if (i % columns == 0) {
				nextY += adjustY;
				nextX = startX;
			}

			adjustX = shape.getWidth() + gapX;
			adjustY = shape.getHeight() + gapY;
			shape.setPosition(nextX, nextY);
			maxRight = Math.max(maxRight, nextX + shape.getWidth());
			nextX += adjustX;
		}

		// Width spans the widest row; height adds the items in the last row.
		contentWidth = maxRight - startX;
		contentHeight = nextY - startY + shapes.obtainShape(itemCount - 1).getHeight();
		// The content returns to the top; its x is kept.
		content.setPosition(content.getX(), 0);
	}

	/**
	 * Called on each down and each tap, so a new touch halts any glide or snap.
	 */
	final void cancelFling() {
		if (flingModifier != null) {
			content.unregisterEntityModifier(flingModifier);
			flingModifier = null;
		}
	}

	public void onScrollEnabledChanged(boolean en) {
	}

	public void selectIndex(int index) {
		T selectedShape = shapes.obtainShape(index);
		this.selectedIndex = index;
		onShapeSelected(selectedShape.getX(), selectedShape.getY(), index, selectedShape);
		// Unlike the tap path, this does not check highlight, so setHighlightRegion must have been
		// called first.
		highlight.setPosition(selectedShape.getX() - 2, selectedShape.getY() - 2);
	}

	public boolean handleTouch(TouchEvent e) {
		this.touchX = e.getX();
		this.touchY = e.getY();
		if (gestureDetector != null) {
			// Android calls onSingleTapUp and onFling from inside onTouchEvent on ACTION_UP, so
			// their flags are already set when snapToNearest runs next.
			gestureDetector.onTouchEvent(e.getMotionEvent());
			if (e.isActionUp()) {
				snapToNearest();
			}
		}
		// Returns true even before the detector exists, so the touch is always consumed.
		return true;
	}

	public void registerTouchArea(Scene scene) {
		// Without this the carousel receives no touches.
		scene.registerTouchArea(touchArea);
	}

	protected void onShapeSelected(final float localX, final float localY, int index, T shape) {
	}

	// Moves the content to the nearest item boundary after a plain drag.
	private void snapToNearest() {
		if (!flinging && !tapPending) {
			float x = content.getX();
			float y = content.getY();
			float newX = x;
			float newY = y;

			switch (orientation) {
			case HORIZONTAL:
				// The cast truncates toward zero, so a negative position snaps to the boundary
				// nearer zero. For example, itemWidth 100, gapX 10 and x -250 give -2.27, which
				// becomes -2, so newX is -220.
				int colIndex = (int) (x / (itemWidth + gapX));
				newX = (itemWidth + gapX) * colIndex;
				break;
			case VERTICAL:
				int rowIndex = (int) (y / (itemHeight + gapY));
				newY = (itemHeight + gapY) * rowIndex;
				// The vertical target is kept between paddingTop and the position that shows the
				// end with twice paddingBottom of space.
				float minContentY = -contentHeight + viewHeight - paddingBottom * 2;
				float maxContentY = paddingTop;
				if (newY < minContentY) {
					newY = minContentY;
				}
				if (newY > maxContentY) {
					newY = maxContentY;
				}

			}

			// The snap shares flingModifier with the fling glide so a new down can cancel it;
			// ScrollModifierListener clears the field when it finishes.
			flingModifier = new MoveModifier(SNAP_DURATION, x, newX, y, newY, new ScrollModifierListener(this),
					EaseSineOut.getInstance());
			content.registerEntityModifier(flingModifier);
			updateShapeVisibility(newX);
		}
		// The flags are reset on every lift, whether or not a snap ran.
		flinging = false;
		tapPending = false;
		scrolling = false;
	}

	protected void onShapeHidden(T shape) {
	}

	protected void onShapeVisible(T shape) {
	}

	/**
	 * Only x is tested. A shape counts as hidden when its left edge, shifted by sX, lies left of 0
	 * or right of viewWidth, so a shape partly past the right edge still counts as visible.
	 */
	void updateShapeVisibility(float sX) {
		for (int i = 0; i < shapes.size(); i++) {
			T shape = shapes.obtainShape(i);
			float lft = shape.getX() + sX;
			if ((lft < 0) || (lft > viewWidth)) {
				onShapeHidden(shape);
			} else {
				onShapeVisible(shape);
			}
		}
	}

}
