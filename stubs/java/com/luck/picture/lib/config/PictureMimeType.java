// Stand-in for the PictureSelector library's (com.luck.picture.lib) media type constants.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
