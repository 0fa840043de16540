/*
 * Runs a timed in-app cash-pack offer. load4 restores a live offer or rolls a new one from the
 * values saved in DataSave, and startHotDeal or startCooldown writes the new state back. A
 * CountdownTimer then reports the remaining time to a HotDealListener. All windows are measured
 * from lastSpawnTime: an offer is live while less than hotDealDuration has passed and it is
 * unpaid, and no new roll happens until loadingTime has passed. init must run before getInstance,
 * which returns null until then.
 */
package com.dalrano.game.zombieage2.utils;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.config.GameConfig;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.StoreItem;
import com.dalrano.game.zombieage2.j.screen.shop.BankView;

public class HotDealManager {

	/**
	 * Callbacks raised by this manager: onMessage receives the formatted countdown, onNoDeal and
	 * onAlreadyPurchased come from purchase or update, and onPurchaseSuccess comes from
	 * PurchaseCallback.
	 */
	public interface HotDealListener {
		public void onNoDeal();
		
		public void onAlreadyPurchased();
		
		public void onMessage(String format);
		
		public void onPurchaseSuccess();
	}
	private static HotDealManager instance;
	private StoreItem currentHotDeal;
	private int discount;
	private CountdownTimer timer = new CountdownTimer();
	/**
	 * Timestamp from GameData.currentTimeMillis marking the start of the last offer or cooldown; 0
	 * before any, which selects the first-spawn odds and durations.
	 */
	private long lastSpawnTime;
	private int pendingCount; //How many same promo have been shown
	private long hotDealDuration; //ms
	/**
	 * Minimum ms after lastSpawnTime before load4 may roll another offer.
	 */
	private long loadingTime;
	/**
	 * Package-visible so PurchaseCallback can notify it.
	 */
	HotDealListener listener;

    private HotDealManager() {

    }

	public static void init() {
		instance = new HotDealManager();
	}
	
	public static HotDealManager getInstance() {
		return instance;
	}
	
	private StoreItem pickHotDeal() {
		StoreItem result = null;
		int totalIapPaid = DataSave.getInstance().getIapPaidQuantity();
		
		// The first spawn always yields a pack, and the odds move to bigger packs as paid
		// purchases grow: 3 purchases gives 25% each for packs 2 to 5, while 30 gives 25% pack 4
		// and 75% pack 5.
		if (lastSpawnTime == 0) {
			if (totalIapPaid < 5) {
				int rand = MathUtils.random(0, 99);
				if (rand < 25) {
					result = StoreItem.CASH_PACK_2;
				} else if (rand < 50) {
					result = StoreItem.CASH_PACK_3;
				} else if (rand < 75) {
					result = StoreItem.CASH_PACK_4;
				}else {
					result = StoreItem.CASH_PACK_5;
				}
			}
			else if (totalIapPaid < 10) {
				int rand = MathUtils.random(0, 99);
				if (rand < 33) {
					result = StoreItem.CASH_PACK_3;
				} else if (rand < 66) {
					result = StoreItem.CASH_PACK_4;
				} else {
					result = StoreItem.CASH_PACK_5;
				}
			}
			else if (totalIapPaid < 20) {
				int rand = MathUtils.random(0, 99);
				if (rand < 50) {
					result = StoreItem.CASH_PACK_4;
				} else {
					result = StoreItem.CASH_PACK_5;
				}
			}
			else if (totalIapPaid < 50) {
				int rand = MathUtils.random(0, 99);
				if (rand < 25) {
					result = StoreItem.CASH_PACK_4;
				} else {
					result = StoreItem.CASH_PACK_5;
				}
			}
			else {
				result = StoreItem.CASH_PACK_5;
			}
			
		}
		else {
			// Later spawns may yield nothing: with under 5 purchases, packs 2 to 5 each have 10%,
			// and a roll of 40 to 99 (for example 57) leaves result null.
			if (totalIapPaid < 5) {
				int rand = MathUtils.random(0, 99);
				if (rand < 10) {
					result = StoreItem.CASH_PACK_2;
				} else if (rand < 20) {
					result = StoreItem.CASH_PACK_3;
				}else if (rand < 30) {
					result = StoreItem.CASH_PACK_4;
				}
				else if (rand < 40){
					result = StoreItem.CASH_PACK_5;
				}
			}
			else if (totalIapPaid < 10) {
				int rand = MathUtils.random(0, 99);
				if (rand < 10) {
					result = StoreItem.CASH_PACK_3;
				} else if (rand < 20) {
					result = StoreItem.CASH_PACK_4;
				}else if (rand < 30) {
					result = StoreItem.CASH_PACK_5;
				}
			}
			else if (totalIapPaid < 20) {
				int rand = MathUtils.random(0, 99);
				if (rand < 10) {
					result = StoreItem.CASH_PACK_4;
				}else if (rand < 20) {
					result = StoreItem.CASH_PACK_5;
				}
			}
			else if (totalIapPaid < 50) {
				int rand = MathUtils.random(0, 99);
				if (rand < 5) {
					result = StoreItem.CASH_PACK_4;
				}else if (rand < 20) {
					result = StoreItem.CASH_PACK_5;
				}
			}
			else {
				int rand = MathUtils.random(0, 99);
				if (rand < 20) {
					result = StoreItem.CASH_PACK_5;
				}
			}
		}
		
		// With hdGraphicEnabled an empty roll falls back to CASH_PACK_1, so only with the flag off
		// can null reach load4, which then starts a cooldown.
		if (result == null && GameConfig.hdGraphicEnabled) {
			result = StoreItem.CASH_PACK_1;
		}
		
		return result;
	}
	
