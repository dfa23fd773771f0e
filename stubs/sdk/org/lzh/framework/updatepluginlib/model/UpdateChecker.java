// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib), written for this project; not the library itself.
package org.lzh.framework.updatepluginlib.model;

/** Decides whether the parsed Update is newer than the installed app. */
public interface UpdateChecker {
    boolean check(Update update) throws Exception;
}
