/*
 * Form screen that collects a name, phone and address, validates them, and saves them to the
 * server under the stored customer's id. initView loads the region tree into picker lists and
 * reads the ADDRESS_CODE extra. "1" turns the area field into a region picker and shows the
 * community row, while "2" hides both. Saving runs setData and then setAddress. A successful
 * EditAddressResult posts message 0, handleMessage requests the address back, and the
 * GetAddressResult is written to SharedPrefUtil and InitialData. Message 1 then finishes the
 * activity. Errcode -100 on either response opens the login prompt.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CityListBean;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.params.EditAddressParam;
import com.rennotec.zyy.chengtou.http.params.GetAddressParam;
import com.rennotec.zyy.chengtou.http.result.EditAddressResult;
import com.rennotec.zyy.chengtou.http.result.GetAddressBean;
import com.rennotec.zyy.chengtou.http.result.GetAddressResult;
import com.rennotec.zyy.chengtou.tools.GetJsonDataUtil;
import com.rennotec.zyy.chengtou.tools.IsMobileNum;
import com.rennotec.zyy.chengtou.tools.Json;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.utils.InitialData;

import java.util.ArrayList;

public class AddNewAddressActivity extends BaseNmActivity implements View.OnClickListener {

	ImageView capture_imageview_back;
	TextView title;
	EditText are, user_name, user_phone, are_name, are_detail;
	Button save_address;
	Context mContext;
	Intent intent;
	/**
	 * The string_* fields are trimmed snapshots taken in setData. address_code comes from the
	 * ADDRESS_CODE extra and must be present, since it is compared with "1" and "2" through
	 * equals.
	 */
	String string_user_name, string_user_phone, string_are, string_are_name,
			string_are_detail, address_code;

	CustomerBean customerBean;
	SharedPrefUtil sharedPrefUtil;
	/**
	 * Parallel picker lists. options1Items[i] is province i, and options2Items[i] holds its city
	 * names. options3Items[i][c] holds the district names of city c, or a single "" when that city
	 * has none.
	 */
	private ArrayList<CityListBean> options1Items = new ArrayList<CityListBean>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
	/**
	 * Province, city and district ids set by the picker callback. They stay null until a selection
	 * is made.
	 */
	private String mP_code, mC_code, mQ_code;
	LinearLayout ll_private, ll_qu;
	View ll_private_line, ll_qu_line;
	int isMyAddress = 0;
	ImageView delete;

	/**
	 * Uses the id of the CustomerBean loaded in initView. The reply arrives in resolveResultData
	 * as an EditAddressResult.
	 */
	private void setAddress(String userName, String userPhone, String provinceCode,
	                        String cityCode, String areaCode, String areaName,
	                        String detailAddress) {
		EditAddressParam editAddressParam = new EditAddressParam(String.valueOf(customerBean.id), userName, userPhone, provinceCode,
				cityCode, areaCode, areaName, detailAddress);
		taskDataParams(editAddressParam, true);
	}

	/**
	 * Checks run in a fixed order: name, phone, then region codes and community name (only for
	 * "1"), then detail address. The first failure shows a toast and nothing is sent. With "2" the
	 * region codes are not checked and are sent as they are, possibly null.
	 */
	private void setData() {
		string_user_name = user_name.getText().toString().trim();
		string_user_phone = user_phone.getText().toString().trim();
		string_are = are.getText().toString().trim();
		string_are_name = are_name.getText().toString().trim();
		string_are_detail = are_detail.getText().toString().trim();
		if (TextUtils.isEmpty(string_user_name)) {
			ToastU.showShort(mContext, "用户名不为空");
		} else if (!IsMobileNum.isMobileNO(mContext, string_user_phone, "手机号")) {
			ToastU.showShort(mContext, "手机号不为空");
		} else {
			// A city picked without districts leaves mQ_code null, so in "1" mode the save stops
			// at the pick-region toast.
			if (address_code.equals("1")) {
				if (TextUtils.isEmpty(mP_code)
						|| (TextUtils.isEmpty(mC_code))
						|| (TextUtils.isEmpty(mQ_code))) {
					ToastU.showShort(mContext, "请选择省市区");
					return;
				} else if (TextUtils.isEmpty(string_are_name)) {
					ToastU.showShort(mContext, "请输入小区名称");
					return;
				}
			}
			if (TextUtils.isEmpty(string_are_detail)) {
				ToastU.showShort(mContext, "请输入详细地址");
			} else {
				setAddress(string_user_name,
						string_user_phone, mP_code, mC_code, mQ_code,
						string_are_name, string_are_detail);
			}
		}
	}

	@Override
	protected int bindLayout() {
		return R.layout.activity_add_new_address;
	}

	@Override
	protected void initView() {
		super.initView();
		mContext = this;
		// mContext must already be set, because the asset file is read through it.
		initJsonData();
		capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
		title = (TextView) findViewById(R.id.title);
		are = (EditText) findViewById(R.id.are);

		user_name = (EditText) findViewById(R.id.user_name);
		user_phone = (EditText) findViewById(R.id.user_phone);
		are_name = (EditText) findViewById(R.id.are_name);
		are_detail = (EditText) findViewById(R.id.are_detail);
		save_address = (Button) findViewById(R.id.save_address);
		title.setText("新增地址");
		capture_imageview_back.setOnClickListener(this);
		save_address.setOnClickListener(this);
		ll_private = (LinearLayout) findViewById(R.id.ll_private);
		ll_qu = (LinearLayout) findViewById(R.id.ll_qu);
		ll_private_line = findViewById(R.id.ll_private_line);
		ll_qu_line = findViewById(R.id.ll_qu_line);
		intent = getIntent();
		address_code = intent.getStringExtra("ADDRESS_CODE");
		isMyAddress = intent.getIntExtra("isMyAddress", 0);
		delete = (ImageView) findViewById(R.id.delete_a);
		// In "1" mode the area field only opens the picker, and the community row is editable and
		// shown. In "2" mode both rows are hidden and the fields are neither focusable nor
		// clickable.
		if (address_code.equals("1")) {
			are.setOnClickListener(this);
			are.setCursorVisible(false);
			are.setFocusable(false);
			are.setFocusableInTouchMode(false);
			are.setClickable(true);
			ll_private.setVisibility(View.VISIBLE);
			ll_private_line.setVisibility(View.VISIBLE);
			are_name.setOnClickListener(this);
			are_name.setCursorVisible(true);
			are_name.setFocusable(true);
			are_name.setFocusableInTouchMode(true);
			are_name.setClickable(true);
			ll_qu.setVisibility(View.VISIBLE);
			ll_qu_line.setVisibility(View.VISIBLE);
		} else if (address_code.equals("2")) {
			are.setCursorVisible(false);
			are.setFocusable(false);
			are.setFocusableInTouchMode(false);
			are.setClickable(false);
			ll_private.setVisibility(View.GONE);
			ll_private_line.setVisibility(View.GONE);
			are_name.setOnClickListener(this);
			are_name.setCursorVisible(false);
			are_name.setFocusable(false);
			are_name.setFocusableInTouchMode(false);
			are_name.setClickable(false);
			ll_qu.setVisibility(View.GONE);
			ll_qu_line.setVisibility(View.GONE);
		}
		sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
		// Expects a CustomerBean saved under SAVE_CUSTOMER. Its nick and mobile prefill the form,
		// and its id is used in setAddress.
		customerBean = (CustomerBean) sharedPrefUtil
				.getObject(CommonParam.SAVE_CUSTOMER);
		if (!TextUtils.isEmpty(customerBean.nick)) {
			user_name.setText(customerBean.nick);
			user_name.setSelection(customerBean.nick.length());
		}
		if (!TextUtils.isEmpty(customerBean.mobile)) {
			user_phone.setText(customerBean.mobile);
		}
		// setStatus runs both before and during a change. The onTextChanged call sees the new
		// text, so it decides the final visibility of the delete icon.
		user_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				setStatus();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setStatus();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				user_name.setText("");
			}
		});
	}

	/**
	 * Shows the clear icon only when the name has non-blank text. Whitespace alone counts as
	 * empty.
	 */
	private void setStatus() {
		if (TextUtils.isEmpty(user_name.getText().toString().trim())) {
			delete.setVisibility(View.GONE);
		} else {
			delete.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initExtra() {
	}

	/**
	 * Message 0 follows a successful save and fetches the stored address. Message 1 follows a
	 * successful fetch and closes the screen.
	 */
	@Override
	public void handleMessage(BaseNmActivity activity, Message msg) {
		switch (msg.what) {
		case 0:
			taskDataParams(new GetAddressParam(InitialData.Id, InitialData.token),
					true);
			break;
		case 1:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_address:
			setData();
			break;
		case R.id.are:
			showPickerView();
			break;
		case R.id.capture_imageview_back:
			if (isMyAddress == 1) {
				finish();
			} else
				finish();
			break;
		}
	}

	private void showPickerView() {// 弹出选择器
		OptionsPickerView pvOptions = new OptionsPickerBuilder(this,
				new OnOptionsSelectListener() {
					// The label joins the selected province, city and district names. For a city
					// without districts the third entry is "", so only the province and city
					// appear.
					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3, View v) {
						//返回的分别是三个级别的选中位置
						String tx = options1Items.get(options1).getPickerViewText()
								+ options2Items.get(options1).get(option2)
								+ options3Items.get(options1).get(option2)
										.get(options3);
						mP_code = options1Items.get(options1).ID;
						// Codes are taken from the raw tree; a city without districts clears the
						// district code.
						if (!CommUtil.isEmpty(options1Items.get(options1).subAreas)) {
							mC_code = options1Items.get(options1).subAreas
									.get(option2).ID;
							if (!CommUtil.isEmpty(options1Items.get(options1).subAreas
									.get(option2).subAreas)) {
								mQ_code = options1Items.get(options1).subAreas
										.get(option2).subAreas.get(options3).ID;
							} else {
								mQ_code = null;
							}
						}
						are.setText(tx);
					}
				}).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
				.setContentTextSize(20).build();
		// The three lists must stay index-aligned with each other, as built in initJsonData, or
		// the picker columns will not match.
		pvOptions.setPicker(options1Items, options2Items, options3Items);
		pvOptions.show();
	}

	/**
	 * Reads the asset into CityListBean objects and keeps them as options1Items for the codes. It
	 * fills options2Items and options3Items with display names only. A city's subAreas may be null
	 * or empty, but each province's subAreas list is iterated directly.
	 */
	public void initJsonData() {// 解析数据
		GetJsonDataUtil util = new GetJsonDataUtil();
		String JsonData = util.getJson(mContext, "gityjson.json");
		ArrayList<CityListBean> jsonBean = Json.parseData(JsonData);
		options1Items = jsonBean;
		for (int i = 0; i < jsonBean.size(); i++) {
			ArrayList<String> CityList = new ArrayList<>();
			ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
			for (int c = 0; c < jsonBean.get(i).subAreas.size(); c++) {
				String CityName = jsonBean.get(i).subAreas.get(c).NAME;
				CityList.add(CityName);
				ArrayList<String> City_AreaList = new ArrayList<>();
				if (jsonBean.get(i).subAreas.get(c).subAreas == null
						|| jsonBean.get(i).subAreas.get(c).subAreas.size() == 0) {
					// The "" placeholder keeps the third picker column non-empty for such a city.
					// A province whose second city has no districts gives [[d1, d2], [""]].
					City_AreaList.add("");
				} else {
					for (int d = 0; d < jsonBean.get(i).subAreas.get(c).subAreas
							.size(); d++) {
						String AreaName = jsonBean.get(i).subAreas.get(c).subAreas
								.get(d).NAME;
						City_AreaList.add(AreaName);
					}
				}
				Province_AreaList.add(City_AreaList);
			}
			options2Items.add(CityList);
			options3Items.add(Province_AreaList);
		}
	}

	@Override
	public void onRequestError(VolleyError error) {
		super.onRequestError(error);
		// getTag2 is unboxed to an int after the base handling, and only the value 500 adds the
		// extra toast.
		if ((int) error.getTag2() == 500) {
			ToastU.showShort(mContext, "接口请求返回500，请联系后台");
		}
	}

	@Override
	public void resolveResultData(IResult result) {
		super.resolveResultData(result);
		if (result instanceof EditAddressResult) {
			EditAddressResult editAddressResult = (EditAddressResult) result;
			// On success, message 0 triggers the follow-up address fetch. Other non-zero codes
			// besides -100 get no handling here.
			if (editAddressResult.errcode == 0) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = editAddressResult.errmsg;
				mHandler.sendMessage(msg);
			} else if (editAddressResult.errcode == -100) {
				CommonData.showLogin(mContext, sharedPrefUtil);
			}
		}
		if (result instanceof GetAddressResult) {
			GetAddressResult getAddressResult = (GetAddressResult) result;
			if (getAddressResult.errcode == 0) {
				// When data is null, nothing is stored and no message 1 is sent, so the screen
				// stays open. Otherwise address_code is replaced with the server's code.
				if (getAddressResult.data != null) {
					GetAddressBean addressBean = getAddressResult.data;
					setUiData(addressBean);
					address_code = addressBean.code;
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				}
			} else if (getAddressResult.errcode == -100) {
				CommonData.showLogin(mContext, sharedPrefUtil);
			}
		}
	}

	/**
	 * Only a non-empty address is copied into SharedPrefUtil, InitialData and the customer object.
	 * Otherwise a toast asks the user to complete the address.
	 */
	private void setUiData(GetAddressBean addressBean) {
		if (!TextUtils.isEmpty(addressBean.address)) {
			customerBean.address = addressBean.address;
			sharedPrefUtil.saveString(CommonParam.SAVE_ADDRESS,
					addressBean.address);
			sharedPrefUtil.saveString(CommonParam.PROVINCENAME,
					addressBean.provinceName);
			sharedPrefUtil.saveString(CommonParam.CITYNAME, addressBean.cityName);
			sharedPrefUtil.saveString(CommonParam.AREANAME, addressBean.areaName);
			sharedPrefUtil.saveString(CommonParam.USER_NAME, addressBean.nick);
			InitialData.address = addressBean.address;
			InitialData.provinceName = addressBean.provinceName;
			InitialData.cityName = addressBean.cityName;
			InitialData.areaName = addressBean.areaName;
			InitialData.nick = addressBean.nick;
			sharedPrefUtil.saveObject(CommonParam.SAVE_CUSTOMER, customerBean);
		} else {
			ToastU.showShort(mContext, "尚未补全地址信息");
		}
		// The nick and mobile are applied whether or not an address came back. The customer object
		// is saved again, so on the non-empty path it is saved twice.
		user_name.setText(addressBean.nick);
		customerBean.nick = addressBean.nick;
		customerBean.mobile = addressBean.mobile;
		sharedPrefUtil.saveObject(CommonParam.SAVE_CUSTOMER, customerBean);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always finishes and returns false. Every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isMyAddress == 1) {
				finish();
			} else
				finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
