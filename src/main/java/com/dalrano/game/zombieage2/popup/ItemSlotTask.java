/*
 * ZombiePool subclass that makes and fills CharItem widgets for a SelectCharScene. create() builds
 * a CharItem from the shared icon region and registers the scene for its select button's touches.
 * fill() casts the pooled widget back to CharItem and passes it to bindCharItem, whose body is
 * empty here.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.opengl.texture.region.ITextureRegion;

import com.dalrano.game.zombieage2.utils.ZombiePool;
import com.dalrano.game.zombieage2.widget.BaseWidget;

class ItemSlotTask extends ZombiePool {
	final SelectCharScene selectCharScene;
	private final ITextureRegion itemIcons;
	ItemSlotTask( SelectCharScene scene, ITextureRegion itemIcons)
	{
		selectCharScene = scene;
		this.itemIcons = itemIcons;
	}
	
    @Override
    protected void fill( final BaseWidget items, final int slotIndex )
    {
        bindCharItem( (SelectCharScene.CharItem) items, slotIndex );
    }
    
    @Override
    protected BaseWidget create()
    {
        return newItem();
    }
    
    protected SelectCharScene.CharItem newItem()
    {
        final SelectCharScene.CharItem item = selectCharScene.new CharItem( itemIcons );
        item.selectButton.registerTouch(selectCharScene);
        
        return item;
    }
    
    protected void bindCharItem( SelectCharScene.CharItem pIconItem, int pItemIndex )
    {
    }

}
