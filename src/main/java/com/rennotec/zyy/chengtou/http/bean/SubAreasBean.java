package com.rennotec.zyy.chengtou.http.bean;

/**
 * A leaf area node with no children list and no picker text method.
 */
public class SubAreasBean {
    /**
     * ID : 303908
     * PINYIN : caidianqv
     * PARENTID : 303905
     * NAME : 钢都彩电区
     * FIRSTCHAR : G
     * LEVELTYPE : 5
     * SHORTNAME : 钢都彩电区
     * SHORTHAND : gdcdq
     * CITYCODE : 303901
     * ZIPCODE : 430000
     * MERGERNAME : 湖北省--武汉市--青山区--钢都彩电区
     * LNG : 114.404443
     * LAT : 30.64612
     * hasAreas : false
     */

    public String ID;
    public String PINYIN;
    public String PARENTID;
    public String NAME;
    public String FIRSTCHAR;
    public String LEVELTYPE;
    public String SHORTNAME;
    public String SHORTHAND;
    public String CITYCODE;
    public String ZIPCODE;
    public String MERGERNAME;
    public String LNG;
    public String LAT;
    /**
     * Carried over from the payload. No child list exists on this type to hold further areas.
     */
    public boolean hasAreas;
}
