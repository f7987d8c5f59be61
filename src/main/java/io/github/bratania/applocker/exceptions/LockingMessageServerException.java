/*
 * A LockingException subtype that is only built from a text message.
 */
package io.github.bratania.applocker.exceptions;

public class LockingMessageServerException extends LockingException {
    public LockingMessageServerException(String msg) {
        super(msg);
    }
}
