/*
 * Grid variant of lazy setup: onLazyInitView calls initData and then initExtra, which builds the
 * grid and pull layout.
 */
package com.mivaro.sports.modulepublic.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 延迟加载grid fragment基类
 */

public abstract class BaseRvLazyGridViewFragment<T> extends BaseRvGridViewFragment<T> {

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		initData();
		initExtra();
	}

}
