/*
 * Stores an id, a position and per-axis scale factors for one map object; copyFrom overwrites all
 * five fields from another object.
 */
package com.rennovio.gime.kanccllage2.map;

public class VisibleObject {
    private int id;
    private float x;
    private float y;
    private float scaleX;
    private float scaleY;
    public int getId() {
        return id;
    }
    public float getX() {
        return x;
    }
    public float getY() {
        return y;
    }
    public float getScaleX() {
        return scaleX;
    }
    public float getScaleY() {
        return scaleY;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setX(float x) {
        this.x = x;
    }
    public void setY(float y) {
        this.y = y;
    }
    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }
    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }
    /**
     * Moves the position only and leaves scaleX and scaleY unchanged: (10, 4) scaled by 1.5
     * becomes (15, 6).
     */
    public void scale(float scalar) {
        x = x * scalar;
        y = y * scalar;
    }
    /**
     * ObstacleObject overrides this to copy its own fields as well.
     */
    public void copyFrom(VisibleObject obj) {
        this.id = obj.getId();
        this.x = obj.getX();
        this.y = obj.getY();
        this.scaleX = obj.getScaleX();
        this.scaleY = obj.getScaleY();
    }
}
