/*
 * Keeps one process-wide IAccount, registered through setInstance and read through getInstance;
 * both methods throw RuntimeException on null, so reads fail until an account is registered.
 */
package com.mivaro.sports.modulepublic.cache;

import com.mivaro.sports.modulepublic.common.IAccount;

public class AccountManager {
    private static IAccount mInstance;

    public static synchronized IAccount getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("account manager is null");
        }
        return mInstance;
    }

    public static void setInstance(IAccount mInstance) {
        if (mInstance == null) {
            throw new RuntimeException("account manager is null");
        }
        AccountManager.mInstance = mInstance;
    }
}
