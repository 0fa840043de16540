/*
 * Holds an int XORed with a per-instance random key from 10 to 999, so the field never contains
 * the plain value. getValue undoes the XOR. addValue wraps on int overflow.
 */
package com.dalrano.game.framework.util;

import com.badlogic.gdx.math.MathUtils;

public class XorInt 
{
	private int key;
	private int encoded;
	
	public XorInt() 
	{
		key = MathUtils.random(10,999);
		setValue(0);
	}
	
    public int getValue() 
    {
       	return encoded ^ key;
    }
    
    public void setValue(int input) 
    {
    	encoded = input ^ key;
    }
    
    public void addValue(int addValue)
    {
        setValue(getValue() + addValue);
    }
}
