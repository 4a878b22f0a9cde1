/*
 * Result type whose data payload is a single LoginBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.LoginBean;

public class LoginResult extends BaseResult {
  public LoginBean data;
}
