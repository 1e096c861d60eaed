/*
 * Pulls resultStatus and result out of a raw payment string for callers to compare against the
 * status codes; a null or empty input leaves both null.
 */
package com.soltera.smartschool.student.zhifubao;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 PayTask.pay 返回的 "resultStatus={9000};result={...};memo={...}"
 * resultStatus 9000 成功，8000 处理中，其余为失败
 */
public class AliayResultResponse {

    private String resultStatus;
    private String result;

    public AliayResultResponse(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // 只在 ";键={" 处分开，result 里的分号不受影响
        for (String part : rawResult.split(";(?=\\w+=\\{)")) {
            if (part.startsWith("resultStatus={")) {
                resultStatus = getValue(part);
            } else if (part.startsWith("result={")) {
                result = getValue(part);
            }
        }
    }

    /**
     * Takes the text between the first "={" and the last "}": "result={a;b}" gives "a;b", and a
     * part with no closing brace keeps everything after "={".
     */
    private static String getValue(String part) {
        int start = part.indexOf("={") + 2;
        int end = part.lastIndexOf("}");
        return end < start ? part.substring(start) : part.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
