// Stand-in for the Easemob chat SDK 2.x, written for this project; not the library itself.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
