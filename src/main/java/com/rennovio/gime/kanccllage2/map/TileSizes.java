/*
 * Shared constant int pairs. Interface fields are implicitly public static final, so implementers
 * can use these names unqualified. twelveSized alone has a zero second value.
 */
package com.rennovio.gime.kanccllage2.map;

public interface TileSizes {
    int[] unitSquare = {1,1};
    int[] twoSquare = {2,2};
    int[] threeSquare = {3,3};
    int[] fourByOne = {4,1};
    int[] fiveSquare = {5,5};
    int[] sixSquare = {6,6};
    int[] eightSquare = {8,8};
    int[] nineByFive = {9,5};
    int[] tenByTwo = {10,2};
    int[] elevenByFive = {11,5};
    int[] twelveSized = {12,0};
    int[] thirteenByThree = {13,3};
    int[] fourteenByEight = {14,8};
}
