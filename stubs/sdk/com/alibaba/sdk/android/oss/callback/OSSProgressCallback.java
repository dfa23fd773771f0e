// Stand-in for the Alibaba Cloud OSS Android SDK, written for this project; not the library itself.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
