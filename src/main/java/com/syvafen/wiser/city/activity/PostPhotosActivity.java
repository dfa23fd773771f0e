/*
 * Keeps the picked photo paths in imagePathList, which both the grid adapter and the send step
 * read. pickPhotos opens the picker for the remaining slots, and onActivityResult appends its
 * result and refreshes the grid. send compresses the paths with Luban and fills yasuo, then chains
 * the uploads; the count of names in pics is the index of the next file. A subclass must call
 * showPhotos before a pick returns, because the adapter is refreshed there, and must set sp before
 * send, because each object name reads it.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.view.MyGridView;
import com.syvafen.wiser.city.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

/**
 * A form with up to 8 photos (PostFriendActivity, PostHouseActivity): the picked photos show in a
 * grid; on sending they are compressed and uploaded to OSS one after another, then the form goes out.
 */
public abstract class PostPhotosActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches against the picker's result.
     */
    private static final int REQUEST = 1;
    /**
     * Set by the subclass; upLoad reads its "ease_user" entry for each object name.
     */
    protected SharedPreferences sp;
    private GridAdapter adapter;
    /**
     * The picked local paths in picking order; the grid shows them, and a delete tap removes one.
     */
    protected ArrayList<String> imagePathList = new ArrayList<>();
    /**
     * The files that are uploaded (compressed, or the originals if compression failed) and the OSS
     * object names of those already uploaded, in the same order.
     */
    private List<String> yasuo = new ArrayList<>();
    /**
     * Grows by one name per successful upload, so its size is both the progress and the index into
     * yasuo.
     */
    protected ArrayList<String> pics = new ArrayList<>();

    /**
     * Sends the form; the object names of the uploaded photos are in pics.
     */
    protected abstract void upLoadInform();

    protected void showPhotos(MyGridView grid) {
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
    }

    protected void pickPhotos() {
        // Eight is the limit; with 3 already picked, the picker allows 8 - 3 = 5 more.
        if (imagePathList.size() >= 8) {
            showWarningToast("图片上传不得超过8张");
        } else {
            PhotoPicker.builder()
                    .setPhotoCount(8 - imagePathList.size())
                    .setShowCamera(true)
                    .setShowGif(false)
                    .setPreviewEnabled(true)
                    .start(this, REQUEST);
        }
    }

    protected void send() {
        dialog.show();
        // a retry starts over from the first photo
        yasuo.clear();
        pics.clear();
        // With no photos the form goes out at once, with no compression or upload.
        if (imagePathList.size() == 0) {
            upLoadInform();
        } else {
            List<File> files = new ArrayList<>();
            for (String path : imagePathList) {
                files.add(new File(path));
            }
            YasuoImg(files);
        }
    }

    /**
     * Uploads the next file of yasuo; each success starts the following one, the last one sends the
     * form. The object name is the user key, the time, the index and the extension.
     */
    private void upLoad() {
        // pics.size() counts the finished uploads, so with 2 done this reads yasuo.get(2), the
        // third file.
        String path = yasuo.get(pics.size());
        // For key "u1", index 2 and path "/x/p.jpg", the name is "u1", then the milliseconds, then
        // "2.jpg". The index keeps two names apart if both fall in the same millisecond.
        final String name = sp.getString("ease_user", "") + System.currentTimeMillis() + pics.size() + path.substring(path.lastIndexOf('.'));
        new OSSClient(getApplicationContext(), "https://oss-cn-shanghai.aliyuncs.com",
                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET"))
                .asyncPutObject(new PutObjectRequest("chenshitong", name, path), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        pics.add(name);
                        // The form goes out only when every file has a name; otherwise the next
                        // upload starts from this callback, so uploads never overlap.
                        if (pics.size() == yasuo.size()) {
                            upLoadInform();
                        } else {
                            upLoad();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // A failure ends the chain without calling upLoadInform; the user sends
                        // again to retry.
                        dialog.dismiss();
                        showFailedToast("上传图片失败，请重试");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST) {
            // New picks are appended to the earlier ones; the picker was limited to the free
            // slots.
            imagePathList.addAll(data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
            adapter.notifyDataSetChanged();
        }
    }

    private void YasuoImg(List<File> files) {
        Luban.compress(this, files)
                .putGear(3)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        // The compressed paths stand in for the originals as the files to upload,
                        // in the order returned.
                        for (File file : fileList) {
                            yasuo.add(file.getPath());
                        }
                        upLoad();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If compression fails, the original paths are uploaded instead, so the
                        // send still goes on.
                        yasuo.addAll(imagePathList);
                        upLoad();
                    }
                });
    }

    public class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imagePathList.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePathList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused, so the image and the delete listener are set again each time for
            // the row's current position.
            if (convertView == null) {
                convertView = View.inflate(PostPhotosActivity.this, R.layout.item_select_photo_list, null);
            }
            Glide.with(PostPhotosActivity.this).load(imagePathList.get(position)).error(R.mipmap.empty_photo)
                    .into((ImageView) convertView.findViewById(R.id.item_photo_iv_icon));
            convertView.findViewById(R.id.item_photo_iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captured this row's position; the refresh rebinds all rows, so
                    // later rows get their shifted positions.
                    imagePathList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
