/*
 * Builds a GET request to appSetUp/updateCard with customerId, token and serialNumber in the query
 * string, and reads the reply as BindCardResult, the same result type BespokeGoHomeParams uses.
 * The @JsonIgnore fields reach the server only through getAction.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.BindCardResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BindCarParams extends JGetParams {

	@JsonIgnore
	public String token;
	@JsonIgnore
	public int customerId;
	@JsonIgnore
	public String serialNumber;

	public BindCarParams(final String token, final int customerId, final String serialNumber) {
		this.token = token;
		this.customerId = customerId;
		this.serialNumber = serialNumber;
	}

	@Override
	public String getHost() {
		return "https://server.example/crra/";
	}

	@Override
	public String getAction() {
		// Both strings go through encode, so a serialNumber such as "A&B" is sent as A%26B and
		// cannot start a new parameter.
		return String.format("appSetUp/updateCard?customerId=%s&token=%s&serialNumber=%s", customerId, encode(token), encode(serialNumber));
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
		return BindCardResult.class;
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
