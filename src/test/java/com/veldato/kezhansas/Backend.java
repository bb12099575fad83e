package com.veldato.kezhansas;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * The backend stand-in for one test: started before it (the app pointed at it), stopped after it with the
 * app's API address put back. Use as {@code @Rule public final Backend backend = new Backend();}.
 */
public final class Backend extends ExternalResource {
    private StubServer server;
    private String apiBase;

    @Override
    protected void before() throws Exception {
        apiBase = System.getProperty("kezhansas.api.base");
        server = AppLauncher.startBackend();
    }

    @Override
    protected void after() {
        System.setProperty("kezhansas.api.base", apiBase);
        server.stop();
    }

    /** The running server, for tests that add data to it. */
    public StubServer server() {
        return server;
    }
}
