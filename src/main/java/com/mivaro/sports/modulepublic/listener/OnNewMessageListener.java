/*
 * Serializable listener whose show and read callbacks default to no-ops, so subclasses can
 * override only the ones they need.
 */
package com.mivaro.sports.modulepublic.listener;

import java.io.Serializable;

public abstract class OnNewMessageListener implements Serializable {

	/**
	 * 显示新消息
	 *
	 */
	public void onShowNewMessage() {}
	
	/**
	 * 隐藏新消息
	 *
	 */
	public void onReadNewMessage() {}
}
