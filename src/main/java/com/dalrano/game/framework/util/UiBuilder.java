/*
 * Static helpers that build sprites, buttons and text from texture-cache regions and the shared
 * vertex buffer, optionally position them and attach them to a parent. Other helpers lay out
 * shapes by setting x or y from their widths and heights. Every layout helper sets positions only
 * and never changes sizes.
 */
package com.dalrano.game.framework.util;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.fw.widget.TouchButton;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;

public class UiBuilder 
{
	public static final Sprite createSprite(String fileName, boolean blendingEnabled)
	{
		Sprite sprite;
		// The ".png" suffix is added only when it is missing, so "btn" and "btn.png" both load the
		// region "btn.png".
		if (fileName.endsWith(".png"))
			sprite = new Sprite(0f, 0f, TextureCache.getRegion(fileName), RGame.vbo);
		else
			sprite = new Sprite(0f, 0f, TextureCache.getRegion(
					fileName + ".png"), RGame.vbo);
		
		// Blending is left at the Sprite default unless the caller explicitly turns it off.
		if (!blendingEnabled)
			sprite.setBlendingEnabled(false);
		return sprite;
	}
	
	public static final Sprite createSprite(String fileName)
	{
		return createSprite(fileName, true);
	}
	
	public static final Sprite createSpriteAt(String fileName, float x, float y)
	{
		Sprite sprite = createSprite(fileName, true);
		sprite.setPosition(x, y);
		return sprite;
	}
	
	public static final Sprite createSpriteAttached(String fileName, IEntity parent)
	{
		return createSpriteAttachedAt(fileName, parent, 0, 0);
	}
	
	public static final Sprite createSpriteAttachedAt(String fileName, IEntity parent, float x, float y)
	{
		Sprite sprite = createSprite(fileName, true);
		sprite.setPosition(x, y);
		// A null parent leaves the sprite detached but still positioned.
		if (parent != null)
			parent.attachChild(sprite);
		return sprite;
	}
	
	public static final BaseSprite createBaseSprite(String fileName, boolean blendingEnabled)
	{
		BaseSprite sprite;
		// Same suffix and blending rules as createSprite, but it builds a BaseSprite.
		if (fileName.endsWith(".png"))
			sprite = new BaseSprite(0f, 0f, TextureCache.getRegion(fileName), RGame.vbo);
		else
			sprite = new BaseSprite(0f, 0f, TextureCache.getRegion(
					fileName + ".png"), RGame.vbo);
		
		if (!blendingEnabled)
			sprite.setBlendingEnabled(false);
		return sprite;
	}
	
	public static final BaseSprite createBaseSprite(String fileName)
	{
		return createBaseSprite(fileName, true);
	}
	
	public static final BaseSprite createBaseSpriteAt(String fileName, float x, float y)
	{
		BaseSprite sprite = createBaseSprite(fileName, true);
		sprite.setPosition(x, y);
		return sprite;
	}
	
	public static final BaseSprite createBaseSpriteAttached(String fileName, IEntity parent)
	{
		return createBaseSpriteAttachedAt(fileName, parent, 0, 0);
	}
	
	public static final BaseSprite createBaseSpriteAttachedAt(String fileName, IEntity parent, float x, float y)
	{
		BaseSprite sprite = createBaseSprite(fileName, true);
		sprite.setPosition(x, y);
		if (parent != null)
			parent.attachChild(sprite);
		return sprite;
	}
	
	public static TouchButton createButton(String fileName)
	{
		return createButton(fileName, null);
	}
	
	public static TouchButton createButton(String fileName, TouchButton.ClickListener listener)
	{
		return createButtonFull(fileName, 0f, 0f, null, null, listener);
	}
	
	public static TouchButton createButtonAt(String fileName, float x, float y)
	{
		return createButtonFull(fileName, x, y, null, null, null);
	}
	
	public static TouchButton createButtonAttached(String fileName, IEntity parent, Scene scene, TouchButton.ClickListener listener)
	{
		return createButtonFull(fileName, 0f, 0f, parent, scene, listener);
	}
	
	public static TouchButton createButtonFull(String fileName, float x, float y, 
			IEntity parent, Scene scene, TouchButton.ClickListener listener)
	{
		
		TouchButton button;
		if (fileName.endsWith(".png"))
			button = new TouchButton(x, y, TextureCache.getRegion(fileName), RGame.vbo);
		else
			button = new TouchButton(x, y, TextureCache.getRegion(
					fileName + ".png"), RGame.vbo);
		if (button != null) {
			// A null listener is passed on as is. Attaching to a parent and registering touch with
			// a scene are separate steps, and either can be skipped by passing null.
			button.setListener(listener);
			if (parent != null)
				button.attachTo(parent);
			if (scene != null)
				button.registerTouch(scene);
		}
		return button;
	}
	
