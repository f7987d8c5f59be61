/*
 * Accepts socket connections on a free port of the local host address, on a background thread.
 * Each connection carries one request: the server reads one object, passes it to the handler and
 * writes back the result. stop closes the socket, which ends the accept loop.
 */
package io.github.bratania.applocker;

import io.github.bratania.applocker.exceptions.LockingMessageServerException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

final class Server<I extends Serializable, O extends Serializable> {

    private final ServerSocket serverSocket;

    Server(MessageHandler<I, O> handler) {
        try {
            // Port 0 lets the OS choose a free port, which port() then reports; a backlog of 0
            // selects the implementation default.
            serverSocket = new ServerSocket(0, 0, InetAddress.getLocalHost());
        } catch (IOException e) {
            throw new LockingMessageServerException("Unable to start the message server");
        }
        Thread thread = new Thread(() -> serve(handler));
        // The daemon flag means this thread doesn't keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    @SuppressWarnings("unchecked")
    private void serve(MessageHandler<I, O> handler) {
        while (!serverSocket.isClosed()) {
            // The output stream is created first because the ObjectInputStream constructor blocks
            // until it reads the peer's stream header.
            try (Socket socket = serverSocket.accept();
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(socket.getOutputStream());
                    ObjectInputStream objectInputStream = new ObjectInputStream(socket.getInputStream())) {
                objectOutputStream.writeObject(handler.handleMessage((I) objectInputStream.readObject()));
            } catch (IOException | ClassNotFoundException ignored) {
            }
        }
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    void stop() throws IOException {
        serverSocket.close();
    }
}
