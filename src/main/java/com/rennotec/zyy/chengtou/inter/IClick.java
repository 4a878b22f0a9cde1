/*
 * Single-method callback that hands a NewsEntity to its implementer through setClickV.
 */
package com.rennotec.zyy.chengtou.inter;

import com.rennotec.zyy.chengtou.http.entity.NewsEntity;

public interface IClick {
    void setClickV(NewsEntity entity);
}
