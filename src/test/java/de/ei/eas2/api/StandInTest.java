/*
 * Before each test, loads the settings of Eas2StandIn and starts it with port argument 0. It keeps
 * the server, its reported port and credentials from the settings' userName and password for
 * subclasses. After each test it stops the server.
 */
package de.ei.eas2.api;

import de.ei.eas2.standin.Eas2StandIn;

import java.io.IOException;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts a fresh e-AS2 stand-in on a free port for each test.
 */
abstract class StandInTest {
    protected static final String SCHEME = "http";
    protected static final String HOST = "localhost";

    protected Eas2StandIn standIn;
    protected int port;
    protected UsernamePasswordAuthentication auth;

    @BeforeEach
    void startStandIn() throws IOException {
        final Properties settings = Eas2StandIn.loadSettings();
        standIn = Eas2StandIn.start(settings, 0);
        // The real port is known only after start, so it is read back from the server.
        port = standIn.getPort();
        auth = new UsernamePasswordAuthentication(settings.getProperty("userName"), settings.getProperty("password"));
    }

    @AfterEach
    void stopStandIn() {
        standIn.stop();
    }
}
