/*
 * Controls a figure that guards an anchor unit and shoots zombies taken from the shared
 * ZombiePool. The per-frame entry is setTargetX: it counts down the stun, picks a target while the
 * figure holds its post, runs the weapon-specific fire logic gated by fireCooldown against
 * fireInterval, and then calls updateAi. updateAi decides only once per THINK_INTERVAL: it walks
 * back toward the anchor, holds still facing a target, or sidles toward a zombie it cannot hit
 * yet. Ammo, stunTimer, target and wallHeld are shared across these paths, and spawn must run
 * first to set the weapon, ammo and life bar.
 */
package com.dalrano.game.zombieage2.actor;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.fw.sprite.FlippableSprite;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.aerial.GroupedTextureSet;
import com.dalrano.game.zombieage2.data.Combatant;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.upgrade.ArmorUpgrade;
import com.dalrano.game.zombieage2.upgrade.BasicUpgrade;
import com.dalrano.game.zombieage2.upgrade.HealthUpgrade;
import com.dalrano.game.zombieage2.upgrade.MineUpgrade;
import com.dalrano.game.zombieage2.upgrade.RangeUpgrade;
import com.dalrano.game.zombieage2.upgrade.RateUpgrade;
import com.dalrano.game.zombieage2.upgrade.SpeedUpgrade;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.weapon.AbstractWeapon;
import com.dalrano.game.zombieage2.weapon.FlashBombWeapon;
import com.dalrano.game.zombieage2.weapon.GrenadeWeapon;
import com.dalrano.game.zombieage2.hud.ProgressBar;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;
import com.dalrano.game.zombieage2.pool.TextAlertPool;
import com.dalrano.game.zombieage2.pool.ZombiePool;
import com.dalrano.game.zombieage2.utils.EffectPlayer;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;

public class ZombieAi extends PlayerCharacter {
    /** Seconds between two AI decisions. */
    private static final float THINK_INTERVAL = 0.5f;
    /** Within this distance of the anchor, the AI stops and holds its post. */
    private static float nearRangeX, nearRangeY;
    /** Once it has drifted this far out, the AI walks back to the anchor. */
    private static float farRangeX, farRangeY;

    /**
     * Must run before any AI thinks. The four range fields start at 0, and the ellipse tests in
     * updateAi divide by their squares. Example: at a scale factor of 1.5, the far range becomes
     * 300 by 450.
     */
    public static void initRanges(){
      nearRangeX = 150 * RGame.SCALE_FACTOR;
      nearRangeY = 150 * RGame.SCALE_FACTOR;
      farRangeX = 200 * RGame.SCALE_FACTOR;
      farRangeY = 300 * RGame.SCALE_FACTOR;
    }
    /** The unit this AI returns to. */
    private Unit anchor;
    /**
     * Time summed by setSpeed. It is never reset here, so once it reaches interval, every later
     * call sets state 1 again.
     */
    private float elapsed;
    private float interval;
    /**
     * The zombie the AI holds still for. It is cleared whenever the AI moves, or when a think step
     * finds the zombie outside canAttack's window.
     */
    private Zombie2 target;
    /**
     * Package-visible so that AttackAnimationListener can spend a round when a mine animation
     * completes.
     */
    int ammo;
    private float thinkTimer;
    /**
     * Time left during which no shot may fire. It is set after each AbstractWeapon shot and
     * counted down in setTargetX.
     */
    private float stunTimer;
    private ProgressBar lifeBar;
    /**
     * Height of the life bar above the figure's position. spawn sets it, and setPosition uses it.
     */
    private float barOffsetY;
    /** Ammo capacity: one and a half times the weapon's capacity. */
    private int maxAmmo;

    public ZombieAi(SpriteLayer layer, IEntity parent){
      super(layer, parent);
      setAutoScroll(false);
      // The bar is built once here. spawn only refills and repositions it.
      lifeBar = new ProgressBar(0, 0, TextureCache.getRegion("ai_life_frame.png"),
          TextureCache.getRegion("ai_life_red.png"), RGame.vbo);
      lifeBar.attachTo(layer.getParent());
      lifeBar.setPaused(true);
      attachChild(lifeBar);
      transformMode = true;
    }

