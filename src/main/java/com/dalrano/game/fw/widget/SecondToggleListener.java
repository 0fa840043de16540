/*
 * Reports a tap on the group's second toggle by asking the group to select the second.
 */
package com.dalrano.game.fw.widget;

class SecondToggleListener implements ToggleSprite.TapListener {
	final ToggleGroup group;

	SecondToggleListener(ToggleGroup group) {
		this.group = group;
	}

	@Override
	public void onTapped(ToggleSprite singleToggle) {
		group.notifyToggled(false);
	}

}
