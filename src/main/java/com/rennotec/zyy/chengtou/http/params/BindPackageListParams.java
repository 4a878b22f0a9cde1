/*
 * Builds a paged GET request to disposable/getList and reads the reply as BindPackageResult.
 * customerId is a String here and is encoded like token, while pageNumber is an int formatted as
 * is, so page 2 ends the URL with &pageNumber=2.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.BindPackageResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BindPackageListParams extends JGetParams {

	@JsonIgnore
	public int pageNumber;
	@JsonIgnore
	public String customerId;
	@JsonIgnore
	public String token;

	/**
	 * The parameter order is pageNumber, token, customerId; token and customerId are both Strings,
	 * so swapping them compiles but sends the wrong values.
	 */
	public BindPackageListParams(final int pageNumber, final String token, final String customerId) {
		this.pageNumber = pageNumber;
		this.customerId = customerId;
		this.token = token;
	}

	@Override
	public String getHost() {
		return "https://server.example/crra/";
	}

	@Override
	public String getAction() {
		return String.format("disposable/getList?customerId=%s&token=%s&pageNumber=%s", encode(customerId), encode(token), pageNumber);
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
		return BindPackageResult.class;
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
