package com.soltera.smartschool.student.http;

import android.os.SystemClock;
import android.text.TextUtils;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.bean.config.AuthBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.callback.NetCallBack;
import com.soltera.smartschool.student.config.AuthConfigContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.content.InfoType;
import com.soltera.smartschool.student.utils.Installation;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 类描述：
 * 连接http，发送http请求
 */
public class RequestUtils implements NetCallBack {
    public FinalNetCallBack callBack;

    public RequestUtils(FinalNetCallBack callBack) {
        this.callBack = callBack;
    }

    public static RequestUtils newBuilder(FinalNetCallBack callBack) {
        return (new RequestUtils(callBack));
    }

    /**
     * 请求config接口
     */
    public void requestConfig() {
        String re = Installation.id(UIUtils.getContext());
        String osv = Utils.getPhoneVersion();
        LogUtil.d("main", "phoneVersion:::" + osv);
        String cv = Utils.getVersion(UIUtils.getContext(), UIUtils.getContext().getPackageName());
        LogUtil.d("main", "version:::" + cv);
        String envType = 1 + "";
        LogUtil.d("main", "envId:::" + envType);
        String firstRequest = "";
        if (SharedPreferenceUtil.getInstance().getString(Const.OLD_APP_VERSION, "").equals(cv)) {//当前版本和本地存储版本一致
            firstRequest = "false";
        } else {
            firstRequest = "true";
        }
        SharedPreferenceUtil.getInstance().setString(Const.OLD_APP_VERSION, cv);//更新本地存储版本
        LogUtil.d("main", "firstRequest:::" + firstRequest);
        String appType = 1 + "";
        LogUtil.d("main", "appType:::" + appType);
        String identify = Utils.getMacCode(UIUtils.getContext());

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(1).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(ConsUrl.SCHOOL_BASE_URL + ConsUrl.REQUEST_CONFIG).addParam("id", re).addParam("identify", identify)//
                .addParam("osVersion", osv).addParam("currentVersion", cv).addParam("envType", envType)//
                .addParam("firstRequest", firstRequest).addParam("type", appType);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求启动图
     */
    public void requestBootPic() {
        AuthBean bean = AuthConfigContext.getAuthBean();
        String re = Installation.id(UIUtils.getContext());
        String osv = Utils.getPhoneVersion();
        LogUtil.d("main", "phoneVersion:::" + osv);
        String cv = Utils.getVersion(UIUtils.getContext(), UIUtils.getContext().getPackageName());
        LogUtil.d("main", "version:::" + cv);
        String envType = 1 + "";
        LogUtil.d("main", "envId:::" + envType);
        String firstRequest = "";
        if (SharedPreferenceUtil.getInstance().getString(Const.OLD_APP_VERSION, "").equals(cv)) {//当前版本和本地存储版本一致
            firstRequest = "false";
        } else {
            firstRequest = "true";
        }
        SharedPreferenceUtil.getInstance().setString(Const.OLD_APP_VERSION, cv);//更新本地存储版本
        LogUtil.d("main", "firstRequest:::" + firstRequest);
        String appType = 1 + "";
        LogUtil.d("main", "appType:::" + appType);
        String identify = Utils.getMacCode(UIUtils.getContext());

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(82).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(ReplaceUrlUtils.getUrl(200,
                "/app/app/version/pull/appConfig")).addParam("id", re).addParam("identify", identify)
                .addParam("osVersion", osv).addParam("currentVersion", cv).addParam("envType", envType)//
                .addParam("firstRequest", firstRequest).addParam("type", appType);
        if (null != bean) {
            httpBuilder.addParam("auth", bean.encodeAuth);
        }
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求校园配置信息
     */
    public void requestSchoolCofig() {
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append("/app/app/version/get/appConfig")//
                .append("?auth=").append("");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(3).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求登录
     *
     * @param userName 用户名
     * @param pwd      密码
     */
    public void requestLogin(String userName, String pwd) {
        String url = ReplaceUrlUtils.getUrl(200, "/loginAct");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?username=").append(encodeQueryValue(userName))//
                .append("&password=").append(encodeQueryValue(pwd))//
                .append("&type=").append("user");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(4).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }


    private static String encodeQueryValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }


    /**
     * 请求退出
     */
    public void requestLoginOut() {
        String url = ReplaceUrlUtils.getUrl(200, "/logout");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(5).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(url + "");
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }


    /**
     * 请求重置密码验证码
     */
    public void requestResetPwdVcode() {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/captcha/send");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(6).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url + "").addParam("userId", userBean.userId)
                .addParam("type", "1");
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求重置手机号验证码
     *
     * @param oldPhone 旧手机号
     * @param newPhone 新手机号
     * @param userId   用户id
     */
    public void requestResetPhoneVcode(String oldPhone, String newPhone, String userId) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/captcha/updPhone/send");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(7).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url + "").addParam("userId", userId).addParam("newPhone", newPhone);

        if (!TextUtils.isEmpty(oldPhone))
            httpBuilder.addParam("oldPhone", oldPhone);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 登录绑定手机号时获取验证码
     *
     * @param oldPhone 旧手机号
     * @param newPhone 新手机号
     * @param userId   用户id
     */
    public void requestLoginBindPhoneVcode(String oldPhone, String newPhone, String userId) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/captcha/registUser/smssend");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(181).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url + "").addParam("userId", userId).addParam("newPhone", newPhone);

        if (!TextUtils.isEmpty(oldPhone))
            httpBuilder.addParam("oldPhone", oldPhone);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }


    /**
     * 请求重置密码
     *
     * @param vCode 验证码
     * @param pwd   密码
     */
    public void requestResetPwd(String vCode, String pwd) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/ssoUser/reset/pass");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(8).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url + "").addParam("userId", userBean.userId)
                .addParam("captcha", vCode).addParam("password", pwd);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求重置手机号
     *
     * @param vCode 验证码
     * @param phone 手机号
     * @param userId 用户id
     */
    public void requestResetPhone(String vCode, String phone, String userId) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/ssoUser/phone");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(9).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url + "").addParam("userId", userId)
                .addParam("captcha", vCode).addParam("phone", phone);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }


    /**
     * 请求上传用户头像
     *
     * @param file 文件
     */
    public void requestUploadHeader(File file) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/user/head/update");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(10).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url + "").addParam("userId", userBean.userId).addFile("file",
                file.getAbsolutePath()).isFrom(true);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求上传用户头像
     *
     * @param file 文件
     */
    public void requestZhihuiUploadHeader(File file) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/user/head/update");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(154).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(apiBuilder.toString()).addFile("file", file.getAbsolutePath())
                .isFrom(true);
        LogUtil.d("main", "url::::"
                + apiBuilder);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求修改昵称
     *
     * @param nickName 昵称
     */
    public void requestModifyNickname(String nickName) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/user/nickName/update");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(11).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url + "").addParam("nickName", nickName);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * @param campusId 校园ID
     * @param classId  班级ID
     */
    public void requestEduInfo(String campusId, String classId) {
        String url = ReplaceUrlUtils.getUrl(200, "/edu/edu/term/current");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?campusId=").append(campusId).append("&classId=").append(classId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(37).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * @param userId 用户ID
     */
    public void requestStudentInfo(String userId) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/user/student/info");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?userId=").append(userId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(38).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求账户信息
     */
    public void requestAccountInfo() {
        String url = ReplaceUrlUtils.getUrl(200, "/user/users/account");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(12).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url + "").addParam("userIds", userBean.userId);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 登录后，上传deviceToken
     */
    public void requestLoginAllInfo() {
        String url = ReplaceUrlUtils.getUrl(200, "/user/user/login/device/session/add");
        String clientIdentifyAll = Installation.getIdetifyId();
        String pushToken = Installation.getPushTokenId();
        LogUtil.d("main", "clientIdentifyAll::::::::" + clientIdentifyAll + ":::::::pushToken::::::::" + pushToken);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(38).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url + "").addParam("clientIdentify", clientIdentifyAll)
                .addParam("clientType", "android")
                .addParam("pushType", "stuCps").addParam("pushToken", pushToken)
                .addParam("bootTime", String.valueOf(SystemClock.elapsedRealtime())).addParam("userInfo", "true");
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求用户详细信息
     */
    public void requestUserInfo() {
        String url = ReplaceUrlUtils.getUrl(200, "/user/users/info");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(13).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url + "").addParam("userIds", userBean.userId);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求绑定终端
     */
    public void requestBindId(File fileUrl, String nfcId, String name) {
        String url = ReplaceUrlUtils.getUrl(100,
                "/api/terminal/setUserinfo");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(14).setType(InfoType.POST_REQUEST)
                .setAppFlag(100);
        httpBuilder.setUrl(url + "").addParam("cardid", nfcId)
                .addParam("realName", name).addFile("file", fileUrl.getAbsolutePath())
                .isFrom(true);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * @param schYearId     schYearId
     * @param termId        termId
     * @param collegeId      collegeId
     * @param majorId       majorId
     * @param majorClassId majorClassId
     */
    public void requestSchedule(int schYearId, String termId, String collegeId, String majorId,
                                String majorClassId) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/schedule/list");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?schYearId=").append(schYearId).append("&sort=").append("1")//
                .append("&termId=").append(termId);

        if (!"0".equals(collegeId)) {
            apiBuilder.append("&collegeId=").append(collegeId);
        }

        apiBuilder.append("&majorId=").append(majorId).append("&majorClassId=")//
                .append(majorClassId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(15).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求当前一天、一周课程表 (首页)
     *
     * @param schYearId     schYearId
     * @param termId        termId
     * @param collegeId      collegeId
     * @param majorId       majorId
     * @param majorClassId majorClassId
     * @param weekNum       weekNum
     * @param weekNo        weekNo
     */
    public void requestScheduleHome(int schYearId, String termId, String collegeId, String majorId,
                                    String majorClassId,
                                    String weekNum, String weekNo) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/student/today/schedule/list");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?schYearId=").append(schYearId).append("&sort=").append("1")//
                .append("&termId=").append(termId);

        apiBuilder.append("&majorClassId=").append(majorClassId).append("&weekNum=").append(weekNum)//
                .append("&weekNo=").append(weekNo);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(15).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }


    /**
     * 请求教室具体位置
     *
     * @param classroomId classroomId
     */
    public void requestClassRoom(String classroomId) {
        String url = ReplaceUrlUtils.getUrl(200,
                "/building/classroom/multyGet");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(16).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)//
                .addParam("classroomId", String.valueOf(classroomId));
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求当前流量套餐
     *
     * @param identify identify
     * @param token    merchantId
     */
    public void requestCurrentPackge(String identify, String token) {
        String url = ReplaceUrlUtils.getUrl(100,
                "/app/terminal/currentPackage");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?identify=").append(identify).append("&merchantId=").append(token);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(17).setType(
                InfoType.GET_REQUEST)
                .setAppFlag(100);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }


    /**
     * 轮询 请求当前流量套餐
     *
     * @param identify identify
     * @param token    merchantId
     */
    public void requestPollCurrentPackge(String identify, String token) {
        String url = ReplaceUrlUtils.getUrl(100,
                "/app/terminal/currentPackage");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?identify=").append(identify).append("&merchantId=").append(token);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(102).setType(
                InfoType.GET_REQUEST)
                .setAppFlag(100);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 轮询 请求有效套餐
     *
     * @param page       page
     * @param pageNum    pageNum
     * @param merchantId merchantId
     */
    public void requestPollEffectPackge(int page, int pageNum, String merchantId) {
        String url = ReplaceUrlUtils.getUrl(100,
                "/app/terminal/packages");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?page=").append(page).append("&num=").append(pageNum).append(
                "&merchantId=").append(merchantId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(103).setType(
                InfoType.GET_REQUEST)
                .setAppFlag(100);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求加入商户
     *
     * @param identify   identify
     * @param merchantId merchantId
     */
    public void requestJoinMerchant(String identify, String merchantId) {
        String url = ReplaceUrlUtils.getUrl(100,
                "/app/terminal/merter");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?identify=").append(identify).append("&merchantId=").append(merchantId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(101).setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 轮询 请求加入商户
     *
     * @param identify   identify
     * @param merchantId merchantId
     */
    public void requestPollJoinMerchant(String identify, String merchantId) {
        String url = ReplaceUrlUtils.getUrl(100,
                "/app/terminal/merter");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?identify=").append(identify).append("&merchantId=").append(merchantId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(104).setType(
                InfoType.GET_REQUEST)
                .setAppFlag(100);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 购买免费流量
     *
     * @param packgeid   packgeid
     * @param merchantId merchantId
     */
    public void requestFirstUsePackge(int packgeid, int merchantId) {
        String url = ReplaceUrlUtils.getUrl(100,
                "/api/terminal/orderPackage");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(20).setType(InfoType.POST_REQUEST)
                .setAppFlag(100);
        httpBuilder.setUrl(url)//
                .addParam("packageIds", String.valueOf(packgeid)).addParam("merchantId", String.valueOf(merchantId));
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求已绑定的终端列表
     *
     * @param packageRid packageRid
     * @param merchantId merchantId
     */
    public void requestMacList(int packageRid, int merchantId) {
        String url = ReplaceUrlUtils.getUrl(100,
                "/app/terminal/pack/bindDevices");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(30).setType(InfoType.POST_REQUEST)
                .setAppFlag(100);
        httpBuilder.setUrl(url)
                .addParam("packageRid", String.valueOf(packageRid))
                .addParam("merchantId", String.valueOf(merchantId));
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 申请解除绑定
     *
     * @param reason     reason
     * @param remarks    remarks
     * @param identify   identify
     * @param merchantId merchantId
     * @param packageRid packageRid
     */
    public void requestUnbindMac(String reason, String remarks, String identify, String merchantId,
                                 String packageRid) {
        String url = ReplaceUrlUtils.getUrl(100,
                "/app/terminal/commitApplication");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?packageRname=").append(reason).append("&remarks=").append(remarks);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(29).setType(InfoType.POST_REQUEST)
                .setAppFlag(100);
        httpBuilder.setUrl(apiBuilder.toString()).addParam("identify", identify)//
                .addParam("merchantId", merchantId).addParam("packageRid", packageRid);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 设置是否禁用自动购买流量套餐功能
     *
     * @param autoPackgeFlag 是否禁用自动购买流量套餐功能
     */
    public void requestAutoUsePackge(String autoPackgeFlag) {
        String url = ReplaceUrlUtils.getUrl(100,
                "/api/terminal/setAutoPackage");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(81).setType(
                InfoType.POST_REQUEST)
                .setAppFlag(100);
        httpBuilder.setUrl(url)//
                .addParam("autoPackage", autoPackgeFlag);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求有效套餐
     *
     * @param page       page
     * @param pageNum    pageNum
     * @param merchantId merchantId
     */
    public void requestEffectPackge(int page, int pageNum, String merchantId) {
        String url = ReplaceUrlUtils.getUrl(100,
                "/app/terminal/packages");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?page=").append(page).append("&num=").append(pageNum).append("&merchantId=")
                .append(merchantId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(18).setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }


    /**
     * 请求购买流量套餐推荐流量套餐
     *
     * @param page       page
     * @param flag       套餐类型，-1 时不传
     * @param merchantId merchantId
     */
    public void requestBuyPackgeList(int page, String merchantId, int flag) {
        String url = ReplaceUrlUtils.getUrl(100,
                "/app/terminal/buyPackages");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?page=").append(page).append("&num=").append("20")
                .append("&merchantId=")
                .append(merchantId);
        if (flag != -1)
            apiBuilder.append("&type=").append(flag);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(19).setType(
                InfoType.GET_REQUEST)
                .setAppFlag(100);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

}
