/*
 * Reports a tap on the group's first toggle by asking the group to select the first.
 */
package com.dalrano.game.fw.widget;

class FirstToggleListener implements ToggleSprite.TapListener {
	final ToggleGroup group;

	FirstToggleListener(ToggleGroup group) {
		this.group = group;
	}

	@Override
	public void onTapped(ToggleSprite singleToggle) {
		group.notifyToggled(true);
	}

}
