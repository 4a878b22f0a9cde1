/*
 * Shows a title-less dialog with a QR code image of the given code, the code as text, and a close
 * icon that dismisses it.
 */
package com.rennotec.zyy.chengtou.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.zxing.encode.CodeCreator;

/**
 * 兑换码（消费码）二维码对话框
 */
public class ErWeiMaDialog {

    public static void xiaoFeiMa(String code, Context context) {
        // Any exception while building or showing the dialog, including a WriterException from
        // CodeCreator, is only printed; the caller gets no dialog and no error.
        try {
            // Declared final so the anonymous click listener can capture it.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(R.layout.erweima_dialog, null);
            ((ImageView) view.findViewById(R.id.iv_erweima)).setImageBitmap(CodeCreator.createQRCode(code));
            ((TextView) view.findViewById(R.id.tv_code)).setText(code);
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
