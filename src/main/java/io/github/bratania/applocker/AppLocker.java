/*
 * Enforces a single running instance by holding an exclusive OS file lock on a file in the temp
 * directory, named from the encoded id. The holder can also start a message server and write its
 * port to a sibling ".port" file, so that other instances can send it a serialized message and get
 * a reply. Call lock before unlock, because unlock closes the channel that lock opens.
 */
package io.github.bratania.applocker;

import io.github.bratania.applocker.exceptions.LockingBusyException;
import io.github.bratania.applocker.exceptions.LockingCommunicationException;
import io.github.bratania.applocker.exceptions.LockingFailedException;

import java.io.IOException;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public final class AppLocker<I extends Serializable, O extends Serializable> {

    private final Path lockFile;
    private final Path portFile;
    private final MessageHandler<I, O> handler;
    private FileChannel channel;
    private Server<I, O> server;

    public AppLocker(String lockId, MessageHandler<I, O> messageHandler) {
        this(lockId, messageHandler, new Sha1Encoder());
    }

    public AppLocker(String lockId, MessageHandler<I, O> messageHandler, LockIdEncoder encoder) {
        // The encoder's output must name a file in an existing folder; a name like "missing/x"
        // makes lock fail.
        lockFile = Paths.get(System.getProperty("java.io.tmpdir"), encoder.encode(lockId));
        // For example, "/tmp/abc" gives "/tmp/abc.port".
        portFile = Paths.get(lockFile + ".port");
        handler = messageHandler;
    }

    public void lock() {
        try {
            // The file's contents are never used; only the lock on it matters. WRITE is needed
            // because an exclusive tryLock requires a writable channel.
            channel = FileChannel.open(lockFile, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            // tryLock returns null when another process holds the lock, and the channel is closed
            // so the file handle is released.
            if (channel.tryLock() == null) {
                channel.close();
                throw new LockingBusyException(null);
            }
            // With a null handler no server starts and no port file is written.
            if (handler != null) {
                server = new Server<>(handler);
                // The port is written as decimal text, which send parses back.
                Files.write(portFile, String.valueOf(server.port()).getBytes());
            }
        } catch (OverlappingFileLockException e) {
            // A lock already held within this same JVM is reported as busy.
            throw new LockingBusyException(e);
        } catch (IOException e) {
            throw new LockingFailedException(e);
        }
    }

    public void unlock() {
        try {
            if (server != null) {
                server.stop();
            }
            // Closing the channel releases the file lock.
            channel.close();
        } catch (IOException e) {
            throw new LockingFailedException(e);
        }
    }

    public O send(I message) {
        try {
            // Sending needs no lock of its own; it relies on the holder's port file, and a missing
            // file becomes a communication failure.
            int port = Integer.parseInt(new String(Files.readAllBytes(portFile)));
            return new Client<I, O>(port).send(message);
        } catch (IOException e) {
            throw new LockingCommunicationException(e);
        }
    }
}
