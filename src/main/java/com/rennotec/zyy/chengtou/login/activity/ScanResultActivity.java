package com.rennotec.zyy.chengtou.login.activity;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.login.fragment.ScannerFramgent;

/**
 * Hosts ScannerFramgent, which opens the camera scan and finishes this screen with the scanned
 * text as the result extra "codedContent".
 */
public class ScanResultActivity extends BaseNmActivity {

    @Override
    protected int bindLayout() {
        return R.layout.activity_scan_host;
    }

    @Override
    protected void initExtra() {
        // replace keeps a single scanner in fl_scanner even if one was restored with the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_scanner, ScannerFramgent.newInstance())
                .commit();
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message message) {

    }

    /**
     * The fragment asks for the camera through this activity, so the answer lands here and is
     * passed on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Looked up by container id, so only the fragment now in fl_scanner gets the answer; with
        // none there, it is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_scanner);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
