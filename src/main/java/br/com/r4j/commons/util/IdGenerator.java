/*
 * Hands out consecutive int ids, starting at 0, from each instance: either the shared default
 * instance or a new independent one.
 */
package br.com.r4j.commons.util;

/** Gerador de ids.
  *
  * Thread safe.
  *
  *
  */
public class IdGenerator
{
    /** Singleton
      */
    private static IdGenerator singleton = null;
    public static IdGenerator getDefaultInstance()
    {
        if (singleton == null)
        {
            singleton = new IdGenerator();
        }
        return singleton;
    }

    public static IdGenerator getNewInstance()
    {
        return new IdGenerator();
    }

    private int id = 0;
    private String strLock = "";
    public int next()
    {
        synchronized( strLock )
        {
            // Post-increment returns the current value and then bumps it, so the first call
            // returns 0.
            return id++;
        }
    }
    public String nextString()
    {
        synchronized( strLock )
        {
            // Shares its counter with next(), so mixed calls never repeat an id.
            return new StringBuffer().append(id++).append("").toString();
        }
    }
}
