// Stand-in for the Alibaba Cloud OSS Android SDK, written for this project; not the library itself.
package com.alibaba.sdk.android.oss;

/** A local failure, such as an upload file that cannot be read. */
public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
