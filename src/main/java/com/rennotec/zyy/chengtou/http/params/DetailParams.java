/*
 * Builds a GET request to recoverys/queryHomeResDetails for one record by id and reads the reply
 * as DetailResult. The ints are formatted as plain decimals and the token is encoded; customerId
 * 3, id 8 and token "a/b" end the URL with &token=a%2Fb.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.DetailResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DetailParams extends JGetParams {
	
	@JsonIgnore
	public int customerId;
	@JsonIgnore
	public int id;
	@JsonIgnore
	public String token;

	/**
	 * The order is customerId, id, token; the two ints can be swapped without a compile error.
	 */
	public DetailParams(final int customerId, final int id, final String token) {
		this.customerId = customerId;
		this.id = id;
		this.token = token;
	}

	@Override
	public String getHost() {
		return "https://server.example/crra/";
	}

	@Override
	public String getAction() {
		return String.format("recoverys/queryHomeResDetails?customerId=%s&id=%s&token=%s",
				customerId, id, encode(token));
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
		return DetailResult.class;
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
