package com.rennovio.gime.kanccllage2.cards;

import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.renrira.game.fw.support.DebugLog;

/**
 * Acts as a data class for a single friend card
 */
public class FriendCard {

	private int slots;
	private int rank;
	private int kind;
	private int tier;
	
	private float timer;
	private long nextTickTime;
	private long interval;
	private long startTime;
	private long duration;
	private int index;
	public int getSlots(){ return slots; }
	public int getRank(){ return rank; }
	public int getKind(){ return kind; }
	public int getTier(){ return tier; }
	public long getDuration(){ return duration; }

	private String key;
	private String info;	
	private FriendCard setInfo(String info){ this.info = info; return this; }
	public String getInfo(){ return info; }
	private FriendCard setKey(String key){ this.key = key; return this; }
	public String getKey(){ return key; }
	public long getStartTime(){ return startTime; }	
	public int getIndex(){ return index; }
	
	public long getRemainingTime(){
		// Uses the last refreshed tick time rather than the clock, so the result only advances
		// when tick refreshes it.
		long now = nextTickTime;
		long t;
		if(now < startTime){
			t = duration;
			// Sets the slot index as a side effect; in the running branch it is computed before t
			// is clamped at zero.
			index = toSlotIndex(t);
		}else{
			t = duration - (now - startTime);
			index = toSlotIndex(t);
			if(t < 0) t = 0;
		}
		return t;
	}	

	public String toKey(){
		return key + "-" + this.form;
	}
			
	private String form;	
	public String getForm(){ return form; }	
	
	public static String extractId(String key){ return key.substring(0, key.indexOf("-")); }
	
	public static long makeTimestamp(int month, int date, int year, int hour){
		String sM = month < 10 ? "0" + month : "" + month;
		String sH = hour < 10 ? "0" + hour : "" + hour;
		// Digits are "1", month, day, year and hour, each padded to two digits except the year,
		// e.g. 3/7/2020 9h gives 10307202009.
		return Long.parseLong("1" + sM + ((date < 10 ? "0" + date : "" + date) + year) + sH);
	}
	
	// converts a time span into a half-hour slot index starting at 1
	private int toSlotIndex(long t){
		// Example: 90 minutes gives m = 30 and h = 1, so slot 30/30 + 2 + 1 = 4; spans wrap after
		// 7 days.
		int m = (int)(t / 60000 % 60);
		int h = (int)(t / (60 * 60000) % 24) + (int)(t / (24 * 60 * 60000) % 7) * 24;
		return m / 30 + h * 2 + 1;
	}
	
	public static String getVipKey(int position){ return "friendvip" + (position + 1); }
	
	/**
	 * Reloads the card values from the store if the stored info still matches the form
	 */
	public void update2(){
		if(key != null){
			String info = GameDataSave.getInstance().getString(key);
			DebugLog.info("FriendCard::update() - info = ", info);
			DebugLog.info("FriendCard::update() - mInfo = ", form);
			// Values are reloaded only while the stored string still equals the form given to
			// parse2.
			if(form != null && form.equals(info)){			
				int len = info.length();
				// Seven characters hold rank at 1-2, kind at 3-4 and slots from 5 with tier fixed
				// at 1; longer forms put the tier at 5, clamped to 1..5, and slots after it.
				// Character 0 is not read.
				if(len == 7){
					rank = Integer.parseInt(info.substring(1, 3));
					kind = Integer.parseInt(info.substring(3, 5));
					tier = 1;
					slots = Integer.parseInt(info.substring(5));
				}else{
					rank = Integer.parseInt(info.substring(1, 3));
					kind = Integer.parseInt(info.substring(3, 5));
					tier = Integer.parseInt(info.substring(5, 6));
					if(tier < 1){
						tier = 1;
					}else if(tier > 5){ 
						tier = 5;
					}
					slots = Integer.parseInt(info.substring(6));
				}
				index = 0;
				GunData gun = GameData.getInstance().getProgress().getGun(kind);
				int rfriend = gun.getRank();
				// Duration follows the higher of the card's rank and the player's rank for that
				// gun.
				int rank2 = (rank > rfriend ? rank : rfriend);
				// duration in hours by rank, converted to milliseconds
				duration = (rank2 <= 1 ? 1
						: rank2 <= 2 ? 2
						: rank2 <= 4 ? 3
						: rank2 <= 6 ? 4				
						: rank2 <= 8 ? 6
						: rank2 <= 10 ? 8
						: rank2 <= 13 ? 12
						: rank2 <= 16 ? 24
						: rank2 <= 19 ? 48
						: rank2 <= 22 ? 72
						: 96) * 3600
						* 1000;
			}
		}		
	}
		
