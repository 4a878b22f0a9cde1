/*
 * Builds a GET request to center/information/queryFault with pageSize and u in the query and reads
 * the reply as MessageTestResult. pageSize is an int formatted directly and u goes through encode,
 * so pageSize 10 with u "a b" gives queryFault?pageSize=10&u=a+b.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.MessageTestResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BreakParams extends JGetParams {
	@JsonIgnore
	public int pageSize;
	@JsonIgnore
	public String u;

	public BreakParams(final int pageSize, final String u) {
		this.pageSize = pageSize;
		this.u = u;
	}

	@Override
	public String getHost() {
		return "https://server.example/crra/";
	}

	@Override
	public String getAction() {
		return String.format("center/information/queryFault?pageSize=%s&u=%s", pageSize, encode(u));
	}

	/**
	 * A null u is sent as the text null, because String.valueOf runs before encoding.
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
		return MessageTestResult.class;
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
