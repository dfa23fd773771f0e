// Stand-in for the AdvancedLuban library (me.shaohui.advancedluban), written for this project; not the library itself.
package me.shaohui.advancedluban;

import java.io.File;
import java.util.List;

/** All three are called on the main thread; onSuccess gets one file per input, in order. */
public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
