/*
 * Unchecked exception with an optional message; callers need not declare or catch it.
 */
package br.com.r4j.commons.exception;

public class ImageNotCreatedException extends RuntimeException {

    public ImageNotCreatedException()
    {}
    
    public ImageNotCreatedException(String menssagem)
    {
        super(menssagem);
    }
}
