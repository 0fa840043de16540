/*
 * Loads a sprite sheet and splits each of its animations into named groups. For every frame, a
 * group keeps only the parts whose bitmap name is in that group's bitmap list. Groups follow the
 * order of pNameGroups and share the superclass's FrameData objects. The two constructors differ
 * only in passing pUseAltNames to the superclass. If the name and bitmap list counts differ, an
 * error is logged and groups stays null.
 */
package com.dalrano.game.zombieage2.aerial;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.fw.sprite.Animation;
import com.dalrano.game.fw.sprite.FrameData;
import com.dalrano.game.fw.sprite.SpriteSheet;
import com.dalrano.game.framework.util.DebugLog;

import org.json.JSONObject;

public class GroupedTextureSet extends SpriteSheet {
  /**
   * Stays null when the constructor's two lists differ in length, so callers must check before
   * use.
   */
  public Array<TextureGroup> groups;

  public GroupedTextureSet(JSONObject pSpriteObject, String[] pNameGroups, String[]... pBitmapGroups) {
    super(pSpriteObject);
    if(pNameGroups.length != pBitmapGroups.length) {
      DebugLog.error("pNameGroups.length != pBitmapGroups.length");
    } else {
      groups = new Array<TextureGroup>();
      for(int i=0; i<pNameGroups.length; i++) {
        // The inherited fps value is stored in the group's scale field, and the group's bitmap
        // name list is kept as given.
        final TextureGroup group = new TextureGroup(pNameGroups[i], fps, pBitmapGroups[i], animations.length);
        for(int j=0; j<animations.length; j++) {
          final Animation original = animations[j];
          final Animation now = new Animation(original.name, original.frames.length);
          for (int k = 0; k < original.frames.length; k++) {
            final FrameData[] datas = original.frames[k];
            final Array<FrameData> pushUs = new Array<FrameData>();
            for(int n=0; n < datas.length; n++) {
              // Example: with bitmaps ["head","arm"] and a group list ["arm"], only parts with
              // bitmapIndex 1 are kept.
              if(containsName(bitmaps[datas[n].bitmapIndex], pBitmapGroups[i])) {
                pushUs.add(datas[n]);
              }
            }
            // Frame index k is preserved even when no part matches, in which case the frame
            // becomes an empty array. This keeps every group's frame count equal to the original
            // animation's.
            now.frames[k] = this.toArray(pushUs);
          }
          group.frames[j] = now;
        }

        groups.add(group);
      }
    }
  }

  public GroupedTextureSet(JSONObject pSpriteObject, boolean pUseAltNames, String[] pNameGroups, String[]... pBitmapGroups) {
    super(pSpriteObject, pUseAltNames);
    if(pNameGroups.length != pBitmapGroups.length) {
      DebugLog.error("pNameGroups.length != pBitmapGroups.length");
    } else {
      groups = new Array<TextureGroup>();
      for(int i=0; i<pNameGroups.length; i++) {
        final TextureGroup group = new TextureGroup(pNameGroups[i], fps, pBitmapGroups[i], animations.length);
        for(int j=0; j<animations.length; j++) {
          final Animation original = animations[j];
          final Animation now = new Animation(original.name, original.frames.length);
          for (int k = 0; k < original.frames.length; k++) {
            final FrameData[] datas = original.frames[k];
            final Array<FrameData> pushUs = new Array<FrameData>();
            for(int n=0; n < datas.length; n++) {
              if(containsName(bitmaps[datas[n].bitmapIndex], pBitmapGroups[i])) {
                pushUs.add(datas[n]);
              }
            }
            now.frames[k] = this.toArray(pushUs);
          }
          group.frames[j] = now;
        }

        groups.add(group);
      }
    }
  }

  /**
   * Copies the libGDX Array into a plain array of exactly its size.
   */
  private FrameData[] toArray(Array<FrameData> pArray) {
    final FrameData[] pushUs = new FrameData[pArray.size];
    for(int i=0; i<pArray.size; i++ ) {
      pushUs[i] = pArray.get(i);
    }
    return pushUs;
  }

  /**
   * Exact, case-sensitive linear search; false when pNames is empty.
   */
  private boolean containsName(String pName, String[] pNames) {
    boolean has = false;
    for(int i=0; i<pNames.length; i++) {
      if(pNames[i].equals(pName)) {
        has = true;
        break;
      }
    }
    return has;
  }

  /**
   * Non-static inner class, so each instance holds a reference to its GroupedTextureSet.
   */
  public class TextureGroup {
    public String name;
    public float scale;
    public String[] names;
    public Animation[] frames;

    public TextureGroup(String pName, float pScale, String[] pNames, Animation[] pFrames) {
      name = pName;
      scale = pScale;
      names = pNames;
      frames = pFrames;
    }

    /**
     * Allocates an empty names array of length pNames instead of taking names.
     */
    public TextureGroup(String pName, float pScale, int pNames, int pAnimations) {
      name = pName;
      scale = pScale;
      names = new String[pNames];
      frames = new Animation[pAnimations];
    }

    public TextureGroup(String pName, float pScale, String[] pNames, int pAnimations) {
      name = pName;
      scale = pScale;
      names = pNames;
      frames = new Animation[pAnimations];
    }

  }
}
