/*
 * Checked exception with an optional message; callers must declare or catch it.
 */
package br.com.r4j.commons.exception;

public class WrongValueException extends Exception {

    public WrongValueException()
    {}
    
    public WrongValueException(String menssagem)
    {
        super(menssagem);
    }
}
