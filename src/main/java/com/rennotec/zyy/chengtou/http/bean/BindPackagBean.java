/*
 * Holds one bound-bag record: its QR code text, numeric id, creation time text, organisation id,
 * waste type name and owner customer id.
 */
package com.rennotec.zyy.chengtou.http.bean;

public class BindPackagBean {


    /**
     * qrCode : 124124155667
     * id : 32
     * createTime : 2018-04-17 09:58:17
     * orgId : 1
     * garbageTypeName : 可回收垃圾
     * customerId : 266
     */
    public String qrCode;
    public int id;
    public String createTime;
    public int orgId;
    public String garbageTypeName;
    public int customerId;

}