    public void setTarget(Unit survivor){
      anchor = survivor;
    }

    /** Dresses this figure as the given character and arms it with one weapon. */
    public void spawn(Combatant def, Weapon item, int shift){
      super.setWeapon(def);
      unitDef = (Fighter) def;
      weaponDef = item;
      // Integer math rounds down: a clip of 10 gives 15 rounds, and a clip of 5 gives 7.
      maxAmmo = weaponDef.getClip()*3/2;
      ammo = maxAmmo;
      warMachineMode = false;
      applyData((GroupedTextureSet) DataCache.get("gfx/game/mc.json"), textureLibrary);
      applyWeaponSlots(GameData.getInstance().getStats());
      refreshSlots();

      // Each outfit name is resolved to the index of the sprite with that name, and that index is
      // stored in the appearance slot at the same position.
      String[] outfitNames = unitDef.getOutfitNames();
      for(int i=0; i<outfitNames.length; i++){
        unitDef.setAppearanceSlot(indexOfSprite(outfitNames[i]), i);
      }
      FlippableSprite hair = findSprite(unitDef.getHairTexture());
      hair.setTextureRegion(TextureCache.getRegion(unitDef.getImageName()));

      aimSprite = findSprite("w12");
      attackCount = 0;
      onWeaponChanged(weaponDef);
      aimX = 0;
      aimY = Float.MAX_VALUE;
      // Clears per-life timers, pending damage and the target, so nothing carries over from a
      // previous use of this figure.
      weaponDef.resetState();
      target = null;
      fireCooldown = 0;
      thinkTimer = 0;
      stunTimer = 0;
      pendingDamage = 0;

      // Starting with wallHeld set means the first think step holds position. The AI leaves only
      // if the anchor lies outside the far ellipse.
      wallHeld = true;
      lifeBar.setFill(1f);
      lifeBar.setVisible(true);
      barOffsetY = 140 * RGame.SCALE_FACTOR;
      // Centres the bar horizontally on mX and raises it by barOffsetY.
      lifeBar.setPosition(mX - lifeBar.getFrontWidth() * 0.5f,
          mY - barOffsetY);
    }
    
    @Override
    public void setSpeed(float elapsed){
      this.elapsed += elapsed;
      if(this.elapsed >= interval)setState(1);
    }

    @Override
    public void setState(int state){
      // State 4 leaves the post. Clearing wallHeld makes updateAi's next step steer toward
      // offsetX/offsetY instead of the anchor, and the current walk is halted.
      super.setState(state);
      if(this.state == 4){
        wallHeld = false;
        setVelocity(0, 0);
        kill();
      }
    }

    /** Refills ammo by the given percentage of the maximum. */
    public void playHitSound(int healPercent){
      // Example: with maxAmmo 15 and healPercent 50, integer division adds 7 rounds, and the total
      // is capped at 15.
      ammo += maxAmmo*healPercent/100;
      if(ammo > maxAmmo)ammo = maxAmmo;
    }

