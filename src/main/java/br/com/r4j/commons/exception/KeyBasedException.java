/*
 * Checked exception that carries a message key instead of a finished text, plus an optional detail
 * string and the class that raised it. Every constructor passes the key to the superclass as the
 * message, so getMessage returns the key. Detail and source class stay null unless a constructor
 * sets them.
 */
package br.com.r4j.commons.exception;

public class KeyBasedException extends java.lang.Exception {

    private String strMessqageKey = null;
    private String strDetail = null;
    private Class  clsSource = null;
    
    public KeyBasedException(String strMessqageKey) {
        super(strMessqageKey);
        this.strMessqageKey = strMessqageKey;
    }
    public KeyBasedException(String strMessqageKey, Throwable cause) {
        super(strMessqageKey, cause);
        this.strMessqageKey = strMessqageKey;
    }
    public KeyBasedException(Class clsSource, String strMessqageKey) {
        super(strMessqageKey);
        this.strMessqageKey = strMessqageKey;
        this.clsSource = clsSource;
    }
    public KeyBasedException(Class clsSource, String strMessqageKey, Throwable cause) {
        super(strMessqageKey, cause);
        this.strMessqageKey = strMessqageKey;
        this.clsSource = clsSource;
    }
    /**
     * The detail is kept only in strDetail and is not added to the message.
     */
    public KeyBasedException(Class clsSource, String strMessqageKey, String strDetail) {
        super(strMessqageKey);
        this.strMessqageKey = strMessqageKey;
        this.strDetail = strDetail;        
        this.clsSource = clsSource;
    }
    public KeyBasedException(Class clsSource, String strMessqageKey, String strDetail, Throwable cause) {
        super(strMessqageKey, cause);
        this.strMessqageKey = strMessqageKey;
        this.strDetail = strDetail;        
        this.clsSource = clsSource;
    }    
    /**
     * Returns null when the exception was built without a detail.
     */
    public String getExceptionDetail() {
        return this.strDetail;
    }    
    public String getMessageKey() {
        return this.strMessqageKey;
    }
    public Class getSourceClass() {
        return this.clsSource;
    }
}
