/*
 * Tests lock contention within one JVM, messaging the lock holder, and the exceptions raised for
 * an unusable lock path and for an absent port file.
 */
package io.github.bratania.applocker;

import io.github.bratania.applocker.exceptions.LockingBusyException;
import io.github.bratania.applocker.exceptions.LockingCommunicationException;
import io.github.bratania.applocker.exceptions.LockingFailedException;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class AppLockerTest {

    @Test
    public void secondInstanceIsRefusedUntilTheHolderUnlocks() {
        AppLocker<String, String> holder = new AppLocker<>("applocker-test", message -> "got " + message);
        AppLocker<String, String> second = new AppLocker<>("applocker-test", null);
        holder.lock();
        // Inside one JVM the second lock raises OverlappingFileLockException, which is surfaced as
        // busy.
        assertThrows(LockingBusyException.class, second::lock);
        // The reply comes from the holder's handler, found through its port file.
        assertEquals("got hi", second.send("hi"));
        holder.unlock();
        second.lock();
        second.unlock();
    }

    @Test
    public void lockFailsWhenTheFolderIsMissing() {
        // The encoder prefixes a folder that doesn't exist, so opening the channel fails.
        assertThrows(LockingFailedException.class, new AppLocker<>("id", null, raw -> "missing/" + raw)::lock);
    }

    @Test
    public void sendFailsWhenNothingServesTheId() {
        // No holder ever wrote a port file for this id, so reading it fails.
        assertThrows(LockingCommunicationException.class, () -> new AppLocker<>("never-locked", null).send("hi"));
    }
}
