/*
 * Adds three integer fields, hp, type and fix, to a visible object, and extends copyFrom so that
 * copying from another obstacle carries them over too.
 */
package com.rennovio.gime.kanccllage2.map;

public class ObstacleObject extends VisibleObject {
    private int hp;
    private int type;
    private int fix;
    public void setHp(int hp) {
        this.hp = hp;
    }
    public int getHp() {
        return hp;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }
    public void setFix(int fix) {
        this.fix = fix;
    }
    public int getFix() {
        return fix;
    }
    private void copyObstacle(ObstacleObject ob) {
        super.copyFrom(ob);
        this.setHp(ob.getHp());
        this.setType(ob.getType());
        this.setFix(ob.getFix());
    }
    @Override
    public void copyFrom(VisibleObject obj) {
        super.copyFrom(obj);
        // A plain VisibleObject source copies only the base fields and leaves hp, type and fix
        // unchanged.
        if (obj instanceof ObstacleObject)
            this.copyObstacle((ObstacleObject) obj);
    }
}
