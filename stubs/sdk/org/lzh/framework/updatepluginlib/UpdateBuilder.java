// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib), written for this project; not the library itself.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateChecker;
import org.lzh.framework.updatepluginlib.strategy.UpdateStrategy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One update check: off the main thread it waits until UpdateConfig has a URL and a parser (the app
 * may set them after the check has begun), fetches the URL and parses the answer; back on the main
 * thread it offers the update when the checker and the strategy agree. The download is handed to
 * the browser (ACTION_VIEW of the update URL); nothing is installed here. When no URL or parser is
 * set in time, or anything fails, nothing is shown.
 */
public class UpdateBuilder {
    private static final long CONFIG_WAIT_SECONDS = 30;
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "update-check");
            thread.setDaemon(true);
            return thread;
        }
    });
    private UpdateChecker updateChecker;
    private UpdateStrategy strategy;

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public UpdateBuilder updateChecker(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
        return this;
    }

    public UpdateBuilder strategy(UpdateStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public void check(final Activity activity) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!UpdateConfig.getConfig().await(CONFIG_WAIT_SECONDS)) {
                        return;
                    }
                    final Update update = UpdateConfig.getConfig().jsonParser.parse(fetch(UpdateConfig.getConfig().url));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!activity.isFinishing() && updateChecker.check(update) && strategy.isShowUpdateDialog(update)) {
                                    showUpdateDialog(activity, update);
                                }
                            } catch (Exception e) {
                                // a checker that fails offers no update
                            }
                        }
                    });
                } catch (Exception e) {
                    // offline, or an answer the parser refuses: no update is offered
                }
            }
        });
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void showUpdateDialog(final Activity activity, final Update update) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + update.getVersionName())
                .setMessage(update.getUpdateContent())
                .setCancelable(!update.isForced())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (strategy.isShowDownloadDialog()) {
                            showDownloadDialog(activity, update);
                        } else {
                            download(activity, update);
                        }
                    }
                });
        if (!update.isForced()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private static void showDownloadDialog(final Activity activity, final Update update) {
        new AlertDialog.Builder(activity)
                .setTitle("下载新版本 " + update.getVersionName())
                .setMessage("将由浏览器下载：" + update.getUpdateUrl())
                .setCancelable(!update.isForced())
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, update);
                    }
                })
                .show();
    }

    private static void download(Activity activity, Update update) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUpdateUrl())));
    }
}
