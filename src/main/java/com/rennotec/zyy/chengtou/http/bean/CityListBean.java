package com.rennotec.zyy.chengtou.http.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A top-level area node for the picker. The picker displays NAME, so a null NAME shows as empty
 * text in the wheel.
 */
public class CityListBean implements IPickerViewData {


    /**
     * ID : ff8080813ef44aa3013ef47b0707017b
     * PINYIN : xicheng
     * PARENTID : ff8080813ef44aa3013ef464cabc0165
     * NAME : 西城
     * FIRSTCHAR : X
     * LEVELTYPE : 3
     * SHORTNAME : 西城
     * SHORTHAND : xc
     * MERGERNAME : 北京市--北京市--西城
     * LNG : 116.36016
     * LAT : 39.936207
     * hasAreas : false
     * subAreas : [{"ID":"303905","PINYIN":"qingshanqu","PARENTID":"303902","NAME":"青山区","FIRSTCHAR":"Q","LEVELTYPE":"3","SHORTNAME":"青山区","SHORTHAND":"qsq","CITYCODE":"303900","ZIPCODE":"430080","MERGERNAME":"湖北省--武汉市--青山区","LNG":"114.384859","LAT":"30.632641"}]
     */

    public String ID;
    public String PINYIN;
    public String PARENTID;
    public String NAME;
    public String FIRSTCHAR;
    public String LEVELTYPE;
    public String SHORTNAME;
    public String SHORTHAND;
    public String MERGERNAME;
    public String LNG;
    public String LAT;
    /**
     * When true, subAreas is expected to hold child SubAreas. When false, subAreas may be null.
     */
    public boolean hasAreas;
    public List<SubAreas> subAreas;

    @Override
    public String getPickerViewText() {
        // The picker label is the full NAME, not SHORTNAME.
        return NAME;
    }
}