	private long getDuration(int id) {
		if (GameConfig.hdGraphicEnabled) {
			return 60 * 1000;
		}
		// startHotDeal calls this before overwriting lastSpawnTime, so 0 means the first offer,
		// lasting one hour; later offers last 30 minutes, and every offer lasts 60 s when
		// hdGraphicEnabled is set.
		if (lastSpawnTime == 0) {
			return 60 * 60 * 1000;
		}
		
		return 30 * 60 * 1000;
	}
	
	private int getDiscountFor(int id) {
		// Stored as discount and divided by 100 in purchase, so 100 reaches BankView as 1.0.
		return 100;
	}
	
	public long getLoadingTime(int id) {
		// Gives 120,000 ms with hdGraphicEnabled, otherwise 24 h = 86,400,000 ms; the L suffix
		// makes the product a long.
		if (GameConfig.hdGraphicEnabled) {
			return 120000;
		}
		long loadingTime = 24 * 60 * 60 * 1000L;
		return loadingTime;
	}
	
	public boolean isReady() {
		// True until tryStartHotDeal first succeeds, because pendingCount only ever rises.
		return pendingCount <= 0;
	}
	
	public int getDiscount() {
		return discount;
	}
	
	public StoreItem getHotDeal() {
		// Null when no offer is loaded, the offer is paid, or its time is over.
		if (isHotDealAvailable2()) {
			return currentHotDeal;
		}
		return null;
	}
	
	private long getRemainTime3() {
		long currentTime = GameData.getInstance().currentTimeMillis();
		DebugLog.info("HotDealUtils::getRemainTime() isDirty ",currentTime <= 0);
		
	    // Remaining = duration minus elapsed. For example, duration 1,800,000, spawn 1,000,000 and
	    // now 2,000,000 gives 800,000. A clock earlier than the spawn makes the value exceed the
	    // duration, and that value, like an expired one, is forced to 0.
	    long remainTime2 = hotDealDuration - (currentTime - lastSpawnTime);
	    if (remainTime2 <= 0 || remainTime2 > hotDealDuration) {
	        remainTime2 = 0;
	    }
	    
	    DebugLog.info("HotDealUtils::getRemainTime() remain ",remainTime2);
	    return remainTime2;
	}
	
	public void setListener(HotDealListener listener) {
		this.listener = listener;
	}
	
	private boolean isHotDealAvailable2() {
		boolean result = true;
		if (currentHotDeal != null) {
			boolean purchased = DataSave.getInstance().isHotDealPurchased();
			DebugLog.info("HotDealUtils::isHotDealAvailable() - purchased = ",purchased);
			if (purchased || getRemainTime3() <= 0) {
				result = false;
			}
		}
		else {
			result = false;
		}
		return result;
	}

	
	private boolean canSpawn() {
		boolean result = true;
		return result;
	}
	public void load4() {
		if (!GameData.getInstance().isTutorialOver()) {
			DebugLog.info("HotDealUtils::load() tutorial isn't completed");
			return;
		}
		
		// Both gates return before refreshTimer, leaving the timer untouched.
		if (RGame.getContext().getGameRef().getPlayTimes() < 10) {
			DebugLog.info("HotDealUtils::load() - playTime < 10");
			return;
		}
		// Cleared first, so every path below that does not restore or start an offer leaves none.
		currentHotDeal = null;
		long currentTime = GameData.getInstance().currentTimeMillis();
		
		DebugLog.info("HotDealUtils::load() currentTime", currentTime);
		long dt;
		// A non-positive clock skips all restoring, so the offer stays null and the timer is set
		// to zero.
		if (currentTime > 0) {
			boolean mustSpawn = canSpawn();
			DataSave save = DataSave.getInstance();
			// Reads back what startHotDeal writes: the spawn time via LastRewardTime, the duration
			// via InstallTime and the loading time via FirstPlayTime.
			lastSpawnTime = save.getLastRewardTime();
			hotDealDuration = save.getInstallTime();
			loadingTime = save.getFirstPlayTime();
			
			dt = currentTime - lastSpawnTime;
			
			DebugLog.info("HotDealUtils::load() dt", dt,"mLastTimeSpawnHotDeal",lastSpawnTime
			,"mHotDealDuration",hotDealDuration,"mLoadingTime",loadingTime);
			// A clock earlier than the saved spawn neither restores the offer nor rolls a new one.
			if (dt < 0) {
				DebugLog.info("HotDealUtils::load() dt < 0");
			}
			else if (dt < hotDealDuration) {
				if (save.isHotDealPurchased()) {
					DebugLog.info("HotDealUtils::load() purchased");
				} else {
					// Still inside the window and unpaid, so the saved pack id and discount are
					// restored instead of rolling again.
					int oldId = save.getSelectedSlot();
					currentHotDeal = StoreItem.findById(oldId);
					
					discount = save.getRateCount();
					
					DebugLog.info("HotDealUtils::load() loadOLDpack id",currentHotDeal.getId(),"mDiscount",discount);
				}
			}
			else {
				
				if (mustSpawn) {
					// Both windows count from the same spawn time: a 30-minute offer with a
					// 24-hour loadingTime still waits when dt is 2 hours.
					if (dt < loadingTime) {
						DebugLog.info("HotDealUtils::load() stillInLoadingTime mLoadingTime = ",loadingTime);
					}
					else {
						StoreItem deal = pickHotDeal();
						if (deal != null) {
							startHotDeal(deal, currentTime);
							DebugLog.info("HotDealUtils::load() pushNewPack id",currentHotDeal.getId(),"mDiscount",discount
							,"mHotDealDuration",hotDealDuration,"mLoadingTime",loadingTime);
							DebugLog.info("HotDealUtils::load() - purchased = ",DataSave.getInstance().isHotDealPurchased());
						}
						else {
							// An empty roll still records a spawn time and loading time, so the
							// next roll waits another full loadingTime.
							startCooldown(currentTime);
							DebugLog.info("HotDealUtils::load() You're not so lucky baby!!!");
						}
					}
				}
				
			}
		}
		
		refreshTimer();
	}	
	