    /**
     * Decision step. When the AI is not holding its post, it only steers: toward the offset point
     * in state 4, otherwise toward a jittered point near the anchor. When it is holding, it keeps
     * or seeks a target and then checks whether the anchor has moved past the far range.
     */
    private void updateAi(float dt){
      thinkTimer += dt;
      // The comparison is strict, so a decision needs more than 0.5 of summed frame time. The
      // timer then restarts from 0, and any excess time is dropped.
      if(thinkTimer <= THINK_INTERVAL)return;
      thinkTimer = 0;

      if(!wallHeld){
        if(getState() == 4){
          //move toward the offset point
          float dx = offsetX - mX, dy = offsetY - mY;
          // The vertical gap is doubled before atan2. cos and sin then scale attackRange and
          // meleeRange, with signs taken from dx and dy. Example: dx=100 and dy=50 give
          // atan2(100,100)=45°, so both components are about 0.707 of their maxima.
          float angle = MathUtils.atan2(Math.abs(2*dy), Math.abs(dx));
          canMoveTo((dx > 0 ? 1 : -1)*attackRange*MathUtils.cos(angle),
              (dy > 0 ? 1 : -1)*meleeRange*MathUtils.sin(angle));
        }
        else {
          float dx = anchor.getX2() - getX(), dy = anchor.getY2() - getY();
          // Ellipse test with semi-axes nearRangeX and nearRangeY. Example: with both at 150,
          // dx=100 and dy=100 give 0.44+0.44=0.89, which is below 1, so the AI counts as near.
          boolean nearAnchor = dx*dx/(nearRangeX*nearRangeX) + dy*dy/(nearRangeY*nearRangeY) < 1;
          if(nearAnchor){
            wallHeld = true;
            // kill() is called only when the foot track is not already idle, before velocity is
            // zeroed. The same pattern recurs wherever the AI halts.
            if (!footTrack.getCurrentName().equals("idle")) {
              kill();
            }
            setVelocity(0, 0); //stop the walk-in dead on the post
          }
          else {
          // Shifts the aim point around the anchor by up to ±50 horizontally and ±30 vertically,
          // in scaled units.
          float tmx = anchor.getX2() - getX()+MathUtils.random(-50,50)*RGame.SCALE_FACTOR;
          float tmy = anchor.getY2() - getY()+MathUtils.random(-30,30)*RGame.SCALE_FACTOR;
          float ang = MathUtils.atan2(Math.abs(2*tmy), Math.abs(tmx));
            canMoveTo((tmx > 0 ? 1 : -1)*attackRange*MathUtils.cos(ang),
                (tmy > 0 ? 1 : -1)*meleeRange*MathUtils.sin(ang));
          }
          // A figure that is walking does not keep a target.
          target = null;
        }
        return;
      }

      // A kept target is rechecked at every step. Once it leaves canAttack's window, it is
      // dropped, and the next step searches again.
      if (target != null && !target.isDead()) {
        if (canAttack(target) == 1) {
          if (!footTrack.getCurrentName().equals("idle")) {
            kill();
          }
          setVelocity(0, 0);
          // Flipped means the target lies to the right of mX.
          if (target.getCenterX2()-mX>0) {
            setFlippedHorizontal(true);
          } else {
            setFlippedHorizontal(false);
          }
        } else {
          target = null;
        }
      }
      else if(!recovering && !attacking){
          // New targets are sought only while neither an attack nor a recovery animation is
          // running.
          Zombie2 found = findTarget();
          if (found != null) {
            if (found.getCenterX2()-mX>0) {
              setFlippedHorizontal(true);
            } else {
              setFlippedHorizontal(false);
            }

            if (canAttack(found) == 1) {
              target = found;
              if (!footTrack.getCurrentName().equals("idle")) {
                kill();
              }
              setVelocity(0, 0);
            } else {
              // horizontalDist is divided by SCALE_FACTOR here and multiplied back at tmx. Only
              // its sign and its ratio to twice verticalDist matter, because canMoveTo receives
              // speed components fixed by attackRange and meleeRange.
              float horizontalDist = (found.getX() - mX) / RGame.SCALE_FACTOR;

              float verticalDist = found.getY() - mY;
              // With attackCount 1 the AI closes in. Under 100 it moves only vertically; otherwise
              // it keeps 20–40% of the horizontal gap, so 400 becomes 80–160.
              if (attackCount == 1) {
                if (Math.abs(horizontalDist) < 100)
                  horizontalDist = 0;
                else if (horizontalDist > 0)
                  horizontalDist = MathUtils.random(horizontalDist*0.2f,0.4f*horizontalDist);
                else if (horizontalDist < 0)
                  horizontalDist = MathUtils.random(horizontalDist*0.2f,0.4f*horizontalDist);
              } else {
                // These weapons keep their distance. Under 100 the aim is pushed away by 100–200.
                // From 100 to 300 only vertical movement remains. Further out, 2.5–10% of the gap
                // is kept.
                if (weaponDef instanceof MineUpgrade || weaponDef instanceof FlashBombWeapon || weaponDef instanceof HealthUpgrade
                    || weaponDef instanceof RateUpgrade || weaponDef instanceof BasicUpgrade || weaponDef instanceof RateUpgrade) {
                  if (Math.abs(horizontalDist) < 100 * RGame.SCALE_FACTOR) {
                    if (horizontalDist > 0)
                      horizontalDist -= MathUtils.random(100, 200) * RGame.SCALE_FACTOR;
                    else
                      horizontalDist += MathUtils.random(100, 200) * RGame.SCALE_FACTOR;
                  } else if (Math.abs(horizontalDist) < 300 * RGame.SCALE_FACTOR) {
                    horizontalDist = 0;
                  } else if (horizontalDist > 0)
                    horizontalDist = MathUtils.random(horizontalDist*0.025f,0.1f*horizontalDist);
                  else if (horizontalDist < 0)
                    horizontalDist = MathUtils.random(horizontalDist*0.1f,0.025f*horizontalDist);
                } else if (weaponDef instanceof GrenadeWeapon) {
                  // Grenades use wider bands. Closer than 250, the AI backs off by 250–500; up to
                  // 500, it moves only vertically.
                  if (Math.abs(horizontalDist) < 250 * RGame.SCALE_FACTOR) {
                    if (horizontalDist > 0)
                      horizontalDist -= MathUtils.random(250, 500) * RGame.SCALE_FACTOR;
                    else
                      horizontalDist += MathUtils.random(250, 500) * RGame.SCALE_FACTOR;
                  } else if (Math.abs(horizontalDist) < 500 * RGame.SCALE_FACTOR) {
                    horizontalDist = 0;
                  }else if (horizontalDist > 0)
                    horizontalDist = MathUtils.random(horizontalDist*0.025f,0.1f*horizontalDist);
                  else if (horizontalDist < 0)
                    horizontalDist = MathUtils.random(horizontalDist*0.1f,0.025f*horizontalDist);
                } else {
                  // Other weapons: closer than 50, back off by 50–100; up to 150, move only
                  // vertically; beyond that, keep 10–25% of the gap. Example at scale 1: a gap of
                  // 400 becomes 40–100.
                  if (Math.abs(horizontalDist) < 50 * RGame.SCALE_FACTOR) {
                    if (horizontalDist > 0)
                      horizontalDist -= MathUtils.random(50, 100) * RGame.SCALE_FACTOR;
                    else
                      horizontalDist += MathUtils.random(50, 100) * RGame.SCALE_FACTOR;
                  } else if (Math.abs(horizontalDist) < 150 * RGame.SCALE_FACTOR) {
                    horizontalDist = 0;
                  } else if (horizontalDist > 0)
                    horizontalDist = MathUtils.random(horizontalDist*0.1f,0.25f * horizontalDist);
                  else if (horizontalDist < 0)
                    horizontalDist = MathUtils.random(horizontalDist*0.25f,0.1f * horizontalDist);
                }
              }

              float tmx = horizontalDist*RGame.SCALE_FACTOR;
              float tmy = verticalDist;

              float ang = MathUtils.atan2(Math.abs(2*tmy), Math.abs(tmx));
              canMoveTo((tmx > 0 ? 1 : -1)*attackRange*MathUtils.cos(ang),
                  (tmy > 0 ? 1 : -1)*meleeRange*MathUtils.sin(ang));

              // The zombie is not hittable yet, so it is not kept. A later step finds it again
              // through findTarget.
              target = null;
            }
          }
          else {
            target = null;
          }
      }
        // Reached only while holding the post, since the other branch returned. vx and vy are
        // computed every time but applied only outside the far ellipse. Example: with far range
        // 200 by 300, tmx=250 and tmy=0 give 1.56, which is at least 1, so the AI walks back and
        // leaves its post.
        float tmx = anchor.getX2() - getX()+MathUtils.random(-50,50)*RGame.SCALE_FACTOR;
        float tmy = anchor.getY2() - getY()+MathUtils.random(-100,100)*RGame.SCALE_FACTOR;
        float ang = MathUtils.atan2(Math.abs(2*tmy), Math.abs(tmx));
        float vx = (tmx > 0 ? 1 : -1)*attackRange*MathUtils.cos(ang);
        float vy = (tmy > 0 ? 1 : -1)*meleeRange*MathUtils.sin(ang);
        if(!(tmx*tmx/(farRangeX*farRangeX) + tmy*tmy/(farRangeY*farRangeY) < 1)){
          canMoveTo(vx, vy);
          wallHeld = false;
        }
    }

