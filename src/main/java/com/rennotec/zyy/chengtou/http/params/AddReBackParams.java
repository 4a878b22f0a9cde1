/*
 * Holds the values of a POST request to recoverys/addDoorRecycle and names AddReBackResult as the
 * type its reply is read into. The fields carry no @JsonIgnore and the action carries no query
 * string, so the values are left in the fields for the POST base type to send.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.AddReBackResult;

public class AddReBackParams extends JPostParams {
	public String res_name;
	public String nick;
	public String mobile;
	public String img_url;
	public String remark;
	public int unit_id;
	public String address;
	public String token;
	public int customerId;

	/**
	 * Seven of the nine parameters are Strings, broken only by the unit_id int, so swapping two of
	 * them still compiles; keep the order nick, mobile, res_name, img_url, remark.
	 */
	public AddReBackParams(final String nick, final String mobile, final String res_name, final String img_url, final String remark, final int unit_id, final String address,
			final String token, final int customerId) {
		this.nick = nick;
		this.mobile = mobile;
		this.res_name = res_name;
		this.img_url = img_url;
		this.remark = remark;
		this.unit_id = unit_id;
		this.address = address;
		this.token = token;
		this.customerId = customerId;
	}

	@Override
	public String getHost() {
		return "https://server.example/crra/";
	}

	@Override
	public String getAction() {
		return "recoverys/addDoorRecycle";
	}

	@Override
	public Class<? extends IResult> getResultClass() {
		return AddReBackResult.class;
	}

}
