/*
 * Runnable that runs the GameScene's gestureHandler as the single step of a new TaskRunner created
 * with a null argument.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.TaskRunner;
import com.renrira.game.fw.support.TaskStep;

class ExecuteTaskRunnable implements Runnable {
    final GameScene scene;

    ExecuteTaskRunnable(GameScene gameScene) {
        this.scene = gameScene;
    }

    @Override
    public void run() {
        TaskRunner t = new TaskRunner(null);
        t.execute(new TaskStep[]{scene.gestureHandler});
    }
}