    /** Restores the given fraction of the maximum health and plays the heal effect. */
    public void heal(float hero_power){
      // Example: with health 100, hero_power 0.25 and hp 80, the result is 80+25=105, which is
      // capped to 100 and shows a full bar.
      int maxHealth = unitDef.getHealth();
      hp = (int)(maxHealth*hero_power) + hp;
      if(hp >= maxHealth)hp = maxHealth;
      lifeBar.setFill(hp*1f/unitDef.getHealth());

      // The effect comes from the pool and is tracked in spawnedEffects. EntityRemover frees it
      // and untracks it when its animation ends.
      CompositeSprite spriteEffect = ExplosionPool2.getInstance().spawnHeal(3);
      spawnedEffects.add(spriteEffect);
      spriteEffect.setPosition(mX, mY);
      spriteEffect.playAnimation("active", 0, new EntityRemover(this,spriteEffect));
    }
    
    @Override
    public void setTargetX(float elapsed){
      // Per-frame order: superclass logic, stun countdown, target pickup while holding the post,
      // the fire gate, and finally updateAi.
      super.setTargetX(elapsed);

      // The countdown may overshoot below 0. Any value of 0 or less counts as no stun.
      if(stunTimer > 0) stunTimer -= elapsed;
      else if(attackCount == 1 && ammo > 0 && !attacking){
        equipWeapon(true);
        // Setting the cooldown to 2 lets the fire check below pass at once whenever fireInterval is
        // 2 or less.
        fireCooldown = 2;
      }

      // While holding the post, the AI takes the zombie with the smallest vertical gap if
      // canAttack accepts it. This lets it turn and fire without waiting for a think step.
      if(wallHeld && (target == null || target.isDead())){
        Zombie2 found = findClosestTarget();
        if (found != null && canAttack(found) == 1) {
          target = found;
          if (!footTrack.getCurrentName().equals("idle")) {
            kill();
          }
          setVelocity(0, 0);

          if (found.getCenterX2()-mX>0) {
            setFlippedHorizontal(true);
          } else {
            setFlippedHorizontal(false);
          }
        }
      }

      // Fire gate: fireCooldown must reach fireInterval. Each branch below either resets
      // fireCooldown or moves it away from the threshold.
      if(fireCooldown >= fireInterval){
        if(isInPlayArea()){
          if(attackCount == 0){
            // An active stun blocks firing just as an empty clip does. Either one leads to
            // finishAttack, unless a mine animation is still recovering.
            if(ammo > 0 && stunTimer <= 0){
              // Returning here also skips updateAi for this frame.
              if(attacking){
                return;
              }
              // The mine shot is deferred to AttackAnimationListener. That listener fires, spends
              // a round and resets fireCooldown when the animation completes; the value -10 keeps
              // the gate shut until then.
              if(weaponDef instanceof MineUpgrade){
                recovering = true;
                altMode = true;
                leftHandTrack.play(weaponDef.getFireAnim(), true, 0,
                    new AttackAnimationListener(this));
                fireCooldown = -10;
                bodyTrack.play(weaponDef.getFireAnim(), 0);
              }
              else if(weaponDef instanceof SpeedUpgrade){
                // The first pass only sets specialMode and starts the fire animation with a
                // StepCountListener. Later passes fire one round each time the gate opens, and the
                // last round calls finishAttack.
                if (specialMode) {
                  fire();
                  ammo--;
                  if(ammo <= 0){
                    finishAttack();
                  }
                  fireCooldown = 0;
                }
                else {
                  specialMode = true;
                  leftHandTrack.play(weaponDef.getFireAnim(), true, 0,
                      new StepCountListener(this));
                  bodyTrack.play(weaponDef.getFireAnim(), 0);
                  fireCooldown = 0;
                }
              }
              else {
                // The round is spent before fire(). AbstractWeapon shots set stunTimer to 2, and a
                // FlashBombWeapon adds its damage value, so damage 3 gives 5.
                ammo--;
                if(weaponDef instanceof AbstractWeapon){
                  stunTimer = 2;
                  if(weaponDef instanceof FlashBombWeapon){
                    stunTimer += ((FlashBombWeapon)weaponDef).getDamage();
                  }
                }
                fire();
                fireCooldown = 0;
              }
            }
            else if(!recovering){
              finishAttack();
            }
          }
          else {
            // With attackCount other than 0, no shot fires here. The AI stops unless it is in
            // state 4 or mid-attack, and the cooldown restarts.
            if(getState() != 4 && !attacking){
              stop();
            }
            fireCooldown = 0;
          }
        }
        else if(attackCount == 0 && (weaponDef instanceof SpeedUpgrade ||
            weaponDef instanceof RangeUpgrade ||
            weaponDef instanceof ArmorUpgrade)){
          // Outside the play area, these three weapon types end the attack instead of firing.
          onAttackEnd();
          fireCooldown = 0;
        }
      }
      updateAi(elapsed);
    }

