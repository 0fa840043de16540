/*
 * Orders Player.Damageable items by rank, lowest first.
 */
package com.rennovio.gime.kanccllage2.actions;

import java.util.Comparator;

class ScoreComparator implements Comparator<Player.Damageable> {
    final Player owner;

    ScoreComparator(Player player) {
        owner = player;
    }

    @Override
    public int compare(Player.Damageable arg0, Player.Damageable arg1) {
        // For ranks 2 and 5 this returns -3, so rank 2 sorts ahead.
        return arg0.getRank() - arg1.getRank();
    }
}
