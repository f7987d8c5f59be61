/*
 * Single-method callback that maps one serializable request to a serializable reply.
 */
package io.github.bratania.applocker;

import java.io.Serializable;

@FunctionalInterface
public interface MessageHandler<I extends Serializable, O extends Serializable> {
    O handleMessage(I message);
}
