/*
 * Result type whose data payload is typed as BindPackagData.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.BindPackagData;

public class BindPackageResult extends BaseResult {
    public BindPackagData data;
}