    @Override
    protected void resumeWalk(){
      super.resumeWalk();
      // For weapon id 13 with no targets left, the weapon is read as a RateUpgrade, and its
      // interval becomes the stun. Any active stun with attackCount 0 then ends the attack.
      if(weaponDef.getId() == 13 && noZombiesLeft()){
        stunTimer = ((RateUpgrade) weaponDef).getInterval();
      }
      if(stunTimer > 0 && attackCount == 0){
        finishAttack();
      }
    }

    /**
     * Uses the same window as canAttack, with three differences. It rejects dead zombies. It
     * rejects frozen ones while weapon id 13 is used with attackCount 0. It adds 5 unscaled units
     * of vertical margin while the figure moves.
     */
    private boolean isInRange(Zombie2 zmb){
      if(zmb.isDead())return false;
      else if(attackCount == 0 && weaponDef.getId() == 13 &&
          zmb.isFrozen()){
        return false;
      }
      else {
        float dx = Math.abs(mX - zmb.getX());
        float xLim = rangeX;
        float minRange;
        // Grenades with attackCount 0 ignore zombies closer than 150 scaled units horizontally.
        if(weaponDef instanceof GrenadeWeapon && attackCount == 0){
          minRange = 150*RGame.SCALE_FACTOR;
        }
        else {
          minRange = 0;
        }
        if(dx >= minRange && dx <= xLim){
          // margin is an int, so compound additions of scaled floats truncate. Example: at scale
          // 1.5, a mine gives 15 + 7.5, which becomes 22. attackCount 1 sets 15 scaled units
          // regardless of weapon.
          int margin = (int)(10*RGame.SCALE_FACTOR); //vertical tolerance
          if(attackCount == 1){
            margin = (int)(15*RGame.SCALE_FACTOR);
          }else if(weaponDef instanceof MineUpgrade || weaponDef instanceof ArmorUpgrade){
            margin += 5*RGame.SCALE_FACTOR;
          }
          else if(weaponDef instanceof BasicUpgrade || weaponDef instanceof HealthUpgrade ||
              weaponDef instanceof GrenadeWeapon || weaponDef instanceof RateUpgrade) margin += 15*RGame.SCALE_FACTOR;
          else if(weaponDef instanceof FlashBombWeapon) margin += 100*RGame.SCALE_FACTOR;
          if(getVelocityX() != 0 || getVelocityY() != 0){
            margin += 5; //moving gives a bit more leeway
          }
          float yUpper = zmb.getY()+margin;
          float yLower = zmb.getY()-margin;
          // The band is inclusive, so a zombie exactly margin above or below still counts.
          return !(mY > yUpper) && !(mY < yLower);
        }
      }
      return false;
    }

