/*
 * LockingException subtype for communication failures, built from either a cause or a text
 * message.
 */
package io.github.bratania.applocker.exceptions;

public class LockingCommunicationException extends LockingException {
    public LockingCommunicationException(Throwable cause) {
        super(cause);
    }
    public LockingCommunicationException(String msg) {
        super(msg);
    }
}
