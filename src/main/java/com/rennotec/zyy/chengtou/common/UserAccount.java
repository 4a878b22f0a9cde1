package com.rennotec.zyy.chengtou.common;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.sports.modulepublic.common.IAccount;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;

/**
 * The signed-in user as the base module asks for it (AccountManager), read from the saved session.
 */
public class UserAccount implements IAccount {
    private final Context mContext;

    public UserAccount(Context context) {
        // The application context is kept so this object does not hold a finished Activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public boolean isLogin() {
        // A null or empty saved token both mean logged out.
        return !TextUtils.isEmpty(getToken());
    }

    @Override
    public String getUsername() {
        return SharedPrefUtil.getInstance(mContext).getString(CommonParam.USER_NAME);
    }

    @Override
    public String getToken() {
        return SharedPrefUtil.getInstance(mContext).getString(CommonParam.SAVE_TOKEN);
    }

    /** The app keeps no such user property. */
    @Override
    public String getUserPropertyPPI() {
        // Callers must handle null here.
        return null;
    }
}
