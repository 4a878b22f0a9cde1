/*
 * Static about screen: it sets the title, shows the app version read through SystemUtil, and
 * closes on the back icon. The policy and license rows each open a ClauseDialogFragment, built
 * with 2 and 1 respectively. There are no requests, messages or extra setup, so initExtra and
 * handleMessage are empty.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.utils.SystemUtil;
import com.rennotec.zyy.chengtou.view.ClauseDialogFragment;

public class AboutUsActivity extends BaseNmActivity implements View.OnClickListener {

	Context mContext;
	TextView title;
	ImageView back;
	TextView version_name;

	@Override
	protected int bindLayout() {
		return R.layout.layout_about_us;
	}

	@Override
	protected void initView() {
		super.initView();
		mContext = this;
		version_name = (TextView) findViewById(R.id.version_name);
		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.capture_imageview_back);
		title.setText("关于我们");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The version text is the fixed app label followed by "V" and the installed version name.
		version_name.setText("城投环境 V"
				+ SystemUtil.getLocalVersionName(mContext));
		findViewById(R.id.policy).setOnClickListener(this);
		findViewById(R.id.license).setOnClickListener(this);
	}

	@Override
	protected void initExtra() {

	}

	@Override
	public void handleMessage(BaseNmActivity activity, Message msg) {

	}

	@Override
	public void onClick(View v) {
		// Both dialogs are shown through the support fragment manager with an empty tag. Only the
		// int passed to newInstance differs between them.
		switch (v.getId()) {
		case R.id.policy:
			ClauseDialogFragment.newInstance(
					2).show(
					getSupportFragmentManager(), "");
			break;
		case R.id.license:
			ClauseDialogFragment.newInstance(
					1).show(
					getSupportFragmentManager(), "");
			break;
		}
	}
}
