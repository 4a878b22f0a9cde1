package com.mivaro.sports.modulepublic.bean;

import java.io.Serializable;

/**
 * NoticeObserver推给NoticeTriggerListener的通知事件
 */
public class NoticeTrigger implements Serializable {
}
