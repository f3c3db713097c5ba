package com.dorrito.applockpro2017.methor;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedMng {

    private SharedPreferences sharedPreferences;
    /**
     * Process-wide instance, built from the first Context passed in and reused for every later
     * call.
     */
    private static SharedMng preferMngService;

    public SharedMng(Context mContext) {
        sharedPreferences = mContext.getSharedPreferences(CommonVL.SharedPre.DATA_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot each create an instance on first use.
     */
    public static synchronized SharedMng getSharedPre(Context mContext) {
        if (preferMngService == null) {
            preferMngService = new SharedMng(mContext);
        }
        return preferMngService;
    }

    public void setStringMngService(String key, String valune) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, valune);
        // commit writes to disk synchronously on the calling thread; its success result is
        // ignored.
        editor.commit();
    }

    public String getStringMngService(String key, String valune) {
        return sharedPreferences.getString(key, valune);
    }

    public void setBooleanMngService(String key, boolean valune) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, valune);
        editor.commit();
    }

    public boolean getBooleanMngService(String key, boolean valune) {
        return sharedPreferences.getBoolean(key, valune);
    }

    public void setIntMngService(String key, int valune) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, valune);
        editor.commit();
    }

    /**
     * The stored int is boxed into an Integer on return.
     */
    public Integer getIntMngService(String key, int valune) {
        return sharedPreferences.getInt(key, valune);
    }

}