	public static void centerOn(RectangularShape target, RectangularShape other)
	{
		centerInSize(target, other.getWidth(), other.getHeight());
	}
	
	public static void centerInSize(RectangularShape target, float width, float height)
	{
		// Positions are relative to the parent's origin. A 200-wide target inside width 800 gets x
		// = (800 - 200) * 0.5 = 300.
		target.setX((width - target.getWidth()) * 0.5f);
		target.setY((height - target.getHeight()) * 0.5f);
	}
	
	public static Text createText(String initialText, IFont font)
	{
		// The capacity is the initial text's length, so a longer string set later through
		// TextHelper.setTextTruncated is cut to that length.
		return createText(initialText, initialText.length(), font, 0f, 0f);
	}
	
	public static Text createText(String initialText, int charsMax, IFont font)
	{
		return createText(initialText, charsMax, font, 0f, 0f);
	}
	
	public static Text createText(String initialText, int charsMax, IFont font,
								  float x, float y)
	{
		return new Text(x, y, font, initialText, charsMax, RGame.vbo);
	}
	
	public static Text createTextAttached(String initialText, IFont font, 
			IEntity parent, int color)
	{
		return createTextAttached(initialText, initialText.length(), font, parent, color);
	}
	
	public static Text createTextAttached(String initialText, int charsMax, IFont font,
			IEntity parent, int color)
	{
		Text text = createText(initialText, charsMax, font, 0f, 0f);
		GameUtils.setEntityColor(text, color);
		if (parent != null)
			parent.attachChild(text);
		return text;
	}
	
	public static Text createStyledText(String initialText, int charsMax, IFont font,
			IEntity parent, int color, TextOptions options)
	{
		Text text;
		// A null options argument falls back to the constructor without TextOptions.
		if (options != null)
			text = new Text(0f, 0f, font, initialText, charsMax, options, RGame.vbo);
		else
			text = new Text(0f, 0f, font, initialText, charsMax, RGame.vbo);
		GameUtils.setEntityColor(text, color);
		if (parent != null)
			parent.attachChild(text);
		return text;
	}
	
	public static void alignCenterX(float x, RectangularShape...targets)
	{
		for (int i = 0; i < targets.length; i++)
		{
			// The x value becomes the centre: a 100-wide shape with x = 400 is placed at 350.
			targets[i].setX(x - (targets[i].getWidth() * 0.5f));
		}
	}
	
	public static void alignCenterY(float y, RectangularShape...targets)
	{
		for (int i = 0; i < targets.length; i++)
		{
			targets[i].setY(y - (targets[i].getHeight() * 0.5f));
		}
	}
	
	public static void alignLeftX(float x, RectangularShape...targets)
	{
		for (int i = 0; i < targets.length; i++)
		{
			targets[i].setX(x);
		}
	}
	
	public static void setEntitiesY(float y, IEntity...targets)
	{
		for (int i = 0; i < targets.length; i++)
		{
			targets[i].setY(y);
		}
	}
	
	public static void alignRightX(float x, RectangularShape...targets)
	{
		for (int i = 0; i < targets.length; i++)
		{
			// The x value becomes the right edge: a 100-wide shape with x = 400 is placed at 300.
			targets[i].setX(x - targets[i].getWidth());
		}
	}
	
	public static void stackVertically(float y, float margin, 
			RectangularShape...targets)
	{
		for (int i = 0; i < targets.length; i++)
		{
			// Heights are ignored, so margin is the distance between tops. With y = 100 and margin
			// = 50, three shapes get 100, 150 and 200.
			targets[i].setY(y + (i * margin));
		}
	}
	
	public static void centerStackVertically(float cy, float margin,
			RectangularShape...targets)
	{	
		// The total is the sum of the heights plus one margin per gap. For heights 20, 30 and 40
		// with margin 10, the total is 20 + 90 = 110.
		float totalHeight = (targets.length - 1) * margin;
        for (int i=0; i<targets.length; i++) {
            totalHeight += targets[i].getHeight();
        }
        
        // Figure out the y of the first item
        targets[0].setY(cy - (0.5f * totalHeight));
        for (int i=1; i<targets.length; i++) {
        	targets[i].setY(targets[i-1].getY() + targets[i-1].getHeight() + margin);
        }
	}
	
	public static void stackBelowFirst(float margin, RectangularShape...targets)
	{
		// The first shape keeps its y and the rest step by margin from it. An empty array throws
		// ArrayIndexOutOfBoundsException.
		stackVertically(targets[0].getY(), margin, targets);
	}
	
}
