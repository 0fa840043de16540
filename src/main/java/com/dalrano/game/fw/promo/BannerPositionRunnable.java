/*
 * Runs on the UI thread, posted by AdMobManager.showBanner. It places the owner's banner in one of
 * six spots of its RelativeLayout parent, then makes it visible. Each case builds fresh
 * wrap-content params with one vertical rule (parent top or bottom) and one horizontal rule
 * (parent left, centred or parent right).
 */
package com.dalrano.game.fw.promo;

import android.view.View;
import android.widget.RelativeLayout;

class BannerPositionRunnable implements Runnable {
    /**
     * owner.bannerView is read when run executes, so a view swapped in by setBannerAdUnitId after
     * posting is the one that moves.
     */
    final AdMobManager owner;
    private final int position;

    BannerPositionRunnable(AdMobManager owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // Fresh params replace the old ones, so rules from an earlier position do not carry over.
        // For example, moving from TOP_RIGHT to BOTTOM_LEFT drops ALIGN_PARENT_TOP and
        // ALIGN_PARENT_RIGHT.
        switch (position) {

            case AdMobManager.POSITION_TOP_LEFT: {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                owner.bannerView.setLayoutParams(lp);
                break;
            }
            case AdMobManager.POSITION_TOP_CENTER: {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                owner.bannerView.setLayoutParams(lp);
                break;
            }

            case AdMobManager.POSITION_TOP_RIGHT: {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                owner.bannerView.setLayoutParams(lp);
                break;
            }

            case AdMobManager.POSITION_BOTTOM_LEFT: {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                owner.bannerView.setLayoutParams(lp);
                break;
            }

            case AdMobManager.POSITION_BOTTOM_CENTER: {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                owner.bannerView.setLayoutParams(lp);
                break;
            }

            case AdMobManager.POSITION_BOTTOM_RIGHT: {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                owner.bannerView.setLayoutParams(lp);
                break;
            }
        }
        // Reached for every position value, including values no case matches; those keep their
        // previous layout.
        owner.bannerView.setVisibility(View.VISIBLE);
    }
}
