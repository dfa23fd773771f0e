// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib), written for this project; not the library itself.
package org.lzh.framework.updatepluginlib.model;

/** Turns the body of the version API's answer into an Update. */
public interface UpdateParser {
    Update parse(String httpResponse) throws Exception;
}
