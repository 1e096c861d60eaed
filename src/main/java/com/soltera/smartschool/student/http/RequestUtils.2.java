package com.soltera.smartschool.student.http;
import android.text.TextUtils;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.config.AuthBean;
import com.soltera.smartschool.student.callback.NetCallBack;
import com.soltera.smartschool.student.config.AuthConfigContext;
import com.soltera.smartschool.student.content.InfoType;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 网络请求辅助类
 *
 */
public class RequestUtils implements NetCallBack{

    /**
     * This is sent as a POST with both ids as form parameters, whereas the list requests below put
     * their values in a GET query string.
     */
    public void requestPackgeDetail(String packageId, String merchantId) {
        String addr = "/api/packages/details" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext()) ;

        builder.setFlag(36).setType(InfoType.POST_REQUEST).setAppFlag(100) ;
        builder.setUrl(url).addParam("packageId", packageId).addParam("merchantId", merchantId) ;

        DataLoader loader = new DataLoader(this, builder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * Login history for one merchant, fetched with GET. The page size is fixed at 20, and each
     * time bound is added only when it is non-empty.
     */
    public void requestLoginHistory(int page, int merchantId, String startTime, String stopTime) {
        String addr = "/api/terminal/loginHistory";
        String url = ReplaceUrlUtils.getUrl(100, addr);

        StringBuilder builder = new StringBuilder();
        builder.append(url)
                .append("?page=").append(page)
                .append("&num=").append("20")
                .append("&merchantId=").append(merchantId);

        // 查询日期
        if (!TextUtils.isEmpty(startTime)) {        // 开始日期
            builder.append("&startTime=").append(startTime + ":00"); // 补齐秒数
        }

        if (!TextUtils.isEmpty(stopTime)) {        // 结束日期
            // The stop time gets ":59" rather than ":00" so the whole final minute falls inside
            // the range. "18:45" becomes "18:45:59", while a start of "08:30" becomes "08:30:00".
            // Callers therefore pass times to the minute, without seconds.
            builder.append("&stopTime=").append(stopTime + ":59");  // 补齐秒数
        }

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(21).setType(InfoType.GET_REQUEST).setAppFlag(100);
        httpBuilder.setUrl(builder.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /**
     * Bill list for one merchant. Each filter is optional, so passing null for all of them sends
     * only page, num and merchantId.
     */
    public void requestBiiList(int page, int merchantId, String ac, String status, String type, String extStartTime, String extEndTime) {
        String addr = "/api/terminal/bills/bynew" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?page=").append(page)
                .append("&num=").append("20")
                .append("&merchantId=").append(merchantId) ;

        // 支付方式
        if (!TextUtils.isEmpty(ac)) {
            builder.append("&ac=").append(ac) ;
        }

        // 支付状态
        if(status != null) {
            builder.append("&status=").append(status) ;
        }

        // 账单类型
        if (type != null) {
            builder.append("&type=").append(type) ;
        }

        // 查询日期
        if (!TextUtils.isEmpty(extStartTime)) {        // 开始日期
            builder.append("&extStartTime=").append(extStartTime + ":00"); // 补齐秒数
        }

        if (!TextUtils.isEmpty(extEndTime)) {        // 结束日期
            // Same padding as the start time: ":59" closes the last minute, so "18:45" is sent as
            // "18:45:59".
            builder.append("&extEndTime=").append(extEndTime + ":59");  // 补齐秒数
        }

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(22).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * Device list for one merchant, 20 per page, with no filters.
     */
    public void requestDeviceList(int page, int merchantId) {
        String addr = "/app/terminal/devices" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?page=").append(page)
                .append("&num=").append("20")
                .append("&merchantId=").append(merchantId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(23).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 添加设备
     * @param identify : 设备标识
     * @param merchantId : 商户ID
     */
    public void requestAddDevice(String identify, int merchantId) {
        // This is sent as a POST; merchantId goes as its decimal text, for example 7 becomes "7".
        String addr = "/app/terminal/addDevice" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(28).setType(InfoType.POST_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(url).addParam("identify", identify).addParam("merchantId", String.valueOf(merchantId)) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 删除设备
     * @param identify : 设备标识
     * @param merchantId : 商户ID
     */
    public void requestDeleteDevice(String identify, int merchantId) {
        // Deletion goes as a GET with both values in the query string.
        String addr = "/api/terminal/device/delete" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?identify=").append(identify)
                .append("&merchantId=").append(merchantId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(25).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 编辑设备
     * @param identify : 设备标识
     * @param merchantId : 商户ID
     * @param remarks : 备注
     */
    public void requestEditDevice(String identify, int merchantId, String remarks) {
        String addr = "/api/terminal/updDevice" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?identify=").append(identify)
                .append("&merchantId=").append(merchantId)
                .append("&remarks=").append(remarks) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(26).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 下线设备
     * @param identify : 设备标识
     * @param merchantId : 商户ID
     */
    public void requestDeviceOffline(String identify, String merchantId) {
        // merchantId is a String here, unlike the other device calls, and is appended unchanged.
        String addr = "/api/noauth" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?identify=").append(identify)
                .append("&merchantId=").append(merchantId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(24).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 设置默认设备
     * @param identify : 设备标识
     * @param merchantId : 商户ID
     */
    public void requestSetDefaultDevice(String identify, int merchantId) {
        // This is a POST with the same two parameters as requestAddDevice but uses flag 27.
        String addr = "/app/terminal/myDeviceManager" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(27).setType(InfoType.POST_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(url).addParam("identify", identify).addParam("merchantId", String.valueOf(merchantId)) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 获取账单详情
     * @param sn
     */
    public void requestBillDetail(String sn) {
        String addr = "/app/terminal/billInfo" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        StringBuilder builder = new StringBuilder() ;
        // sn is appended as given, so a null sn is sent as "sn=null".
        builder.append(url).append("?sn=").append(sn) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(31).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 充值
     * @param number : 账单金额
     * @param index : 当前的下标
     * @param ac :当前充值的类型(微信和支付宝)
     */
    public void requestCharge(String number, int index, int ac) {
        String addr = "/api/charge" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?number=").append(number) //账单金额
                .append("&ac=").append(ac) // 支付渠道
                .append("&client=app"); // 客户端类型

        // 设置支付key
        if (ac == 1) {    // 支付宝支付
            builder.append("&payKey=").append("YOUR_ALIPAY_PAY_KEY") ;  // 支付平台标记
        } else if (ac == 4) {   // 微信支付
            builder.append("&payKey=").append("YOUR_WECHAT_APP_ID") ; // 微信支付应用ID
        }

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(39).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 代充值
     * @param number : 账单金额
     * @param acceptName : 被代充的账号
     * @param ac :当前充值的类型(微信和支付宝)
     */
    public void requestForOtherCharge(String number, String acceptName, int ac) {
        String addr = "/api/charge" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?number=").append(number) //账单金额
                .append("&acceptName=").append(acceptName)  // 被代充值的人
                .append("&ac=").append(ac) // 支付渠道
                .append("&client=app"); // 客户端类型

        // 设置支付key
        if (ac == 1) {    // 支付宝支付
            builder.append("&payKey=").append("YOUR_ALIPAY_PAY_KEY") ;  // 支付平台标记
        } else if (ac == 4) {   // 微信支付
            builder.append("&payKey=").append("YOUR_WECHAT_APP_ID") ; // 微信支付应用ID
        }

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // This uses flag 39 like requestCharge; the acceptName parameter is what marks it as a
        // charge for another account.
        httpBuilder.setFlag(39).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 学生扫码，获取 临时通行证
     */
    public void requestTempPass(String auth, String username) {
        // This sends the auth code obtained earlier together with the teacher's account, both
        // appended as given.
        String addr = "/app/api/tempForPay" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?auth=").append(auth) //第一次获取的身份码
                .append("&username=").append(username) ; // 老师的账号

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(41).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 获取通行证（上线验证码）
     */
    public void requestNormalApPass() {
        // addr is empty, so the request targets what getUrl(300, "") returns, with only the query
        // appended after it.
        String addr = "" ;
        String url = ReplaceUrlUtils.getUrl(300, addr) ;

        // 获取之前的身份码
        AuthBean authBean = AuthConfigContext.getAuthBean() ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?auth=").append(authBean.auth) //身份码
                .append("&location=").append("com.soltera.marshmallow") //普通上网类型
                .append("&reqtype=").append("pass") ; //固定“pass”

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // There is no setAppFlag call here, unlike the requests whose URL comes from getUrl(100,
        // ...).
        httpBuilder.setFlag(42).setType(InfoType.GET_REQUEST) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }


    /**
     * 获取通行证（微信）
     */
    public void requestWeixinApPass() {
        String addr = "" ;
        // This carries no auth; reqtype "temp" and groupName "wechat" are the only parameters.
        String url = ReplaceUrlUtils.getUrl(300, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?reqtype=").append("temp") //固定“temp”
                .append("&groupName=").append("wechat") ; //微信类型 ：wechat

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(43).setType(InfoType.GET_REQUEST) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 获取通行证（支付宝）
     */
    public void requestZhifubaoApPass() {
        String addr = "" ;
        String url = ReplaceUrlUtils.getUrl(300, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?reqtype=").append("temp") //固定“temp”
                .append("&groupName=").append("alipay") ; //类型 ：alipay

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // This uses the same flag 43 as requestWeixinApPass, and only groupName differs, so
        // anything that tells responses apart by flag sees both alike.
        httpBuilder.setFlag(43).setType(InfoType.GET_REQUEST) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 获取支付结果
     * @param sn :  唯一账单号码
     */
    public void requestPayResult(String sn) {
        // The bill is looked up only by sn, appended as given.
        String addr = "/api/pay/wechatCheck" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?sn=").append(sn) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(44).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }


    /**
     * 获取一次的 身份码
     */
    public void requestFirstAuth() {
        // This is the first auth step: reqtype "getauth" is the only parameter, and its response
        // carries flag 2.
        String addr = "" ;
        String url = ReplaceUrlUtils.getUrl(300, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?reqtype=").append("getauth") ; // 固定参数

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(2).setType(InfoType.GET_REQUEST) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 服务端返回 身份码
     * @param auth
     */
    public void requestSecondAuth(String auth) {
        // This is the second auth step; auth is encoded before it goes into the query string.
        String addr = "/authstr" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        // 将auth按utf-8编码
        try {
            // URLEncoder escapes characters that carry meaning in a query string. For example,
            // "a+b/c" becomes "a%2Bb%2Fc" and a space becomes "+". Without this step, a "+" inside
            // auth would be read as a space on arrival. Every Java platform must support UTF-8, so
            // the catch below is not expected to run; if it did, auth would go out as given.
            auth = URLEncoder.encode(auth, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtil.d("main", "编码错误。。。。") ;
        }

        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?auth=").append(auth) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(45).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 获取其他用户
     * @param key ： 用户的账号（如老师账号、用户真实姓名）
     */
    public void requestOtherInfo(String key) {
        // This is a POST with a single "key" parameter and no setAppFlag call.
        String addr = "/uup/user/account/search" ;
        String url = ReplaceUrlUtils.getUrl(200, addr) ;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        builder.setFlag(46).setType(InfoType.POST_REQUEST) ;
        builder.setUrl(url).addParam("key", key) ;
        DataLoader loader = new DataLoader(this, builder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 获取代充值商户信息
     * @param username
     */
    public void requestForOtherChargeOtherInfo(String username) {
        // Flag 149 is used by this request only.
        String addr = "/api/terminal/findTheTerminal" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?username=").append(username) ; // 老师的账号

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(149).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 上网套餐购买
     * @param merchantId : 商户id
     * @param packageId : 套餐id
     * @param ac : 充值的渠道类型(微信、支付宝)
     * @param captcha : 验证码，可为空
     */
    public void requestBuyPackage(int merchantId, int packageId, int ac, String captcha) {
        // captcha is optional and added only when non-empty; payKey follows the same channel rule
        // as requestCharge.
        String addr = "/app/terminal/buyPackage" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?merchantId=").append(merchantId) // 商家ID
                .append("&packageId=").append(packageId)
                .append("&ac=").append(ac) // 支付渠道
                .append("&client=app"); // 客户端类型

        // 验证码不为空
        if (!TextUtils.isEmpty(captcha)) {
            builder.append("&captcha=").append(captcha) ;
        }

        // 设置支付key
        if (ac == 1) {    // 支付宝支付
            builder.append("&payKey=").append("YOUR_ALIPAY_PAY_KEY") ;   // 支付平台标记
        } else if (ac == 4) {   // 微信支付
            builder.append("&payKey=").append("YOUR_WECHAT_APP_ID") ; // 微信支付应用ID
        }

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(40).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }


    public void requestPromotionVcode() {
        // The ac=38 query part is handed to getUrl as part of addr rather than appended
        // afterwards.
        String addr = "/api/captcha/send?ac=38" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        builder.setFlag(47).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        builder.setUrl(url) ;
        DataLoader loader = new DataLoader(this, builder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 继续购买
     * @param billSn
     * @param username
     * @param ac
     */
    public void requestContinueBuyPackage(String billSn, String username , String ac) {
        String addr = "/api/pay/continue" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        builder.setFlag(32).setType(InfoType.POST_REQUEST).setAppFlag(100) ;
        builder.setUrl(url)
                .addParam("billSn", billSn)
                .addParam("username", username)
                .addParam("ac", ac)
                .addParam("client", "app") ;

        // 设置支付key
        if ("1".equals(ac)) {
            builder.addParam("payKey", "YOUR_ALIPAY_PAY_KEY") ;
        } else if ("4".equals(ac)) {
            builder.addParam("payKey", "YOUR_WECHAT_APP_ID") ;
        }

        DataLoader loader = new DataLoader(this, builder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 继续充值
     * @param billSn
     * @param username
     * @param ac
     */
    public void requestContinueCharge(String billSn, String username , String ac) {
        String addr = "/api/pay/continue/charge" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // Flag 32 is also used by requestContinueBuyPackage; only the path differs.
        builder.setFlag(32).setType(InfoType.POST_REQUEST).setAppFlag(100) ;
        builder.setUrl(url)
                .addParam("billSn", billSn)
                .addParam("username", username)
                .addParam("ac", ac)
                .addParam("client", "app") ;

        // 设置支付key
        if ("1".equals(ac)) {
            builder.addParam("payKey", "YOUR_ALIPAY_PAY_KEY") ;
        } else if ("4".equals(ac)) {
            builder.addParam("payKey", "YOUR_WECHAT_APP_ID") ;
        }

        DataLoader loader = new DataLoader(this, builder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 上线
     */
    public void requestGoLine() {
        String addr = "/api/auth" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        // 身份码
        AuthBean authBean = AuthConfigContext.getAuthBean();

        // 判空
        if (authBean == null) {
            CustomToast.show(UIUtils.getString(R.string.auth_is_null), 1);
            return;
        }

        StringBuilder builder = new StringBuilder() ;
        // This sends the encodeAuth field, whereas requestNormalApPass sends the plain auth field.
        builder.append(url).append("?auth=").append(authBean.encodeAuth) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(48).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 重连
     */
    public void requestSwitchAccount() {
        // Same query shape as requestGoLine, but sent to /api/auth/change with flag 49.
        String addr = "/api/auth/change" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        // 身份码
        AuthBean authBean = AuthConfigContext.getAuthBean();

        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?auth=").append(authBean.encodeAuth) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(49).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 群租终端用户注销上线设备信息接口
     */
    public void requestSwitchDevice() {
        // Same query shape as requestGoLine, but sent to /api/auth/changeDevice with flag 50.
        String addr = "/api/auth/changeDevice" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        // 身份码
        AuthBean authBean = AuthConfigContext.getAuthBean();

        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?auth=").append(authBean.encodeAuth) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(50).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 取消购买
     * @param sn
     */
    public void requestCloseBuyBill(String sn) {
        // Cancels a package bill by sn; the response shares flag 34 with requestCloseChargeBill.
        String addr = "/app/terminal/closeBill" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?sn=").append(sn) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(34).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 取消充值
     * @param sn
     */
    public void requestCloseChargeBill(String sn) {
        String addr = "/app/terminal/chargeBill" ;
        String url = ReplaceUrlUtils.getUrl(100, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?sn=").append(sn) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // This shares flag 34 with requestCloseBuyBill even though the path is different.
        httpBuilder.setFlag(34).setType(InfoType.GET_REQUEST).setAppFlag(100) ;
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 提交报修信息
     * desc : 故障描述信息
     * auditUserId : 审核老师账号
     * special : 是否为紧急报修
     */
    public void requestSubmitAsset(List<String> files, String desc, String auditUserId, String special) {
        // Form values and up to three file paths go in one POST to the getUrl(200, ...) address.
        String addr = "/school/apply/repair/add" ;
        String url = ReplaceUrlUtils.getUrl(200, addr) ;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        builder.setFlag(51).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("desc", desc)
                .addParam("auditUserId", auditUserId)
                .addParam("special", special).isFrom(true);

        // Only lists of one to three paths attach anything, named file1 to file3 in list order. An
        // empty list or a list of four or more attaches no file, and a null list throws
        // NullPointerException here.
        if (files.size() == 1) {
            builder.addFile("file1", files.get(0));
        } else if (files.size() == 2) {
            builder.addFile("file1", files.get(0)).addFile("file2", files.get(1));
        } else if (files.size() == 3) {
            builder.addFile("file1", files.get(0)).addFile("file2", files.get(1)).addFile("file3", files.get(2));
        }

        DataLoader loader = new DataLoader(this, builder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 获取报修审核列表
     * @param organizeId : 对应学校ID
     */
    public void requestReivewList(String organizeId) {
        // organizeId is appended as given; there is no setAppFlag call here.
        String addr = "/school/school/organize/directlys" ;
        String url = ReplaceUrlUtils.getUrl(200, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?organizeId=").append(organizeId) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(52).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 查询老师
     * @param realName
     */
    public void requestQueryTeacherList(String realName) {
        // realName is appended as given; there is no setAppFlag call here.
        String addr = "/user/employees/by/name" ;
        String url = ReplaceUrlUtils.getUrl(200, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?realName=").append(realName) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(53).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     *  请求找回密码短信验证码
     * @param userId
     */
    public void requestFoundPwdSendVcode(String userId) {
        String addr = "/uup/captcha/find_pass/sms" ;
        String url = ReplaceUrlUtils.getUrl(200, addr) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // This is a POST with the userId parameter only.
        httpBuilder.setFlag(54).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("userId", userId) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }
}
