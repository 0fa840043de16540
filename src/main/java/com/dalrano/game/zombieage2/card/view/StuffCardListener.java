/*
 * Click listener holding a RewardAdShopItem; every click starts a purchase through the
 * HotDealManager singleton.
 */
package com.dalrano.game.zombieage2.card.view;

import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.utils.HotDealManager;

class StuffCardListener implements TouchButton.ClickListener{

		final RewardAdShopItem parent;
		StuffCardListener(RewardAdShopItem item)
		{
			parent = item;
		}

		@Override
		public void onClick3(TouchButton button) {
			HotDealManager.getInstance().purchase();
		}

	}
