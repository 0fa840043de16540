/*
 * Turns a JSON asset into a Map and caches the result by file name. loadMap checks the cache
 * first. On a miss it reads the asset text, has parseMap build the layers and obstacles, rescales
 * the map once by the game's scale factor, and only then stores it. Every caller asking for the
 * same file gets the same Map instance, so a change made by one caller is seen by the others.
 */
package com.rennovio.gime.kanccllage2.map;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FileLoader;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapLoader {
    /**
     * Keyed by asset file name; it holds only maps that parsed successfully and have already been
     * rescaled.
     */
    private Hashtable<String, Map> mapCache;

    public MapLoader() {
        mapCache = new Hashtable<String, Map>();
    }
    public Map loadMap(String filename) {
        Map map = mapCache.get(filename);
        String data;
        // A failed read or parse caches nothing, so this call returns null and the next call for
        // that file tries again.
        if (map == null) {
            data = FileLoader.readAsset(RGame.getContext(), filename);

            if (data != null) {
                map = parseMap(data);
                if (map != null) {
                    // Rescaling before caching means a cached map is never scaled a second time on
                    // later loads.
                    map.rescale(RGame.SCALE_FACTOR);
                    mapCache.put(filename, map);
                }
            }
        }

        return map;
    }
    private Map parseMap(String data) {
        Map map = null;
        try {

            // Every key read below is required by the JSON getters. A missing key or wrong type
            // throws, lands in the catch, and the half-built map is discarded as null.
            JSONObject jRoot = new JSONObject(data);

            map = new Map();

            map.setName(jRoot.getString("name")); // set map name
            map.setImageName(jRoot.getString("img"));

            JSONArray simages = jRoot.getJSONArray("simages");

            for (int i = 0 ; i < simages.length() ; i ++)
                map.getSimages().add(simages.getString(i));

            JSONArray sLayers = jRoot.getJSONArray("sLayers");

            for (int i = 0 ; i < sLayers.length() ; i ++) {
                JSONObject layer = sLayers.getJSONObject(i);
                Layer<VisibleObject> vLayer = new Layer<VisibleObject>();
                vLayer.setId(layer.getInt("id"));
                JSONArray json_objs = layer.getJSONArray("obj");

                for (int j = 0 ; j < json_objs.length() ; j ++) {
                    JSONObject obj = json_objs.getJSONObject(j);
                    VisibleObject vObject = new VisibleObject();
                    vObject.setId(obj.getInt("id"));
                    vObject.setX((float)obj.getDouble("x"));
                    vObject.setY((float)obj.getDouble("y"));
                    vObject.setScaleX((float)obj.getDouble("sx"));
                    vObject.setScaleY((float)obj.getDouble("sy"));
                    vLayer.getObjects().add(vObject);
                }
                map.getLayers().add(vLayer);
            }

            JSONObject obstacles = jRoot.getJSONObject("obstacles");
            // Fills the obstacle layer that the Map created itself instead of making a new one.
            map.getObstacles().setId(obstacles.getInt("id"));

            JSONArray json_obs = obstacles.getJSONArray("obj");

            for (int j = 0 ; j < json_obs.length() ; j++) {
                JSONObject ob = json_obs.getJSONObject(j);
                ObstacleObject oObject = new ObstacleObject();
                oObject.setId(ob.getInt("id"));
                oObject.setX((float)ob.getDouble("x"));
                oObject.setY((float)ob.getDouble("y"));
                oObject.setScaleX((float)ob.getDouble("sx"));
                oObject.setScaleY((float)ob.getDouble("sy"));
                oObject.setHp(ob.getInt("hp"));
                oObject.setType(ob.getInt("type"));
                oObject.setFix(ob.getInt("fix"));

                map.getObstacles().getObjects().add(oObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }

        return map;
    }
}
