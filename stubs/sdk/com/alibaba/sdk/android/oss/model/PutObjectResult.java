// Stand-in for the Alibaba Cloud OSS Android SDK, written for this project; not the library itself.
package com.alibaba.sdk.android.oss.model;

/** The answer to a stored object; the callers read nothing from it. */
public class PutObjectResult {
}
