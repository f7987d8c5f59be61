/*
 * Contract for turning a raw string into an encoded lock identifier.
 */
package io.github.bratania.applocker;

public interface LockIdEncoder {
    String encode(String raw);
}
