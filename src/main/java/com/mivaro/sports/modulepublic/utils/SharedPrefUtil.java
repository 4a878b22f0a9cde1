/*
 * Reads and writes one private preferences file. Strings and ints are stored directly. Objects are
 * Java-serialized, Base64-encoded and stored as a string, and read back by reversing those steps.
 * Writes use apply, so values are visible in memory at once and reach disk later.
 */
package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences存取，对象用Java序列化后以Base64串保存
 */
public class SharedPrefUtil {
    private static final String PREF_NAME = "shared_pref";
    private SharedPreferences mPreferences;

    private SharedPrefUtil(Context context) {
        // Using the application context keeps the wrapper from holding an Activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * SharedPreferences由系统按文件缓存，这里每次包一层即可
     */
    public static SharedPrefUtil getInstance(Context context) {
        // Each call creates a new wrapper, but all of them read and write the same file and share
        // its stored values.
        return new SharedPrefUtil(context);
    }

    public void saveString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key yields the empty string here, not null.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void saveInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    /**
     * object须实现Serializable，null则删除该key
     */
    public void saveObject(String key, Object object) {
        // Saving null removes the key, so a later getObject returns null.
        if (object == null) {
            mPreferences.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            // If the object or anything it references is not Serializable, writeObject throws, the
            // stack trace is printed and the old value under the key stays.
            mPreferences.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有保存过或读取失败时返回null
     */
    public Object getObject(String key) {
        String value = mPreferences.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clearSharedPreferences() {
        // Removes every key in this preferences file.
        mPreferences.edit().clear().apply();
    }
}
