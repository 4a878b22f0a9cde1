/*
 * Holds POST values for binderAccount/binDingMain and reads the reply as BindingSubResult.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.BindingSubResult;

public class BindingSubParams extends JPostParams {
	public String passWord;
	public String number;
	public String token;
	public String customerId;

	/**
	 * The order is passWord, number, token, customerId, and all four are Strings, so a swap still
	 * compiles.
	 */
	public BindingSubParams(final String passWord, final String number, final String token, final String customerId) {
		this.passWord = passWord;
		this.number = number;
		this.token = token;
		this.customerId = customerId;
	}

	@Override
	public String getHost() {
		return "https://server.example/crra/";
	}

	@Override
	public String getAction() {
		return "binderAccount/binDingMain";
	}

	@Override
	public Class<? extends IResult> getResultClass() {
		return BindingSubResult.class;
	}
}
