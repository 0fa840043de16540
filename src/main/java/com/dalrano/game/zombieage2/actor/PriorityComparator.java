/*
 * Orders PlayerCharacter targets by ascending count, so a sort puts the smallest count first.
 */
package com.dalrano.game.zombieage2.actor;

import java.util.Comparator;

class PriorityComparator implements Comparator<PlayerCharacter.Target> {
    final PlayerCharacter owner;

    PriorityComparator(PlayerCharacter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public int compare(PlayerCharacter.Target first, PlayerCharacter.Target second) {
        return this.compareItems(first, second);
    }

    public int compareItems(PlayerCharacter.Target first, PlayerCharacter.Target second) {
        // Counts 3 and 5 give -2, which puts the first target ahead; equal counts give 0.
        return first.getCount() - second.getCount();
    }
}
