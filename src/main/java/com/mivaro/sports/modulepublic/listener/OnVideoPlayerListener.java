/*
 * Serializable listener that carries public video-player options alongside a no-op click callback:
 * controller, share, ad and auto-next flags, a video id, a share resource and a ShareEntity.
 */
package com.mivaro.sports.modulepublic.listener;

import android.view.View;

import com.mivaro.sports.modulepublic.bean.ShareEntity;

import java.io.Serializable;

public abstract class OnVideoPlayerListener implements Serializable {

	public boolean hideAndDisableController;
	public boolean showShare;
	public boolean loadAd;
	public boolean isAutoNext;

	public String videoId;
	public int shareResId;
	
	public ShareEntity mShareEntity;

	public void onClick(View view) {
	}
}
