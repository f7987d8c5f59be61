/*
 * A LockingException subtype that is only built from an underlying cause.
 */
package io.github.bratania.applocker.exceptions;

public class LockingBusyException extends LockingException {
	public LockingBusyException(Throwable cause) {
		super(cause);
	}
}
