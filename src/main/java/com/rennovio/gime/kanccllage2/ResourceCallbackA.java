/*
 * Receives an Integer through the engine's Callback interface and adds its value to the count held
 * by the GameDataSave singleton.
 */
package com.rennovio.gime.kanccllage2;

import com.rennovio.gime.kanccllage2.utils.GameDataSave;

import org.andengine.util.call.Callback;

class ResourceCallbackA implements Callback {

    final MainActivity activity;

    ResourceCallbackA(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCallback(Object pCallbackValue) {
        applyVolume((Integer) pCallbackValue);
    }

    public void applyVolume(final Integer param) {
        // A null value throws when unboxed here, before addCount runs, so the count is left
        // unchanged.
        final int volume = param.intValue();
        GameDataSave.getInstance().addCount(volume);
    }
}
