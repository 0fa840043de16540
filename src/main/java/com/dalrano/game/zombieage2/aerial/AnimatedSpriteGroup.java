package com.dalrano.game.zombieage2.aerial;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.Animation;
import com.dalrano.game.fw.sprite.FlippableSprite;
import com.dalrano.game.fw.sprite.FrameData;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * An entity built from the parts of a GroupedTextureSet. Each part is one FlippableSprite child,
 * and each texture group of the set gets an Animator that plays that group's animations on its
 * own parts. The entity moves by its velocity (units per second) on every update.
 */
public class AnimatedSpriteGroup extends Entity {
  /**
   * Indexed like the set's bitmaps, with null where no region was found; Animator parts and
   * FrameData.bitmapIndex index into it.
   */
  public Array<FlippableSprite> sprites = new Array<FlippableSprite>();
  public TexturePackTextureRegionLibrary textureLibrary;
  public boolean flippedHorizontal;
  public float velocityX;
  public float velocityY;
  public float maxSpeedX;
  public float maxSpeedY;
  public float width;
  public float height;
  public boolean busy;
  protected SpriteLayer layer;
  /**
   * Starts empty, so lookups before applyData find nothing.
   */
  private String[] names = new String[0];
  private Array<Animator> animators = new Array<Animator>();

  public AnimatedSpriteGroup(SpriteLayer pLayer) {
    super();
    layer = pLayer;
  }

  /**
   * Builds one sprite per bitmap of the set (null where no region is found) and one Animator per
   * texture group. Parts made by an earlier call are released first.
   */
  public void applyData(GroupedTextureSet data, TexturePackTextureRegionLibrary library) {
    if (library != null) {
      textureLibrary = library;
    }
    // release turns updates off, so they are turned back on right after.
    release();
    setIgnoreUpdate(false);
    names = data.bitmaps;
    // The set's size is in HD units and is scaled once here.
    width = data.width * RGame.SCALE_FACTOR;
    height = data.height * RGame.SCALE_FACTOR;
    for (int i = 0; i < names.length; i++) {
      ITextureRegion region = loadTextureRegion(names[i]);
      if (region == null) {
        region = loadFileTextureRegion(names[i]);
      }
      FlippableSprite sprite = null;
      if (region != null) {
        // Parts always use RGame.vbo, even when a layer is given.
        sprite = new FlippableSprite(region, RGame.vbo);
        sprite.setLabel(names[i]);
        sprite.setVisible(false);
        attachChild(sprite);
      }
      sprites.add(sprite);
    }
    // A set without groups gets no animators, so its parts stay hidden.
    if (data.groups != null) {
      for (int i = 0; i < data.groups.size; i++) {
        animators.add(new Animator(data.groups.get(i)));
      }
    }
  }

  /**
   * A bitmap name is looked up as a png region, without its "#n" instance suffix: "leg#1" is
   * found as "leg.png". This looks only in the texture library.
   */
  protected ITextureRegion loadTextureRegion(String fileName) {
    if (textureLibrary == null) {
      return null;
    }
    return textureLibrary.get(toRegionName(fileName));
  }

  /**
   * Same name rule as loadTextureRegion, looked up in the TextureCache.
   */
  protected ITextureRegion loadFileTextureRegion(String fileName) {
    return TextureCache.getRegion(toRegionName(fileName));
  }

  private static String toRegionName(String fileName) {
    int cut = fileName.indexOf('#');
    return (cut < 0 ? fileName : fileName.substring(0, cut)) + ".png";
  }

  public Animator getAnimator(String name) {
    for (int i = 0; i < animators.size; i++) {
      if (animators.get(i).group.name.equals(name)) {
        return animators.get(i);
      }
    }
    return null;
  }

  public int indexOfSprite(String name) {
    return indexOfName(name, names);
  }

  public FlippableSprite findSprite(String name) {
    int index = indexOfSprite(name);
    // Gives null for index -1, and also for a bitmap found by name whose region was missing.
    return index == -1 ? null : sprites.get(index);
  }

  public int indexOfName(String name, String[] list) {
    for (int i = 0; i < list.length; i++) {
      // The first match wins, so a repeated name never finds its later entries.
      if (list[i].equals(name)) {
        return i;
      }
    }
    return -1;
  }

  public void setFlippedHorizontal(boolean flipped) {
    flippedHorizontal = flipped;
    for (int i = 0; i < animators.size; i++) {
      animators.get(i).applyFrame();
    }
  }

  public boolean isFacingRight() {
    return flippedHorizontal;
  }

  public void setVelocity(float x, float y) {
    velocityX = x;
    velocityY = y;
  }

  public float getVelocityX() {
    return velocityX;
  }

  public float getVelocityY() {
    return velocityY;
  }

  public float getWidth() {
    return width;
  }

  public float getBodyWidth() {
    return width;
  }

  public float getBodyHeight() {
    return height;
  }

  public float getWidth2() {
    return width;
  }

  public float getHeight2() {
    return height;
  }

  public float getRange() {
    return height;
  }

