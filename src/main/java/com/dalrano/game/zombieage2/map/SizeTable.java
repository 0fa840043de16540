/*
 * Shared two-element int arrays; in each, the first element matches the number in the constant's
 * name while the second varies, e.g. SIZE_4 holds 4 and 1.
 */
package com.dalrano.game.zombieage2.map;

public interface SizeTable {
	public static final int[] SIZE_1 = { 1, 1 };
	public static final int[] SIZE_2 = { 2, 2 };
	public static final int[] SIZE_3 = { 3, 3 };
	public static final int[] SIZE_4 = { 4, 1 };
	public static final int[] SIZE_5 = { 5, 5 };
	public static final int[] SIZE_6 = { 6, 6 };
	public static final int[] SIZE_8 = { 8, 8 };
	public static final int[] SIZE_9 = { 9, 5 };
	public static final int[] SIZE_10 = { 10, 2 };
	public static final int[] SIZE_11 = { 11, 5 };
	public static final int[] SIZE_12 = { 12, 0 };
	public static final int[] SIZE_13 = { 13, 3 };
	public static final int[] SIZE_14 = { 14, 8 };
}
