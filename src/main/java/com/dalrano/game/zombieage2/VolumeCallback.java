/*
 * Handles an Integer callback by passing its unboxed value to DataSave.addGems; the activity field
 * is only stored.
 */
package com.dalrano.game.zombieage2;

import com.dalrano.game.zombieage2.utils.DataSave;

import org.andengine.util.call.Callback;

class VolumeCallback implements Callback<Integer> {
    final MainActivity activity;

    VolumeCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCallback(Integer value) {
        this.setVolume(value);
    }

    public void setVolume(Integer value) {
        // Null throws at unboxing, and any other value, negative included, goes to addGems
        // unchecked.
        DataSave.getInstance().addGems(value.intValue());
    }
}
