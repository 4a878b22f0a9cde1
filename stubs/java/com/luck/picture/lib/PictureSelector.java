// Stand-in for the PictureSelector library's (com.luck.picture.lib) entry point: opens no gallery or camera, the selection comes from PictureSelectorActivity.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    static final String EXTRA_PATHS = "picture_selector_paths";
    static final String EXTRA_COMPRESS_PATHS = "picture_selector_compress_paths";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored and no gallery opens, unlike the library, which shows its own gallery.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_PATHS);
        ArrayList<String> compressPaths = data.getStringArrayListExtra(EXTRA_COMPRESS_PATHS);
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                result.add(new LocalMedia(paths.get(i), compressPaths == null ? null : compressPaths.get(i)));
            }
        }
        return result;
    }
}
