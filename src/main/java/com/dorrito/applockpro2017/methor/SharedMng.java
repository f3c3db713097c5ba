/*
 * Wraps one private SharedPreferences file, named by CommonVL.SharedPre.DATA_NAME, with typed get
 * and set calls. The static getSharedPre hands out one shared instance, created on first use.
 * Every setter opens an editor, puts a single value and commits it.
 */
package com.dorrito.applockpro2017.methor;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedMng {

    private SharedPreferences sharedPreferences;
    private static SharedMng preferMngService;

    public SharedMng(Context mContext) {
        sharedPreferences = mContext.getSharedPreferences(CommonVL.SharedPre.DATA_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot both see null and build two instances. Only the
     * context from the first call is used; the argument on later calls is ignored.
     */
    public static synchronized SharedMng getSharedPre(Context mContext) {
        if (preferMngService == null) {
            preferMngService = new SharedMng(mContext);
        }
        return preferMngService;
    }

    /**
     * commit writes to storage before returning, and its boolean success result is not passed back
     * to the caller.
     */
    public void setStringMngService(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getStringMngService(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void setBooleanMngService(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBooleanMngService(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void setIntMngService(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public Integer getIntMngService(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

}
