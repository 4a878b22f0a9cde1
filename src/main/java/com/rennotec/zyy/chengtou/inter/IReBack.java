package com.rennotec.zyy.chengtou.inter;

/**
 * Callback carrying an order id, optionally with the list type string of that order.
 */
public interface IReBack {
    void setClick(int orderId);
    void setDetail(int orderId, String type);
}