    /**
     * Returns 1 when zmb lies inside the horizontal and vertical window, and 0 otherwise. It does
     * not check death or freezing, so callers filter dead zombies themselves.
     */
    public int canAttack(Zombie2 zmb){
      float dx = Math.abs(mX - zmb.getX());
      float xLim = rangeX;
      float minRange;
      if(weaponDef instanceof GrenadeWeapon && attackCount == 0){
        minRange = 150*RGame.SCALE_FACTOR;
      }
      else {
        minRange = 0;
      }
      if(dx >= minRange && dx <= xLim){
        int margin = (int)(10*RGame.SCALE_FACTOR); //vertical tolerance
        if(attackCount == 1){
          margin = (int)(15*RGame.SCALE_FACTOR);
        }else if(weaponDef instanceof MineUpgrade || weaponDef instanceof ArmorUpgrade){
          margin += 5*RGame.SCALE_FACTOR;
        }
        else if(weaponDef instanceof BasicUpgrade || weaponDef instanceof HealthUpgrade ||
            weaponDef instanceof GrenadeWeapon || weaponDef instanceof RateUpgrade) margin += 15*RGame.SCALE_FACTOR;
        else if(weaponDef instanceof FlashBombWeapon) margin += 100*RGame.SCALE_FACTOR;
        float yUpper = zmb.getY()+margin;
        float yLower = zmb.getY()-margin;
        if(!(mY > yUpper) && !(mY < yLower)) return 1;
      }
      return 0;
    }

