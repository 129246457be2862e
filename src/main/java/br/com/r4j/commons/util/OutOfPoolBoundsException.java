/*
 * Checked exception with an optional message and no extra state.
 */
package br.com.r4j.commons.util;

public class OutOfPoolBoundsException extends Exception
{
  public OutOfPoolBoundsException()
  {
    super();
  }  

  public OutOfPoolBoundsException(String strMessage)
  {
    super(strMessage);
  }
}
