/*
 * Implements LockIdEncoder by hashing the UTF-8 bytes of the input with SHA-1 and returning the
 * digest as lowercase hex.
 */
package io.github.bratania.applocker;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

final class Sha1Encoder implements LockIdEncoder {
    @Override
    public String encode(String raw) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.reset();
            md.update(raw.getBytes(StandardCharsets.UTF_8));

            try (Formatter formatter = new Formatter()) {
                for (byte b : md.digest()) {
                    // %02x pads small bytes and prints negative ones unsigned, e.g. 10 gives 0a
                    // and -1 gives ff, so the 20-byte digest always yields 40 characters.
                    formatter.format("%02x", b);
                }
                return formatter.toString();
            }
        } catch (NoSuchAlgorithmException e) {  // never happened
            throw new AssertionError(e);
        }
    }
}
