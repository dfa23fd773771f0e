package com.syvafen.wiser.city.update;

import android.content.Context;

import com.syvafen.wiser.city.base.MyApplication;

import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateChecker;

/**
 * An update is offered when its version code is above the installed one.
 */
public class CustomUpdateChecker implements UpdateChecker {

    @Override
    public boolean check(Update update) throws Exception {
        Context context = MyApplication.context;
        return update.getVersionCode() > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }
}
