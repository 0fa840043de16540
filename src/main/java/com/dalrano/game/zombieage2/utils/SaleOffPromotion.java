/*
 * Decides when to offer a discounted weapon and records each offer. onPlayerDied counts deaths,
 * and tryShowSaleOff runs shouldShowSaleOff. That check needs a finished tutorial, at least 10
 * play times, a positive clock, an elapsed stored cooldown, 3 or more deaths and a 1-in-6 roll
 * before it asks the stats for a suggested gun. showSaleOff then notifies the listener, remembers
 * the gun id, saves the offer time and cooldown and resets the death count. With hdGraphicEnabled
 * the death and roll checks always pass and the cooldown is 30 seconds.
 */
package com.dalrano.game.zombieage2.utils;

import android.graphics.Point;
import android.text.format.DateUtils;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.config.GameConfig;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.upgrade.Weapon;

public class SaleOffPromotion
{
	public static interface SaleOffListener
	{
		void onSaleOffShown(Weapon gun, int playerX, int playerY, int price); 
	}
	


	private int				dieCounter;
	private Weapon			saleOffGun;
	private Point			saleOffPosition	= new Point();
	private int				saleOffPrice;
	private static SaleOffPromotion instance;
	/**
	 * Kept in memory only, so init starts it empty again; it is passed to getSuggestedGun.
	 */
	private Array<Integer> shownGunIds = new Array<Integer>() ;
	
	private SaleOffPromotion()
	{
		
	}
	
	public static void init()
	{
		instance = new SaleOffPromotion();
	}
	
	/**
	 * Returns null until init has run.
	 */
	public static SaleOffPromotion getInstance()
	{
		return instance;
	}
	
	private long getSaleOffDuration()
	{
		// Gives 30 * 1000 = 30,000 ms when hdGraphicEnabled is set and one day otherwise;
		// showSaleOff stores it as the next cooldown.
		return GameConfig.hdGraphicEnabled ? 30*1000 : DateUtils.DAY_IN_MILLIS;
	}

	// flat sale-off price
	private int calculatePrice(int playerY, int cashAmount)
	{
		return 50;
	}

	public void onPlayerDied()
	{
		dieCounter++;
		
		if (GameConfig.hdGraphicEnabled)
		{
			dieCounter = 10;
		}
	}

	private boolean shouldShowSaleOff()
	{
		boolean saved = false;
		if (!GameData.getInstance().isTutorialOver())
		{
			DebugLog.info("SaleOffPromotion::shouldShowSaleOff() tutorial isn't completed");
		}
		else if (RGame.getContext().getGameRef().getPlayTimes() < 10)
		{
			DebugLog.info("SaleOffPromotion::shouldShowSaleOff() - playTime < 5");
		}
		else
		{
			DebugLog.info("SaleOffPromotion::shouldShowSaleOff() mDieCounter =", dieCounter);
			long currentTime = GameData.getInstance().currentTimeMillis();
			DebugLog.info("SaleOffPromotion::checkSaleOffAvailuable() currentTime", currentTime);
			boolean dirtyTime = currentTime <= 0;

			if (!dirtyTime)
			{
				DataSave dataSave = DataSave.getInstance();
				// The stored purchase time holds when the last offer was saved, and the ad time
				// holds the cooldown, both written by showSaleOff. Example: an offer at 1,000,000
				// with a 30,000 ms cooldown allows the next one once currentTime exceeds
				// 1,030,000.
				long timeLastSalfeOffShow = dataSave.getLastPurchaseTime();

				long saleOffLoadingTime = dataSave.getLastAdTime();

				long dt = currentTime - timeLastSalfeOffShow;
				DebugLog.info("SaleOffPromotion::checkSaleOffAvailuable() dt =", dt, "timeLastSalfeOffShow", timeLastSalfeOffShow, "saleOffLoadingTime", saleOffLoadingTime);

				if (dt > saleOffLoadingTime)
				{
					if (dieCounter >= 3)
					{
						// Both bounds are inclusive, which gives six outcomes and a 1-in-6 chance
						// of 0.
						int chance = MathUtils.random(0, 5);
						if (GameConfig.hdGraphicEnabled)
						{
							chance = 0;
						}
						if (chance == 0)
						{
							saleOffPosition.set(0, 0);
							saleOffGun = GameData.getInstance().getStats().getSuggestedGun(saleOffPosition, shownGunIds);

							if (saleOffGun != null)
							{
								saleOffPrice = calculatePrice(saleOffPosition.y, GameData.getInstance().getCashAmount());
								DebugLog.info("SaleOffPromotion::shouldShowSaleOff() - mSaleOffGun = ", saleOffGun);
								saved = true;
							}
							else
							{
								DebugLog.info("SaleOffPromotion::shouldShowSaleOff() - mSaleOffGun = null, you are not so lucky!!!");
								// With no gun the listener is skipped, but the time, the cooldown
								// and the death reset are still saved, so the next try waits a
								// full cooldown.
								showSaleOff(null);
							}

						}
						else
						{
							DebugLog.info("SaleOffPromotion::shouldShowSaleOff() - You aren't so very lucky asshole!!!!!");
							// Set to 2 so a single further death reaches 3 and rolls again.
							dieCounter = 2;
						}
					}
				}
				else
				{
					DebugLog.info("SaleOffPromotion::shouldShowSaleOff() - Still in loading time");
				}
			}
			else
			{
				DebugLog.info("SaleOffPromotion::shouldShowSaleOff() - dirtytime = true");
			}
		}
		return saved;
	}


	private void showSaleOff(SaleOffListener listener)
	{
		if(listener != null)
		{
			listener.onSaleOffShown(saleOffGun, saleOffPosition.x, saleOffPosition.y, saleOffPrice);

		}
		long currentTime = GameData.getInstance().currentTimeMillis();
		// A non-positive time skips saving, yet dieCounter below is still reset.
		if (currentTime > 0)
		{
			if (saleOffGun != null)
			{
				shownGunIds.add(saleOffGun.getId());
			}
			DataSave dataSave = DataSave.getInstance();

			dataSave.setBatchMode(false);
			dataSave.setLastPurchaseTime(currentTime);
			dataSave.setLastAdTime(getSaleOffDuration());
			dataSave.saveToDisk();
		}

		dieCounter = 0;
	}

	public boolean tryShowSaleOff(SaleOffListener listener)
	{
		boolean should = shouldShowSaleOff();
		if (should)
		{
			showSaleOff(listener);
		}
		return should;
	}
}
