/*
 * Empty-state view built from one inflated layout. Its text follows a NoDataType while the icon
 * changes only through setNoDataIcon. The refresh button is exposed so the page can attach its own
 * click handler.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

/**
 * 列表的空页面：图标、说明文字和刷新按钮，说明文字随类型变化
 */
public class NoDataView extends LinearLayout {

    public enum NoDataType {
        TYPE_NO_DATA, TYPE_LOAD_FAIL, TYPE_NET_ERROR, TYPE_LOAD_ABNORMAL
    }

    private ImageView mNoDataIcon;
    private TextView mNoDataTv;
    private Button mRefrushBtn;

    public NoDataView(Context context) {
        super(context);
        // Inflating with attachToRoot true makes the layout's children children of this
        // LinearLayout, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.module_no_data_view, this, true);
        mNoDataIcon = (ImageView) findViewById(R.id.no_data_icon);
        mNoDataTv = (TextView) findViewById(R.id.no_data_tv);
        mRefrushBtn = (Button) findViewById(R.id.no_data_refresh_btn);
        // Starts in the no-data state so the text is never blank.
        setNoDataType(NoDataType.TYPE_NO_DATA);
    }

    public void setNoDataType(NoDataType type) {
        switch (type) {
            case TYPE_LOAD_FAIL:
                mNoDataTv.setText(R.string.circle_load_error);
                break;
            case TYPE_NET_ERROR:
                mNoDataTv.setText(R.string.circle_network_error);
                break;
            case TYPE_LOAD_ABNORMAL:
                mNoDataTv.setText(R.string.circle_system_abnormal);
                break;
            // TYPE_NO_DATA falls here, as would any constant added to the enum later without its
            // own case.
            default:
                mNoDataTv.setText(R.string.circle_no_data);
                break;
        }
    }

    /**
     * 换图标
     */
    public void setNoDataIcon(int resId) {
        mNoDataIcon.setImageResource(resId);
    }

    public TextView getNoDataTv() {
        return mNoDataTv;
    }

    /**
     * The button has no listener here; callers add one to retry loading.
     */
    public Button getRefrushBtn() {
        return mRefrushBtn;
    }

    /**
     * An overload taking a resource id, separate from View's setBackground(Drawable).
     */
    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }
}
