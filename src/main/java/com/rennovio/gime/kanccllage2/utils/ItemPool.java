/*
 * A pool that builds each new object through the owning PooledObjectList's createItem, so the
 * list's subclass decides how sprites are made.
 */
package com.rennovio.gime.kanccllage2.utils;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.widget.RegionSprite;

class ItemPool extends Pool {
    final PooledObjectList owner;

    ItemPool(PooledObjectList pooledObjectList) {
        owner = pooledObjectList; 
    }

    @Override
    protected Object newObject() {
        return createItem();
    }
    
    
    protected RegionSprite createItem() {
        return owner.createItem();
    }
}
