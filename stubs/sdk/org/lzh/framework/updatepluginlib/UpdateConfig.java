// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib), written for this project; not the library itself.
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.model.UpdateParser;

/** The app-wide settings of the update check: the version API's URL and its parser. */
public class UpdateConfig {
    private static final UpdateConfig config = new UpdateConfig();
    String url;
    UpdateParser jsonParser;

    public static UpdateConfig getConfig() {
        return config;
    }

    public UpdateConfig url(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser jsonParser) {
        this.jsonParser = jsonParser;
        return this;
    }
}
