/*
 * Describes a POST request that updates a customer's address details, held in eight public String
 * fields set by the constructor. It targets the fixed action recoverys/upUnit and names
 * EditAddressResult as its result class. Unlike the GET params classes, no value is formatted into
 * the action path and no field is marked @JsonIgnore.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.EditAddressResult;

public class EditAddressParam extends JPostParams {
    public String  customerId;
    public String  nick;
    public String  mobile;
    public String  province;
    public String  city;
    public String  area;
    public String  unitName;
    public String  address;

    /**
     * Arguments are stored in field order. customerId is a String here, not the int used by most
     * of the GET requests.
     */
    public EditAddressParam(String customerId, String nick, String mobile, String province, String city, String area, String unitName, String address) {
        this.customerId = customerId;
        this.nick = nick;
        this.mobile = mobile;
        this.province = province;
        this.city = city;
        this.area = area;
        this.unitName = unitName;
        this.address = address;
    }

    @Override
    public String getAction() {
        return "recoverys/upUnit";
    }


    @Override
    public String getHost() {
        return "https://backend.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return EditAddressResult.class;
    }
}
