/*
 * Defers data setup to onLazyInitView, where initData runs before initExtra, after the parent's
 * handling.
 */
package com.mivaro.sports.modulepublic.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseRvLazyFragment<T> extends BaseRvFragment<T> {

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		initData();
		initExtra();
	}

}
