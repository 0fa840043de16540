/*
 * Keeps one shared pool of ShooterUnit objects plus a list of those currently in play, reachable
 * through a static instance that create sets. spawn takes an object from the pool, loads its
 * sprite sheet, sets it up from a character id and a gun id, registers it with ZombiePool and adds
 * it to the active list. recycle reverses this: it hides and resets the object, unregisters it
 * from ZombiePool and returns it to the pool. ItemPool reads the scene stored here through
 * getInstance, so create and setScene have to run before items are spawned.
 */
package com.rennovio.gime.kanccllage2.pool;

import android.util.SparseArray;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.actions.Player;
import com.rennovio.gime.kanccllage2.actions.ShooterUnit;
import com.rennovio.gime.kanccllage2.animation.Rocket;
import com.rennovio.gime.kanccllage2.animation.SpriteSheetLoader;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.SpriteSheetData;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.entity.IEntity;

public class BulletPool {
    /**
     * Built in the constructor by ItemPool2, which is handed this instance, the entity pool, the
     * layer and the listener.
     */
    private Pool<ShooterUnit> bulletPool;
    /**
     * Replaced on every call to create; getInstance returns null until the first call.
     */
    private static BulletPool instance;
    /**
     * Objects handed out by spawn and not yet recycled; recycle only returns an object to the pool
     * if it is found here.
     */
    private Array<ShooterUnit> activeBullets = new Array<ShooterUnit>();
    /**
     * Only key 0 is filled, with the sheet loaded in the constructor, and spawn reads that key.
     */
    private SparseArray<SpriteSheetData> templates = new SparseArray<SpriteSheetData>();

    /**
     * Set from outside through setScene and read by ItemPool when it spawns tiled items; null
     * until setScene is called.
     */
    private Player scene;

    public static BulletPool getInstance() {
        return instance;
    }

    public BulletPool(IEntity layer, EntityPool pool, Rocket.RocketListener chopperFriend) {
        // Initialize the object pool
        templates.put(0, DataCache.get("gfx/game/mc.json"));
        this.bulletPool = new ItemPool2(this, pool, layer, chopperFriend);
    }

    public static BulletPool create(IEntity layer, EntityPool pool, Rocket.RocketListener chopperFriend) {
        instance = new BulletPool(layer, pool, chopperFriend);
        return instance;
    }

    public void setScene(Player scene) {
        this.scene = scene;
    }

    public Player getScene() {
        return scene;
    }

    public void recycle(ShooterUnit bullet) {
        // Moves the object far off screen and stops it, so a pooled object neither shows nor
        // drifts.
        bullet.setPosition(1e4f, 1e4f);
        bullet.setVelocity(0f, 0f);
        bullet.setVisible(false);
        bullet.resetState();
        ZombiePool.getInstance().unregister(bullet);
        // removeValue returns false when the object is not active, for example on a second
        // recycle, so it is never freed into the pool twice.
        if (activeBullets.removeValue(bullet, false)) {
            bulletPool.free(bullet);
        }
    }

    public Array<ShooterUnit> getActiveBullets() {
        return activeBullets;
    }

    /**
     * Walks from the end because recycle removes each entry from activeBullets; a forward loop
     * would skip the entry that shifts into the removed slot.
     */
    public void recycleAll() {
        int count = activeBullets.size;
        for (int i = count - 1; i >= 0; i--) {
            recycle(activeBullets.get(i));
        }
        DebugLog.info("BackupPool::freeAll() size = ", count);
    }

    public ShooterUnit spawn(int charId, int charLevel, int weaponId, int weaponLevel, int rank) {
        ShooterUnit bullet = bulletPool.obtain();
        bullet.clearEntityModifiers();
        // Clears leftover modifiers from an earlier use before the sheet is loaded again.
        bullet.load((SpriteSheetLoader) templates.get(0), null);

        PlayerCharacter character = null;
        // Looks for the id in ALL_CHARACTERS first and, only when nothing matches there, in
        // STARTERS; the first match in each array wins.
        for (int i = 0; i < PlayerCharacter.ALL_CHARACTERS.length; ++i) {
            if (PlayerCharacter.ALL_CHARACTERS[i].getId() == charId) {
                character = PlayerCharacter.ALL_CHARACTERS[i];
                break;
            }
        }
        if (character == null) {
            for (int i = 0; i < PlayerCharacter.STARTERS.length; ++i) {
                if (PlayerCharacter.STARTERS[i].getId() == charId) {
                    character = PlayerCharacter.STARTERS[i];
                    break;
                }
            }
        }
        // Levels are set on copies, so the shared character and gun definitions are left
        // unchanged.
        character = PlayerCharacter.copy(character);
        character.withLevel(charLevel);
        GunData gun = GunData.of(weaponId).copy();
        gun.setLevel(weaponLevel);
        bullet.init(character, gun, rank);
        ZombiePool.getInstance().register(bullet);
        bullet.setVisible(true);

        activeBullets.add(bullet);

        return bullet;
    }

    /**
     * Returns true as soon as one active object is both visible and not dead; an empty list, or
     * one holding only hidden or dead objects, gives false.
     */
    public boolean hasActiveBullet() {
        int activeCount = activeBullets.size;
        if (activeCount > 0) {
            for (int i = 0; i < activeCount; i++) {
                ShooterUnit bullet = activeBullets.get(i);
                if (bullet.isVisible() && !bullet.isDead()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
