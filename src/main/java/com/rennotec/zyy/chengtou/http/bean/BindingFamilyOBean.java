/*
 * Pairs one customer record with a list of same-typed records under belongId.
 */
package com.rennotec.zyy.chengtou.http.bean;

import java.util.List;

public class BindingFamilyOBean {


    public List<BindingFamliyBean> belongId;
    public BindingFamliyBean customer;

}
