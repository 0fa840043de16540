/*
 * Class with no state or behavior beyond a no-argument constructor.
 */
package com.rennovio.gime.kanccllage2.utils;

public class EmptyHolder
{
    public EmptyHolder()
    {}
}
