package com.rennotec.zyy.chengtou.http.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A second-level picker node that shows NAME.
 */
public class SubAreas implements IPickerViewData {
    /**
     * ID : 303905
     * PINYIN : qingshanqu
     * PARENTID : 303902
     * NAME : 青山区
     * FIRSTCHAR : Q
     * LEVELTYPE : 3
     * SHORTNAME : 青山区
     * SHORTHAND : qsq
     * CITYCODE : 303900
     * ZIPCODE : 430080
     * MERGERNAME : 湖北省--武汉市--青山区
     * LNG : 114.384859
     * LAT : 30.632641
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
     * Children are SubAreasBean, which have no further children list, so the picker tree stops
     * there.
     */
    public List<SubAreasBean> subAreas;

    @Override
    public String getPickerViewText() {
        return NAME;
    }
}
