package com.renrira.game.framework.ads;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.renrira.game.fw.widget.ShapeGrid;

/**
 * Promo board laid out as a single row of app icons; a press on an icon asks the owning promo
 * scene to open the matching app.
 */
class BoardSprite extends ShapeGrid
{
	final AppPromoScene owner;

	BoardSprite(AppPromoScene pOwner, float pX, float pY, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pVertexBufferObjectManager);
		owner = pOwner;
	}

	/**
	 * The grid reports presses as RectangularShape; the cast routes them to the UncoloredSprite
	 * overload, so every shape in this grid must be an UncoloredSprite.
	 */
	@Override
	protected void onShapePressed(float pPointerX, float pPointerY, int pPointerID, RectangularShape pShape)
	{
		onShapePressed(pPointerX, pPointerY, pPointerID, (UncoloredSprite) pShape);
	}

	/**
	 * Routes to the UncoloredSprite overload of releaseSprite, which does nothing here.
	 */
	@Override
	protected void recycleSprite(RectangularShape pShape)
	{
		releaseSprite((UncoloredSprite) pShape);
	}

	/**
	 * Routes to the UncoloredSprite overload of recycleSprite, which does nothing here.
	 */
	@Override
	protected void releaseSprite(RectangularShape pShape)
	{
		recycleSprite((UncoloredSprite) pShape);
	}

	@Override
	public void onInit()
	{
		// No margins or gaps, so items sit edge to edge from the grid origin.
		marginTop = 0;
		marginBottom = 0;
		marginLeft = 0;
		marginRight = marginLeft;
		gapY = 0;
		gapX = 0;
		lineCount = 1;
		itemsPerLine = 1;
		// a single horizontal line of items
		orientation = 1;
	}

	/**
	 * The pressed sprite's tag, set by PromoSpriteFactory to its promoApps row, is the app index
	 * passed to openApp; the pointer ID is only the finger index.
	 */
	protected void onShapePressed(float pPointerX, float pPointerY, int pPointerID, UncoloredSprite pShape)
	{
		super.onShapePressed(pPointerX, pPointerY, pPointerID, pShape);
		owner.openApp(pShape.getTag());
	}

	protected void recycleSprite(UncoloredSprite pShape)
	{
	}

	protected void releaseSprite(UncoloredSprite pShape)
	{
	}
}
