/*
 * A LockingException subtype that is only built from an underlying cause.
 */
package io.github.bratania.applocker.exceptions;

public class LockingFailedException extends LockingException {
    public LockingFailedException(Throwable cause) {
        super(cause);
    }
}