    @Override
    public int spawnAt(int col, int row, float delay, int zValue){
      return super.spawnAt(col, row, delay, zValue);
    }


    /**
     * Picks the live, risen, on-screen zombie with the smallest vertical gap to mY, ignoring
     * horizontal distance. Ties keep the earlier zombie because the comparison is strict, and the
     * result is null if no zombie qualifies.
     */
    public Zombie2 findClosestTarget(){
      float closest = Integer.MAX_VALUE;
      Zombie2 found = null;
      Array<Zombie2> members = ZombiePool.getInstance().getAllZombies();
      int count = members.size;
      for(int i=0; i<count; i++){
        Zombie2 zmb = members.get(i);
        if(!zmb.isDead() && !zmb.isRising() && !zmb.isOffScreen()){
          if(attackCount == 0 && weaponDef.getId() == 13 &&
              zmb.isFrozen()) continue;
          float dist = Math.abs(mY - zmb.getY());
          if(closest > dist) closest = dist;
          else continue; //discard
          found = zmb;
        }
      }
      return found;
    }

    /**
     * Returns true only when the pool has members and every one is dead, or frozen while weapon id
     * 13 is used with attackCount 0. An empty pool returns false.
     */
    public boolean noZombiesLeft(){
      Array<Zombie2> members = ZombiePool.getInstance().getAllZombies();
      int count = members.size;
      if(count == 0)return false;
      for(int i=0; i<count; i++){
        Zombie2 zmb = members.get(i);
        if(!zmb.isDead() && !(attackCount == 0 &&
            weaponDef.getId() == 13 && zmb.isFrozen())){
          return false;
        }
      }
      return true;
    }

  /**
   * Returns true while stuck. Otherwise it returns true only when some live, risen, on-screen
   * zombie on the facing side passes isInRange. For weapon id 26, it first returns false when mX
   * lies beyond the camera bound tested for the current facing.
   */
  public boolean isInPlayArea(){
    if(!stuck){
      if(weaponDef.getId() == 26){
        if(flippedHorizontal && mX < camera.getCenterX()-RGame.CAMERA_WIDTH*0.5f)
          return false;
        else if(!flippedHorizontal && mX > camera.getCenterX()+RGame.CAMERA_HEIGHT*0.5f)
          return false;
      }
      Array<Zombie2> members = ZombiePool.getInstance().getAllZombies();
      int count = members.size;
      for(int i=0; i<count; i++){
        Zombie2 zmb = members.get(i);
        if(!zmb.isDead() && !zmb.isRising() && !zmb.isOffScreen()){
          // A zombie behind the facing direction is skipped. A zombie at exactly the same x counts
          // as in front.
          if((flippedHorizontal && zmb.getX() - mX < 0) || //can't see it
              (!flippedHorizontal && mX - zmb.getX() < 0)){
          }
          else {
            if(attackCount == 0 && weaponDef.getId() == 13 &&
                zmb.isFrozen()){
              continue;
            }
            else if(isInRange(zmb)) return true;
          }
        }
      }
      return false;
    }
    return true;
  }

