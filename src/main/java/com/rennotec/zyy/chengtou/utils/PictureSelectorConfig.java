/*
 * Opens PictureSelector for a single compressed image, taken either with the camera or from the
 * gallery.
 */
package com.rennotec.zyy.chengtou.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 单选一张图片（压缩），结果在 onActivityResult 的 PictureConfig.CHOOSE_REQUEST(188) 中返回
 */
public class PictureSelectorConfig {

    /**
     * @param type 1 相册，2 拍照
     */
    public static void initSingleConfig(Activity activity, int type) {
        PictureSelector selector = PictureSelector.create(activity);
        // Only 2 opens the camera; 1 and every other value fall back to the gallery.
        PictureSelectionModel model = type == 2
                ? selector.openCamera(PictureMimeType.ofImage())
                : selector.openGallery(PictureMimeType.ofImage());
        model.selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
