/*
 * A singleton, created on first use, that reads and writes typed values in the private
 * "config_data" preferences of the context from UIUtils. Each call fetches the SharedPreferences
 * again. The set and remove methods commit synchronously and return commit()'s result. Other
 * classes keep keys such as the merchant id and classroom data here.
 */
package com.soltera.smartschool.student.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
    private static final String CONFIG_FILE_NAME = "config_data";
private static SharedPreferenceUtil sInstance;

    /**
     * The instance holds no state of its own, so any instance reads and writes the same file.
     */
    public static SharedPreferenceUtil getInstance(){
        if (sInstance == null){
            sInstance = new SharedPreferenceUtil();
        }

        return sInstance;
    }

    private SharedPreferences.Editor getEditor(){
        SharedPreferences.Editor editor = getSettings().edit();
        return editor;
    }

    private SharedPreferences getSettings(){
        // Needs UIUtils to supply a context before any read or write.
        SharedPreferences settings = UIUtils.getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        return settings;
    }

    public String getString(String key, String defaultValue){
        String value = getSettings().getString(key, defaultValue);

        // A null value, or one equal to the default, returns the default object itself; otherwise
        // the stored string is returned.
        if (value == null || value.equals(defaultValue)){
            return defaultValue;
        }

        return value;
    }

    /**
     * Missing keys read as an empty string.
     */
    public String getString(String key){
        return getString(key, "");
    }

    public boolean setString(String key, String value){
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread; false means the write failed.
        return editor.commit();
    }

    public boolean removeValue(String key){
        SharedPreferences.Editor editor = getEditor();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * If the key holds a value of another type, the platform getter throws ClassCastException.
     */
    public int getInt(String key, int defaultValue){
       return getSettings().getInt(key, defaultValue);
    }

    public boolean setInt(String key, int value){
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        return editor.commit();
    }
    
    public boolean setLong(String key, long value){
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        return editor.commit();
    }
    
    public long getLong(String key, long defaultValue){
    	   return getSettings().getLong(key, defaultValue);
    	    
    }

    /**
     * value is unboxed, so a null Float throws NullPointerException.
     */
    public boolean setFloat(String key, Float value){
        SharedPreferences.Editor editor = getEditor();
        editor.putFloat(key, value);
        return editor.commit();
    }

    /**
     * The default is unboxed as well, so a null default also throws, and the result is boxed
     * again.
     */
    public Float getFloat(String key, Float defaultValue){
        return getSettings().getFloat(key, defaultValue);
    }
    public boolean getBoolean(String key, boolean defaultValue){
        return getSettings().getBoolean(key, defaultValue);
    }
    public boolean setBoolean(String key, boolean value){
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        return editor.commit();
    }
    
    /**
     * Removes every key in config_data, including the merchant id and classroom data that other
     * classes store here.
     */
    public void clearData(){
        SharedPreferences.Editor editor = getEditor();
	   editor.clear();
	   editor.commit();
    }
}
