/*
 * Picks the symbol for each reel. On a match every reel shows the kind rolled by the generator's
 * SpinOutcome; otherwise the reels get random symbols that are kept from all matching.
 */
package com.rennovio.gime.kanccllage2.slot;

import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.support.DebugLog;

public class SpinGenerator {
    /** Number of reels */
    protected static final int RESULT_SIZE = 3;

    /**
     * Reused by every generate call, so the caller gets the same array each time and must read it
     * before the next spin.
     */
    private int[] results;
    private SpinOutcome outcome;

    public SpinGenerator() {
        results = new int[RESULT_SIZE];
        outcome = new SpinOutcome();
    }

    public SpinOutcome getOutcome() {
        return outcome;
    }

    public void release() {
    }

    public int[] generate(boolean bOverridePrize) {

        final int ONETHREE = 0;
        final int TWOTHREE = 1;

        // Both MATCH_CHANCE entries are percent thresholds against a 0 to 99 roll, so 60 gives a
        // 60% match.
        boolean bMatched = (MathUtils.random(0, 99) < (bOverridePrize ? SpinOutcome.MATCH_CHANCE[TWOTHREE] : SpinOutcome.MATCH_CHANCE[ONETHREE]));
        if (bMatched) {
            DebugLog.info("SMGen::gen() - MATCH!!!!!!!!!!!!!!!");
            int kind = outcome.rollOutcome(bOverridePrize);
            for (int i = 0; i < results.length; i++) {
                results[i] = kind;
            }

        } else {
            DebugLog.info("SMGen::gen() - NOT MATCH!!!!!!!!!!!!!!!");
            outcome.reset();
            outcome.setResolved(false);

            for (int i = 0; i < results.length; i++) {
                results[i] = MathUtils.random(0, 4);
            }


            final int CHEAT_CHANCE = 10;//percent
            // random(99) is 0 to 99, so the values 0 to 9 copy reel 0 onto reel 1 in 10% of
            // misses.
            if (CHEAT_CHANCE > MathUtils.random(99)){
                DebugLog.info("SMGen::gen() - CHEATTTTTTTTTTTTTTTINGGGGGGGGGGGGGGGGGGGG!");
                results[1] = results[0];
            }

            for (int i = 1; i < results.length; i++) {
                if (results[i] != results[0]) {
                    return results;
                }
            }

            //If all reels are the same, set the last reel to some other symbol
            for (int i = 0; i < 5; i++) {
                if (i != results[0]) {
                    results[2] = i;
                    break;
                }
            }
        }

        return results;
    }




    public void dispose() {
    }
}
