package com.weldevex.tcp;

/**
 * Gets what happens on a DYTcpClient connection. The calls come from the client's threads.
 */
public interface DYTcpListenerITF {

    /**
     * The text of one read from the socket (it may hold part of a message, or more than one).
     */
    void callbackMessageReceiver(String message);

    void connectionOpened();

    void connectionClosed();
}