    /** Chooses the live target closest to the anchor within a horizontal band around it. */
    public Zombie2 findTarget(){
      if(anchor == null || anchor.isDead()) return null;
      Zombie2 found = null;
      float closest = Integer.MAX_VALUE;
      Array<Zombie2> members = ZombiePool.getInstance().getAllZombies();
      float same = 150 * RGame.SCALE_FACTOR;
      for(int i=0; i<members.size; i++){
        Zombie2 zmb = members.get(i);
        if(!zmb.isDead() && !zmb.isRising()){
          if(zmb.isOffScreen() ||
              (attackCount == 0 && weaponDef.getId() == 13 &&
              zmb.isFrozen())){
            continue;
          }
          float ax = anchor.getX2() - zmb.getCenterX2(),
              ay = anchor.getY2() - zmb.getCenterY();
          // Squared distance with the vertical gap halved before squaring, so vertical offsets
          // count a quarter. Example: ax=100 and ay=100 give 10000+2500=12500.
          float dist = ax*ax + ay*ay*0.5f*0.5f;
          //only scavenge on the same horizontal
          if(Math.abs(ay) < same && dist < closest){
            closest = dist;
            found = zmb;
          }
        }
      }
      return found;
    }

    @Override
    public void setZIndex(int value){
      lifeBar.setZIndex(value+1); //always show just ahead of its user
      super.setZIndex(value);
    }

    @Override
    public void setPosition(float x, float y){
      // Centres the bar on mX and raises it by barOffsetY, using mX and mY as they stand before
      // super.setPosition runs.
      lifeBar.setPosition(mX - lifeBar.getFrontWidth() * 0.5f,
          mY - barOffsetY);
      super.setPosition(x, y);
    }

    @Override
    public void setVisible(boolean visible){
      lifeBar.setVisible(visible);
      super.setVisible(visible);
    }

  @Override
  protected int consumeAmmo() {
    ammo--;
    if(ammo < 0) ammo = 0;
    return ammo;
  }

  @Override
  protected void applyPendingDamage() {
    if(pendingDamage > 0) { //dies and scatters chunks once health runs out
      hp -= pendingDamage;
      pendingDamage = 0;
      if (hp <= 0) {
        hp = 0;
        // Chunks scatter from two thirds of getRange above mY, with up to ±10 scaled units of
        // horizontal jitter. They are thrown toward +1 or -1 depending on facing.
        float height = getRange() * 2 / 3;
        float originX = mX;
        float originY = mY - height;
        float offsetX = MathUtils.random(-10, 10) * RGame.SCALE_FACTOR;
        EffectPlayer.spawnChunkScatter(offsetX + originX, originY, height, mZIndex + 5,
            flippedHorizontal ? 1 : -1);
        die();
      }
      // The bar updates on every damage pass, including the one that kills the figure, where it
      // shows empty.
      lifeBar.setFill(hp * 1f / unitDef.getHealth());
    }
  }

  @Override
    protected void die(){
      setVelocity(0, 0);
      setState(STATE_DEAD);
      sprites.get(indexOfSprite("hand12")).active = false;
      bodyTrack.setFps(bodyTrack.getBaseFps());
      footTrack.setFps(footTrack.getBaseFps());
      leftHandTrack.setFps(leftHandTrack.getBaseFps());
      rightHandTrack.setFps(rightHandTrack.getBaseFps());
      bodyTrack.play("dead", true, 0, new DirectionalEffectListener(this));
      footTrack.play("dead", true, 0);
      leftHandTrack.play("dead", true, 0);
      rightHandTrack.play("dead", true, 0);
      registerEntityModifier(new DelayModifier(3.0f, new RemoveOnFinishListener(this)));
    }

  /**
   * Shows an alert above the figure if the clip is empty. A target within range 0 triggers a
   * standing melee animation; otherwise the default weapon is equipped. Both paths set attacking,
   * and the fire gate restarts with an interval of 0.75.
   */
  protected void finishAttack(){
      if(ammo <= 0){
        TextAlertPool.getInstance().showAlert(2, "Out of Ammo!",
            mX, mY - getRange()+25*RGame.SCALE_FACTOR);
      }
      if(hasTargetInRange(0)){
        equipDefault(false);
        attacking = true;
        setVelocity(0, 0);
        kill();
        playMeleeAnim();
      }
      else {
        attacking = true;
        recovering = false;
        equipDefault(true);
      }
      fireInterval = 0.75f;
      fireCooldown = 0;
    }

}
