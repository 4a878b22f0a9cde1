/*
 * Dialog with a text field and two buttons. A click on the confirm button passes the trimmed text
 * to the registered callback; any other click passes to the cancel callback. Nothing here
 * dismisses the dialog.
 */
package com.rennotec.zyy.chengtou.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.rennotec.zyy.chengtou.R;

/**
 * 输入垃圾袋编码进行绑定的对话框，确认/取消交给调用方处理（由调用方关闭）
 */
public class InputBindPackageDialog extends Dialog implements View.OnClickListener {

    private EditText et_bind_code;
    /**
     * Null until setSetOnButtonClick is called; clicks before then do nothing.
     */
    private onBindButtonClick onButtonClick;

    public interface onBindButtonClick {
        void onYestBindClick(String bind_code);

        void onNoBindClick();
    }

    public InputBindPackageDialog(Context context) {
        super(context);
    }

    public void setSetOnButtonClick(onBindButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.input_bind_package_dialog);
        et_bind_code = (EditText) findViewById(R.id.et_bind_code);
        findViewById(R.id.bt_yes_bind).setOnClickListener(this);
        findViewById(R.id.bt_no_bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onButtonClick == null) {
            return;
        }
        if (v.getId() == R.id.bt_yes_bind) {
            // Because of the trim, an all-space entry arrives as an empty string; no other
            // validation happens here.
            onButtonClick.onYestBindClick(et_bind_code.getText().toString().trim());
        } else {
            onButtonClick.onNoBindClick();
        }
    }
}
