/*
 * Sends one serializable request per call to a message server on the local host at a fixed port
 * and returns the server's deserialized reply. Each call opens and closes its own socket, and
 * failures surface as LockingCommunicationException.
 */
package io.github.bratania.applocker;

import io.github.bratania.applocker.exceptions.LockingCommunicationException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;

final class Client<I extends Serializable, O extends Serializable> {

    private final int port;

    Client(int portNumber) {
        port = portNumber;
    }

    @SuppressWarnings("unchecked")
    O send(I message) {
        // The input stream is built first, and its constructor waits for the server's stream
        // header, so the server must write that header before it reads.
        try (Socket socket = new Socket(InetAddress.getLocalHost(), port);
                ObjectInputStream objectInputStream = new ObjectInputStream(socket.getInputStream());
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(socket.getOutputStream())) {
            objectOutputStream.writeObject(message);
            return (O) objectInputStream.readObject();
        } catch (ClassNotFoundException e) {
            throw new LockingCommunicationException("Unable to deserialize the message");
        } catch (ConnectException e) {
            throw new LockingCommunicationException("Unable to connect to the message server");
        } catch (IOException ex) {
            throw new LockingCommunicationException(ex);
        }
    }
}
