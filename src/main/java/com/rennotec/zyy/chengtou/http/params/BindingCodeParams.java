/*
 * Builds a GET request to binderAccount/bagQr with number, token and customerId in the query and
 * reads the reply as BindingInfoResult. BindingFamilyCodeParams builds the identical query and
 * uses the same result type.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.BindingInfoResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BindingCodeParams extends JGetParams {

	@JsonIgnore
	public String number;
	@JsonIgnore
	public String token;
	@JsonIgnore
	public String customerId;

	/**
	 * The parameter order number, token, customerId matches the query order; all three are
	 * Strings, so a swap still compiles.
	 */
	public BindingCodeParams(final String number, final String token, final String customerId) {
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
		return String.format("binderAccount/bagQr?number=%s&token=%s&customerId=%s", encode(number),
				encode(token), encode(customerId));
	}

	/**
	 * UTF-8 percent-encoding sends a token such as "x+y" as x%2By, so the plus sign is not read
	 * back as a space.
	 */
	private static String encode(final String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	@Override
	public Class<? extends IResult> getResultClass() {
		return BindingInfoResult.class;
	}

	@Override
	public boolean getExtFlag() {
		return true;
	}

	@Override
	public boolean getExtFlag2() {
		return true;
	}
}
