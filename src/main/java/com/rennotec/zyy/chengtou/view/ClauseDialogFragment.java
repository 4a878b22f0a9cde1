/*
 * DialogFragment showing terms text chosen by its type argument. Type 1 or 2 shows one document;
 * any other value shows a prompt followed by both. Agree dismisses and reports the type to the
 * listener, while disagree dismisses and finishes the host Activity. The type travels in the
 * arguments Bundle and so survives fragment re-creation; the listener, a plain field, does not.
 */
package com.rennotec.zyy.chengtou.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.rennotec.zyy.chengtou.R;

/**
 * 条款对话框：0 首次启动（用户协议和隐私政策，同意/不同意），1 用户协议，2 隐私政策
 */
public class ClauseDialogFragment extends DialogFragment implements View.OnClickListener {

    private int type;
    /**
     * Set only through setOnPassListener and never saved, so after re-creation it is null and
     * agree just dismisses.
     */
    private OnPassListener onPassListener;

    public interface OnPassListener {
        void onPass(int num);
    }

    /**
     * The framework re-creates fragments through the no-argument constructor, so the type must be
     * passed as an argument rather than as a constructor parameter.
     */
    public static ClauseDialogFragment newInstance(int type) {
        ClauseDialogFragment fragment = new ClauseDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnPassListener(OnPassListener onPassListener) {
        this.onPassListener = onPassListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Done here because DialogFragment sets the dialog's content only after onCreateView
        // returns, and window features must be requested before that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        type = getArguments().getInt("type");
        View view = inflater.inflate(R.layout.clause_dialog, container, false);
        TextView title = (TextView) view.findViewById(R.id.tv_clause_title);
        TextView content = (TextView) view.findViewById(R.id.tv_clause_content);
        TextView agree = (TextView) view.findViewById(R.id.tv_agree);
        TextView disagree = (TextView) view.findViewById(R.id.tv_disagree);
        if (type == 1) {
            title.setText(R.string.clause_license_title);
            content.setText(R.string.clause_license);
        } else if (type == 2) {
            title.setText(R.string.clause_policy_title);
            content.setText(R.string.clause_policy);
        } else {
            title.setText(R.string.clause_title);
            content.setText(getString(R.string.clause_tip) + "\n\n" + getString(R.string.clause_license_title) + "\n"
                    + getString(R.string.clause_license) + "\n\n" + getString(R.string.clause_policy_title) + "\n"
                    + getString(R.string.clause_policy));
        }
        // Buttons follow a separate test from the content: only type 0 gets the agree label and
        // the disagree button, and every other type gets a single "知道了" button.
        if (type == 0) {
            agree.setText("同意");
            disagree.setVisibility(View.VISIBLE);
        } else {
            agree.setText("知道了");
            disagree.setVisibility(View.GONE);
        }
        agree.setOnClickListener(this);
        disagree.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the listener or finish runs while the dialog is already
        // closing.
        dismiss();
        if (v.getId() == R.id.tv_agree) {
            if (onPassListener != null) {
                onPassListener.onPass(type);
            }
        } else if (getActivity() != null) {
            // 不同意条款则退出
            getActivity().finish();
        }
    }
}
