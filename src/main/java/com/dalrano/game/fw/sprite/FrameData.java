package com.dalrano.game.fw.sprite;

/**
 * One part of one animation frame: which part, and where and how it is drawn. id and bitmapIndex
 * both name the part, as an index into the sheet's bitmaps.
 */
public class FrameData
{
	public int id;
	public int bitmapIndex;
	public int partId;
	public float x;
	public float y;
	public float rotation;
	public float scaleX;
	public float scaleY;
	public float alpha;
	
	/**
	 * All three index fields get the same value; CompositeSprite reads partId and
	 * AnimatedSpriteGroup reads bitmapIndex.
	 */
	public FrameData(int partId, float x, float y, float rotation, float scaleX, float scaleY, float alpha)
	{
		this.id = partId;
		this.bitmapIndex = partId;
		this.partId = partId;
		this.x = x;
		this.y = y;
		this.rotation = rotation;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.alpha = alpha;
	}
}
