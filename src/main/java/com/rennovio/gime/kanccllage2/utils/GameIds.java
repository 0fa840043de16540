/*
 * Static holder for service identifier strings and a shared display scale factor.
 */
package com.rennovio.gime.kanccllage2.utils;

public class GameIds {

    /**
     * Reads as 0 until setScaleFactor is first called, and any caller may overwrite it later.
     */
    static private float scaleFactor;

    public static final String adUnitId                 = "YOUR_API_KEY";
    public static final String primaryAchievementId     = "YOUR_ACHIEVEMENT_ID_1";
    public static final String secondaryAchievementId   = "YOUR_ACHIEVEMENT_ID_2";

    private static final String rewardIdA = "YOUR_ACHIEVEMENT_ID_3";
    private static final String rewardIdB = "YOUR_ACHIEVEMENT_ID_3";
    private static final String rewardIdC = "YOUR_ACHIEVEMENT_ID_4";
    private static final String rewardIdD = "YOUR_ACHIEVEMENT_ID_5";
    private static final String rewardIdE = "YOUR_ACHIEVEMENT_ID_6";
    private static final String rewardIdF = "YOUR_ACHIEVEMENT_ID_7";
    private static final String rewardIdG = "YOUR_ACHIEVEMENT_ID_8";
    /**
     * Index 0 holds rewardIdA and index 6 holds rewardIdG, so reordering the list shifts every
     * later position.
     */
    public static final String[] rewardIdList = new String[] { rewardIdA, rewardIdB, rewardIdC, rewardIdD,
                                                               rewardIdE, rewardIdF, rewardIdG};

    public static void setScaleFactor(float factor) {
        scaleFactor = factor;
    }
    public static float getScaleFactor() {
        return scaleFactor;
    }
}
