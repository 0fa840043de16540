/*
 * Declares an empty public class with no members.
 */
package com.dalrano.game.zombieage2.utils;

public class UtilsMarker 
{
}
