/*
 * Wraps a list of MessageTestEntity items under the field logwarn.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.entity.MessageTestEntity;

import java.util.List;

public class MessageTestBean {

    public List<MessageTestEntity> logwarn;
}
