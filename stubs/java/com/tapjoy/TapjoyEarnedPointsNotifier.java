// Stand-in for the Tapjoy SDK (com.tapjoy): told when the player has earned points.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	public void earnedTapPoints(int amount);
}
