/*
 * Wraps a list of BindPackagBean bag records under the single field list.
 */
package com.rennotec.zyy.chengtou.http.bean;

import java.util.List;

public class BindPackagData {

    public List<BindPackagBean> list;
}
