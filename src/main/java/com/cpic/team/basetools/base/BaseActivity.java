/*
 * Template for the app's screens: onCreate builds one progress dialog for the subclass to share,
 * then calls the five abstract steps in a fixed order. The coloured toasts go through ToastUtils
 * and so need BaseConfig set; the plain ones use this activity.
 */
package com.cpic.team.basetools.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.cpic.team.basetools.utils.ToastUtils;

/**
 * Base of every screen: onCreate makes the progress dialog, then runs the five steps in order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before any step runs, so subclasses can show it from initView, initData or any
        // later callback; a null message gives the default text.
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        getIntentData(savedInstanceState);
        // Must set the layout before initView looks up views.
        loadXml();
        initView();
        initData();
        registerListener();
    }

    protected abstract void getIntentData(Bundle savedInstanceState);

    protected abstract void loadXml();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void registerListener();

    protected void showFailedToast(String msg) {
        ToastUtils.showFailedToast(msg);
    }

    protected void showWarningToast(String msg) {
        ToastUtils.showWarningToast(msg);
    }

    protected void showSuccessToast(String msg) {
        ToastUtils.showSucessToast(msg);
    }

    protected void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
