/*
 * Same XOR scheme as XorInt, applied to a long. The positive int key widens with zero high bits,
 * so only the low 32 bits are masked.
 */
package com.dalrano.game.framework.util;

import com.badlogic.gdx.math.MathUtils;

public class XorLong 
{
	private int key;
	private long encoded;
	
	public XorLong() 
	{
		key = MathUtils.random(10,999);
		setValue(0);
	}
	
    public long getValue() 
    {
       	return encoded ^ key;
    }
    
    public void setValue(long input) 
    {
    	encoded = input ^ key;
    }
}
