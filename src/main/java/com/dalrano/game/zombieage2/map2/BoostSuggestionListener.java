/*
 * Handles taps on SuggestionScene's boost buttons. Scene 19 from SceneManager is cast to ShopScene
 * and set to the boost tab with the button's tag, which SuggestionScene.refresh fills with the
 * boost id. The scene is then switched to.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.popup.ShopScene;

class BoostSuggestionListener implements TouchButton.ClickListener
{
    final SuggestionScene scene;

    BoostSuggestionListener(SuggestionScene suggestionscene)
    {
        super();
        scene = suggestionscene;
    }

    @Override
    public void onClick3(TouchButton touchbutton)
    {
        // Open the shop scene in mode 1 with the tapped boost's id
        SceneManager.switchScene(((ShopScene)SceneManager.getScene3(19)).setMode(ShopScene.TAB_BOOST, touchbutton.getTag()), true, null);
    }
}
