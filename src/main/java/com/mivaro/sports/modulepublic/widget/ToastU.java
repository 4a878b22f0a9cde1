package com.mivaro.sports.modulepublic.widget;

/**
 * 模块里的ToastU即应用的com.rennotec.zyy.chengtou.tools.ToastU，showShort由它提供
 */
public class ToastU extends com.rennotec.zyy.chengtou.tools.ToastU {
}
