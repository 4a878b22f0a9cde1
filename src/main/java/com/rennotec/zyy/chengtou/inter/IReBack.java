package com.rennotec.zyy.chengtou.inter;

/**
 * Callback carrying a list position, optionally with a detail string for that position.
 */
public interface IReBack {
    void setClick(int position);
    void setDetail(int position, String detail);
}
