/*
 * Contract for starting screens identified by an intentTo string from a Context, Activity or
 * Fragment, optionally with an Intent, a Bundle or a request code.
 */
package com.mivaro.sports.modulepublic.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public interface OnJumpListener {
    //不带参数
    public void jumpStartActivity(@NonNull Context context, String intentTo);

    public void jumpStartActivity(@NonNull Context context, Intent intent, String intentTo);

    /**
     * Separate Activity and Fragment overloads let the caller choose which component starts the
     * screen for a result identified by requestCode.
     */
    public void jumpStartActivityForResult(@NonNull Activity activity, Intent intent, String intentTo, int requestCode);

    public void jumpStartActivityForResult(@NonNull Fragment fragment, Intent intent, String intentTo, int requestCode);

    public void setCion(@NonNull Context context);

    //带参数
    public void jumpStartActivity(@NonNull Context context, String intentTo, Bundle bundle);

    public void jumpToGodQuest(String articleId, String articleType, String jumpFrom, @NonNull Context context, String godHostId);

}
