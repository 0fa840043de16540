/*
 * Base AndEngine scene that carries an integer id, a next-scene id and a transition time, and
 * attaches itself as the child of another scene. Every push goes through attachScene, which first
 * runs the intro hook or the skip hook, then sets this scene as the given scene's child, then
 * notifies SceneManager with this scene's id. back() records the parent's id as the current scene
 * in RGame before the engine pops this scene. Static helpers lay a full-camera black rectangle,
 * half or given alpha, over an entity.
 */
package com.dalrano.game.fw.scene;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.scale.GameScale;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;

public class BaseScene extends Scene {

	
	/**
	 * The scene id
	 */
	private int sceneId;
	
	protected int nextSceneId;
	
	protected float transitionTime;

	/**
	 * Default constructor
	 */
	public BaseScene(int sceneId) {
		super();
		this.sceneId = sceneId;
		// The transition time is taken from the game's scale factor rather than a fixed duration.
		this.transitionTime = GameScale.getScale();
		// Binding on down, and on move for areas, sends later events of a gesture to the area that
		// took the down; areas are tested front to back.
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
        this.setTouchAreaBindingOnActionMoveEnabled(true);
        this.setOnAreaTouchTraversalFrontToBack(); 
	}
	

	public int getSceneId() {
		return this.sceneId;
	}
	
	public Scene findParentScene(){
		return mParentScene;
	}
	
	public int getNextSceneId() {
		return nextSceneId;
	}

	public BaseScene setNextSceneId(int nextSceneId) {
		this.nextSceneId = nextSceneId;
		return this;
	}
	
	@Override
	public void back() {
		// Only a BaseScene parent has an id to record; with any other parent the current scene id
		// in RGame is left as it was.
		Scene parent = this.findParentScene();
		if(parent instanceof BaseScene){
			BaseScene pCast = (BaseScene) parent;
			int id = pCast.getSceneId();
			RGame.getContext().setCurrentSceneId(id);
		}
		super.back();
	}
	
	
	/**
	 * Pushes with detach true and no intro, so the skip-intro hook runs and no callback is given.
	 */
	public void pushScene(Scene scene){
		pushScene(scene,true);
	}
	
	public void pushScene(Scene scene,boolean intro,Callback<Void> callback) {
		attachScene(scene,true, intro, callback);
	}
	
	public void pushScene(Scene scene,boolean detach) {
		attachScene(scene,detach,false,null);
	}
	
	/** Attaches this scene as the child of the given scene */
	public void attachScene(Scene scene,boolean detach,boolean intro,Callback<Void> callback){
		runIntro(intro,callback);
		// Touch is always modal, so the parent gets no touches while this scene is shown; draw is
		// never modal; the parent keeps updating only when detach is true.
		scene.setChildScene(this, false,!detach, true);
		SceneManager.notifySceneChanged(getSceneId());
	}

	/**
	 * The scene is looked up by id in SceneManager and pushed with detach true and no intro.
	 */
	public void pushSceneById(int sceneId) {
		Scene scene = SceneManager.getScene3(sceneId);
		pushScene(scene);
	}
	
	public void pushSceneById(int sceneId,boolean intro,Callback<Void> outroCallback) {
		Scene scene = SceneManager.getScene3(sceneId);
		this.attachScene(scene,true,intro,outroCallback);
	}
	
	public static void addDimmer(Entity target) {
		Rectangle rect = new Rectangle(0.0f, 0.0f, RGame.CAMERA_WIDTH,RGame.CAMERA_HEIGHT,RGame.vbo);
		rect.setColor(0.0f,0.0f, 0.0f);	
		rect.setAlpha(0.5f);
		target.attachChild(rect);		
	}
	
	public static void addDimmer(Entity target,float alpha) {
		Rectangle rect = new Rectangle(0.0f, 0.0f, RGame.CAMERA_WIDTH,RGame.CAMERA_HEIGHT,RGame.vbo);
		rect.setColor(0.0f, 0.0f, 0.0f);
		rect.setAlpha(alpha);
		target.attachChild(rect);
	}
	
	public void runIntro(boolean forceAnim,Callback<Void> callback){
		if(forceAnim){
			this.onIntro(callback);
		} else {
			this.onSkipIntro();
		}
	}
	

	/**
	 * Hook for when the scene is shown
	 */
	public void onShown() {}
	
	/**
	 * Hook for the intro animation
	 */
	public void onIntro(Callback<Void> callback) {}	
	
	/**
	 * Hook for the outro animation
	 */
	public void onOutro(Callback<Void> callback) {}
	
	/**
	 * On intro anim skipped
	 */
	public void onSkipIntro() {}

	

	
	
}
