/*
 * Single-method callback that hands a NewsEntity to its implementer through setClick.
 */
package com.rennotec.zyy.chengtou.inter;

import com.rennotec.zyy.chengtou.http.entity.NewsEntity;

public interface INewsClick {
    void setClick(NewsEntity entity);
}
