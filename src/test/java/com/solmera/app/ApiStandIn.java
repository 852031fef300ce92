package com.solmera.app;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.junit.rules.ExternalResource;

import server.ApiServer;

/**
 * A test class's API: the stand-in (stubs/server) answering from stubs/server/data, started once
 * per test JVM on a free port. As a class rule it hands its address to TestToonApplication through
 * the api.host property for the class's tests, and takes it back afterwards.
 */
public class ApiStandIn extends ExternalResource {

    private static ApiServer server;

    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = new ApiServer(Path.of("stubs/server/data"), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** The requests that the stand-in answered since this class's tests began. */
    public List<String> log() {
        List<String> all = server().log();
        return all.subList(Math.min(start, all.size()), all.size());
    }

    private int start;

    /**
     * Set while this rule gave api.host. System properties are the JVM's, while this class may be
     * loaded more than once (Robolectric's sandboxes); a host given to the test JVM
     * (-Dapi.host=..., e.g. a stand-in started by hand) is kept.
     */
    private static final String OWN = "api.host.stand-in";

    @Override
    protected void before() {
        if (System.getProperty(TestToonApplication.API_HOST) != null && System.getProperty(OWN) == null) return;
        start = server().log().size();
        System.setProperty(TestToonApplication.API_HOST, server().url());
        System.setProperty(OWN, "true");
    }

    @Override
    protected void after() {
        if (System.getProperty(OWN) == null) return;
        System.clearProperty(TestToonApplication.API_HOST);
        System.clearProperty(OWN);
    }
}
