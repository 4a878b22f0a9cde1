/*
 * getTime renders a Date as year-month-day. parseData reads the cityList array of a JSON object
 * and turns each element into a CityListBean with Gson.
 */
package com.rennotec.zyy.chengtou.tools;

import com.google.gson.Gson;
import com.rennotec.zyy.chengtou.http.bean.CityListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Json {
    public static String getTime(Date date) {
        // SimpleDateFormat is not thread-safe, so a new instance per call avoids sharing one. It
        // uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //    格式化城市列表
    public static ArrayList<CityListBean> parseData(String result) {//Gson 解析
        ArrayList<CityListBean> detail = new ArrayList<>();
        try {
            // Any exception, such as malformed JSON or a missing cityList, is printed. The entries
            // parsed so far are still returned, so callers get an empty or partial list, never
            // null.
            JSONArray data = new JSONObject(result).getJSONArray("cityList");
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityListBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityListBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