  /**
   * True when the point lies in the body box: width wide around x, height tall above the feet.
   */
  public boolean isInRange(float x, float y) {
    // At x 100, y 300 with width 40 and height 80, the box spans x 80 to 120 and y 220 to 300;
    // edges count as inside.
    return x >= mX - width * 0.5f && x <= mX + width * 0.5f && y >= mY - height && y <= mY;
  }

  /**
   * Detaches and drops the parts and animators and stops updates; applyData builds them again.
   */
  public void release() {
    for (int i = 0; i < sprites.size; i++) {
      if (sprites.get(i) != null) {
        sprites.get(i).detachSelf();
      }
    }
    sprites.clear();
    animators.clear();
    // This also stops velocity movement until applyData runs again.
    setIgnoreUpdate(true);
  }

  @Override
  protected void onManagedUpdate(float pSecondsElapsed) {
    super.onManagedUpdate(pSecondsElapsed);
    // Each group advances on its own clock.
    for (int i = 0; i < animators.size; i++) {
      animators.get(i).update(pSecondsElapsed);
    }
    // Movement is velocity times elapsed time: 60 units per second over 0.5 s moves 30.
    if (velocityX != 0 || velocityY != 0) {
      setPosition(mX + velocityX * pSecondsElapsed, mY + velocityY * pSecondsElapsed);
    }
  }

  public interface AnimationListener {
    void onStart(Animator animator);

    void onFrameChanged(Animator animator, int frameIndex);

    void onComplete(Animator animator);

    void onLoop(Animator animator, int loopCount);
  }

  /**
   * Plays the animations of one texture group on that group's parts. A repeat count of -1 loops
   * until another animation is played, 0 plays once, n plays n more times after the first.
   */
  public class Animator {
    final GroupedTextureSet.TextureGroup group;
    private final int[] parts;
    private Animation current;
    String currentName = "";
    boolean finished;
    private boolean running;
    private int frameIndex;
    private float frameTime;
    private int repeats;
    private int loops;
    private int direction = 1;
    private float fps;
    AnimationListener listener;

    Animator(GroupedTextureSet.TextureGroup pGroup) {
      group = pGroup;
      // The group's scale field serves as its frame rate; setFps overrides it, while getBaseFps
      // still returns scale.
      fps = group.scale;
      parts = new int[group.names.length];
      for (int i = 0; i < parts.length; i++) {
        // -1 for a name not among the bitmaps; applyFrame skips those.
        parts[i] = indexOfName(group.names[i], names);
      }
    }

    public void play(String name) {
      // Without restart, calling this on every update keeps one animation running instead of
      // restarting it.
      play(name, false, 0, -1, null);
    }

    public void play(String name, boolean restart) {
      play(name, restart, 0, -1, null);
    }

    /**
     * Overloads with a repeat count but no restart flag always restart.
     */
    public void play(String name, int repeatCount) {
      play(name, true, 0, repeatCount, null);
    }

    public void play(String name, int repeatCount, AnimationListener pListener) {
      play(name, true, 0, repeatCount, pListener);
    }

    public void play(String name, int startFrame, int repeatCount) {
      play(name, true, startFrame, repeatCount, null);
    }

    public void play(String name, boolean restart, int repeatCount) {
      play(name, restart, 0, repeatCount, null);
    }

    public void play(String name, boolean restart, int repeatCount, AnimationListener pListener) {
      play(name, restart, 0, repeatCount, pListener);
    }

    public void play(String name, boolean restart, int startFrame, int repeatCount) {
      play(name, restart, startFrame, repeatCount, null);
    }

    /**
     * Without restart, playing the animation that is already running changes nothing.
     */
    public void play(String name, boolean restart, int startFrame, int repeatCount, AnimationListener pListener) {
      // A finished animation is not running, so it starts again even without restart.
      if (!restart && running && name.equals(currentName)) {
        return;
      }
      start(name, startFrame, repeatCount, pListener);
    }

    public void transitionTo(String loopName, String introName) {
      transitionTo(loopName, introName, 0, -1, null);
    }

    public void transitionTo(String loopName, String introName, int startFrame) {
      transitionTo(loopName, introName, startFrame, -1, null);
    }

    public void transitionTo(String loopName, String introName, int startFrame, int repeatCount) {
      transitionTo(loopName, introName, startFrame, repeatCount, null);
    }

    /**
     * Plays introName once, then loopName from startFrame with the repeat count and the listener.
     * While the intro plays, the current name is already loopName and isFinished is true.
     */
    public void transitionTo(String loopName, String introName, int startFrame, int repeatCount, AnimationListener pListener) {
      start(introName, 0, 0, new AnimationCallback(this, loopName, loopName, startFrame, repeatCount, pListener));
    }

    private void start(String name, int startFrame, int repeatCount, AnimationListener pListener) {
      current = find(name);
      // Set on every start, even for a name the group lacks.
      currentName = name;
      listener = pListener;
      repeats = repeatCount;
      // Direction goes back to forward on every start, so setDirection must follow play.
      loops = 0;
      direction = 1;
      frameTime = 0;
      // An unknown name is finished at once and never runs, though onStart still fires.
      finished = current == null;
      running = current != null;
      // startFrame is clamped into the animation: 7 in a 5-frame animation starts at frame 4, and
      // -2 starts at 0.
      frameIndex = current == null ? 0 : Math.max(0, Math.min(startFrame, current.frames.length - 1));
      applyFrame();
      if (listener != null) {
        listener.onStart(this);
      }
    }

