/*
 * Holder for one request, filled by HttpBuilder.syncRequest and read by DataLoader, which also
 * rewrites path in place when adding a base address.
 */
package com.soltera.smartschool.student.http;

import java.util.List;
import java.util.Map;

public class RequestData {
    public String path;

    public int flag;

    public String type;// 请求类型

    public int appFlag;// 用于获取地址前缀

    public Map<String, String> header;// 请求头

    public Map<String, String> params;// 如果是form表单post

    public List<ParamBean> filePath;// 文件上传

    public String contentJson;

    public boolean isJson;// 是否发送json格式

    public boolean isForm;// 是否是表单

    public Object body;
    // 重试标志，默认请求可以重连一次
    public int retry = 1;
}
