/*
 * Unchecked base exception, carrying either a cause or a message.
 */
package io.github.bratania.applocker.exceptions;

public class LockingException extends RuntimeException {
    public LockingException(Throwable cause) {
        super(cause);
    }
    public LockingException(String msg) {
        super(msg);
    }
}
