/*
 * Decides, after player deaths, whether to offer a gun at a sale price, and persists the cooldown
 * between offers. onPlayerDied counts deaths. tryShowSaleOff checks tutorial completion, play
 * time, the clock, the cooldown, at least three deaths and a random roll; if all pass,
 * applySaleOff notifies the SaleOffListener, records the gun and saves the new show time and
 * cooldown through GameDataSave. init() must run before getInstance() returns an instance.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.graphics.Point;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.renrira.game.config.GameConfig;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.Logger;

public class SaleOffPromotion {
	public interface SaleOffListener {
		void onSaleOffShown(GunData gunData, int minusX, int minusY, int value);
	}

	private int dieCounter;

	private Point saleOffPoint = new Point();

	private GunData saleOffGun;

	private int saleOffValue;

	private Array<Integer> soldGunIds = new Array<Integer>();

	private static SaleOffPromotion instance;

	private SaleOffPromotion() {

	}

	public static void init() {
		instance = new SaleOffPromotion();
	}

	public static SaleOffPromotion getInstance() {
		return instance;
	}


	/**
	 * The cooldown stored after each offer: 30 seconds with debug logging, otherwise 24 × 60 × 60
	 * × 1000 = 86,400,000 ms.
	 */
	private long getCooldownMillis() {
		if (GameConfig.debugLogging)
			return 30 * 1000;
		return 24 * 60 * 60 * 1000; // One day
	}

	private int calcSaleOffValue(int unlockCash, int currentCash) {
		return 50;
	}



	/**
	 * Under debug logging the count is pinned at 10, above the threshold of 3 that the gate
	 * checks.
	 */
	public void onPlayerDied() {
		dieCounter++;
		if (GameConfig.debugLogging)
			dieCounter = 10; // Always ok
	}

	private boolean shouldShowSaleOff2() {
		boolean result = false;

		// Only once the tutorial is over and the player has played long enough
		if (!GameData.getInstance().isTutorialOver()) {
			Logger.info("SaleOffPromotion::shouldShowSaleOff() tutorial isn't completed");
		} else if (RGame.getContext().getGameRef().getPlayTime() < 10) {
			Logger.info("SaleOffPromotion::shouldShowSaleOff() - playTime < 5");
		} else {
			Logger.info(
					"SaleOffPromotion::shouldShowSaleOff() mDieCounter =",
					dieCounter);
			long currentTime = GameData.getInstance().getNowMillis();
			Logger.info("SaleOffPromotion::checkSaleOffAvailuable() currentTime", currentTime);

			if (currentTime > 0) {
				GameDataSave gs = GameDataSave.getInstance();
				// We use as installtime is forthe last time we showed the
				// whole thing.
				long timeLast = gs.getInstallTime();
				long loadingTime = gs.getLastRewardTime();

				long dt = currentTime - timeLast;
				Logger.info(
						"SaleOffPromotion::checkSaleOffAvailuable() dt =",
						dt, "timeLastSalfeOffShow", timeLast,
						"saleOffLoadingTime", loadingTime);

				// dt is the time since the last offer, compared with the stored cooldown: an offer
				// 90,000 ms ago against 86,400,000 ms fails the check.
				if (dt > loadingTime) {
					if (dieCounter >= 3) {
						// The bounds are inclusive, so 0 comes up with a probability of 1 in 6.
						int die = MathUtils.random(0, 5);
						if (GameConfig.debugLogging)
							die = 0; // Debug mode always has a saleoff.

						if (die == 0) {
							saleOffPoint.set(0, 0);
							saleOffGun = GameData.getInstance().getProgress()
									.pickSaleOffGun(saleOffPoint, soldGunIds);

							if (saleOffGun != null) {
								saleOffValue = calcSaleOffValue(
										saleOffPoint.y,
										GameData.getInstance().getCashValue());
								Logger.info(
										"SaleOffPromotion::shouldShowSaleOff() - mSaleOffGun = ",
										saleOffGun);
								result = true;
							} else {
								Logger.info("SaleOffPromotion::shouldShowSaleOff() - mSaleOffGun = null, you are not so lucky!!!");
								// Having no gun to offer still starts a new cooldown and resets
								// the death count, without notifying anyone.
								applySaleOff(null);
							}

						} else {
							Logger.info("SaleOffPromotion::shouldShowSaleOff() - You aren't so very lucky asshole!!!!!");
							// Set to 2 rather than 0, so the very next death reaches 3 and the
							// roll is tried again.
							dieCounter = 2;
						}
					}
				} else {
					Logger.info("SaleOffPromotion::shouldShowSaleOff() - Still in loading time");
				}
			} else {
				Logger.info("SaleOffPromotion::shouldShowSaleOff() - dirtytime = true");
			}
		}
		return result;
	}

	/**
	 * The listener sees the gun and point before the gun id is recorded; the id then joins
	 * soldGunIds, which later checks hand to pickSaleOffGun.
	 */
	private void applySaleOff(SaleOffListener listener) {
		if (listener != null) {
			listener.onSaleOffShown(saleOffGun, saleOffPoint.x, saleOffPoint.y,
					saleOffValue);
		}

		long currentTime = GameData.getInstance().getNowMillis();
		if (currentTime > 0) {
			if (saleOffGun != null)
				soldGunIds.add(saleOffGun.getId());

			GameDataSave gs = GameDataSave.getInstance();
			gs.commitEdits(false);
			// We use as installtime is forthe last time we showed the whole
			// thing.
			gs.setInstallTime(currentTime);
			gs.setLastRewardTime(getCooldownMillis());
			gs.saveAll();
		}
		// Runs even when no time was saved, so the death count restarts in every case.
		dieCounter = 0;
	}

	public boolean tryShowSaleOff(SaleOffListener listener) {
		boolean shown = shouldShowSaleOff2();
		if (shown) {
			applySaleOff(listener);
		}
		return shown;
	}

}
