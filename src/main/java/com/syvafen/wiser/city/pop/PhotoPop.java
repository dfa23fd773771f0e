package com.syvafen.wiser.city.pop;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The base module's image preview under the name the app's screens import.
 */
public class PhotoPop {

    public static void showPhoto(Activity activity, int index, ArrayList<String> urls) {
        com.cpic.team.basetools.view.PhotoPop.showPhoto(activity, index, urls);
    }
}
