/*
 * Unchecked exception with an optional message; callers need not declare or catch it.
 */
package br.com.r4j.commons.exception;

public class InvalidParamException extends RuntimeException {

    public InvalidParamException()
    {}
    
    public InvalidParamException(String menssagem)
    {
        super(menssagem);
    }
}
