// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib), written for this project; not the library itself.
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.model.UpdateParser;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app-wide settings of the update check: the version API's URL and its parser. The app may set
 * them from a network answer, after a check has begun: a check waits for them (see {@link #await}).
 */
public class UpdateConfig {
    private static final UpdateConfig config = new UpdateConfig();
    private final CountDownLatch configured = new CountDownLatch(1);
    volatile String url;
    volatile UpdateParser jsonParser;

    public static UpdateConfig getConfig() {
        return config;
    }

    public UpdateConfig url(String url) {
        this.url = url;
        if (jsonParser != null) configured.countDown();
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser jsonParser) {
        this.jsonParser = jsonParser;
        if (url != null) configured.countDown();
        return this;
    }

    /** Waits up to the given seconds until both the URL and the parser are set; false if they are not. */
    boolean await(long seconds) throws InterruptedException {
        return configured.await(seconds, TimeUnit.SECONDS);
    }
}
