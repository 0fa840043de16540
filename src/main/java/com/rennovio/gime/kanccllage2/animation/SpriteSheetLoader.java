/*
 * Builds filtered copies of a parsed sprite sheet. After the parent parses the JSON, each entry in
 * names gets a SpriteGroup2. Its animations mirror the sheet's animations frame for frame but keep
 * only the frame parts whose bitmap name appears in that entry's string list. The parent's fps is
 * passed in as each group's scale. The two constructors differ only in passing pScaleX2 to the
 * parent.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.badlogic.gdx.utils.Array;
import com.renrira.game.fw.animation.AnimationData;
import com.renrira.game.fw.animation.FrameData;
import com.renrira.game.fw.animation.SpriteSheetData;
import com.renrira.game.fw.support.DebugLog;

import org.json.JSONObject;

public class SpriteSheetLoader extends SpriteSheetData{

	/**
	 * One group per entry in names, in the same order; left null if the argument counts differ.
	 */
	public Array<SpriteGroup2> spriteGroups;
	
	public SpriteSheetLoader(JSONObject jsonObj, String[] names, String[] ...groups) {
		super(jsonObj);
		// names[n] pairs with groups[n] by index. On a length mismatch only an error is logged and
		// no groups are built.
		if(names.length != groups.length){
			DebugLog.error("pNameGroups.length != pBitmapGroups.length");
		}else{
			
			spriteGroups = new Array<SpriteSheetLoader.SpriteGroup2>();
			
			for(int n=0; n < names.length; n++){

				SpriteGroup2 group = new SpriteGroup2(names[n], fps, groups[n],animations.length);
				
				for(int i=0; i < animations.length; i++){
					AnimationData oldAnim = animations[i];
					// Same name and frame count as the source animation, so frame indices line up
					// between source and filtered copy.
					AnimationData newAnim = new AnimationData(oldAnim.name, oldAnim.frames.length);
					group.groups[i] = newAnim;
					
					for(int f=0; f < oldAnim.frames.length; f++){
						FrameData[] oldFrames  = oldAnim.frames[f];
						Array<FrameData> filterFrames = new Array<FrameData>();
						// A part is kept when its bitmap name is in the list. For example, with
						// list {"head","arm"} and parts drawn from "head" and "torso", only the
						// head part stays. A frame with no matching part becomes an empty array,
						// not null, so frame count and timing are kept.
						for(int p=0; p < oldFrames.length; p++)
							if(containsName(bitmap[oldFrames[p].bitmapIndex], groups[n] ))
								filterFrames.add(oldFrames[p]);
						newAnim.frames[f] = toArray(filterFrames);
						
					}
				}
				
				spriteGroups.add(group);
				
				
			}
			
			
		}
		
	}
	
	/**
	 * Same filtering as the first constructor; pScaleX2 only changes how the parent parses the
	 * sheet.
	 */
	public SpriteSheetLoader(JSONObject jsonObj, boolean pScaleX2, String[] names, String[] ...groups) {
		super(jsonObj, pScaleX2);
		if(names.length != groups.length){
			DebugLog.error("pNameGroups.length != pBitmapGroups.length");
		}else{
			
			spriteGroups = new Array<SpriteSheetLoader.SpriteGroup2>();
			
			for(int n=0; n < names.length; n++){

				SpriteGroup2 group = new SpriteGroup2(names[n], fps, groups[n],animations.length);
				
				for(int i=0; i < animations.length; i++){
					AnimationData oldAnim = animations[i];
					AnimationData newAnim = new AnimationData(oldAnim.name, oldAnim.frames.length);
					group.groups[i] = newAnim;
					
					for(int f=0; f < oldAnim.frames.length; f++){
						FrameData[] oldFrames  = oldAnim.frames[f];
						Array<FrameData> filterFrames = new Array<FrameData>();
						for(int p=0; p < oldFrames.length; p++)
							if(containsName(bitmap[oldFrames[p].bitmapIndex], groups[n] ))
								filterFrames.add(oldFrames[p]);
						newAnim.frames[f] = toArray(filterFrames);
						
					}
				}
				
				spriteGroups.add(group);
				
				
			}
			
			
		}
		
	}
	
	/**
	 * Copies the parts into a plain array sized exactly to the kept count, e.g. an empty list
	 * gives a zero-length array.
	 */
	private FrameData[] toArray(Array<FrameData> filterFrames){
		
		FrameData[] frames = new FrameData[filterFrames.size];
		
		for(int i=0; i < filterFrames.size; i++){
			frames[i] = filterFrames.get(i);
		}
		
		return frames;
	}
	
	/**
	 * Exact, case-sensitive equals match; returns false when filterNames is empty.
	 */
	private boolean containsName(String key, String[] filterNames ){
		boolean result = false;
		for(int i=0; i < filterNames.length; i++){
			if(filterNames[i].equals(key)){
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Inner (non-static) class, so each group also holds a reference to the loader that built it.
	 * groups is indexed like the sheet's animations array.
	 */
	public class SpriteGroup2 {
		public AnimationData[] groups;
		public float scale;
		public String name;
		public String[] names;

		public SpriteGroup2(String name, float scale, String[] names,
				AnimationData[] groups) {
			this.name = name;
			this.scale = scale;
			this.names = names;
			this.groups = groups;
		}

		public SpriteGroup2(String name, float scale, int nameCount,
				int groupCount) {
			this.name = name;
			this.scale = scale;
			names = new String[nameCount];
			groups = new AnimationData[groupCount];
		}
		
		public SpriteGroup2(String name, float scale, String[] names,
				 int groupCount) {
			this.name = name;
			this.scale = scale;
			this.names = names;
			groups = new AnimationData[groupCount];
		}

	}
	
}
