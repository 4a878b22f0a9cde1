/*
 * Builds a GET request to disposable/BindingBag carrying customerId, token and bagNumber, and
 * reads the reply as BindPackageDResult. All three values are Strings and all of them go through
 * encode, so a null bagNumber is sent as the text null.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.BindPackageDResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BindPackageParams extends JGetParams {

	@JsonIgnore
	public String bagNumber;
	@JsonIgnore
	public String customerId;
	@JsonIgnore
	public String token;
	
	

	/**
	 * All three parameters are Strings; keep the order bagNumber, customerId, token, which differs
	 * from the query order customerId, token, bagNumber.
	 */
	public BindPackageParams(final String bagNumber, final String customerId, final String token) {
		this.bagNumber = bagNumber;
		this.customerId = customerId;
		this.token = token;
	}

	@Override
	public String getHost() {
		return "https://server.example/crra/";
	}

	@Override
	public String getAction() {
		return String.format("disposable/BindingBag?customerId=%s&token=%s&bagNumber=%s", encode(customerId), encode(token), encode(bagNumber));
	}

	private static String encode(final String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	@Override
	public Class<? extends IResult> getResultClass() {
		return BindPackageDResult.class;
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
