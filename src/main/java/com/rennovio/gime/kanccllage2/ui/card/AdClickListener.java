/*
 * Click handler for the free-cash card's claim button: each click calls purchase on the shared
 * HotDealUtils instance, whichever button fired.
 */
package com.rennovio.gime.kanccllage2.ui.card;

import com.rennovio.gime.kanccllage2.utils.HotDealUtils;
import com.renrira.game.fw.widget.TouchButton;

class AdClickListener implements TouchButton.ClickListener
{
	final FreeCashCard owner;
	
	AdClickListener(FreeCashCard owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(TouchButton button)
	{
		HotDealUtils.getInstance().purchase();
	}
}
