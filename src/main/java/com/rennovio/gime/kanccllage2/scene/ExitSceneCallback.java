/*
 * Passed to SceneManager.setScene when GoalScene opens scene 18 through the lucky button; when
 * invoked, it sets scene id 17 as the previous scene.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class ExitSceneCallback
    implements Callback
{

    final GoalScene scene;

    ExitSceneCallback(GoalScene goalscene)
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
