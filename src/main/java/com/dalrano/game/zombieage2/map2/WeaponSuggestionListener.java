/*
 * Handles taps on SuggestionScene's weapon buttons. Scene 19 from SceneManager is cast to
 * ShopScene and set to the weapon tab with the button's tag, which refresh fills with the weapon
 * id from getNextWeaponPreview.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.popup.ShopScene;

class WeaponSuggestionListener implements TouchButton.ClickListener
{
    final SuggestionScene scene;

    WeaponSuggestionListener(SuggestionScene suggestionscene)
    {
        super();
        scene = suggestionscene;
    }

    @Override
    public void onClick3(TouchButton touchbutton)
    {
        // Open the shop scene in mode 0 with the tapped weapon's id
        SceneManager.switchScene(((ShopScene)SceneManager.getScene3(19)).setMode(ShopScene.TAB_WEAPON, touchbutton.getTag()), true, null);
    }
}
