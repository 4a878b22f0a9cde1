/*
 * Public-field data holder; imgUrlList is not initialized, so it stays null until it is assigned.
 */
package com.rennotec.zyy.chengtou.http.entity;

import java.util.List;

public class ShiJianListEntiy {
	public int id;
	public int customerId;
	public String title;
	public String content;
	public String subTime;
	public int unitId;
	public int status;
	public String result;

	public List<String> imgUrlList;
}
