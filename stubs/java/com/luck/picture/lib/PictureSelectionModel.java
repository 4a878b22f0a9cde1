// Stand-in for the PictureSelector library's (com.luck.picture.lib) selection options; forResult starts PictureSelectorActivity.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {
    static final String EXTRA_COMPRESS = "picture_selector_compress";

    private final Activity activity;
    private boolean compress;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * The stand-in always hands back one picture, so single and multiple mode behave alike.
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(EXTRA_COMPRESS, compress);
        activity.startActivityForResult(intent, requestCode);
    }
}
