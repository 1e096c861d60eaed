/*
 * Persists objects as JSON passed through Utils.encode and written to a file, and reads them back
 * by reversing the steps: file text, Utils.decode, then fastjson parsing into one object or a
 * list. Both read methods return null when the file is missing or empty, so callers must handle an
 * absent cache.
 */
package com.soltera.smartschool.student.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.Utils;

import java.io.File;
import java.util.List;

/**
 * 缓存
 */
public class FileCache {

    /**
     * 缓存数据
     */
    public static void setCache(String path,Object obj){
        String jsonString = JSON.toJSONString(obj);
        LogUtil.d("main", "之后：："+jsonString);
        String encodeString = Utils.encode(jsonString);
        // The file holds the encoded text, not plain JSON, so it must be read back through the
        // methods below.
        Utils.string2File(encodeString,path);
    }

    /**
     * 读取缓存对象
     */
    public static <T> T getCacheObjcet(String path,Class<T> classOfT){
        File cacheFile = new File(path);
        if (cacheFile.exists()) {
            String jsonString = Utils.file2String(cacheFile,"utf-8");
            if(!TextUtils.isEmpty(jsonString)) {
                String decodeString = Utils.decode(jsonString);
                LogUtil.d("main", "读取数据：：：" + decodeString);
                T response = JSON.parseObject(decodeString,classOfT);
                return response;
            }
        }
        return null;
    }

    /**
     * Same steps as getCacheObjcet, but parses a JSON array into a list of classOfT.
     */
    public static <T> List<T> getCacheArray(String path,Class<T> classOfT){
        File cacheFile = new File(path);
        if (cacheFile.exists()) {
            String jsonString = Utils.file2String(cacheFile,"utf-8");
            if(!TextUtils.isEmpty(jsonString)) {
                String decodeString = Utils.decode(jsonString);
                LogUtil.d("main", "读取数据：：：" + decodeString);
                List<T> response = JSON.parseArray(decodeString,classOfT);
                return response;
            }
        }
        return null;
    }
}
