/*
 * Orders Player.Damageable objects by rising rank: ranks 3 and 5 compare as -2, which puts the
 * rank 3 target first; any other element type throws ClassCastException.
 */
package com.rennovio.gime.kanccllage2.actions;

import java.util.Comparator;

class TargetOrderComparator implements Comparator {

    final Player player;

    TargetOrderComparator(Player player){
        this.player = player;
    }

    @Override
    public int compare(Object pLhs, Object pRhs) {
        return compareTargets((Player.Damageable) pLhs, (Player.Damageable) pRhs);
    }

    public int compareTargets(Player.Damageable b1, Player.Damageable b2){
            return b1.getRank() - b2.getRank();
            }
}
