/*
 * Keeps an ordered list of pooled sprites for an ItemProvider. The list grows from an ItemPool and
 * frees items back to it. getOrCreate and resize show or hide items and call initItem for each
 * position. size reports the requested count, which can differ from items.size.
 */
package com.rennovio.gime.kanccllage2.utils;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.fw.widget.ItemProvider;

import org.andengine.util.call.Callback;

public abstract class PooledObjectList<T extends RegionSprite> implements ItemProvider {
    
    protected int                 size       = 1;
    protected Array<T>            items      = new Array<T>();
    protected Pool<T>             pool       = new ItemPool(this);
    protected Callback<Void>      resizeCallback;
    
    @Override
    public Object get(int position) {
        return getOrCreate(position);
    }

    public PooledObjectList(int size) {
        this();
        this.size = size;
    }
    
    public PooledObjectList() {}
    
    public T getOrCreate(int position) {
        T obj = null;
        // A missing position appends exactly one item, so positions should be requested in order.
        // For example, asking for 5 when items.size is 2 stores the item at index 2 but
        // initializes it for position 5.
        if (position >= items.size) {
            obj = (T) pool.obtain();
            items.add(obj);
            ViewUtils.setEntityVisible(obj, true);
            initItem(obj, position);
        } else {
            obj = (T) items.get(position);
            ViewUtils.setEntityVisible(obj, true);
        }
        return obj;
    }
    
    @SuppressWarnings("unchecked")
    public void resize(int newSize) {
        T zz;
        
        this.size = newSize;
        
        int oldSize = items.size;
        
        // Every kept item is reinitialized, not only new ones.
        for (int i = 0; i < newSize; i++) {
            if (i >= oldSize) {
                zz = (T) pool.obtain();
                initItem(zz, i);
                items.add(zz);
            } else {
                zz = items.get(i);
                initItem(zz, i);
            }
        }
        
        // Removing backwards from the end keeps lower indices valid; each item is hidden before it
        // returns to the pool.
        for (int i = oldSize - 1; i >= newSize; i--) {
            zz = items.removeIndex(i);
            if (zz != null) {
                ViewUtils.setEntityVisible(zz, false);
                pool.free(zz);
            }
        }
        
        if (resizeCallback != null) {
            resizeCallback.onCallback(null);
        }
    }

    public Array<T> getItems() {
        return items;
    }

    protected abstract void initItem(T item, int position);

    @Override
    public int size() {
        return size;
    }
    
    public void setResizeCallback(Callback<Void> callback) {
        resizeCallback = callback;
    }

    /**
     * Appends without initItem, without a visibility change and without updating size.
     */
    public void addItem(T item) {
        items.add(item);
    }
    
    protected abstract T createItem();
}
