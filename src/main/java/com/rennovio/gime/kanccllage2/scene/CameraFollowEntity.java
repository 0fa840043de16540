/*
 * Entity that moves itself each frame to the top-left corner of the camera's visible area, so
 * anything attached to it stays fixed on screen while the camera moves.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.activity.RGame;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;

class CameraFollowEntity extends Entity {
    final GameScene scene;

    CameraFollowEntity(GameScene gameScene) {
        this.scene = gameScene;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        Camera cam = RGame.getContext().getCamera();
        // Camera centre minus half the view size gives the view's top-left corner; for example, a
        // view 800 wide centred at x 1000 puts this entity at x 600.
        setPosition(cam.getCenterX() - RGame.CAMERA_WIDTH*0.5f, cam.getCenterY() - RGame.CAMERA_HEIGHT*0.5f);
    }
}
