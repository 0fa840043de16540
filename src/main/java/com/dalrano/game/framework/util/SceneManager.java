package com.dalrano.game.framework.util;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.scene.BaseScene;

import java.util.Enumeration;
import java.util.Hashtable;

import org.andengine.util.call.Callback;

/**
 * Static facade over one instance; every call except notifySceneChanged needs initialize to have
 * run first.
 */
public class SceneManager 
{
	private static SceneManager instance;
	
	private RGame                        game;
	private Hashtable<Integer, BaseScene> scenes;
	private SceneListener                 listener;
	private int                          previousSceneId;
	
    private SceneManager(RGame game)
    {
		this.previousSceneId = -1;
    	this.game = game;
    	this.scenes = new Hashtable<Integer, BaseScene>();    	
    }

    public static void initialize(RGame game)
    {
    	instance    = new SceneManager(game);
    }

    public static SceneManager getInstance()
    {
    	return instance;
    }
    
    public static void setSceneListener(SceneListener listener)
    {
    	instance.listener = listener;
    }

    // Scene manager methods
	public static void addScene(BaseScene scene)
	{
		// A scene with an ID that is already registered replaces the earlier one.
		instance.scenes.put(scene.getSceneId(), scene);
	}
	
	public static void removeScene(int sceneId)
	{
		instance.scenes.remove(sceneId);
	}  

	public static BaseScene getScene3(int sceneId)
	{
		return instance.scenes.get(sceneId);
	}  
	
	public static boolean isCurrentScene(int sceneId)
	{
		// Throws NullPointerException when no scene is registered under this ID.
		return getScene3(sceneId).equals(instance.game.getEngine().getScene());
	}
	
	public static void setPreviousSceneId(int prevSceneId)
	{
		instance.previousSceneId = prevSceneId;
	}
	
	public static int getPreviousSceneId()
	{
		return instance.previousSceneId;
	}
	
	/**
	 * Matches the exact class only, so subclasses of obj are not found; with several scenes of
	 * that class, which one is returned depends on hash order.
	 */
	public static <T extends BaseScene> T findScene(Class<T> obj)  
	{
		Enumeration<Integer> keys = instance.scenes.keys();
		while(keys.hasMoreElements()) {
			BaseScene scene = instance.scenes.get(keys.nextElement());
			if (scene.getClass() == obj) {
				// Found scene with correct type
				return obj.cast(scene);
			}
		} 
		// Scene not found, return null
		return null;
	}

	public static <T extends BaseScene> T findSceneOfType(int sceneId, Class<T> obj)  
	{
		T foundScene;
		
		BaseScene scene = instance.scenes.get(sceneId);
		// Found scene with correct ID and correct type
		if (scene != null && scene.getClass() == obj)  
			foundScene = obj.cast(scene);
		else  // Scene not found or class mismatch
			foundScene = null;
		
		return foundScene;
	}
	
	// Method to switch to given new scene without running its intro.
	public static void showScene(BaseScene newScene)
	{
		SceneManager.switchScene(newScene, false, null);
	}
	
	// Method to make a given new scene current with or without the new scene's intro.
	public static void switchScene(BaseScene newScene, boolean runIntro, Callback<Void> introDone)
	{
		// A null scene, such as an unknown ID from switchSceneById, is silently ignored.
		if (newScene != null) {
	    	// An engine scene is assumed to be present and a BaseScene, otherwise the cast or
	    	// onShown fails.
	    	BaseScene oldScene = (BaseScene)instance.game.getEngine().getScene();
	    	oldScene.onShown();
	    	instance.previousSceneId = oldScene.getSceneId();
	    	// Prepare the new scene and start any intro
	    	newScene.runIntro(runIntro, introDone);
	    	
	    	instance.game.getEngine().setScene(newScene);
	    	if (instance.listener != null)
	    	   instance.listener.onSceneChanged(newScene.getSceneId());
		}
	}
	
	// Method to switch to given new scene ID by looking it up
	public static void showSceneById(int newSceneId)
	{
	    SceneManager.switchSceneById(newSceneId, false, null);
	}
	
	// Method to switch to given new scene ID by looking up and switching..
	public static void switchSceneById(int newSceneId, boolean runIntro, Callback<Void> introDone)
	{	
		BaseScene newScene = SceneManager.getScene3(newSceneId);
		switchScene(newScene, runIntro, introDone);		    
	}
	
	
	// Method for an outside object to let SceneManager know that a scene has just changed.
	public static void notifySceneChanged(int newSceneId)
	{
		// Safe to call before initialize; it does nothing then.
		if (instance != null) {
	    	BaseScene oldScene = (BaseScene)instance.game.getEngine().getScene();
	    	instance.previousSceneId = oldScene.getSceneId();
	    	if (instance.listener != null)
	    	   instance.listener.onSceneChanged(newSceneId);
		}
	   
	}
	
    public interface SceneListener 
    { 
    	public void onSceneChanged(int newSceneId);
    }
}
