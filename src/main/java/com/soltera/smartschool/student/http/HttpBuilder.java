/*
 * Collects headers, form params, files, a JSON string and request options into one RequestData for
 * DataLoader. Setters chain by returning this, except isJson and isFrom, which return void.
 * syncRequest finishes the object: it appends the fixed query parameters, adds the stored cookie
 * header, hands over the collections and defaults the type to POST.
 */
package com.soltera.smartschool.student.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.soltera.smartschool.student.content.InfoType;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpBuilder {
    private Map<String, String> header;// 请求头

    private Map<String, String> params;// 如果是form表单post

    private JSONObject mBody;// 请求体json对象

    private List<ParamBean> filePath;// 文件上传

    private RequestData request;

    private Context context;

    public HttpBuilder(Context context) {
        this.context = context;
        // Keys are compared by reference, so two distinct String objects holding the same header
        // name make two entries, while reusing one literal replaces the earlier value.
        header = new IdentityHashMap<String, String>();
        // Keeps params in insertion order.
        params = new LinkedHashMap<String, String>();
        filePath = new ArrayList<ParamBean>();
        // Becomes request.body in syncRequest; DataLoader sends request.body only for PUT and
        // DELETE, and only when it is a String or byte[].
        mBody = new JSONObject();
        request = new RequestData();
    }

    public static HttpBuilder newBuilder(Context context) {
        return new HttpBuilder(context);
    }

    public HttpBuilder addHeader(String key, String value) {
        header.put(key, value);
        return this;

    }

    public HttpBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public HttpBuilder addFile(String key, String value) {
        ParamBean bean = new ParamBean();
        bean.mKey = key;
        bean.mValue = value;
        filePath.add(bean);
        return this;
    }

    public HttpBuilder addBody(String key, Object value) {
        mBody.put(key, value);
        return this;
    }

    public HttpBuilder setUrl(String path) {
        request.path = path;
        return this;
    }

    /**
     * Read only for POST requests with isJson set.
     */
    public HttpBuilder addJson(String contentJson) {
        this.request.contentJson = contentJson;
        return this;
    }

    public void isJson(boolean isJson) {
        this.request.isJson = isJson;
    }

    public HttpBuilder setType(InfoType type) {
        this.request.type = type.toString();
        return this;
    }

    public HttpBuilder setAppFlag(int appFlag) {
        this.request.appFlag = appFlag;
        return this;
    }

    public HttpBuilder setFlag(int flag) {
        this.request.flag = flag;
        return this;
    }

    /**
     * Enables file parts on form POSTs; without it addFile entries are not sent.
     */
    public void isFrom(boolean isForm) {
        this.request.isForm = isForm;
    }

    /**
     * 加入默认的Header
     */
    protected void defaultHeader() {
        // Reads the cookie string DataLoader saved for id 87; no header is added when none is
        // stored.
        String cookies = SharedPreferenceUtil.getInstance().getString("cookies");
        if (!TextUtils.isEmpty(cookies)) {
            header.put("Cookie", cookies);
        }
    }

    /**
     * 生成请求对象
     */
    public RequestData syncRequest() {
        // Returns null for a null or empty path, so callers must check before handing the result
        // to DataLoader.
        if (TextUtils.isEmpty(request.path)) {
            return null;
        }
        //增加公共类型
        String path = request.path;
        request.path = "" + path;
        // A path that already has a query gets the fixed pair after "&", e.g. "/a?x=1" becomes
        // "/a?x=1&format=json&appClientType=campus", while "/a" becomes
        // "/a?format=json&appClientType=campus".
        if (request.path.contains("?")) {
            request.path = request.path + "&format=json&appClientType=campus";
        } else {
            request.path = request.path + "?format=json&appClientType=campus";
        }
        // 添加默认的请求头
        defaultHeader();
        request.header = header;
        request.params = params;
        request.body = mBody;
        request.filePath = filePath;
        // An unset type defaults to POST.
        if (request.type == null) {
            request.type = InfoType.POST_REQUEST.toString();
        }
        return request;
    }
}
