/*
 * Passed to SceneManager.setScene when GoalScene opens InfoScene from a banner; when invoked, it
 * ignores its argument and records scene id 17 as the previous scene.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

/**
 * The scene reference is kept, but the callback's only effect is on SceneManager.
 */
class ExitSceneAfterResultCallback
    implements Callback
{

    final GoalScene scene;

    ExitSceneAfterResultCallback(GoalScene goalscene)
    {
        scene = goalscene;
    }

    @Override
    public void onCallback(Object obj)
    {
        exitScene((Void)obj);
    }

    public void exitScene(Void void1)
    {
        SceneManager.setPreviousSceneId(17);
    }
}
