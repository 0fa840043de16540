/*
 * Pooled list adapter that builds FriendCard views for the SelectCharScene. Each new card is an
 * inner-class instance tied to that scene, and its select button is registered with the scene.
 * initItem hands each reused card to bindItem, which is empty here.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.opengl.texture.region.ITextureRegion;

import com.rennovio.gime.kanccllage2.utils.PooledObjectList;
import com.rennovio.gime.kanccllage2.widget.RegionSprite;

class ItemListAdapter extends PooledObjectList {
	private final ITextureRegion strip;

	ItemListAdapter(SelectCharScene selectCharScene, ITextureRegion region) {
		this.scene = selectCharScene;
		this.strip = region;
	}

	@Override
	protected void initItem(RegionSprite pView, int pIndex) {
		// The cast holds because createItem only ever returns FriendCards.
		bindItem((FriendCard) pView, pIndex);
	}

	protected void bindItem(FriendCard friendCard, int pIndex) {
	}

	@Override
	protected RegionSprite createItem() {

		final FriendCard freeItem = createFriendCard();		
		return freeItem;
	}

    protected FriendCard createFriendCard() {

        final FriendCard freeItem;
        // FriendCard is an inner class of SelectCharScene, so scene.new ties each card to this
        // scene.
        freeItem = scene.new FriendCard(strip);
        freeItem.selectButton.registerWith(scene);
        return freeItem;
    }
	final SelectCharScene scene;
	
}
