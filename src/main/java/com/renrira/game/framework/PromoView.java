/*
 * UI hooks a host view supplies: progress dialog, root layout, like and rate prompts, load
 * completion, focus changes and back-key handling.
 */
package com.renrira.game.framework;

import android.widget.RelativeLayout;

import com.renrira.game.fw.support.ProgressTarget;

public interface PromoView {

	public void showDialog(ProgressTarget target);
	
	public void hideDialog();
	
	public RelativeLayout getRootLayout();

	public void likeUs();

	public void rateMe();

	public void onLoadComplete();

	public void onLostFocus();

	public void onGainFocus();

	public void onHandleKeyBack();
	
}
