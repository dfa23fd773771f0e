// Stand-in for the Alibaba Cloud OSS Android SDK, written for this project; not the library itself.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stores each object as the file <dir>/<bucket>/<objectKey> instead of uploading it to the endpoint,
 * where <dir> is the folder the setting oss.dir names (the replacement server's), else <app files
 * dir>/oss; progress and the result are reported on the main looper. As an upload does, a transfer
 * takes a moment, so the app's next call never comes in the millisecond this one began.
 */
public class OSSClient implements OSS {
    private static final long TRANSFER_MILLIS = 5;
    private final File storeDir;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        storeDir = new File(System.getProperty("oss.dir", new File(context.getFilesDir(), "oss").getPath()));
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        Handler main = new Handler(Looper.getMainLooper());
        File source = new File(request.getUploadFilePath());
        File target = new File(new File(storeDir, request.getBucketName()), request.getObjectKey());
        target.getParentFile().mkdirs();
        final long total = source.length();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                final long current = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request.getProgressCallback() != null) {
                            request.getProgressCallback().onProgress(request, current, total);
                        }
                    }
                });
            }
        } catch (final IOException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    completedCallback.onFailure(request, new ClientException("cannot store " + request.getUploadFilePath(), e), null);
                }
            });
            return;
        }
        try {
            Thread.sleep(TRANSFER_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                completedCallback.onSuccess(request, new PutObjectResult());
            }
        });
    }
}
