/*
 * Holds one map's contents: a list of drawable layers, optional background and foreground layers,
 * an obstacle layer, image-name strings, a name, an image name and a scale. rescale walks each
 * layer it holds and multiplies every object's position by the same factor. getIndex derives a
 * number from the name on first use and caches it. The layer and image lists are returned
 * directly, so a loader fills them in place.
 */
package com.rennovio.gime.kanccllage2.map;

import java.util.ArrayList;
import java.util.Iterator;

public class Map {
    private Layer<VisibleObject> background;
    private Layer<VisibleObject> foreground;
    private ArrayList<Layer<VisibleObject>> layers = new ArrayList<Layer<VisibleObject>>();
    private Layer<ObstacleObject> obstacles = new Layer<ObstacleObject>();
    private ArrayList<String> simages = new ArrayList<String>();
    private String name, imageName;
    /**
     * Starts at -1 until setScale replaces it, and rescale multiplies it, so setScale(1) followed
     * by rescale(2) reads 2.
     */
    private float scale = -1;
    /**
     * A negative value means the index has not been parsed yet (see getIndex).
     */
    private int index = -1;

    /**
     * Only positions move, because VisibleObject.scale leaves scaleX and scaleY untouched; null
     * layers are skipped.
     */
    public void rescale(float scalar) {
        if (background != null) {
            Iterator<VisibleObject> visIt = background.getObjects().iterator();
            while (visIt.hasNext()) {
                VisibleObject vis = visIt.next();
                vis.scale(scalar);
            }
        }
        if (obstacles != null) {
            Iterator<ObstacleObject> obsIt = obstacles.getObjects().iterator();
            while (obsIt.hasNext()) {
                ObstacleObject obs = obsIt.next();
                obs.scale(scalar);
            }
        }
        if (layers != null) {
            Iterator<Layer<VisibleObject>> laIt = layers.iterator();
            while (laIt.hasNext()) {
                Layer<VisibleObject> layer = laIt.next();
                Iterator<VisibleObject> visIt = layer.getObjects().iterator();
                while (visIt.hasNext()) {
                    VisibleObject vis = visIt.next();
                    vis.scale(scalar);
                }
            }
        }
        if (foreground != null) {
            Iterator<VisibleObject> visIt = foreground.getObjects().iterator();
            while (visIt.hasNext()) {
                VisibleObject vis = visIt.next();
                vis.scale(scalar);
            }
        }
        scale = scale * scalar;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    public ArrayList<Layer<VisibleObject>> getLayers() {
        return layers;
    }
    public Layer<ObstacleObject> getObstacles() {
        return obstacles;
    }
    public Layer<VisibleObject> getBackground() {
        return background;
    }
    public void setObstacles(Layer<ObstacleObject> obstacles) {
        this.obstacles = obstacles;
    }
    public ArrayList<String> getSimages() {
        return simages;
    }
    public float getScale() {
        return scale;
    }
    public void setScale(float scale) {
        this.scale = scale;
    }
    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
    public String getImageName() {
        return imageName;
    }
    public int getIndex() {
        if (index < 0) {
            // Parses the text after the first "map": for the name "map12", indexOf gives 0, the
            // substring starts at 3, and the index is 12. A non-numeric tail throws
            // NumberFormatException.
            index = Integer.parseInt(name.substring(name.indexOf("map") + 3));
        }
        return index;
    }
    public Layer<VisibleObject> getForeground() {
        return foreground;
    }
    /**
     * Appends each entry after any the map already holds rather than replacing the list.
     */
    public void addSimages(ArrayList<String> simages) {
        for (int i = 0 ; i < simages.size() ; i ++)
            this.simages.add(simages.get(i));
    }
    public void addLayer(Layer<VisibleObject> layer) {
        layers.add(layer);
    }
}
