package com.evvilio.recycling.support;

import com.evvilio.recycling.server.StubServer;

import java.io.IOException;

/**
 * The backend stand-in, started once in the test JVM on a free port.
 */
public class TestBackend {

    private static StubServer server;

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = new StubServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
