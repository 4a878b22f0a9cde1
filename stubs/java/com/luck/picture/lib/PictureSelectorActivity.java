// Stand-in for the PictureSelector library's (com.luck.picture.lib) picking screen: no gallery; it returns at once the local image named by the system property picture.selector.file.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {
    public static final String FILE_PROPERTY = "picture.selector.file";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        Intent data = new Intent();
        data.putStringArrayListExtra(PictureSelector.EXTRA_PATHS, paths);
        if (getIntent().getBooleanExtra(PictureSelectionModel.EXTRA_COMPRESS, false)) {
            try {
                ArrayList<String> compressPaths = new ArrayList<>();
                compressPaths.add(compress(path));
                data.putStringArrayListExtra(PictureSelector.EXTRA_COMPRESS_PATHS, compressPaths);
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Re-encodes the picture as a JPEG in the cache folder and gives its path.
     */
    private String compress(String path) throws IOException {
        Bitmap bitmap;
        try (FileInputStream is = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(is);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File out = new File(getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // The picture keeps its full size at quality 80, while the library's compression can
            // also scale it down.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        }
        return out.getAbsolutePath();
    }
}
