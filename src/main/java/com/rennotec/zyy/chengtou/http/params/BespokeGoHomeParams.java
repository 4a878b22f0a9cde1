/*
 * Builds a GET request to recoverys/bespokeGoHome and reads the reply as BindCardResult. The
 * fields are marked @JsonIgnore and are written into the URL by getAction instead; customerId 42
 * with token "a b" yields recoverys/bespokeGoHome?customerId=42&token=a+b.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.BindCardResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BespokeGoHomeParams extends JGetParams {

	@JsonIgnore
	public String token;
	@JsonIgnore
	public int customerId;

	public BespokeGoHomeParams(final int customerId, final String token) {
		this.token = token;
		this.customerId = customerId;
	}

	@Override
	public String getHost() {
		return "https://server.example/crra/";
	}

	@Override
	public String getAction() {
		return String.format("recoverys/bespokeGoHome?customerId=%s&token=%s", customerId, encode(token));
	}

	/**
	 * String.valueOf turns a null value into the text "null" before encoding, and a failed
	 * encoding returns that text unescaped.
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
