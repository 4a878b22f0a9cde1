/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.rennotec.zyy.chengtou.http.bean;

public class DataBean {
}