	public void purchase() {

		StoreItem item = getHotDeal();
		if (item != null) {
			boolean purchased = DataSave.getInstance().isHotDealPurchased();
			if (!purchased) {
				// Only an unpaid live offer reaches BankView. The float cast keeps the division
				// from being integer, so a discount of 75 gives 0.75, not 0.
				BankView.purchaseDiscounted(item, new PurchaseCallback(this,item), (float)discount/100);
			}
			else if (listener != null) {
				listener.onAlreadyPurchased();
			}
		}
		else {
			if (listener != null) {
				listener.onNoDeal();
			}
		}
		
	}
	public void update(float dt) {
		// The listener gets new text only when tick reports true. The check below runs on every
		// call, so once the timer is empty, onAlreadyPurchased is raised each frame.
		if (timer.tick(dt) && listener != null) {
			listener.onMessage(timer.format());
		}
		
		if (!timer.hasTimeLeft() && listener != null) {
			listener.onAlreadyPurchased();
		}
	}

	public void incrementPending() {
		pendingCount++;
	}
	
	/**
	 * Takes the duration from the old lastSpawnTime before replacing it. It then saves every value
	 * load4 reads back and resets purchased to false so the new offer is live.
	 */
	public void startHotDeal(StoreItem deal, long startTime) {
		currentHotDeal = deal;
		hotDealDuration = getDuration(deal.getId());
		discount = getDiscountFor(deal.getId());
		loadingTime = getLoadingTime(deal.getId());
		lastSpawnTime = startTime;
		DataSave save = DataSave.getInstance();
		save.setBatchMode(false);
		save.setLastRewardTime(lastSpawnTime);
		save.setInstallTime(hotDealDuration);
		save.setSelectedSlot(currentHotDeal.getId());
		save.setHotDealPurchased(false);
		save.setRateCount(discount);
		save.setFirstPlayTime(loadingTime);
		save.saveToDisk();
	}
	/**
	 * Records a spawn with no offer. Flagging it purchased makes load4 skip restoring during the
	 * duration window. hotDealDuration is neither changed nor saved here.
	 */
	public void startCooldown(long startTime) {
		currentHotDeal = null;
		loadingTime = getLoadingTime(-1);
		lastSpawnTime = startTime;
		DataSave save = DataSave.getInstance();
		save.setBatchMode(false);
		save.setLastRewardTime(lastSpawnTime);
		save.setHotDealPurchased(true);
		save.setFirstPlayTime(loadingTime);
		save.saveToDisk();
	}
	
	public void refreshTimer() {
		// Counts down from the live offer's remaining ms, or from 0 when there is none, and pushes
		// the formatted text at once.
		if (isHotDealAvailable2()) {
			timer.setFromMillis(getRemainTime3());
		} else {
			timer.setFromMillis(0);
		}
		if (listener != null) {
			listener.onMessage(timer.format());
		}
	}

	public boolean tryStartHotDeal(HotDealListener listener) {
		boolean result = false;
		// Succeeds at most once per manager, since incrementPending turns isReady false; before
		// that, the listener is attached and shown the current countdown.
		if (isReady() && isHotDealAvailable2()) {
			setListener(listener);
			refreshTimer();
			incrementPending();
			
			result = true;
		}
		
		return result;
	}
}
