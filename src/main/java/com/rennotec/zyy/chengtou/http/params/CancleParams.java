/*
 * Holds the POST values id, token and customerId for recoverys/cancels and reads the reply as
 * CancleResult, the same result type DetelParams uses.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.CancleResult;

public class CancleParams extends JPostParams {
	public int id;
	public String token;
	public int customerId;

	/**
	 * id comes first and customerId last; both are ints, so swapping them compiles.
	 */
	public CancleParams(final int id, final String token, final int customerId) {
		this.id = id;
		this.token = token;
		this.customerId = customerId;
	}

	@Override
	public String getHost() {
		return "https://server.example/crra/";
	}

	@Override
	public String getAction() {
		return "recoverys/cancels";
	}

	@Override
	public Class<? extends IResult> getResultClass() {
		return CancleResult.class;
	}

}
