package io.github.bratania.applocker;

import io.github.bratania.applocker.exceptions.LockingBusyException;
import io.github.bratania.applocker.exceptions.LockingFailedException;
import org.junit.Test;

import static org.junit.Assert.assertThrows;

public class AppLockerTest {

    @Test
    public void secondInstanceIsRefusedUntilTheHolderUnlocks() {
        AppLocker<String, String> holder = new AppLocker<>("applocker-test", null);
        AppLocker<String, String> second = new AppLocker<>("applocker-test", null);
        holder.lock();
        assertThrows(LockingBusyException.class, second::lock);
        holder.unlock();
        second.lock();
        second.unlock();
    }

    @Test
    public void lockFailsWhenTheFolderIsMissing() {
        AppLocker<String, String> locker = new AppLocker<>("id", null, raw -> "missing/" + raw);
        assertThrows(LockingFailedException.class, locker::lock);
    }
}
