// Stand-in for the Alibaba Cloud OSS Android SDK, written for this project; not the library itself.
package com.alibaba.sdk.android.oss.common.auth;

/** Gives the client its credentials; the local store of this stand-in asks none. */
public interface OSSCredentialProvider {
}
