/*
 * Builds a paged GET request to notice/communityMessage and reads the reply as
 * CommunityNotificationResult. The query order is customerId, token, pageNumber, while the
 * constructor takes customerId, pageNumber, token; page 2 for customer 3 with token "k" yields
 * notice/communityMessage?customerId=3&token=k&pageNumber=2.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.CommunityNotificationResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommunityNotificationParams extends JGetParams {

	@JsonIgnore
	public int customerId;
	@JsonIgnore
	public int pageNumber;
	@JsonIgnore
	public String token;

	public CommunityNotificationParams(final int customerId, final int pageNumber, final String token) {
		this.customerId = customerId;
		this.pageNumber = pageNumber;
		this.token = token;
	}

	@Override
	public String getHost() {
		return "https://server.example/crra/";
	}

	@Override
	public String getAction() {
		return String.format("notice/communityMessage?customerId=%s&token=%s&pageNumber=%s", customerId, encode(token),
				pageNumber);
	}

	/**
	 * UTF-8 percent-encoding keeps characters such as & or = in the token from splitting the
	 * query.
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
		return CommunityNotificationResult.class;
	}

	/**
	 * Both flags return true for this request.
	 */
	@Override
	public boolean getExtFlag() {
		return true;
	}

	@Override
	public boolean getExtFlag2() {
		return true;
	}
}
