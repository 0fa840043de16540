/*
 * Holds one parsed map: its name, image, image names, layers of visible objects, a layer of
 * obstacles and a time value. update multiplies positions in every non-null layer, and the time,
 * by one factor, so each call compounds on the last. getIndex derives a number from the name
 * lazily.
 */
package com.dalrano.game.zombieage2.map;

import java.util.ArrayList;

public class Map {
	private String name;
	private float time;
	private String image;
	private Layer<VisibleObject> background;
	private Layer<VisibleObject> foreground;
	private ArrayList<Layer<VisibleObject>> layers = new ArrayList<Layer<VisibleObject>>();
	private Layer<ObstacleObject> obstacles = new Layer<ObstacleObject>();
	private ArrayList<String> imageNames = new ArrayList<String>();
	private int index;

	public Map() {
		// -1 marks both as unset; getIndex relies on a negative index to trigger parsing.
		time = -1;
		index = -1;
	}

	public void update(float scale) {
		if (background != null) {
			for (VisibleObject rect : background.getObjects()) {
				rect.scale(scale);
			}
		}
		if (obstacles != null) {
			for (VisibleObject rect : obstacles.getObjects()) {
				rect.scale(scale);
			}
		}
		if (layers != null) {
			for (Layer<VisibleObject> l : layers) {
				for (VisibleObject o : l.getObjects()) {
					o.scale(scale);
				}
			}
		}
		if (foreground != null) {
			for (VisibleObject rect : foreground.getObjects()) {
				rect.scale(scale);
			}
		}
		// The unset -1 is scaled too, e.g. a factor of 2 gives -2.
		time *= scale;
	}

	public void setName(String n) {
		name = n;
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

	public void setObstacles(Layer<ObstacleObject> l) {
		obstacles = l;
	}

	public ArrayList<String> getImageNames() {
		return imageNames;
	}

	public float getTime() {
		return time;
	}

	public void setTime(float t) {
		time = t;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public int getIndex() {
		// Parses the text after the first "map" in name, e.g. "map12" gives 12; a negative result
		// is not cached, and text that is not an integer throws NumberFormatException.
		if (index < 0) {
			index = Integer.parseInt(name.substring(name.indexOf("map") + 3));
		}
		return index;
	}

	public Layer<VisibleObject> getForeground() {
		return foreground;
	}

	public void addImageNames(ArrayList<String> i) {
		for (int j = 0; j < i.size(); j++) {
			imageNames.add(i.get(j));
		}
	}

	public void addLayer(Layer<VisibleObject> l) {
		layers.add(l);
	}
}
