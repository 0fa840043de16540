/*
 * Does nothing when invoked; ItemSelectScene passes it to the grid's animateToIndex.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.util.call.Callback;

class ItemSelectCallback implements Callback<Void> {
    ItemSelectCallback(ItemSelectScene owner) { this.owner = owner; }
    final ItemSelectScene owner;
    @Override public void onCallback(Void value) {}
}
