/*
 * Puts a camera-permission check in front of CaptureActivity2 and hands the scanned code back to
 * the host activity. initView opens the scanner at once if the device runs API 22 or lower or
 * already holds the camera permission; otherwise it asks for the permission. onActivityResult
 * copies a non-empty "CaptureIsbn" result into the host's own intent as "codedContent", sets
 * RESULT_OK and finishes the host. onResume also finishes the host when the static
 * CaptureActivity2.index reads "true", resetting it first.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity2;
import com.mivaro.sports.modulepublic.base.BaseRvFragment;
import com.rennotec.zyy.chengtou.R;

public class ScannerFramgent extends BaseRvFragment {
    /**
     * Checked in onActivityResult so that only the scanner's result is handled.
     */
    private static final int SCAN_REQUEST_CODE = 100;//扫描跳转Code
    /**
     * Matched in onRequestPermissionsResult to pick out the camera request.
     */
    private static final int CAMERA_PERMISSION = 110;//相机权限
    Context mContext;

    public static ScannerFramgent newInstance() {
        Bundle args = new Bundle();
        ScannerFramgent fragment = new ScannerFramgent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        // Runtime permissions start at API 23, just above LOLLIPOP_MR1; older devices get the
        // camera permission at install, so the scanner opens directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //申请CAMERA权限
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                        CAMERA_PERMISSION);
            } else {
                startScanActivity();
            }
        } else {
            startScanActivity();
        }
    }

    private void startScanActivity() {
        Intent intent = new Intent(getActivity(), CaptureActivity2.class);
        intent.putExtra("use_defualt_isbn_activity", true);
        startActivityForResult(intent, SCAN_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or another request code is ignored, and an empty code leaves the host
        // open.
        if (resultCode == Activity.RESULT_OK && requestCode == SCAN_REQUEST_CODE) {
            String isbn = data.getStringExtra("CaptureIsbn");
            if (!TextUtils.isEmpty(isbn)) {
                // Reuses the intent the host was started with as its result, so the caller gets
                // back its own extras plus "codedContent".
                Intent intent = getActivity().getIntent();
                intent.putExtra("codedContent", isbn);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION:
                // An empty grantResults, which Android delivers when the request is interrupted,
                // counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScanActivity();
                } else {
                    Toast.makeText(mContext, "请手动打开摄像头权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // index is a static String shared with CaptureActivity2; it is set back to "false" before
        // finishing so that the next visit does not close at once.
        if ("true".equals(CaptureActivity2.index)) {
            CaptureActivity2.index = "false";
            getActivity().finish();
        }
    }
}