	/**
	 * Retrieves the information about the friend card, saving the form into the store if none is recorded yet
	 */
	public FriendCard parse2(String formId, String key, String info){
		DebugLog.info("FriendCardData::parse() - form = ", formId);
		this.form = formId;
		String tempInfo = GameDataSave.getInstance().getString(key);
		DebugLog.info("FriendCardData::parse() - info = ", tempInfo);
		// An empty stored string means nothing is recorded, so the given form is kept and stored;
		// otherwise the stored form wins.
		if(tempInfo.equals("")){
			// record the form once so later parses reuse the stored value
			GameDataSave.getInstance().setString(key, formId);
		}else{
			formId = tempInfo;
		}
		
		int len = formId.length();
		if(len == 7){
			rank = Integer.parseInt(formId.substring(1, 3));
			kind = Integer.parseInt(formId.substring(3, 5));
			tier = 1;
			slots = Integer.parseInt(formId.substring(5));
		}else{
			rank = Integer.parseInt(formId.substring(1, 3));
			kind = Integer.parseInt(formId.substring(3, 5));
			tier = Integer.parseInt(formId.substring(5, 6));
			if(tier < 1){
				tier = 1;
			}else if(tier > 5){ 
				tier = 5;
			}
			slots = Integer.parseInt(formId.substring(6));
		}
		
		this.setKey(key);
		this.setInfo(info);	
		index = 0;
		GunData gun = GameData.getInstance().getProgress().getGun(kind);
		int rfriend = gun.getRank();
		int rank2 = (rank > rfriend ? rank : rfriend);
		// duration in hours by rank, converted to milliseconds
		duration = (rank2 <= 1 ? 1
				: rank2 <= 2 ? 2
				: rank2 <= 4 ? 3
				: rank2 <= 6 ? 4				
				: rank2 <= 8 ? 6
				: rank2 <= 10 ? 8
				: rank2 <= 13 ? 12
				: rank2 <= 16 ? 24
				: rank2 <= 19 ? 48
				: rank2 <= 22 ? 72
				: 96) * 3600
				* 1000;
		return this;
	}
	
	/**
	 * Retrieves the information of a component of the friend card and saves it into the store
	 */
	public FriendCard parseWithInfo(String formKey, String countInfo){
		// Expects keys shaped "id-form"; the part before the first dash is the store key and the
		// rest the form.
		return this.parse2(formKey.substring(formKey.indexOf("-") + 1), FriendCard.extractId(formKey), countInfo);
	}
	
	/**
	 * Saves the start time and interval
	 */
	public void start(long startTime, long interval){
		this.startTime = startTime;
		this.interval = interval;
		nextTickTime = System.currentTimeMillis() + this.interval;
		// A negative timer makes the next tick report true at once without waiting a second.
		timer = -1f;
	}
	
	/**
	 * Advances the timer and returns whether the tick time was refreshed
	 */
	public boolean tick(float delta){
		boolean tick = false; // true on the first call and then once per second
		if(timer < 0){
			timer = 0;
			tick = true;
		} else {
			timer += delta;
			// Fires once accumulated delta reaches one second; any excess past one second is
			// dropped when the timer resets.
			if(timer >= 1f){ 
				nextTickTime = System.currentTimeMillis() + interval;
				timer = 0;
				tick = true;				
			}
		}
		return tick;
	}
	
}
