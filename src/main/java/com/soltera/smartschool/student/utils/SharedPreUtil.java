package com.soltera.smartschool.student.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Data goes to a preferences file named after this class's simple name, separate from
 * SharedPreferenceUtil's "config_data". Renaming the class changes which file is read.
 */
public class SharedPreUtil {
	// 得到SharedPreferences
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SharedPreUtil.class.getSimpleName(), Context.MODE_PRIVATE);
    }
	// 得到SharedPreferences.Editor
    private static SharedPreferences.Editor getEdit(Context context) {
        return getSharedPreferences(context).edit();
    }
 
    /**
     * 写入数据
     * 需要指定写入的类型
     * @param context
     * @param key
     * @param object
     * @return void
     */
    public static void put(Context context, String key, Object object){
    	// A null value or a type not listed writes nothing, but commit still runs.
    	SharedPreferences.Editor editor = getEdit(context);
    	 if (object instanceof String) {
    		
             editor.putString(key, (String) object);
         } else if (object instanceof Integer) {
        	
             editor.putInt(key, (Integer) object);
         } else if (object instanceof Boolean) {
        	
             editor.putBoolean(key, (Boolean) object);
         } else if (object instanceof Float) {
        	
             editor.putFloat(key, (Float) object);
         } else if (object instanceof Long) {
        	
             editor.putLong(key, (Long) object);
         } else if(object instanceof String[]){
        	
        	// Array items are joined with ":", so an item that contains ":" reads back as several
        	// items.
        	String[] array = (String[]) object;
 			StringBuilder sb = new StringBuilder();
 			for (int i = 0; i < array.length; i++) {
 				if (i != 0) {
 					sb.append(":");
 				}
 				sb.append(array[i]);
 			}
 			editor.putString(key, sb.toString());
         }
     	// commit writes synchronously and blocks the calling thread.
     	editor.commit();
    }
    /**
     * 读取数据
     * 需要指定默认值
     * @param context
     * @param key
     * @return String
     */
    public static String getString(Context context, String key, String defaultval) {
        return getSharedPreferences(context).getString(key, defaultval);
    }
    /**
     * 读取数据
     * 默认为""
     * @param context
     * @param key
     * @return String
     */
    public static String getString(Context context, String key) {
        return getSharedPreferences(context).getString(key, "");
    }
    /**
     * 读取数据
     * 默认为0
     * @param context
     * @param key
     * @return int
     */
    public static int getInt(Context context, String key) {
        return getSharedPreferences(context).getInt(key, 0);
    }
    /**
     * 读取数据
     * 需要指定默认值
     * @param context
     * @param key
     * @return boolean
     */
    public static boolean getBoolean(Context context, String key, boolean defaultval) {
        return getSharedPreferences(context).getBoolean(key, defaultval);
    }
    /**
     * 读取数据
     * 默认为0
     * @param context
     * @param key
     * @return Float
     */
	public static float getFloat(Context context, String key) {
		return getSharedPreferences(context).getFloat(key, 0f);
	}
	/**
     * 读取数据
     * 默认为0
     * @param context
     * @param key
     * @return Long
     */
	public static long getLong(Context context, String key) {
		return getSharedPreferences(context).getLong(key, 0);
	}
	/**
     * 读取数据数组
     * @param context
     * @param key
     * @return String[]
     */
	public static String[] getStringArray(Context context, String key) {
		// A missing key splits "" into a one-item array holding "", not an empty array. Trailing
		// empty items are dropped, so {"a", ""} reads back as {"a"}.
		return getString(context, key).split(":");
	}
	/**
     * 删除指定key的数据
     * @param context
     * @param key
     * @return void
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor edit = getEdit(context);
        edit.remove(key);
        edit.commit();
    }
    /**
     * 清除数据
     * @param context
     * @return void
     */
    public static void clear(Context context) {
        // Removes every key in this class's file only.
        SharedPreferences.Editor edit = getEdit(context);
        edit.clear();
        edit.commit();
    }
    /**
     * 查询某个key是否存在
     * @param context
     * @param key
     * @return boolean
     */
    public static boolean contains(Context context, String key) {
        return getSharedPreferences(context).contains(key);
    }
    /**
     * 返回所有数据
     * @param context
     * @return Map<String, ?>
     */
    public static Map<String, ?> getAll(Context context) {
        return getSharedPreferences(context).getAll();
    }
}
