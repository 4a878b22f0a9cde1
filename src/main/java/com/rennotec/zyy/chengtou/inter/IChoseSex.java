/*
 * Single-method callback that passes an int sex value to its implementer.
 */
package com.rennotec.zyy.chengtou.inter;

public interface IChoseSex {
    void choseSex(int sex);
}
