package com.dalrano.game.framework.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.Locale;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;

/**
 * Provides utility methods that are global to any Android application
 *
 */
public class GameUtils {
	

	/**
	 * set the color tint of the entity
	 *
	 * @param entity Entity according to AndEngine org
	 * @param value Native Android int value of Color
	 */
	public static void setEntityColor(Entity entity, int value) {
		// Alpha is ignored and each channel is scaled to 0..1. For example, 0xFF8000 gives 1.0,
		// about 0.502 and 0.0.
		entity.setColor(Color.red(value) / 255f, Color.green(value) / 255f, Color.blue(value) / 255f);
	}
	
	/**
	 * horizontally align the entity and add parent offset
	 *
	 * @param offset horizontal offset
	 * @param entity Entity according to AndEngine org
	 * @param width the width
	 */
	public static void alignHorizontally(float offset, RectangularShape entity, float width) {
		// Y is left unchanged. For example, width 480, entity width 100 and offset 10 give x = 190
		// + 10 = 200.
		entity.setPosition((width - entity.getWidth()) / 2f + offset, entity.getY());
	}

	/**
	 * center within coordinate area.
	 *
	 * @param entity Entity according to AndEngine org
	 * @param width the width
	 * @param height the height
	 */
	public static void centerInArea(RectangularShape entity, float width, float height) {
		// Goes negative on an axis where the entity is larger than the area, so it overhangs both
		// sides equally.
		entity.setPosition((width - entity.getWidth()) / 2f, (height - entity.getHeight()) / 2f);
	}
	
	/**
	 * Sets the visibility of the first count entities; a count of 0 or less means all of them.
	 * 
	 * @param visible the visible
	 * @param count the count
	 * @param entities the entities
	 */
	public static void setEntitiesVisible(boolean visible, int count, IEntity... entities) {
		// A count greater than entities.length throws ArrayIndexOutOfBoundsException.
		int size = count > 0 ? count : entities.length;
		for (int i = 0; i < size; i++) {
			setEntityVisible(entities[i], visible);
		}
	}
	
	/**
	 * sets the entity's visibility and ignores its updates while hidden.
	 *
	 * @param entity Entity according to AndEngine
	 * @param visible the visible
	 */
	public static void setEntityVisible(IEntity entity, boolean visible) {
		entity.setVisible(visible);
		// Hidden entities also skip their updates, so they do not animate or run modifiers while
		// invisible.
		entity.setIgnoreUpdate(!visible);
	}
	
	
	/**
	 * Checks if is network available.
	 *
	 * @param context the context
	 * @return true, if is network available
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network, which counts as unavailable.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}
	
	
	/**
	 * Format number.
	 *
	 * @param number the number
	 * @return the string formatted
	 */
	public static String formatNumber(long number) {
		// Grouping applies only above 999 and Locale.US fixes the comma. For example, 1234567
		// gives "1,234,567", while -1234 is not above 999 and stays "-1234".
		return number > 999l ? String.format(Locale.US, "%,d", number) : String.valueOf(number);
	}
	
	
	/**
	 * if app has been installed.
	 *
	 * @param packagename the packagename
	 * @param context the context
	 * @return true, if is app installed
	 */
	public static boolean isAppInstalled(String packagename, Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			// Null when the package is not installed or has no launcher activity.
			Intent appStartIntent = pm.getLaunchIntentForPackage(packagename);
			if (null != appStartIntent) {
				List<ResolveInfo> mApps = pm.queryIntentActivities(appStartIntent, PackageManager.MATCH_DEFAULT_ONLY);
				return mApps.size() > 0;
			}
		} catch (Exception e) {
			// Any lookup failure counts as not installed.
			return false;
		}
		return false;
	}

}