    private Animation find(String name) {
      for (int i = 0; i < group.frames.length; i++) {
        // Null entries in the group's frames are skipped.
        if (group.frames[i] != null && group.frames[i].name.equals(name)) {
          return group.frames[i];
        }
      }
      return null;
    }

    void update(float pSecondsElapsed) {
      if (!running) {
        return;
      }
      frameTime += pSecondsElapsed * fps;
      // Per whole frame unit: at fps 12 and 0.25 s, frameTime gains 3 and up to three steps run.
      while (frameTime >= 1 && running) {
        frameTime -= 1;
        Animation playing = current;
        step();
        // A listener that started another animation ends the loop, and the leftover time is
        // dropped because start reset frameTime.
        if (playing != current) {
          break;
        }
      }
    }

    private void step() {
      int total = current.frames.length;
      // With direction -1 the animation runs backward, and a loop restarts from the last frame.
      int next = frameIndex + direction;
      if (next >= 0 && next < total) {
        frameIndex = next;
        applyFrame();
        if (listener != null) {
          listener.onFrameChanged(this, frameIndex);
        }
      } else if (repeats != 0) {
        if (repeats > 0) {
          // -1 never counts down, so it loops until another play.
          repeats--;
        }
        // Counts completed passes from 1, and this count is what onLoop receives.
        loops++;
        frameIndex = direction > 0 ? 0 : total - 1;
        applyFrame();
        if (listener != null) {
          listener.onLoop(this, loops);
        }
      } else {
        // The last frame stays shown.
        finished = true;
        running = false;
        if (listener != null) {
          listener.onComplete(this);
        }
      }
    }

    /**
     * Hides the group's parts, then shows and places the parts of the current frame, mirrored
     * when the group is flipped. Parts whose sprite is inactive stay hidden.
     */
    void applyFrame() {
      for (int i = 0; i < parts.length; i++) {
        if (parts[i] != -1 && sprites.get(parts[i]) != null) {
          sprites.get(parts[i]).setVisible(false);
        }
      }
      if (current == null || current.frames.length == 0) {
        return;
      }
      FrameData[] frame = current.frames[frameIndex];
      for (int i = 0; i < frame.length; i++) {
        FrameData data = frame[i];
        // bitmapIndex indexes all sprites, not only this group's parts, yet only the group's own
        // parts are hidden first.
        if (data.bitmapIndex < 0 || data.bitmapIndex >= sprites.size) {
          continue;
        }
        FlippableSprite sprite = sprites.get(data.bitmapIndex);
        if (sprite == null) {
          continue;
        }
        sprite.setFlippedHorizontal(flippedHorizontal);
        sprite.setScale(data.scaleX, data.scaleY);
        sprite.setRotation(data.rotation);
        // Mirrored about the entity's origin: x 10 with SCALE_FACTOR 2 is placed at -20 when
        // flipped.
        sprite.setPosition((flippedHorizontal ? -data.x : data.x) * RGame.SCALE_FACTOR, data.y * RGame.SCALE_FACTOR);
        sprite.setAlpha(data.alpha);
        sprite.setVisible(sprite.active);
      }
    }

    public String getCurrentName() {
      return currentName;
    }

    public void setCurrentName(String name) {
      // Changes only the name play compares against; the playing animation is unchanged.
      currentName = name;
    }

    public boolean isFinished() {
      return finished;
    }

    public int getFrameIndex() {
      return frameIndex;
    }

    public int getTotalFrames() {
      // 0 when the last play found no animation.
      return current == null ? 0 : current.frames.length;
    }

    public int getLength(String name) {
      Animation animation = find(name);
      return animation == null ? 0 : animation.frames.length;
    }

    public int getRepeats() {
      return repeats;
    }

    public void setRepeats(int repeatCount) {
      repeats = repeatCount;
    }

    public float getBaseFps() {
      return group.scale;
    }

    public void setFps(float pFps) {
      fps = pFps;
    }

    public void setDirection(int pDirection) {
      // Reset to 1 by every play, so call it after play; -1 plays backward.
      direction = pDirection;
    }

    /**
     * Jumps to the frame and lets a finished animation run on from there.
     */
    public void setFrame(int index) {
      if (current == null) {
        return;
      }
      frameIndex = Math.max(0, Math.min(index, current.frames.length - 1));
      frameTime = 0;
      // Also restarts a finished animation, keeping its listener and the repeats it has left.
      finished = false;
      running = true;
      applyFrame();
    }

    /**
     * Restarts the current animation at its first frame and redraws the parts, so changes to
     * the parts' active flags show.
     */
    public void reset() {
      // Repeats and loops are not reset, so a counted animation carries on with its count.
      frameIndex = 0;
      frameTime = 0;
      finished = current == null;
      running = current != null;
      applyFrame();
    }
  }
}
