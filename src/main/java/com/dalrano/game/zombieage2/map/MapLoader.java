/*
 * Loads maps from JSON asset files and caches them by file name. getMap reads the asset, hands the
 * text to parseMap, scales the result by the game's scale factor and stores it, so a cached map is
 * scaled only once. parseMap fills the name, image, image names, visible layers and obstacles in
 * that order, and any failure drops the whole map.
 */
package com.dalrano.game.zombieage2.map;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FileLoader;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapLoader {
	
	private Hashtable<String, Map> maps = new Hashtable<String, Map>();	
	
	public MapLoader() {
	}
	
	public Map getMap(String filename){
		Map map = maps.get(filename);
		if(map == null){
			String content = FileLoader.readAsset(RGame.getContext(), filename);
			// Unreadable or unparsable files are not cached, so each later call retries the read
			// and parse.
			if(content != null){
				map = parseMap(content);
				if(map != null){
					map.update(RGame.SCALE_FACTOR);
					maps.put(filename, map);
				}
			}
		}
		return map;
	}
	
	private Map parseMap(String content){
		Map map = null;
		// Every key is read with a throwing getter, so one missing or mistyped field aborts
		// parsing and yields null.
		try {
			JSONObject obj = new JSONObject(content);
			map = new Map();
			map.setName(obj.getString("name"));
			map.setImage(obj.getString("img"));	
			JSONArray simages = obj.getJSONArray("simages");
			for(int i=0;i<simages.length();i++){
				map.getImageNames().add(simages.getString(i));
			}
			JSONArray layers = obj.getJSONArray("sLayers");
			for(int i=0;i<layers.length();i++){
				JSONObject jlayer = layers.getJSONObject(i);
				Layer<VisibleObject> o = new Layer<VisibleObject>();
				o.setId(jlayer.getInt("id"));
				JSONArray objects = jlayer.getJSONArray("obj");
				for(int j=0;j<objects.length();j++){
					JSONObject object = objects.getJSONObject(j);
					VisibleObject v = new VisibleObject();
					v.setId(object.getInt("id"));
					// JSON doubles are narrowed to float here and for obstacles.
					v.setX((float)object.getDouble("x"));
					v.setY((float)object.getDouble("y"));
					v.setScaleX((float)object.getDouble("sx"));
					v.setScaleY((float)object.getDouble("sy"));
					o.getObjects().add(v);
				}
				map.getLayers().add(o);
			}
			JSONObject jobstacles = obj.getJSONObject("obstacles");
			// Fills the obstacle layer that Map creates on construction rather than a new one.
			map.getObstacles().setId(jobstacles.getInt("id"));
			JSONArray obstacles = jobstacles.getJSONArray("obj");
			for(int i = 0;i<obstacles.length();i++){
				JSONObject jobj = obstacles.getJSONObject(i);
				ObstacleObject obj1 = new ObstacleObject();
				obj1.setId(jobj.getInt("id"));
				obj1.setX((float)jobj.getDouble("x"));
				obj1.setY((float)jobj.getDouble("y"));
				obj1.setScaleX((float)jobj.getDouble("sx"));
				obj1.setScaleY((float)jobj.getDouble("sy"));
				obj1.setHp(jobj.getInt("hp"));
				obj1.setType(jobj.getInt("type"));
				obj1.setFix(jobj.getInt("fix"));
				map.getObstacles().getObjects().add(obj1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

}
