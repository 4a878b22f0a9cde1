/*
 * Single-method callback that passes an int list position to its implementer.
 */
package com.rennotec.zyy.chengtou.inter;

public interface IFindClick {
    void findClick(int position);
}
