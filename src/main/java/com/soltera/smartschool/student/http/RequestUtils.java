/*
 * Turns each app-level action into one HTTP call and routes every answer back to a single
 * receiver. A request method picks an address, mostly through ReplaceUrlUtils.getUrl with a
 * UrlFlag, sets a result flag and GET or POST on a new HttpBuilder, and adds query text, form
 * fields, files or a JSON body. It then passes syncRequest() to a new DataLoader with this object
 * as the callback and calls loadData. Some methods read stored beans from the context holders
 * (auth, user id, education, student, SSO user and pulled config), so those must be filled before
 * such calls. A few methods return early, with a toast or silently, when required data is missing.
 * The four NetCallBack methods hand every event and its flag to the FinalNetCallBack kept in
 * callBack, and that flag is what tells one response from another.
 */
package com.soltera.smartschool.student.http;

import android.os.SystemClock;
import android.text.TextUtils;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.config.AuthBean;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.bean.sso.LoginTicketBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.callback.NetCallBack;
import com.soltera.smartschool.student.config.AuthConfigContext;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.constent.NetCons;
import com.soltera.smartschool.student.content.InfoType;
import com.soltera.smartschool.student.utils.Installation;
import com.soltera.smartschool.student.utils.MerchantUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.UserPremissionUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Request;

/**
 * 类描述：
 * 连接http，发送http请求
 *
 * 网络请求辅助类
 *
 * 网络请求管理类
 *
 * Every request is handed this instance as its callback, so responses of all kinds arrive at the
 * same object. Each method sets its own flag number, so keep flags distinct when adding or copying
 * a method.
 *
 * Adapter between the data loader and the screen: every request method passes this object to
 * DataLoader, and each NetCallBack method forwards unchanged to callBack, so callBack must be
 * assigned before any request is started or the first callback throws NullPointerException.
 */
public class RequestUtils implements NetCallBack {
    /****************** 返回执行结果的回调 *******************/
    public FinalNetCallBack callBack;

    /**
     * Keeps the receiver for every result this instance produces. No request starts here; each
     * request method must be called on its own. Any number of requests may run on the same
     * instance, and all of them report to this one callBack, told apart only by their flags.
     */
    public RequestUtils(FinalNetCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Factory with the same effect as the constructor. Each call returns a new instance, so two
     * screens that each build their own instance get results delivered only to their own callBack,
     * even when they start requests with equal flags.
     */
    public static RequestUtils newBuilder(FinalNetCallBack callBack) {
        return (new RequestUtils(callBack));
    }

    /**
     * 请求config接口
     */
    public void requestConfig() {
        // re is the install id that Installation keeps for the app context and is sent as id.
        // identify, further down, carries the MAC code from Utils.getMacCode, so the server
        // receives two separate device values.
        String re = Installation.id(UIUtils.getContext());
        String osv = Utils.getPhoneVersion();
        LogUtil.d("main", "phoneVersion:::" + osv);
        // cv is the app's own version for its package name. It is sent as currentVersion and is
        // also the value the first-run check below compares against the stored one.
        String cv = Utils.getVersion(UIUtils.getContext(), UIUtils.getContext().getPackageName());
        LogUtil.d("main", "version:::" + cv);
        // envType and appType are both the text "1", built by joining the int 1 with an empty
        // string; the log lines only echo each value.
        String envType = 1 + "";
        LogUtil.d("main", "envId:::" + envType);
        String firstRequest = "";
        // firstRequest is "true" whenever the saved version differs from cv, including the first
        // run, when nothing is saved and the default "" is compared. Example: saved "3.2" with cv
        // "3.2" gives "false"; saved "3.1" with cv "3.2" gives "true".
        if (SharedPreferenceUtil.getInstance().getString(Const.OLD_APP_VERSION, "").equals(cv)) {//当前版本和本地存储版本一致
            firstRequest = "false";
        } else {
            firstRequest = "true";
        }
        // The new version is stored before the request is sent and whatever its result, so a later
        // call in the same install reports "false" even if this request fails. requestBootPic
        // reads and writes the same key, so whichever of the two runs second sends "false".
        SharedPreferenceUtil.getInstance().setString(Const.OLD_APP_VERSION, cv);//更新本地存储版本
        LogUtil.d("main", "firstRequest:::" + firstRequest);
        String appType = 1 + "";
        LogUtil.d("main", "appType:::" + appType);
        String identify = Utils.getMacCode(UIUtils.getContext());

        // A fresh HttpBuilder is created on every call, so no parameter, file or flag from an
        // earlier request carries over into this one.
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.PULL_CONFIG_FLAG).setType(InfoType.POST_REQUEST);
        // The address is ConsUrl.SCHOOL_BASE_URL plus ConsUrl.REQUEST_CONFIG, not a
        // ReplaceUrlUtils.getUrl result, so it does not depend on any URL flag. All seven values
        // go as POST form parameters.
        httpBuilder.setUrl(ConsUrl.SCHOOL_BASE_URL + ConsUrl.REQUEST_CONFIG).addParam("id", re).addParam("identify", identify)//
                .addParam("osVersion", osv).addParam("currentVersion", cv).addParam("envType", envType)//
                .addParam("firstRequest", firstRequest).addParam("type", appType);
        // syncRequest turns the configured builder into the request data that DataLoader runs.
        // Because this object is passed as the callback, the outcome comes back through the
        // NetCallBack methods at the end of the class, tagged with PULL_CONFIG_FLAG.
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求启动图
     */
    public void requestBootPic() {
        // The stored AuthBean may be null. It is read first only so that the check further down
        // can decide whether an auth parameter is added.
        AuthBean bean = AuthConfigContext.getAuthBean();
        String re = Installation.id(UIUtils.getContext());
        String osv = Utils.getPhoneVersion();
        LogUtil.d("main", "phoneVersion:::" + osv);
        String cv = Utils.getVersion(UIUtils.getContext(), UIUtils.getContext().getPackageName());
        LogUtil.d("main", "version:::" + cv);
        String envType = 1 + "";
        LogUtil.d("main", "envId:::" + envType);
        String firstRequest = "";
        // The same first-run test and version save as requestConfig, on the same preference key,
        // so calling both in one launch gives "true" to at most one of them.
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
        // BOOT_PIC_FLAG keeps this response apart from requestConfig's, which sends almost the
        // same parameters to a different address.
        httpBuilder.setFlag(FlagUtils.BOOT_PIC_FLAG).setType(InfoType.POST_REQUEST);
        // The address comes from ReplaceUrlUtils.getUrl with UrlFlag.APP_FLAG. Like the other
        // APP_FLAG requests in this class, no setAppFlag call is made on the builder.
        httpBuilder.setUrl(ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG,
                "/app/app/version/pull/appConfig")).addParam("id", re).addParam("identify", identify)
                .addParam("osVersion", osv).addParam("currentVersion", cv).addParam("envType", envType)//
                .addParam("firstRequest", firstRequest).addParam("type", appType);
        // Only the bean's encodeAuth field is sent. With no stored bean the request simply goes
        // without an auth parameter rather than failing.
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
        // auth is appended with an empty value, so the query always ends in "?auth=". The path is
        // used directly instead of through getUrl, so setUrl receives just a path and query, with
        // no base address added here.
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append("/app/app/version/get/appConfig")//
                .append("?auth=").append("");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        // SCHOOL_CONFIG_FLAG tags this GET; its result is the only response in this class under
        // that flag.
        httpBuilder.setFlag(FlagUtils.SCHOOL_CONFIG_FLAG).setType(InfoType.GET_REQUEST);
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
        // The credentials go in the GET query, each passed through encodeQueryValue, and type is
        // always "user". Example: user name "a b" is sent as "a+b" and password "p&q" as "p%26q",
        // so an "&" inside a value cannot start a new parameter.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/loginAct");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?username=").append(encodeQueryValue(userName))//
                .append("&password=").append(encodeQueryValue(pwd))//
                .append("&type=").append("user");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        // LOGIN_FLAG tags the response; the receiver reads the login outcome under that flag and
        // no other.
        httpBuilder.setFlag(FlagUtils.LOGIN_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }


    /**
     * A null input is returned as null, and StringBuilder.append writes that as the four letters
     * "null". UTF-8 is always supported by the Java platform, so the fallback that returns the raw
     * value is not reached in practice.
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            // URLEncoder applies form encoding: letters, digits and the characters ".-*_" stay as
            // they are, a space becomes "+", and every other character becomes "%" followed by the
            // hex of each of its UTF-8 bytes. Example: "é" becomes "%C3%A9".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }


    /**
     * 请求退出
     */
    public void requestLoginOut() {
        // A GET with no parameters. Appending "" leaves url unchanged when it is non-null; the
        // same idiom appears in many methods below.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/logout");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        // LOGINOUT_FLAG is a different constant from those of the other logout requests in this
        // class (YJF_LOGINOUT_FLAG, YJF_NOMAL_LOGINOUT_FLAG and SSO_LOUT_FLAG), which go to other
        // addresses.
        httpBuilder.setFlag(FlagUtils.LOGINOUT_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(url + "");
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }


    /**
     * 请求重置密码验证码
     */
    public void requestResetPwdVcode() {
        // The code is requested for the user whose id is read from UserIdInfoContext below.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/captcha/send");
        // The user id is read from the stored UserIdInfoBean without a null check, so a user bean
        // must already be stored or the call throws before any request exists.
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.RESET_PWD_VCODE_FLAG).setType(InfoType.POST_REQUEST);
        // type is always "1" for this code request; the phone and email code requests below send
        // other parameters instead of a type.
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
        // Here userId comes from the caller, not from UserIdInfoContext, so this can run for any
        // user id the caller holds.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/captcha/updPhone/send");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.RESET_PHONE_VCODE_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url + "").addParam("userId", userId).addParam("newPhone", newPhone);

        // oldPhone is sent only when non-empty, which lets a user with no phone on record ask for
        // a code for newPhone alone. userId and newPhone are always added.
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
        // Same parameters and oldPhone rule as requestResetPhoneVcode. Only the path and
        // LOGIN_BIND_PHONE_SEND_CODE_FLAG differ, so a receiver can tell the two code requests
        // apart.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/captcha/registUser/smssend");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.LOGIN_BIND_PHONE_SEND_CODE_FLAG).setType(InfoType.POST_REQUEST);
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
        // The password is reset for the user stored in UserIdInfoContext, not for an id the caller
        // passes.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/ssoUser/reset/pass");
        // The stored user bean must be present, since its userId is read without a check.
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.RESET_PWD_FLAG).setType(InfoType.POST_REQUEST);
        // vCode is sent as captcha and pwd as password, exactly as given. No md5 step is applied
        // here, unlike requestUserAccountBind.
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
        // The new number goes as phone here, whereas the code request above named it newPhone.
        // userId and vCode come from the caller.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/ssoUser/phone");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.RESET_PHONE_FLAG).setType(InfoType.POST_REQUEST);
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
        // A multipart POST: addFile attaches the file's absolute path under the part name "file",
        // and isFrom(true) is called with it, as with every file upload in this class.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/user/head/update");
        // The stored user bean must be present; its userId is sent beside the picture.
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.UPLOAD_HEADER_FLAG).setType(InfoType.POST_REQUEST);
        // file must be non-null, because getAbsolutePath is called on it before the request is
        // built.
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
        // Differs from requestUploadHeader by path and flag and sends only the file, with no
        // userId. The StringBuilder holds the same text so it can also be logged after setUrl.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/head/update");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ZHIHUI_UPLOAD_HEADER_FLAG).setType(InfoType.POST_REQUEST);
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
        // nickName is the only parameter and is sent exactly as given.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/nickName/update");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.MODIFY_NICKNAME_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url + "").addParam("nickName", nickName);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * @param campusId 校园ID
     * @param classId  班级ID
     */
    public void requestEduInfo(String campusId, String classId) {
        // campusId and classId are appended without encoding, and StringBuilder writes a null
        // argument as "null". Example: "3" and "12" give "?campusId=3&classId=12".
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/term/current");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?campusId=").append(campusId).append("&classId=").append(classId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        // EDU_INFO_FLAG tags the response so the receiver can store the term data it returns.
        httpBuilder.setFlag(FlagUtils.EDU_INFO_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * @param userId 用户ID
     */
    public void requestStudentInfo(String userId) {
        // userId is appended without encoding as the only query value.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/student/info");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?userId=").append(userId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        // STUDENT_INFO_FLAG tags the response.
        httpBuilder.setFlag(FlagUtils.STUDENT_INFO_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求账户信息
     */
    public void requestAccountInfo() {
        // The stored user bean supplies the id. It is sent under the plural key userIds, the same
        // way requestUserInfo sends it; only the path and flag tell the two apart.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/users/account");
        // Read without a null check, so a user bean must be stored first.
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ACCOUNT_INFO_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url + "").addParam("userIds", userBean.userId);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 登录后，上传deviceToken
     */
    public void requestLoginAllInfo() {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/login/device/session/add");
        // Both values come from Installation and are logged before the request is built, so the
        // log shows exactly what is sent.
        String clientIdentifyAll = Installation.getIdetifyId();
        String pushToken = Installation.getPushTokenId();
        LogUtil.d("main", "clientIdentifyAll::::::::" + clientIdentifyAll + ":::::::pushToken::::::::" + pushToken);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        // The flag is the literal 38 rather than a FlagUtils constant, so whoever handles the
        // result must match on that number.
        httpBuilder.setFlag(38).setType(InfoType.POST_REQUEST);
        // bootTime is SystemClock.elapsedRealtime, the milliseconds since the device booted
        // including time asleep, so it restarts at each reboot; 90 seconds after boot it is
        // "90000". clientType, pushType and userInfo are fixed texts.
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
        // The same userIds key and stored-bean id as requestAccountInfo, sent to the info path
        // under USER_INFO_FLAG.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/users/info");
        // The stored user bean must be present.
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.USER_INFO_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url + "").addParam("userIds", userBean.userId);
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 请求绑定终端
     */
    public void requestBindId(File fileUrl, String nfcId, String name) {
        // Built on the YJF_FLAG base; the builder below also gets setAppFlag(UrlFlag.YJF_FLAG),
        // matching the base it was resolved against.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG,
                "/api/terminal/setUserinfo");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.BIND_ID_FLAG).setType(InfoType.POST_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        // nfcId goes as cardid and name as realName. fileUrl must be non-null, since its absolute
        // path is read for the "file" part.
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
        // schYearId is an int, so it is written in decimal; sort is always "1".
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/schedule/list");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?schYearId=").append(schYearId).append("&sort=").append("1")//
                .append("&termId=").append(termId);

        // A collegeId of "0" is taken to mean no college and is left out. Any other value is
        // appended, and a null one appears as "null" because "0".equals(null) is false. Example:
        // termId "2", collegeId "0", majorId "4", majorClassId "9" end the query with
        // "&termId=2&majorId=4&majorClassId=9".
        if (!"0".equals(collegeId)) {
            apiBuilder.append("&collegeId=").append(collegeId);
        }

        apiBuilder.append("&majorId=").append(majorId).append("&majorClassId=")//
                .append(majorClassId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        // SCHEDULE_FLAG is also used by requestScheduleHome and requestClassRoomSchedule, so
        // results from all three arrive under the same flag and the receiver must know which one
        // it started.
        httpBuilder.setFlag(FlagUtils.SCHEDULE_FLAG).setType(InfoType.GET_REQUEST);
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
        // The query sends schYearId, sort=1, termId, majorClassId, weekNum and weekNo in that
        // order, with the week values appended as given.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/student/today/schedule/list");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?schYearId=").append(schYearId).append("&sort=").append("1")//
                .append("&termId=").append(termId);

        apiBuilder.append("&majorClassId=").append(majorClassId).append("&weekNum=").append(weekNum)//
                .append("&weekNo=").append(weekNo);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        // Same SCHEDULE_FLAG as requestSchedule, although the path and query differ.
        httpBuilder.setFlag(FlagUtils.SCHEDULE_FLAG).setType(InfoType.GET_REQUEST);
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
        // classroomId is already a String, so String.valueOf below returns it unchanged, or "null"
        // when it is null.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG,
                "/building/classroom/multyGet");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        // The id is sent as a POST form parameter rather than in the query, even though the other
        // lookups nearby use GET.
        httpBuilder.setFlag(FlagUtils.CLASSROOM_FLAG).setType(InfoType.POST_REQUEST);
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
        // token is sent under the name merchantId; both values are appended without encoding.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG,
                "/app/terminal/currentPackage");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?identify=").append(identify).append("&merchantId=").append(token);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        // CURRENTPACKGE_FLAG marks the one-off request; the polling variant below sends the same
        // URL under another flag.
        httpBuilder.setFlag(FlagUtils.CURRENTPACKGE_FLAG).setType(
                InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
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
        // Same URL as requestCurrentPackge. Only POLL_CURRENTPACKGE_FLAG differs, which is how a
        // receiver tells a polling result from a one-off request.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG,
                "/app/terminal/currentPackage");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?identify=").append(identify).append("&merchantId=").append(token);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.POLL_CURRENTPACKGE_FLAG).setType(
                InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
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
        // page and pageNum are ints sent as page and num; this matches requestEffectPackge except
        // for the flag.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG,
                "/app/terminal/packages");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?page=").append(page).append("&num=").append(pageNum).append(
                "&merchantId=").append(merchantId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.POLL_EFFECTPACKGE_FLAG).setType(
                InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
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
        // Both values travel in the GET query without encoding.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG,
                "/app/terminal/merter");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?identify=").append(identify).append("&merchantId=").append(merchantId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.JOIN_MERCHANT_FLAG).setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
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
        // Identical to requestJoinMerchant except for POLL_JOIN_MERCHANT_FLAG, so a polling screen
        // can ignore one-off results and the other way round.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG,
                "/app/terminal/merter");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?identify=").append(identify).append("&merchantId=").append(merchantId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.POLL_JOIN_MERCHANT_FLAG).setType(
                InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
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
        // A POST whose single package id goes under the plural name packageIds. Both ints are
        // converted with String.valueOf, so 5 becomes "5".
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG,
                "/api/terminal/orderPackage");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.FIRST_USE_PACKGE_FLAG).setType(InfoType.POST_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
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
        // packageRid and merchantId are ints converted to decimal text and sent as form
        // parameters.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG,
                "/app/terminal/pack/bindDevices");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.BIND_MAC_LIST_FLAG).setType(InfoType.POST_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG,
                "/app/terminal/commitApplication");
        StringBuilder apiBuilder = new StringBuilder();
        // This POST splits its values: reason, under the name packageRname, and remarks go in the
        // URL query without encoding, while identify, merchantId and packageRid are form
        // parameters. A null reason or remarks is written as "null" in the query.
        apiBuilder.append(url)//
                .append("?packageRname=").append(reason).append("&remarks=").append(remarks);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.UNBIND_DEVICE_FLAG).setType(InfoType.POST_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG,
                "/api/terminal/setAutoPackage");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.SET_AUTO_USE_PACKAGE_FLAG).setType(
                InfoType.POST_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        // autoPackgeFlag is sent unchanged as autoPackage; nothing here limits its value.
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
        // Same URL as requestPollEffectPackge; EFFECTPACKGE_FLAG marks this one as the direct
        // request.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG,
                "/app/terminal/packages");
        StringBuilder apiBuilder = new StringBuilder();
        apiBuilder.append(url)//
                .append("?page=").append(page).append("&num=").append(pageNum).append("&merchantId=")
                .append(merchantId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.EFFECTPACKGE_FLAG).setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG,
                "/app/terminal/buyPackages");
        StringBuilder apiBuilder = new StringBuilder();
        // num is fixed at "20", so callers page through results 20 at a time.
        apiBuilder.append(url)//
                .append("?page=").append(page).append("&num=").append("20")
                .append("&merchantId=")
                .append(merchantId);
        // flag -1 leaves type out; any other value, including 0, is sent. Example: page 2,
        // merchantId "5", flag 3 give "?page=2&num=20&merchantId=5&type=3", and with flag -1 the
        // query ends after merchantId=5.
        if (flag != -1)
            apiBuilder.append("&type=").append(flag);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.REQUEST_BUYPACKGE_LIST).setType(
                InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        httpBuilder.setUrl(apiBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, httpBuilder.syncRequest());
        dataLoader.loadData();
    }


    /**
     * This is sent as a POST with both ids as form parameters, whereas the list requests below put
     * their values in a GET query string.
     */
    public void requestPackgeDetail(String packageId, String merchantId) {
        String addr = "/api/packages/details" ;
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext()) ;

        builder.setFlag(FlagUtils.BUYPACKAGE_DETAIL_FLAG).setType(InfoType.POST_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
        // Both ids go as strings exactly as passed; the result arrives under
        // BUYPACKAGE_DETAIL_FLAG.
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr);

        StringBuilder builder = new StringBuilder();
        // page and merchantId are ints written in decimal; num is the fixed text "20".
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
        // ONLINE_HISTORY_FLAG tags the response.
        httpBuilder.setFlag(FlagUtils.ONLINE_HISTORY_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?page=").append(page)
                .append("&num=").append("20")
                .append("&merchantId=").append(merchantId) ;

        // 支付方式
        if (!TextUtils.isEmpty(ac)) {
            // ac is skipped when null or empty, but status and type below are skipped only when
            // null, so an empty status is still sent as "&status=" with no value.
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
            // Example: extStartTime "08:30" is sent as "08:30:00", so the range opens at the start
            // of that minute.
            builder.append("&extStartTime=").append(extStartTime + ":00"); // 补齐秒数
        }

        if (!TextUtils.isEmpty(extEndTime)) {        // 结束日期
            // Same padding as the start time: ":59" closes the last minute, so "18:45" is sent as
            // "18:45:59".
            builder.append("&extEndTime=").append(extEndTime + ":59");  // 补齐秒数
        }

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // SEE_BILL_FLAG tags the response.
        httpBuilder.setFlag(FlagUtils.SEE_BILL_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * Device list for one merchant, 20 per page, with no filters.
     */
    public void requestDeviceList(int page, int merchantId) {
        String addr = "/app/terminal/devices" ;
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        // page and merchantId are ints; the only other value is the fixed num of "20".
        builder.append(url)
                .append("?page=").append(page)
                .append("&num=").append("20")
                .append("&merchantId=").append(merchantId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(FlagUtils.DEVICE_MANAGE_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(FlagUtils.ADD_DEVICE_FLAG).setType(InfoType.POST_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
        // Unlike requestDeleteDevice, identify here is a form parameter rather than part of the
        // URL.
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        // identify is appended without encoding and merchantId in decimal.
        builder.append(url)
                .append("?identify=").append(identify)
                .append("&merchantId=").append(merchantId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(FlagUtils.DELETE_DEVICE_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        // remarks is free text appended without encoding, and a null remarks is written as "null".
        // Example: identify "ab", merchantId 7, remarks "x" give
        // "?identify=ab&merchantId=7&remarks=x".
        builder.append(url)
                .append("?identify=").append(identify)
                .append("&merchantId=").append(merchantId)
                .append("&remarks=").append(remarks) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(FlagUtils.DEVICE_MODIFY_MARK_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?identify=").append(identify)
                .append("&merchantId=").append(merchantId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // DEVICE_OFFLINE_FLAG tags the response.
        httpBuilder.setFlag(FlagUtils.DEVICE_OFFLINE_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(FlagUtils.SET_DEFAULT_DEVICE_FLAG).setType(InfoType.POST_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
        // merchantId goes through String.valueOf, so 7 becomes "7".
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        // sn is appended as given, so a null sn is sent as "sn=null".
        builder.append(url).append("?sn=").append(sn) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // BILL_DETAIL_FLAG tags the response.
        httpBuilder.setFlag(FlagUtils.BILL_DETAIL_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        // number is appended as given without encoding, ac in decimal, and client is always "app".
        builder.append(url)
                .append("?number=").append(number) //账单金额
                .append("&ac=").append(ac) // 支付渠道
                .append("&client=app"); // 客户端类型

        // 设置支付key
        if (ac == 1) {    // 支付宝支付
            // Only ac 1 and 4 add a payKey; any other ac sends the charge with none. Example: ac 4
            // appends the second fixed key, ac 2 appends nothing.
            builder.append("&payKey=").append("YOUR_ALIPAY_PAY_KEY") ;  // 支付平台标记
        } else if (ac == 4) {   // 微信支付
            builder.append("&payKey=").append("YOUR_WECHAT_APP_ID") ; // 微信支付应用ID
        }

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(FlagUtils.CHARGE_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        // Same query as requestCharge with acceptName inserted after number. acceptName is
        // appended without encoding, and a null is written as "null".
        builder.append(url)
                .append("?number=").append(number) //账单金额
                .append("&acceptName=").append(acceptName)  // 被代充值的人
                .append("&ac=").append(ac) // 支付渠道
                .append("&client=app"); // 客户端类型

        // 设置支付key
        if (ac == 1) {    // 支付宝支付
            // The same two-branch payKey rule as requestCharge; other ac values send no key.
            builder.append("&payKey=").append("YOUR_ALIPAY_PAY_KEY") ;  // 支付平台标记
        } else if (ac == 4) {   // 微信支付
            builder.append("&payKey=").append("YOUR_WECHAT_APP_ID") ; // 微信支付应用ID
        }

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // This uses flag 39 like requestCharge; the acceptName parameter is what marks it as a
        // charge for another account.
        httpBuilder.setFlag(FlagUtils.CHARGE_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?auth=").append(auth) //第一次获取的身份码
                .append("&username=").append(username) ; // 老师的账号

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // TEMPPASS_FLAG tags the response.
        httpBuilder.setFlag(FlagUtils.TEMPPASS_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.BLACK_FLAG, addr) ;

        // 获取之前的身份码
        AuthBean authBean = AuthConfigContext.getAuthBean() ;

        StringBuilder builder = new StringBuilder() ;
        // authBean is read without a null check, unlike requestGoLine, so an AuthBean must be
        // stored before this is called. location and reqtype are fixed texts.
        builder.append(url)
                .append("?auth=").append(authBean.auth) //身份码
                .append("&location=").append("com.soltera.marshmallow") //普通上网类型
                .append("&reqtype=").append("pass") ; //固定“pass”

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // There is no setAppFlag call here, unlike the requests whose URL comes from getUrl(100,
        // ...).
        httpBuilder.setFlag(FlagUtils.NORMAL_PASS_FLAG).setType(InfoType.GET_REQUEST) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.BLACK_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        // reqtype "temp" with groupName "wechat"; requestZhifubaoApPass sends the same reqtype
        // with groupName "alipay".
        builder.append(url)
                .append("?reqtype=").append("temp") //固定“temp”
                .append("&groupName=").append("wechat") ; //微信类型 ：wechat

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(FlagUtils.PAY_PASS_FLAG).setType(InfoType.GET_REQUEST) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    /**
     * 获取通行证（支付宝）
     */
    public void requestZhifubaoApPass() {
        String addr = "" ;
        String url = ReplaceUrlUtils.getUrl(UrlFlag.BLACK_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url)
                .append("?reqtype=").append("temp") //固定“temp”
                .append("&groupName=").append("alipay") ; //类型 ：alipay

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // This uses the same flag 43 as requestWeixinApPass, and only groupName differs, so
        // anything that tells responses apart by flag sees both alike.
        httpBuilder.setFlag(FlagUtils.PAY_PASS_FLAG).setType(InfoType.GET_REQUEST) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?sn=").append(sn) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // PAY_RESULT_FLAG tags the response.
        httpBuilder.setFlag(FlagUtils.PAY_RESULT_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.BLACK_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?reqtype=").append("getauth") ; // 固定参数

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // AUTH_FLAG tags the response; no setAppFlag call is made for this base.
        httpBuilder.setFlag(FlagUtils.AUTH_FLAG).setType(InfoType.GET_REQUEST) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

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
        // A null auth makes URLEncoder.encode throw NullPointerException, which the catch above
        // does not handle, so auth must be non-null.
        builder.append(url).append("?auth=").append(auth) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // SECOND_AUTH_FLAG tags the response.
        httpBuilder.setFlag(FlagUtils.SECOND_AUTH_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, addr) ;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        builder.setFlag(FlagUtils.OTHER_USERINFO_FLAG).setType(InfoType.POST_REQUEST) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?username=").append(username) ; // 老师的账号

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(FlagUtils.FOR_OTHER_CHARGE_USERINFO_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        // merchantId, packageId and ac are ints written in decimal; client is always "app".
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
            // Same payKey branches as requestCharge: ac 1 or 4 add one, other values none.
            builder.append("&payKey=").append("YOUR_ALIPAY_PAY_KEY") ;   // 支付平台标记
        } else if (ac == 4) {   // 微信支付
            builder.append("&payKey=").append("YOUR_WECHAT_APP_ID") ; // 微信支付应用ID
        }

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(FlagUtils.BUY_PACKAGE_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
        httpBuilder.setUrl(builder.toString()) ;
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }


    public void requestPromotionVcode() {
        // The ac=38 query part is handed to getUrl as part of addr rather than appended
        // afterwards.
        String addr = "/api/captcha/send?ac=38" ;
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // Nothing else is added, so the server sees only the fixed ac carried in the address. The
        // result comes back under SEND_PROMOTION_VCODE_FLAG.
        builder.setFlag(FlagUtils.SEND_PROMOTION_VCODE_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        builder.setFlag(FlagUtils.CONTINUE_PAY_FLAG).setType(InfoType.POST_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
        // Here ac is a String and every value is a POST form parameter. The payKey choice compares
        // text, so only exactly "1" or "4" add a key; " 1", "01" or null add none.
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // Flag 32 is also used by requestContinueBuyPackage; only the path differs.
        builder.setFlag(FlagUtils.CONTINUE_PAY_FLAG).setType(InfoType.POST_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
        // Same parameters and payKey rule as requestContinueBuyPackage.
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        // 身份码
        AuthBean authBean = AuthConfigContext.getAuthBean();

        // 判空
        if (authBean == null) {
            // With no stored AuthBean a toast is shown and the method returns before any request
            // exists, so no callback with GO_LINE_FLAG follows and the caller must not wait for
            // one.
            CustomToast.show(UIUtils.getString(R.string.auth_is_null), 1);
            return;
        }

        StringBuilder builder = new StringBuilder() ;
        // This sends the encodeAuth field, whereas requestNormalApPass sends the plain auth field.
        builder.append(url).append("?auth=").append(authBean.encodeAuth) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // GO_LINE_FLAG tags the response.
        httpBuilder.setFlag(FlagUtils.GO_LINE_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        // 身份码
        AuthBean authBean = AuthConfigContext.getAuthBean();

        // There is no null guard here, unlike requestGoLine, so a stored AuthBean is required
        // before calling.
        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?auth=").append(authBean.encodeAuth) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(FlagUtils.SWITCH_ACCOUNT_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        // 身份码
        AuthBean authBean = AuthConfigContext.getAuthBean();

        // As in requestSwitchAccount, authBean is used without a null check and must be stored.
        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?auth=").append(authBean.encodeAuth) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(FlagUtils.SWITCH_DEVICE_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        // sn is appended without encoding.
        builder.append(url).append("?sn=").append(sn) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(FlagUtils.CLOSE_BILL_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        // sn is appended without encoding, as in requestCloseBuyBill.
        builder.append(url).append("?sn=").append(sn) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // This shares flag 34 with requestCloseBuyBill even though the path is different.
        httpBuilder.setFlag(FlagUtils.CLOSE_BILL_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG) ;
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, addr) ;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        builder.setFlag(FlagUtils.ASSET_APPLICATION_FLAG).setType(InfoType.POST_REQUEST);
        // desc, auditUserId and special are form parameters sent beside the files.
        // requestAssetApplicationSubmit posts to the same path with image URLs in place of files.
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        builder.append(url).append("?organizeId=").append(organizeId) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(FlagUtils.REVIEW_LIST_FLAG).setType(InfoType.GET_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, addr) ;

        StringBuilder builder = new StringBuilder() ;
        // realName is inserted without encoding.
        builder.append(url).append("?realName=").append(realName) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        httpBuilder.setFlag(FlagUtils.QUERY_TEACHER_LIST_FLAG).setType(InfoType.GET_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, addr) ;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext()) ;
        // This is a POST with the userId parameter only.
        httpBuilder.setFlag(FlagUtils.FOUND_PWD_SEND_VCODE_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("userId", userId) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest()) ;
        loader.loadData();
    }

    // Builds and sends the network requests for account recovery, registration, feedback,
    // school and class information, photos, grades, exams and login tickets.

    /***
     * 找回密码时验证验证码
     * @param userId
     * @param captcha
     */
    public void requestFoundPwdCheckVcode(String userId, String captcha) {
        // userId and the captcha the user received are posted together to the check path.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/captcha/findPassSms/check");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.FOUND_PWD_CHECKE_VCODE_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .addParam("userId", userId)
                .addParam("captcha", captcha);
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    /***
     * 请求找回密码方法
     * @param userId
     * @param pass
     */
    public void requestFoundPwdResetPwd(String userId, String pass) {
        // The new password is sent as "pass", not "password" as in requestResetPwd, and no captcha
        // accompanies it.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/pass/resetBySms");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.FOUND_PWD_RESET_PWD_FLAG)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .addParam("userId", userId)
                .addParam("pass", pass);
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     *
     * 新用户注册方法
     * @param phone
     * @param username
     * @param captcha
     * @param password
     */
    public void requestRegist(String phone, String username, String captcha, String password) {
        // appcode is the fixed text "10", the same value several login and binding requests here
        // send; password goes as given.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/ssoUser/registuup");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.REGIST_FLAG)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .addParam("phone", phone)
                .addParam("username", username)
                .addParam("captcha", captcha)
                .addParam("appcode", "10")
                .addParam("password", password);
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 注册发送验证码方法
     * @param phone
     * @param username
     */
    public void requestRegistSendVcode(String phone, String username) {
        // phone and username are posted together; requestRegist sends the same two fields plus
        // captcha, appcode and password.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/captcha/regist/sms");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.REGIST_VCODE_FLAG)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .addParam("phone", phone)
                .addParam("username", username);
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    /***
     * 获取欢迎界面学校信息
     */
    public void requestWelcomeNew() {
        // A GET with no parameters under WELCOME_NEW_FLAG.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/school/getSchInfo");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.WELCOME_NEW_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(url);
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 请求反馈页面接口
     * @param type
     * @param content
     * @param tel
     */
    public void requestFeedback(List<String> images, String type, String content, String tel, String qq, String schId, String schName, String username, String userId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/app/feedback/add");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.FEEDBACK_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .addParam("type", type).addParam("details", content)
                .addParam("username", username).addParam("userId", userId).addParam("envType", "1")
                .isFrom(true);
        // Visitor users, as UserPremissionUtils.isVisitUser reports them, send no campus name or
        // id; others send both.
        if (!UserPremissionUtils.isVisitUser()) {
            httpBuilder.addParam("campusName", schName).addParam("campusId", schId);
        }
        // at most three images are uploaded
        if (images.size() <= 3) {
            // Example: two paths add two "files" parts; five paths reach the else branch and only
            // the first three are added, in list order. A null list throws when its size is read.
            for (int i = 0; i < images.size(); i++) {
                httpBuilder.addFile("files", images.get(i));
            }
        } else {
            for (int i = 0; i < 3; i++) {
                httpBuilder.addFile("files", images.get(i));
            }
        }

        // phone and qq are optional and skipped when null or empty; envType is always "1".
        if (!TextUtils.isEmpty(tel)) {
            httpBuilder.addParam("phone", tel);
        }
        if (!TextUtils.isEmpty(qq)) {
            httpBuilder.addParam("qq", qq);
        }
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 根据班级id查询学生联系电话list
     * @param classId
     * @param curPage
     * @param totalPage
     */
    public void requestStudentContacts(int classId, int curPage, int totalPage) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/phone/list");
        StringBuilder sb = new StringBuilder();
        // classId is an int, written in decimal as the only query value.
        sb.append(url).append("?classId=").append(classId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.STUDENT_CONTACTS_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 校园资讯首页接口
     */
    public void requestZixunMain() {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/school/publish/newses");
        StringBuilder sb = new StringBuilder();
        // num is fixed at 3, so only three items are asked for.
        sb.append(url).append("?").append("num=").append(3);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ZIXUN_MAIN_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 校园资讯分页接口
     * @param curPage
     * @param type
     */
    public void requestZixunPage(int curPage, int type) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/school/information/page");
        StringBuilder sb = new StringBuilder();
        // deleted and status are fixed at 0 and num at "20". Example: curPage 2, type 1 give
        // "?page=2&deleted=0&status=0&num=20&type=1".
        sb.append(url).append("?").append("page=").append(curPage).append("&")
                .append("deleted=").append(0).append("&").append("status=").append(0).append("&")
                .append("num=").append("20").append("&").append("type=").append(type);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ZIXUN_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    /***
     * 新闻资讯分页接口
     * @param curPage
     */
    public void requestNews(int curPage) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/school/news/page");
        StringBuilder sb = new StringBuilder();
        // This query names the delete filter isDelete, not deleted as the information page does;
        // type is fixed at 0 and num at "20".
        sb.append(url).append("?").append("page=").append(curPage).append("&")
                .append("isDelete=").append(0).append("&").append("type=").append(0).append("&")
                .append("num=").append("20");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.NEWS_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 校园资讯详情页接口
     * @param zixunId
     */
    public void requestZixunDetail(int zixunId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/school/information/detail");
        StringBuilder sb = new StringBuilder();
        // zixunId is sent as informationId.
        sb.append(url).append("?").append("informationId=").append(zixunId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ZIXUN_DETAIL_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 新闻资讯详情界面接口
     * @param newsId
     */
    public void requestNewsDetail(int newsId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/school/news/search");
        StringBuilder sb = new StringBuilder();
        // newsId is sent to the search path.
        sb.append(url).append("?").append("newsId=").append(newsId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.NEWS_DETAIL_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    /*********************************资产维修****************************************************/
    /***
     * 资产维修上传图片地址
     * @param list
     */
    public void requestAssetUploadImages(List<String> list) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/upload/repairImg");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ASSET_UPLOAD_IMAGE_FLAG)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .isFrom(true);
        // Every path in list becomes its own "files" part, with no cap on count, unlike
        // requestFeedback's three. An empty list posts with no file, and a null list throws.
        for (int i = 0; i < list.size(); i++) {
            httpBuilder.addFile("files", list.get(i));
        }
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 资产维修提交申请后台地址
     * @param imageUrl
     * @param imageKey
     * @param desc
     * @param auditUserId
     * @param radio
     */
    public void requestAssetApplicationSubmit(String imageUrl, String imageKey, String desc, String auditUserId, String radio) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/repair/add");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ASSET_APPLICATION_SUBMIT_FLAG)
                .setType(InfoType.POST_REQUEST);
        // radio is sent under the name special; all five values are form parameters.
        httpBuilder.setUrl(url)
                .addParam("imageUrl", imageUrl)
                .addParam("imageKey", imageKey)
                .addParam("desc", desc)
                .addParam("auditUserId", auditUserId)
                .addParam("special", radio);
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 联合审核注销申请界面
     * @param json
     */
    public void requestAuditCancelSubmit(String json) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/unionapply/apply/add");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.AUSIT_CANCEL_SUBMIT_FLAG)
                .setType(InfoType.POST_REQUEST);
        // json is sent as the body via addJson with isJson(true); requestUnionapplyAdd posts to
        // the same path the same way under another flag.
        httpBuilder.setUrl(url + "")
                .addJson(json)
                .isJson(true);
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /*************************学校成绩模块***************************************/
    /***
     * 获取学院列表
     */
    public void requestCollogeList() {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/college/catalog");
        // The stored user bean must be present; its campusType is appended without encoding.
        UserIdInfoBean userInfo = UserIdInfoContext.getUserBean();
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?campusType=").append(userInfo.campusType);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.COLLOGE_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 获取专业列表
     */
    public void requestMajorList(int collegeId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/major/catalog");
        StringBuilder sb = new StringBuilder();
        // collegeId is an int, written in decimal.
        sb.append(url).append("?collegeId=").append(collegeId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.MAJOR_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 获取学年年级列表
     */
    public void requestSchYearList() {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/year/grade");
        // Same campusType source and precondition as requestCollogeList.
        UserIdInfoBean userInfo = UserIdInfoContext.getUserBean();
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?campusType=").append(userInfo.campusType);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.SCHYEAR_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 获取班级列表
     */
    public void requestClassList(int majorId, String startTime, String endTime) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/class/catalog");
        StringBuilder sb = new StringBuilder();
        // majorId is sent under the name id; startTime and endTime are appended as given.
        sb.append(url).append("?id=").append(majorId).append("&startTime=").append(startTime).append("&endTime=").append(endTime);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.CLASS_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 获取班级信息
     * @param classId
     */
    public void requestGetClassInfo(String classId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/query/class/name");
        StringBuilder sb = new StringBuilder();
        // classId is the only query value.
        sb.append(url).append("?classId=").append(classId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.QUERY_CLASS_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /*********************请求学校列表**************************************/
    public void requestSchoolList() {
        // Uses ConsUrl.GET_SCHOOL_BASE_URL directly rather than ReplaceUrlUtils.getUrl; page 1
        // with num 1000 asks for the whole list in one page.
        String url = ConsUrl.GET_SCHOOL_BASE_URL + "/campusmanage/appapi/get-campus-list";
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?page=").append(1).append("&num=").append(1000);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.GET_SCHOOL_LIST)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 获取学校配置
     */
    public void requestSchoolConfig(int schId) {
        String url = ConsUrl.GET_SCHOOL_BASE_URL + "/campusmanage/appapi/app-config";
        StringBuilder sb = new StringBuilder();
        // schId -1 leaves campusId out; any other value, including 0, goes first in the query.
        // Example: schId 4 gives "?campusId=4&appVersion=" followed by the same fixed version
        // fields as the -1 branch.
        if (schId == -1) {
            sb.append(url).append("?")
                    .append("appVersion=").append("1.1.1.38").append("&")
                    .append("appVersionNo=").append(179).append("&")
                    .append("appSystemType=").append(1).append("&")
                    .append("appEnvType=").append(1);
        } else {
            sb.append(url).append("?")
                    .append("campusId=").append(schId).append("&")
                    .append("appVersion=").append("1.1.1.38").append("&")
                    .append("appVersionNo=").append(179).append("&")
                    .append("appSystemType=").append(1).append("&")
                    .append("appEnvType=").append(1);
        }

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.GET_SCHOOL_CONFIG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    /**班级相册**/
    /***
     * 班级相册上传图片
     * @param bindList
     * @param schId
     * @param collegeId
     * @param majorId
     * @param majorClassId
     */
    public void requestClassUploadPhoto(List<String> bindList, String title, String description, String schId, String schName, String collegeId, String collegeName, String majorId, String majorName, String majorClassId, String majorClassName) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/file/save");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.CLASS_UPLOAD_PIC_FLAG)
                .setType(InfoType.POST_REQUEST);
        // moduleId is a fixed value and schId is always sent.
        httpBuilder.setUrl(url)
                .addParam("moduleId", "16020102")
                .addParam("schId", schId);
        // collegeId, majorId and majorClassId are each optional and skipped when null or empty.
        if (!TextUtils.isEmpty(collegeId)) {
            httpBuilder.addParam("collegeId", collegeId);
        }
        if (!TextUtils.isEmpty(majorId)) {
            httpBuilder.addParam("majorId", majorId);
        }
        if (!TextUtils.isEmpty(majorClassId)) {
            httpBuilder.addParam("majorClassId", majorClassId);
        }
        // Each path becomes a "files" part, and isFrom(true) is called inside the loop, so an
        // empty bindList adds no files and never calls it.
        for (int i = 0; i < bindList.size(); i++) {
            httpBuilder.addFile("files", bindList.get(i))
                    .isFrom(true);
        }
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 班级相册列表的分页
     * @param schId
     * @param collegeId
     * @param majorId
     * @param majorClassId
     * @param page
     */
    public void requestClassPhotoPage(String collegeName, String majorName, int schId, String majorClassName, int collegeId, String schName, int majorId, String majorClassNameBefor, int majorClassId, String htmlUrl, int page) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/file/query/page");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.CLASS_PHOTO_PAGE_FLAG)
                .setType(InfoType.POST_REQUEST);
        // deleted is always "0"; num is fixed at "21".
        httpBuilder.setUrl(url)
                .addParam("deleted", "0");

        // Only positive ids act as filters; zero or negative leaves that id out. Example: schId 7,
        // collegeId 0, majorId 3, majorClassId -1 send schId=7 and majorId=3 only.
        if (schId > 0) {
            httpBuilder.addParam("schId", String.valueOf(schId));
        }
        if (collegeId > 0) {
            httpBuilder.addParam("collegeId", String.valueOf(collegeId));
        }
        if (majorId > 0) {
            httpBuilder.addParam("majorId", String.valueOf(majorId));
        }
        if (majorClassId > 0) {
            httpBuilder.addParam("majorClassId", String.valueOf(majorClassId));
        }
        httpBuilder
                .addParam("page", String.valueOf(page))
                .addParam("num", "21");

        LogUtil.d("main", schId+":::::"+collegeId+":::::::::"+majorId+":::::"+majorClassId);
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    /*************班级相册删除*********************/
    public void requestClassPhotoDelete(long id) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/file/delete");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.CLASS_DELETE_PHOTO_FLAG)
                .setType(InfoType.POST_REQUEST);
        // The long id goes through String.valueOf, so 42 becomes "42".
        httpBuilder.setUrl(url)
                .addParam("id", String.valueOf(id));
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /******************学生个人成绩**********************************/
    /***
     * 学生考试成绩详情的分页
     * @param studentId
     * @param examId
     * @param majorClassId
     * @param courseId
     * @param page
     * @param num
     */
    public void requestGradeDetailList(String studentId, int examId, int majorClassId, int courseId, int page, String num) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/score/query/page");
        // The stored EduInfoBean must be present; its schId is sent, not a caller value.
        EduInfoBean eduBean = EduInfoContext.getEduInfoBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.GRADE_DETAIL_FLAG)
                .setType(InfoType.POST_REQUEST);
        // verifyStatus is fixed at "1"; num is a String here, so String.valueOf leaves it
        // unchanged.
        httpBuilder.setUrl(url)
                .addParam("schId", String.valueOf(eduBean.schId))
                .addParam("examId", String.valueOf(examId))
                .addParam("verifyStatus", "1")
                .addParam("page", String.valueOf(page))
                .addParam("num", String.valueOf(num));
        LogUtil.d("main", "1::" + eduBean.schId + "::2::" + examId + "::3::" + studentId);
        // -1 means no filter for majorClassId and courseId, and an empty studentId is likewise
        // left out. Example: majorClassId -1, studentId "s1", courseId 8 add studentId and
        // courseId only.
        if (majorClassId != -1) {
            httpBuilder.addParam("majorClassId", String.valueOf(majorClassId));
        }
        if (!TextUtils.isEmpty(studentId)) {
            httpBuilder.addParam("studentId", studentId);
        }
        if (courseId != -1) {
            httpBuilder.addParam("courseId", String.valueOf(courseId));
        }

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /**
     * 获取排名列表
     *
     * @param i
     */
    public void requestGradeArrangeList(int i) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/score/queryMobilePage");
        // Both the EduInfoBean and the UserIdInfoBean must be stored; the logged-in user's id is
        // sent as studentId.
        EduInfoBean eduBean = EduInfoContext.getEduInfoBean();
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.GRADE_ARRANGE_LIST_FLAG)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .addParam("schId", String.valueOf(eduBean.schId))
                .addParam("studentId", userBean.userId)
                .addParam("deleted", "0")
                .addParam("page", String.valueOf(i))
                .addParam("num", "20");
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    /***
     * 获取考试列表
     *
     * @param curPage
     */
    public void requestExamArrangeList(int curPage) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/exam/query/student/page");
        EduInfoBean eduBean = EduInfoContext.getEduInfoBean();
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.EXAM_ARRANGE_LIST_FLAG)
                .setType(InfoType.POST_REQUEST);
        // termId is taken from eduBean.id, so the EduInfoBean's id field serves as the term id;
        // status is fixed at "1" and deleted at "0".
        httpBuilder.setUrl(url)
                .addParam("schId", String.valueOf(eduBean.schId))
                .addParam("schYearId", String.valueOf(eduBean.schYearId))
                .addParam("termId", String.valueOf(eduBean.id))
                .addParam("studentId", userBean.userId)
                .addParam("status", "1")
                .addParam("deleted", "0")
                .addParam("page", String.valueOf(curPage))
                .addParam("num", "20");
        LogUtil.d("main", "" + eduBean.schId);
        LogUtil.d("main", "" + eduBean.id);
        LogUtil.d("main", "" + eduBean.schYearId);
        LogUtil.d("main", "" + userBean.userId);

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    /***
     * 获取考试详情
     * @param examId
     * @param studentId
     * @param page
     */
    public void requestExamDetail(int examId, String studentId, int page) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/arrange/queryStudentArrange");
        EduInfoBean eduBean = EduInfoContext.getEduInfoBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.EXAM_DETAIL_FLAG)
                .setType(InfoType.POST_REQUEST);
        // schId comes from the stored EduInfoBean; examId and studentId come from the caller.
        httpBuilder.setUrl(url)
                .addParam("schId", String.valueOf(eduBean.schId))
                .addParam("examId", String.valueOf(examId))
                .addParam("studentId", studentId)
                .addParam("page", String.valueOf(page))
                .addParam("num", "20");
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }




    /***************************获取ticket***********************************/
    /***
     * 请求服务器返回lt
     */
    public void requestGetLoginTicketZhihui() {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.SSO_FLAG, "/login");
        StringBuilder sb = new StringBuilder();
        // The service base comes from the bean in PullConfigContext, which must be stored;
        // "/service" is appended to it and the whole value goes without encoding.
        String ticketLTUrl = PullConfigContext.getPullConfigDataBean().service;
        sb.append(url).append("?").append("getlt=").append(true).append("&")
                .append("service=").append(ticketLTUrl + "/service").append("&")
                .append("version=").append(20161009);
        // getlt is the boolean true written as "true", and version is a fixed number.
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    public void requestGetLoginTicketYun() {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.SSO_FLAG, "/login");
        StringBuilder sb = new StringBuilder();
        // Same ticket query as requestGetLoginTicketZhihui, but the service base is
        // ConsUrl.ServerUrl and the flag is GET_YUN_LOGIN_TICKET_FLAG.
        sb.append(url).append("?").append("getlt=").append(true).append("&")
                .append("service=").append(ConsUrl.ServerUrl + "/service").append("&")
                .append("version=").append(20161009);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.GET_YUN_LOGIN_TICKET_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 智慧教育认证方法
     * @param ticketInfo
     * @param uname
     * @param pWord
     */
    public void requestGetServericketZhihui(LoginTicketBean ticketInfo, String uname, String pWord) {
        // The password is hashed with Utils.md5Encode before it is added; the Yun variant below
        // percent-encodes the raw text instead.
        String password = Utils.md5Encode(pWord);
        String url = ReplaceUrlUtils.getUrl(UrlFlag.SSO_FLAG, "/login");
        StringBuilder sb = new StringBuilder();
        String ticketLTUrl = PullConfigContext.getPullConfigDataBean().service;
        // lt and execution come from ticketInfo, which must be non-null. These values and the user
        // name are appended without encoding, and userType, _eventId, appcode, captcha and version
        // are fixed.
        sb.append(url).append("?")
                .append("service=").append(ticketLTUrl + "/service").append("&")
                .append("lt=").append(ticketInfo.lt).append("&")
                .append("execution=").append(ticketInfo.execution).append("&")
                .append("username=").append(uname).append("&")
                .append("password=").append(password).append("&")
                .append("userType=").append("5").append("&")
                .append("_eventId=").append("submit").append("&")
                .append("appcode=").append("10").append("&")
                .append("captcha=").append("pass").append("&")
                .append("version=").append("20180130");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    // Builds and sends HTTP requests for login, dynamics, alarms, refunds and community features.

    /**
     * 单点登录，提交账号和密码
     */
    public void requestGetServericketYun(LoginTicketBean loginTicketBean, String phone,String scode) {
        // loginTicketBean must be non-null, since lt and execution are read from it.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.SSO_FLAG, "/login");
        StringBuilder sb = new StringBuilder();
        // The ticket fields, the phone and the password are percent-encoded so that reserved
        // characters cannot split the query. For example, a password "a&b+c" is sent as
        // "a%26b%2Bc" rather than ending the password at "&". The service value is appended as it
        // stands.
        sb.append(url).append("?")
                .append("service=").append(ConsUrl.ServerUrl+"/service").append("&lt=")
                .append(encodeQueryValue(loginTicketBean.lt)).append("&execution=")
                .append(encodeQueryValue(loginTicketBean.execution)).append("&username=")
                .append(encodeQueryValue(phone)).append("&password=")
                .append(encodeQueryValue(scode)).append("&userType=")
                .append("5")
                .append("&_eventId=").append("submit")
                .append("&appcode=").append("10")
                .append("&captcha=").append("pass");


        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // Each method in this class passes a different flag value, and no two methods share one.
        builder.setFlag(FlagUtils.GET_YUN_SERVER_TICKET_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        RequestData httpBuilder = builder.syncRequest();
        // This instance is passed to DataLoader as the NetCallBack. The RequestData returned by
        // syncRequest is the one loaded.
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    /**
     * 检测登录
     */
    public void requestCheckLoginZhiHui(String ticket) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/j_spring_cas_security_check");
        StringBuilder sb = new StringBuilder();
        // The ticket is appended without encoding, so it reaches the server exactly as received.
        sb.append(url).append("?")
                .append("ticket=").append(ticket)
                .append("&appcode=").append("10")
                .append("&version=").append("20180130");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // CHECK_LOGIN_ZHIHUI_FLAG tags the response; appcode and version are fixed texts.
        builder.setFlag(FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    /**
     * 云平台检测登录
     */

    public void requestCheckLoginYun(String ticket) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/j_spring_cas_security_check");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?")
                .append("ticket=").append(ticket);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // Every method in this class that builds its URL with getUrl(100, ...) also calls
        // setAppFlag(100). The methods using 200 or 400 do not, so a new method should follow the
        // same pairing.
        builder.setFlag(FlagUtils.CHECK_LOGIN_YUN_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(sb.toString());
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    /**
     * 登录方法
     */
    public void requestYjfLogin(String username, String password) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/loginAction");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.YJF_LOGIN_FLAG).setType(InfoType.POST_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        // Credentials go in the POST parameters, so they do not appear in the URL or in any logged
        // URL.
        builder.setUrl(url).addParam("username", username).addParam("password", password).addParam("appcode", "10");
        AuthBean bean = AuthConfigContext.getAuthBean();
        // auth is sent only when an AuthBean is stored. Otherwise the login carries just username,
        // password and appcode.
        if (bean != null) {
            builder.addParam("auth", bean.auth);
        }
        RequestData httpBuilder = builder.syncRequest();

        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }


    public void requestYjfLoginOut(int code) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/logout");
        StringBuilder sb = new StringBuilder();
        // A code of 0 sends only noauth=0. Any other code sends noauth=1 together with identify
        // and merchantId.
        if (code == 0) {
            sb.append(url).append("?")
                    .append("noauth=").append(0);
        } else {
            AuthBean bean = AuthConfigContext.getAuthBean();
            // When no AuthBean is stored, identify and merchantId come from MerchantUtils.
            // Otherwise the values saved in the AuthBean are used.
            if (bean == null) {
                String identify = MerchantUtils.getLocalMac();
                String merchantId = MerchantUtils.getMerchant();
                sb.append(url).append("?")
                        .append("noauth=").append(1)
                        .append("&identify=").append(identify)
                        .append("&merchantId=")
                        .append(merchantId);
            } else {
                sb.append(url).append("?")
                        .append("noauth=").append(1)
                        .append("&identify=").append(bean.identify)
                        .append("&merchantId=")
                        .append(bean.merchantId);
            }
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.YJF_LOGINOUT_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(sb.toString());
        // The whole logout URL is logged, including identify and merchantId when they are present.
        LogUtil.d("main", "exit:::" + sb.toString());
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }


    public void requestYjfNomalLoginOut() {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/logout");
        StringBuilder sb = new StringBuilder();
        // No query is added, so this logout sends none of the noauth, identify or merchantId
        // values used by requestYjfLoginOut.
        sb.append(url);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.YJF_NOMAL_LOGINOUT_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(sb.toString());
        LogUtil.d("main", "exit:::" + sb.toString());
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }


    /**
     * num is a String sent unchanged; page and classId are ints.
     */
    public void requestDynamicsPage(int page, String num, int classId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/page");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?")
                .append("page=").append(page)
                .append("&num=").append(num)
                .append("&classId=").append(classId);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DYNAMICS_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestDynamicsPraises(String dynamicsId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/praises");
        StringBuilder sb = new StringBuilder();
        // dynamicsId is appended without encoding.
        sb.append(url).append("?")
                .append("dynamicsId=").append(dynamicsId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DYNAMICS_PRAISES_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestDynamicsComments(String dynamicsIds, int classId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/comments");
        StringBuilder sb = new StringBuilder();
        // dynamicsIds is appended as given; classId in decimal.
        sb.append(url).append("?")
                .append("dynamicsIds=").append(dynamicsIds)
                .append("&classId=").append(classId);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DYNAMICS_COMMENTS_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestDynamicsPraise(String dynamicsId, String praiseFlag) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/praise");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DYNAMICS_PRAISE_FLAG).setType(InfoType.POST_REQUEST);
        // praiseFlag is passed through unchanged as a form parameter.
        builder.setUrl(url).addParam("dynamicsId", dynamicsId).addParam("praiseFlag", praiseFlag);
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestDynamicsComment(String dynamicsId, String comment, String commentType, int commentId) {
        LogUtil.d("main", "before::::::::::" + comment);
        try {
            // URLEncoder turns spaces into "+" and a literal "+" into "%2B", so swapping "+" for a
            // space afterwards restores the spaces and keeps real pluses encoded. For example, "hi
            // there+1" becomes "hi+there%2B1" and then "hi there%2B1". The comment must not be
            // null, because URLEncoder.encode throws on null.
            comment = URLEncoder.encode(comment, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        comment = comment.replace("+", " ");

        LogUtil.d("main", "after::::::::::" + comment);
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/comment");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DYNAMICS_COMMENT_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("dynamicsId", dynamicsId)
                .addParam("comment", comment)
                .addParam("commentType", commentType);
        // commentId is sent only for comment type "2". For any other type the int argument is
        // ignored, so callers may pass any value.
        if ("2".equals(commentType)) {
            builder.addParam("commentId", String.valueOf(commentId));
        }
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestDynamicsDelete(String dynamicsId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/delete");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DYNAMICS_DELETE_FLAG).setType(InfoType.POST_REQUEST);
        // dynamicsId is the only parameter.
        builder.setUrl(url).addParam("dynamicsId", dynamicsId);
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestDynamicsAdd(List<String> images, int classId, String content) {

        try {
            // This uses the same encode-then-replace step as the comment methods, so "a b+c" is
            // sent as "a b%2Bc". Content must be non-null. After encoding it is empty only when
            // the input was empty, and then no content parameter is sent.
            content = URLEncoder.encode(content, "utf-8");// 编码
        } catch (UnsupportedEncodingException e) {
        }

        content = content.replace("+", " ");

        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DYNAMICS_ADD_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("classId", String.valueOf(classId));
        if (!TextUtils.isEmpty(content)) {
            builder.addParam("content", content);
        }
        for (int i = 0; i < images.size(); i++) {
            // Each path is added as its own part under the same "images" key, in list order. The
            // list must be non-null, and an empty list sends no files.
            builder.addFile("images", images.get(i)).isFrom(true);
        }
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }


    public void requestDynamicsGet(String dynamicsId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/get");
        StringBuilder sb = new StringBuilder();
        // dynamicsId is appended without encoding.
        sb.append(url).append("?")
                .append("dynamicsId=").append(dynamicsId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DYNAMICS_GET_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestYjfUploadIdPic(String path) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/ssoAudit/uploadAuditPhoto");
        // There is no null check here. A UserIdInfoBean must already be stored, or reading userId
        // throws a NullPointerException before any request is built.
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.YJF_UPLOAD_ID_PIC_FLAG).setType(InfoType.POST_REQUEST);
        // saveType is always 1 here. The picture goes in a part named "files", and the user id
        // comes from the stored bean.
        builder.setUrl(url).addParam("userId", bean.userId).addParam("saveType", String.valueOf(1))
                .addFile("files", path).isFrom(true);

        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestYjfBindId(String name, String idCard, String url) {
        String requestUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/ssoAudit/setUserinfo");
        // As with the photo upload, a stored UserIdInfoBean is required because bean.userId is
        // read unguarded.
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.YJF_BIND_ID_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(requestUrl).addParam("userId", bean.userId).addParam("name", name)
                .addParam("cardid", idCard).addParam("appcode", "10");
        // photoUrl is sent only when non-empty, so name and ID number can be submitted without a
        // previously uploaded photo.
        if (!TextUtils.isEmpty(url)) {
            builder.addParam("photoUrl", url);
        }
        // The auth parameter is optional here too and is added only when an AuthBean exists.
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            builder.addParam("auth", authBean.auth);// 认证标识
        }
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestAlarmAdd(String address, String longitue, String latitude, String path) {
        LogUtil.d("main", "address=" + address + "::::longitude=" + longitue + "::::latitude=" + latitude);
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/alarm/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ALARM_ADD_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("address", address)
                .addParam("longitude", longitue)
                .addParam("latitude", latitude);
        // The file part and its Content-Type header are added together, and only when a path is
        // given. An alarm without a picture carries neither.
        if (!TextUtils.isEmpty(path)) {
            builder.addHeader("Content-Type", "application/json;charset=UTF-8");
            builder.addFile("file", path).isFrom(true);
        }
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        // The user identity fields are added only when a UserIdInfoBean is stored. Without one,
        // the alarm still goes out with name, phone and location.
        if (userIdInfoBean != null) {
            builder.addParam("userId", userIdInfoBean.userId);// 用户id
            builder.addParam("userType", String.valueOf(userIdInfoBean.userType));// 用户类型
            builder.addParam("username", userIdInfoBean.username);// 用户账号
            builder.addParam("campusId", String.valueOf(userIdInfoBean.campusId));
        }
        // Unlike the guarded blocks around them, the UserInfoContext bean and the SsoUserBean are
        // dereferenced directly. Both must be present, or the alarm is never sent.
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        builder.addParam("name", UserInfoContext.getUserBean().realName);
        builder.addParam("phone", ssoUserBean.phone);
        StudentInfoBean studentInfoBean = StudentInfoContext.getStudentInfoBean();
        // Student and class fields are optional in the same way. clasz is sent under the parameter
        // name classId.
        if (studentInfoBean != null) {
            builder.addParam("studentId", studentInfoBean.studentId);
            // className passes through String.valueOf, so a null name is sent as "null".
            builder.addParam("classId", String.valueOf(studentInfoBean.clasz));
            builder.addParam("className", String.valueOf(studentInfoBean.className));
        }

        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestAlarmLocationAdd(String alarmId, String address, String longitue, String latitude, String path) {
        LogUtil.d("main", "address=" + address + "::::longitude=" + longitue + "::::latitude=" + latitude);
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/alarm/alarm_location_add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ALARM_ADD_LOCATION_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("alarmId", alarmId)
                .addParam("address", address)
                .addParam("longitude", longitue)
                .addParam("latitude", latitude);
        // This is the same rule as in requestAlarmAdd: the header and the file are attached only
        // for a non-empty path.
        if (!TextUtils.isEmpty(path)) {
            builder.addHeader("Content-Type", "application/json;charset=UTF-8");
            builder.addFile("file", path).isFrom(true);
        }
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }


    public void requestAlarmStop(String alarmId, String address, String longitue, String latitude, String path) {
        LogUtil.d("main", "address=" + address + "::::longitude=" + longitue + "::::latitude=" + latitude);
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/alarm/stop");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ALARM_STOP_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("alarmId", alarmId)
                .addParam("address", address)
                .addParam("longitude", longitue)
                .addParam("latitude", latitude);
        // The stop request attaches a picture under the same condition as the other alarm
        // requests.
        if (!TextUtils.isEmpty(path)) {
            builder.addHeader("Content-Type", "application/json;charset=UTF-8");
            builder.addFile("file", path).isFrom(true);
        }
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestRefoundRecordList() {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/page/refund");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?")
                .append("page=").append("1")
                .append("&num=").append(NetCons.MAX_PAGE_NUM);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REFOUND_RECORDS_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(url);
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestRefoundsMerchants() {
        // A GET with no parameters on the YJF_FLAG base.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/terminal/refund/merchants");
        HttpBuilder build = HttpBuilder.newBuilder(UIUtils.getContext());
        build.setFlag(FlagUtils.REFOUND_MERCHANTS_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        build.setUrl(url);
        RequestData httpBuilder = build.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestRefounds(String reason, String alipayNum, int hasMerchant,
                                int merchantId, int refundType, String realName) {
        // The refund type and reason are always sent. The merchant and Alipay fields depend on the
        // checks below.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/apply/refund");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REFOUND_SUBMIT_FLAG)
                .setType(InfoType.POST_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(url).addParam("type", String.valueOf(refundType))
                .addParam("reason", reason);
        // merchantId is sent only when hasMerchant is exactly 1. Any other value drops it,
        // whatever merchantId holds.
        if (hasMerchant == 1) {
            builder.addParam("merchantId", String.valueOf(merchantId));
        }
        // The Alipay account and real name are sent only for refund type 1. Other types ignore
        // both arguments.
        if (refundType == 1) {
            builder.addParam("alipayNum", alipayNum);
            builder.addParam("realName", realName);
        }
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }


    public void requestRefoundsRecordsDetail(int refundId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/get/refund");
        StringBuilder sb = new StringBuilder();
        // refundId is an int, so it needs no encoding in the query string.
        sb.append(url).append("?")
                .append("refundId=").append(refundId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REFOUND_RECORDS_DETAIL_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(sb.toString());
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }


    public void requestCommunityPage(int page) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/community/page");
        StringBuilder sb = new StringBuilder();
        // The page size is fixed at 20, and only entries with enabled=1 and deleted=0 are asked
        // for. Only the page number varies.
        sb.append(url).append("?")
                .append("page=").append(page)
                .append("&num=").append("20")
                .append("&enabled=").append(1)
                .append("&deleted=").append(0);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.COMMUNITY_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestCommunityPeoplePage(int page, String num, int communityId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/community/member/page");
        StringBuilder sb = new StringBuilder();
        // num is a String sent unchanged.
        sb.append(url).append("?")
                .append("page=").append(page)
                .append("&num=").append(num)
                .append("&communityId=").append(communityId);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.COMMUNITY_PEOPLE_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestCommunityDetail(int communityId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/community/detail");
        StringBuilder sb = new StringBuilder();
        // communityId is an int, written in decimal.
        sb.append(url).append("?")
                .append("communityId=").append(communityId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.COMMUNITY_DETAIL_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestAppCommunityDetail(int communityId) {
        // Same query as requestCommunityDetail against the /user/app/ path, under its own flag.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/app/community/detail");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?")
                .append("communityId=").append(communityId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.COMMUNITY_APP_DETAIL_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestMultStudentInfo(String userIds) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/students/multyGet");
        StringBuilder sb = new StringBuilder();
        // userIds is inserted into the query unchanged.
        sb.append(url).append("?")
                .append("userIds=").append(userIds);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.MULT_STUDENTINFO_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestTopicAdd(List<String> images, int communityId, String content) {
        try {
            // This matches requestDynamicsAdd, so "a b+c" is sent as "a b%2Bc". Content must be
            // non-null, and an empty string leaves out the content parameter.
            content = URLEncoder.encode(content, "utf-8");// 编码
        } catch (UnsupportedEncodingException e) {
        }

        content = content.replace("+", " ");

        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/topic/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.TOPIC_ADD_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("communityId", String.valueOf(communityId));
        if (!TextUtils.isEmpty(content)) {
            builder.addParam("content", content);
        }
        for (int i = 0; i < images.size(); i++) {
            // One "images" part is added per path. A null list throws, and an empty list posts
            // text only.
            builder.addFile("images", images.get(i)).isFrom(true);
        }
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestTopicCommentAdd(String topicId, int communityId, String commentType,
                                       String comment, int commentId) {
        try {
            // This follows the same encode-then-replace rule as requestDynamicsComment, so a
            // literal "+" reaches the server as "%2B" and a space stays a space. A null comment
            // throws.
            comment = URLEncoder.encode(comment, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        comment = comment.replace("+", " ");
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/topic/comment/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.TOPIC_COMMENT_ADD_FLAG).setType(InfoType.POST_REQUEST);
        // String.valueOf on the String arguments turns a null topicId or commentType into the text
        // "null" instead of failing.
        builder.setUrl(url)
                .addParam("topicId", String.valueOf(topicId))
                .addParam("communityId", String.valueOf(communityId))
                .addParam("commentType", String.valueOf(commentType))
                .addParam("content", comment);
        // For topics, the id of the comment being answered is sent as parentId. The dynamics
        // comment method sends the same value as commentId, so the two names are not
        // interchangeable.
        if ("2".equals(commentType)) {
            builder.addParam("parentId", String.valueOf(commentId));
        }
        RequestData httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestTopicCommentDelete(int topic_comment_ID) {
        String topicCommentDeleteUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/topic/comment/delete");
        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        // Flag 121 marks this request for the NetCallBack this class implements. The int id is
        // sent as its decimal text.
        httpPost.setFlag(FlagUtils.TOPIC_COMMENT_DELETE_FLAG).setType(InfoType.POST_REQUEST);
        httpPost.setUrl(topicCommentDeleteUrl).addParam("commentId", String.valueOf(topic_comment_ID));
        // Every method ends this way: the built request goes to a DataLoader with this object as
        // its callback, so results come back through this class's NetCallBack methods.
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    public void requestTopicComment(String ids, int communityId) {
        String topicCommentsUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/topic/comments");

        StringBuilder stringBuilder = new StringBuilder();
        // ids is appended as given, so it must already be in the form topicIds expects.
        // communityId is always sent, including 0.
        stringBuilder.append(topicCommentsUrl).append("?topicIds=").append(ids).append("&communityId=").append(communityId);

        HttpBuilder httpGet = HttpBuilder.newBuilder(UIUtils.getContext());
        httpGet.setFlag(FlagUtils.TOPIC_COMMENTS_FLAG).setType(InfoType.GET_REQUEST);
        httpGet.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpGet.syncRequest());
        dataLodaer.loadData();
    }

    public void requestTopicCommunityDetail(String topic_ID,int communityId) {
        String topicCommunityDetailUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/topic/community/detail");

        StringBuilder stringBuilder = new StringBuilder();
        // topic_ID is appended without encoding; communityId in decimal.
        stringBuilder.append(topicCommunityDetailUrl).append("?topicId=").append(topic_ID).append("&communityId=").append(communityId);

        HttpBuilder httpGet = HttpBuilder.newBuilder(UIUtils.getContext());
        httpGet.setFlag(FlagUtils.TOPIC_COMMUNITY_DETAIL_FLAG).setType(InfoType.GET_REQUEST);
        httpGet.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpGet.syncRequest());
        dataLodaer.loadData();
    }

    public void requestTopicDelete(String topic_ID) {
        String topicDeleteUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/topic/delete");
        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.TOPIC_DELETE_FLAG).setType(InfoType.POST_REQUEST);
        // String.valueOf returns a String argument unchanged, and a null topic_ID is sent as the
        // text "null".
        httpPost.setUrl(topicDeleteUrl).addParam("topicId", String.valueOf(topic_ID));
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    public void requestTopicPage(int communityId,int page) {
        String topicPageUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/topic/page");

        StringBuilder stringBuilder = new StringBuilder();
        // Only undeleted topics (deleted=0) are asked for, 20 per page. Example: communityId 3 and
        // page 2 give "?communityId=3&deleted=0&page=2&num=20".
        stringBuilder.append(topicPageUrl).append("?communityId=").append(communityId).append("&deleted=").append(0)
                .append("&page=").append(page).append("&num=").append("20");

        HttpBuilder httpGet = HttpBuilder.newBuilder(UIUtils.getContext());
        httpGet.setFlag(FlagUtils.TOPIC_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        httpGet.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpGet.syncRequest());
        dataLodaer.loadData();
    }

    public void requestTopicPraiseAdd(String topic_ID, int communityId, String praiseFlag) {
        String topicPraiseAddUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/topic/praise/add");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.TOPIC_PRAISE_ADD_FLAG).setType(InfoType.POST_REQUEST);
        // All three values go as form parameters. A null topic_ID is sent as "null" by
        // String.valueOf.
        httpPost.setUrl(topicPraiseAddUrl).addParam("topicId", String.valueOf(topic_ID))
                .addParam("communityId",String.valueOf(communityId))
                .addParam("praiseFlag", praiseFlag);
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();

    }

    public void requestTopicPraises(String topic_ID) {
        String topicPageUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/topic/priases");

        StringBuilder stringBuilder = new StringBuilder();
        // topic_ID is appended without encoding.
        stringBuilder.append(topicPageUrl).append("?topicId=").append(topic_ID);

        HttpBuilder httpGet = HttpBuilder.newBuilder(UIUtils.getContext());
        httpGet.setFlag(FlagUtils.TOPIC_PRAISE_FLAG).setType(InfoType.GET_REQUEST);
        httpGet.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpGet.syncRequest());
        dataLodaer.loadData();

    }

    //-------------------------------------------- 课程表  --------------------------------------------

    /**
     * 查询楼层
     */
    public void requestFloor() {
        String floorPageUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/building/page");

        StringBuilder stringBuilder = new StringBuilder();
        // Always asks for page 1 with NetCons.MAX_PAGE_NUM rows and type 0. Floors past that first
        // page are never requested.
        stringBuilder.append(floorPageUrl).append("?page=").append(1).append("&num=").append(NetCons.MAX_PAGE_NUM).append("&type=").append(0);

        HttpBuilder httpGet = HttpBuilder.newBuilder(UIUtils.getContext());
        httpGet.setFlag(FlagUtils.FLOOR_FLAG).setType(InfoType.GET_REQUEST);
        httpGet.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpGet.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 没有 buildId 就查询所有、
     *
     * @param buildId -1 为默认
     * @param page
     * @param classNum 为空时不按教室号查询
     */
    public void requestClassRoomPage(int page, int buildId, String classNum) {
        String campusUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/classroom/page");

        StringBuilder stringBuilder = new StringBuilder();
        // Page size here is fixed at 30, not NetCons.MAX_PAGE_NUM.
        stringBuilder.append(campusUrl).append("?page=").append(page)
                .append("&num=").append("30");
        // buildId -1 means no building filter. Any other value, including 0, is sent.
        if (buildId != -1) {
            stringBuilder.append("&buildId=").append(buildId);
        }
        // A null or empty classNum leaves classroomNo out. Example: page 2, buildId 5 and "101"
        // give "?page=2&num=30&buildId=5&classroomNo=101". Page 2, -1 and "" give
        // "?page=2&num=30".
        if (!TextUtils.isEmpty(classNum)) {
            stringBuilder.append("&classroomNo=").append(classNum);
        }

        HttpBuilder httpGet = HttpBuilder.newBuilder(UIUtils.getContext());
        httpGet.setFlag(FlagUtils.CLASSROOM_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        httpGet.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpGet.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 查询某教室的课程信息
     *
     * @param weekNum
     * @param weekNo
     * @param buildId
     * @param classroomId
     */
    public void requestClassRoomSchedule(int weekNum, int weekNo, int buildId, int classroomId) {

        String campusUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/schedule/list");
        StringBuilder stringBuilder = new StringBuilder();
        // All four values are always sent. The building parameter here is named buildingId, while
        // the classroom page query names it buildId.
        stringBuilder.append(campusUrl).append("?weekNum=").append(weekNum)
                .append("&weekNo=").append(weekNo).append("&buildingId=").append(buildId).append("&classroomId=").append(classroomId);

        HttpBuilder httpGet = HttpBuilder.newBuilder(UIUtils.getContext());
        // Flag 15 is outside the 114 to 152 range used by every other request in this class.
        httpGet.setFlag(FlagUtils.SCHEDULE_FLAG).setType(InfoType.GET_REQUEST);
        httpGet.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpGet.syncRequest());
        dataLodaer.loadData();
    }


    // -------------------------------------------- 考勤信息  --------------------------------------------

    /**
     * 查询学生考勤信息
     *
     * @param scheduleId
     */
    public void requestStudentAttendInfo(int scheduleId ) {

        String campusUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/attend/info");
        StringBuilder stringBuilder = new StringBuilder();
        // scheduleId is an int and the only query value.
        stringBuilder.append(campusUrl).append("?scheduleId=").append(scheduleId);

        HttpBuilder httpGet = HttpBuilder.newBuilder(UIUtils.getContext());
        httpGet.setFlag(FlagUtils.STUDENT_ATTEND_INFO_FLAG).setType(InfoType.GET_REQUEST);
        httpGet.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpGet.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 申请请假
     *
     * @param scheduleID
     * @param auditer
     * @param auditName
     * @param weekNum
     * @param weekNo
     * @param section
     * @param reason
     */
    public void requestStudentAttendLeave(int scheduleID, String auditer, String auditName, int weekNum, int weekNo, int section, String reason) {

        // The term id and school-year id come from the stored EduInfoBean, not from the caller.
        // Edu info must be loaded before this is called, since its fields are read directly.
        EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();

        String campusUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/attend/leave");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.STUDENT_ATTEND_LEAVE_FLAG).setType(InfoType.POST_REQUEST);
        httpPost.setUrl(campusUrl).addParam("scheduleId", String.valueOf(scheduleID))
                .addParam("auditer", auditer)
                .addParam("auditName", auditName)
                .addParam("currentTermId", String.valueOf(eduInfoBean.id))
                .addParam("currentSchYearId", String.valueOf(eduInfoBean.schYearId))
                .addParam("weekNum", String.valueOf(weekNum))
                .addParam("weekNo", String.valueOf(weekNo))
                .addParam("section", String.valueOf(section))
                .addParam("reason", reason);

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    //-------------------------------------------- 一卡通  --------------------------------------------

    /**
     * 开户
     */
    public void requestGETYikatong() {

        // The user bean is optional here. Without it, campusType is sent as an empty string.
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        String campusType = "";
        if (userIdInfoBean!=null) {
            campusType = userIdInfoBean.campusType;
        }

        // With no MAC code the user sees a toast, and the method returns before any request is
        // built, so no callback follows.
        String macAddress = Utils.getMacCode(UIUtils.getContext());
        if (TextUtils.isEmpty(macAddress)) {
            CustomToast.show(UIUtils.getString(R.string.mac_is_null), 1);
            return;
        }

        String createYikatongUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/create");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_VCARD_CREATE_FLAG).setType(InfoType.POST_REQUEST);
        // If the bean's campusType field is null, String.valueOf sends the text "null".
        httpPost.setUrl(createYikatongUrl).addParam("campusType", String.valueOf(campusType)).addParam("mac", macAddress);

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 设置一卡通密码
     */
    public void requestSetYikatongPwd(String pwd, String sure_pwd) {
        String setYikatongPwdUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/setpass");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_VCARD_SETPASS_FLAG).setType(InfoType.POST_REQUEST);
        // Both the password and its confirmation go to the server. They are not compared here.
        httpPost.setUrl(setYikatongPwdUrl).addParam("password", pwd).addParam("surePass", sure_pwd);

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    public void requestYikatongDetail() {

        // A GET with no parameters.
        String createYikatongUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/detail2");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_VCARD_DETAIL_FLAG).setType(InfoType.GET_REQUEST);
        httpPost.setUrl(createYikatongUrl + "");

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 查询我的同学
     */
    public void requestYikatongPAGE() {

        // The class id comes from the stored StudentInfoBean, which must be present. clasz is
        // appended as-is.
        StudentInfoBean studentInfoBean = StudentInfoContext.getStudentInfoBean();

        String createYikatongUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/student/vcard/page");

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(createYikatongUrl).append("?classId=").append(studentInfoBean.clasz);

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.STUDENT_VCARD_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        httpPost.setUrl(stringBuilder.toString());

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    public void requestYikatongHASPASS() {

        // A GET with no parameters; the answer comes under ONECARD_VCARD_HASPASS_FLAG.
        String createYikatongUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/haspass");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_VCARD_HASPASS_FLAG).setType(InfoType.GET_REQUEST);
        httpPost.setUrl(createYikatongUrl + "");

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 验证某个密码
     */
    public void requestCheckYikatongPwd(String pwd, String action) {

        String createYikatongUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/checkpass");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG).setType(InfoType.POST_REQUEST);
        // pwd and action go as form parameters unchanged.
        httpPost.setUrl(createYikatongUrl).addParam("password", pwd).addParam("action", action);

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 修改自己一卡通最大金额
     */
    public void requestYikatongLimitMoney(String money) {

        String createYikatongUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/set/maxMoney");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_VCARD_SET_MAXMONEY_FLAG).setType(InfoType.POST_REQUEST);
        // money is sent as the caller's text; no range check happens here.
        httpPost.setUrl(createYikatongUrl).addParam("money", money);

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 绑定设备开通免密支付
     */
    public void requestYikatongBindDevice(boolean isOpen) {

        // Same MAC rule as account opening: no MAC code means a toast and no request. isOpen is
        // sent as "true" or "false".
        String macAddress = Utils.getMacCode(UIUtils.getContext());
        if (TextUtils.isEmpty(macAddress)) {
            CustomToast.show(UIUtils.getString(R.string.mac_is_null), 1);
            return;
        }

        String createYikatongUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/set/paycheck");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_SET_PAYCHECK_FLAG).setType(InfoType.POST_REQUEST);
        httpPost.setUrl(createYikatongUrl).addParam("mac", macAddress).addParam("checked", String.valueOf(isOpen));

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 修改免密支付最大金额
     */
    public void requestYikatongSmallFreeMoney(String money) {

        String createYikatongUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/set/smallMoney");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_SET_SMALLMONEY_FLAG).setType(InfoType.POST_REQUEST);
        // money is sent as the caller's text, as in requestYikatongLimitMoney.
        httpPost.setUrl(createYikatongUrl).addParam("money", money);

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 重置密码，发送验证码
     */
    public void requestYikatongResetPwdVcode() {
        String createYikatongUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/captcha/find/vcardpass/sms");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_VCARD_VCODE_FLAG).setType(InfoType.POST_REQUEST);
        // type is fixed at "6"; no phone or user id is sent.
        httpPost.setUrl(createYikatongUrl + "").addParam("type", "6");

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    public void requestYikatongUserCheck(String certifyNum, String captcha) {

        String YikatongUserCheckUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/userinfo/check");

        StringBuilder stringBuilder = new StringBuilder();
        // certifyNum and captcha go in the GET query without encoding.
        stringBuilder.append(YikatongUserCheckUrl).append("?certifyNum=").append(certifyNum).append("&captcha=").append(captcha);

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_USERINFO_CHECK_FLAG).setType(InfoType.GET_REQUEST);
        httpPost.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 查询账户充值，消费信息
     */
    public void requestYikatongLatelyBill() {
        String YikatongUserCheckUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/app/lately/order/list");
        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_LATELY_BILL_LIST_FLAG).setType(InfoType.GET_REQUEST);
        // A GET with no parameters.
        httpPost.setUrl(YikatongUserCheckUrl + "");

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    public void requestYikatongBill(int page, int tradeType, int payStatus, int type,
                                    double minMoney, double maxMoney, String stime, String etime, String thetime, String sn) {
        // Each filter is sent only when it differs from its unset value. The unset values are null
        // or empty for stime, etime, thetime and sn, 0 for tradeType, payStatus and type, and -1
        // for minMoney and maxMoney. A money bound of 0 is therefore still sent.
        String YikatongUserCheckUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/app/order/page");

        StringBuilder stringBuilder = new StringBuilder();
        // Example: page 1 with every filter unset gives "?page=1&num=" followed by
        // NetCons.MAX_PAGE_NUM and nothing else.
        stringBuilder.append(YikatongUserCheckUrl).append("?page=").append(page)
                .append("&num=").append(NetCons.MAX_PAGE_NUM);
        if (!TextUtils.isEmpty(stime)) {
            stringBuilder.append("&stime=").append(stime);
        }
        if (!TextUtils.isEmpty(etime)) {
            stringBuilder.append("&etime=").append(etime);
        }
        if (!TextUtils.isEmpty(thetime)) {
            stringBuilder.append("&thetime=").append(thetime);
        }

        if (tradeType != 0) {
            stringBuilder.append("&tradeType=").append(tradeType);
        }
        if (payStatus != 0) {
            stringBuilder.append("&payStatus=").append(payStatus);
        }
        if (type != 0) {
            stringBuilder.append("&type=").append(type);
        }

        // Money bounds are appended through Double.toString, so 10 goes out as "10.0" and 12.5 as
        // "12.5".
        if (minMoney != -1) {
            stringBuilder.append("&minMoney=").append(minMoney);
        }
        if (maxMoney != -1) {
            stringBuilder.append("&maxMoney=").append(maxMoney);
        }
        if (!TextUtils.isEmpty(sn)) {
            stringBuilder.append("&sn=").append(sn);
        }

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_BILL_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        httpPost.setUrl(stringBuilder.toString());

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 检测手机是否有一卡通
     */
    public void requestYikatongCheckIsYikatong() {
        // The card check is keyed on the device's MAC code, sent as the mac query parameter. A
        // missing code stops the method with a toast, as in the other MAC-based requests.
        String macCode = Utils.getMacCode(UIUtils.getContext());
        if (TextUtils.isEmpty(macCode)) {
            CustomToast.show(UIUtils.getString(R.string.mac_is_null), 1);
            return;
        }

        String YikatongUserCheckUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/exists");

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(YikatongUserCheckUrl).append("?mac=").append(macCode);


        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_VCARD_EXISTS_FLAG).setType(InfoType.GET_REQUEST);
        httpPost.setUrl(stringBuilder.toString());

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 支付宝充值
     *
     * @param money
     */
    public void requestYikatongZhifubaoCharge(String money) {
        // campusName is read straight from the stored user bean, so a user bean must be stored
        // before calling.
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        String zhifubaoPayUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/pay/charge/alipay");
        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_ZHIFUBAO_FLAG).setType(InfoType.POST_REQUEST);
        httpPost.setUrl(zhifubaoPayUrl).addParam("money", money).addParam("campusName", userBean.campusName)
                .addParam("client", "app").addParam("payKey", "YOUR_ALIPAY_APP_ID");
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }
    /**
     * Same endpoint and flag 145 as the overload above. Only payKey comes from the caller.
     */
    public void requestYikatongZhifubaoCharge(String money,String payKey) {
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        String zhifubaoPayUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/pay/charge/alipay");
        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_ZHIFUBAO_FLAG).setType(InfoType.POST_REQUEST);
        httpPost.setUrl(zhifubaoPayUrl).addParam("money", money).addParam("campusName", userBean.campusName)
                .addParam("client", "app").addParam("payKey", payKey);
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 微信充值
     *
     * @param money
     */
    public void requestYikatongWeixinCharge(String money) {
        // campusName is read straight from the stored user bean, so a user bean must be stored
        // before calling.
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        String weixinPayUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/pay/charge/wechat");
        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_WEIXIN_FLAG).setType(InfoType.POST_REQUEST);
        httpPost.setUrl(weixinPayUrl).addParam("money", money).addParam("campusName", userBean.campusName)
                .addParam("envType", "1").addParam("client", "app").addParam("payKey", "YOUR_WECHAT_APP_ID");
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }
    /**
     * Same endpoint and flag 146 as the overload above, with the caller's payKey.
     */
    public void requestYikatongWeixinCharge(String money, String payKey) {
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        String weixinPayUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/pay/charge/wechat");
        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_WEIXIN_FLAG).setType(InfoType.POST_REQUEST);
        httpPost.setUrl(weixinPayUrl).addParam("money", money).addParam("campusName", userBean.campusName)
                .addParam("envType", "1").addParam("client", "app").addParam("payKey", payKey);
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 微信支付结果
     *
     * @param sn
     */
    public void requestYikatongWeixinResult(String sn) {
        UserIdInfoContext.getUserBean();
        String weixinResultUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/pay/wechat/wxCheck");
        StringBuilder stringBuilder = new StringBuilder();
        // sn is appended unchanged as the only query parameter.
        stringBuilder.append(weixinResultUrl).append("?sn=").append(sn);

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_WEIXIN_RESULT_FLAG).setType(InfoType.GET_REQUEST);
        httpPost.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }


    /**
     * 获取个人身份信息
     */
    public void requestSsoUserInfo() {
        String userinfo = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/ssoUser/info2");

        // userId comes from the stored user bean, which must be present. The format parameter is
        // always "json".
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.SSO_USERINFO_FLAG).setType(InfoType.POST_REQUEST);
        httpPost.setUrl(userinfo).addParam("userId", userBean.userId).addParam("format", "json");
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 完成账单
     */
    public void requestYikatongComplete(String sn, String password) {
        String userinfo = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/pay/complete/bill");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_COMPLETE_BILL_FLAG).setType(InfoType.POST_REQUEST);
        // The bill's sn and the password are sent together as form parameters.
        httpPost.setUrl(userinfo).addParam("sn", sn).addParam("password", password);
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 关闭账单
     */
    public void requestYikatongCloseBill(String sn) {
        String userinfo = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/app/device/bill/close");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.ONECARD_CLOSE_BILL_FLAG).setType(InfoType.POST_REQUEST);
        // Only the bill's sn is sent. Flag 151 tells this response apart from the bill completion
        // request, which uses 150.
        httpPost.setUrl(userinfo).addParam("sn", sn);
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 单点登录退出
     */
    public void requestSsoLoginOut() {
        // Plain GET with no parameters, marked with flag 152.
        String userinfo = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/v1/lout");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(FlagUtils.SSO_LOUT_FLAG).setType(InfoType.GET_REQUEST);
        httpPost.setUrl(userinfo);

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    //校验用户信息（userType 固定为 5）
    public void requestUserCheckInfo() {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/check/info/new");


        // The SsoUserBean must be stored; phone, username, idcardNo and realName are read from it
        // and appended without encoding, so a null field appears as "null".
        SsoUserBean bean = SsoUserInfoContext.getSsoUserBean();

        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?phone=").append(bean.phone);
        builder.append("&userType=").append("5");
        builder.append("&username=").append(bean.username);
        builder.append("&idcard=").append(bean.idcardNo);
        builder.append("&realName=").append(bean.realName);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.USER_CHECK_INFO_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //获取用户关联信息（userType 固定为 5）
    public void requestUserRelationInfo() {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/relation/info/new");


        SsoUserBean bean = SsoUserInfoContext.getSsoUserBean();

        StringBuilder builder = new StringBuilder();
        // The same five values as requestUserCheckInfo, with username first; only the path and
        // flag differ.
        builder.append(url).append("?username=").append(bean.username);
        builder.append("&phone=").append(bean.phone);
        builder.append("&userType=").append("5");
        builder.append("&idcard=").append(bean.idcardNo);
        builder.append("&realName=").append(bean.realName);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.USER_RELATION_INFO_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //一卡通小额免密支付开关，enabled：1 启用，0 禁用
    public void requestYikatongEnableSmallMoney(String enabled) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/enable/smallMoney");


        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ONECARD_VCARD_ENABLE_SMALLMONEY_FLAG).setType(InfoType.POST_REQUEST);
        // enabled is passed through as given.
        httpBuilder.setUrl(url).addParam("enabled", enabled)
                ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //一卡通绑定银行卡
    public void requestYikatongBindBank(String acctNo, String cardType, String captcha, String phoneNo) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/bind/bcard2");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ONECARD_VCARD_BIND_BANK_FLAG).setType(InfoType.POST_REQUEST);
        // acctNo, cardType, phoneNo and captcha all go as form parameters unchanged.
        httpBuilder.setUrl(url).addParam("acctNo", acctNo)
                .addParam("cardType", cardType)
                .addParam("phoneNo", phoneNo)
                .addParam("captcha", captcha)
                ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //一卡通解绑银行卡
    public void requestYikatongUnbindBank(String password, String cardId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/unbind/bcard");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ONECARD_VCARD_UNBIND_BANK_FLAG).setType(InfoType.POST_REQUEST);
        // password and cardId go as form parameters.
        httpBuilder.setUrl(url)
                .addParam("password", password)
                .addParam("cardId", cardId)
                ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //绑定银行卡时发送验证码
    public void requestYikatongBindBankSendVcode(String phoneNo) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/captcha/bind/bankcard/send");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.BIND_BANK_SEND_VCODE_FLAG).setType(InfoType.POST_REQUEST);
        // phoneNo is the only parameter.
        httpBuilder.setUrl(url).addParam("phoneNo", phoneNo);

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //银行卡免密充值，eleano 为绑定卡片的id
    public void requestYikatongBankChargeNoPass(String money, String campusName, int cardId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/pay/charge/bankcard/nopass");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.PAY_CHARGE_BANKCARD_NOPASS_FLAG).setType(InfoType.POST_REQUEST);
        // cardId + "" gives decimal text, so 12 becomes "12".
        httpBuilder.setUrl(url)
                .addParam("money", money)
                .addParam("campusName", campusName)
                .addParam("eleano", cardId+"")
                ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //银行卡带密码充值，eleano 为绑定卡片的id
    public void requestYikatongBankChargePass(String money, String campusName, String password, int cardId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/pay/charge/bankcard/pass");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.PAY_CHARGE_BANKCARD_PASS_FLAG).setType(InfoType.POST_REQUEST);
        // Same fields as requestYikatongBankChargeNoPass plus password, posted to the pass path
        // under its own flag.
        httpBuilder.setUrl(url)
                .addParam("money", money)
                .addParam("campusName", campusName)
                .addParam("password", password)
                .addParam("eleano", cardId+"")
                ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //缴费列表分页，每页20条；没有学生信息时不请求
    public void requestYikatongPayFeePage(int page) {

        StudentInfoBean bean = StudentInfoContext.getStudentInfoBean();
        if(bean == null){
            return;
        }
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/receive/student/app/page");

        StringBuilder builder = new StringBuilder();
        // clasz is appended as-is; page in decimal.
        builder.append(url).append("?classId=").append(bean.clasz);
        builder.append("&page=").append(page);
        builder.append("&num=").append("20");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ONECARD_RECEIVE_STUDENT_APP_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //缴费详情，优先按 receiveBillId 查询，否则按 receiveId
    public void requestYikatongPayFeePageDetail(String receiveBillId, String receiveId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/receive/stu/detail");

        StringBuilder builder = new StringBuilder();
        builder.append(url);
        // Example: receiveBillId "" and receiveId "8" give "?receiveId=8"; when both are empty the
        // receiveId branch still runs and appends whatever receiveId holds.
        if(!TextUtils.isEmpty(receiveBillId)){
            builder.append("?receiveBillId=").append(receiveBillId);
        }else {
            builder.append("?receiveId=").append(receiveId);
        }

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ONECARD_RECEIVE_STU_DETAIL_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //免密缴费，eleano 为绑定卡片的id
    public void requestYikatongReceiveNoPass(String receiveBillId, int payType, int cardId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/receive/pay/nopass");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ONECARD_RECEIVE_PAY_NOPASS_FLAG).setType(InfoType.POST_REQUEST);
        // payType and cardId are converted to decimal text.
        httpBuilder.setUrl(url).addParam("receiveBillId", receiveBillId)
                .addParam("payType", String.valueOf(payType))
                .addParam("eleano", cardId+"")
                ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //带密码缴费，eleano 为绑定卡片的id
    public void requestYikatongReceivePass(String receiveBillId, String password, int payType, int cardId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/receive/pay/pass");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ONECARD_RECEIVE_PAY_PASS_FLAG).setType(InfoType.POST_REQUEST);
        // Same fields as the no-password variant plus password.
        httpBuilder.setUrl(url).addParam("receiveBillId", receiveBillId)
                .addParam("password", password)
                .addParam("payType", String.valueOf(payType))
                .addParam("eleano", cardId+"")
                ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //同步一卡通会话，bootTime 为开机时间
    public void requestOnecardUserSessSync(long bootTime, String sources) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/user/sess/sync");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ONECARD_USER_SESS_SYNC_FLAG).setType(InfoType.POST_REQUEST);
        // bootTime is a long written in decimal, and sources is sent under the name action.
        httpBuilder.setUrl(url).addParam("bootTime", String.valueOf(bootTime))
                .addParam("action", sources)
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //获取学年学期列表
    public void requestEduYearTermList() {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/year/term/list");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.EDU_EDU_YEAR_TERM_LIST_FLAG).setType(InfoType.GET_REQUEST);
        // A GET with no parameters.
        httpBuilder.setUrl(""+url) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    //学生选修课分页；没有学生信息时不请求
    public void requestCourseSlectiveStudentCoursePage(String yearId, String termId, int page, String num) {
        StudentInfoBean bean = StudentInfoContext.getStudentInfoBean();

        if(bean == null){
            return;
        }
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/elective/student/course/page");
        StringBuilder builder = new StringBuilder();
        // yearId and termId are appended without encoding.
        builder.append(url).append("?yearId=").append(yearId);
        builder.append("&termId=").append(termId);
        builder.append("&classId=").append(bean.clasz);
        builder.append("&page=").append(page);
        builder.append("&num=").append(num);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.COURSE_SLECTIVE_STUDENT_COURSE_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //取消收藏选修课
    public void requestCourseSlectiveCancelCollection(String ecourseId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/elective/course/cancel/colletion");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.COURSE_SLECTIVE_CANCEL_COLLECTION_FLAG).setType(InfoType.POST_REQUEST);
        // ecourseId is the only parameter; the collect, cancel-collect and withdraw requests send
        // the same field to different paths under different flags.
        httpBuilder.setUrl(url).addParam("ecourseId", ecourseId);

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //收藏选修课
    public void requestCourseSlectiveCollection(String ecourseId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/elective/course/colletion");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.COURSE_SLECTIVE_COLLECTION_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("ecourseId", ecourseId);

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //退选选修课
    public void requestCourseSlectiveCancel(String ecourseId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/elective/student/course/cancel");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.COURSE_SLECTIVE_CANCEL_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("ecourseId", ecourseId)
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    //选课，ecourseIds 为选修课id（多个用逗号分隔）
    public void requestCourseSlectiveChoose(String yearId, String termId, String ecourseIds) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/elective/student/course/choose");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.COURSE_SLECTIVE_CHOOSE_FLAG).setType(InfoType.POST_REQUEST);
        // ecourseIds is sent unchanged, so the caller joins several ids before calling.
        httpBuilder.setUrl(url).addParam("yearId", yearId)
                .addParam("termId", termId)
                .addParam("ecourseIds", ecourseIds)
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    //已收藏选修课分页
    public void requestCourseSlectiveCollectionPage(String schYearId, String termId, int page, String num) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/elective/course/colletion/page");

        StringBuilder builder = new StringBuilder();
        // This query names the year schYearId, while the student course page names it yearId.
        builder.append(url).append("?page=").append(page);
        builder.append("&schYearId=").append(schYearId);
        builder.append("&termId=").append(termId);
        builder.append("&num=").append(num);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.SLECTIVE_COURSE_COLLETION_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //选修课上课时间
    public void requestSlectiveCourseTimers(String ecourseId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/elective/course/timers");

        StringBuilder builder = new StringBuilder();
        // ecourseId is appended as the only query value.
        builder.append(url).append("?ecourseId=").append(ecourseId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.SLECTIVE_COURSE_TIMERS_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //学生当天选修课课表，weekNo 为第几周，weekNum 为周几
    public void requestSlectiveCourseStudentTodayList(int schYearId, int termId, int weekNum, int weekNo) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/elective/student/today/schedule/list");

        StringBuilder builder = new StringBuilder();
        // All four ints are written in decimal.
        builder.append(url).append("?schYearId=").append(schYearId);
        builder.append("&termId=").append(termId);
        builder.append("&weekNum=").append(weekNum);
        builder.append("&weekNo=").append(weekNo);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.SLECTIVE_COURSE_STUDENT_TODAY_LIST_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //登录前校验校园账号，campusNo 可为空
    public void requestUserLoginBefore(String campusNo, String account, String password) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/loginBefor");

        StringBuilder builder = new StringBuilder();
        // account and password pass through encodeQueryValue; campusNo below is appended without
        // encoding. Example: account "u1", password "a+b", campusNo "" give
        // "?account=u1&password=a%2Bb&appcode=10".
        builder.append(url).append("?account=").append(encodeQueryValue(account));
        builder.append("&password=").append(encodeQueryValue(password));
        builder.append("&appcode=").append("10");
        if(!TextUtils.isEmpty(campusNo))
            builder.append("&campusNo=").append(campusNo);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.USER_LOGINBEFORE_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //绑定账号，密码先做 MD5
    public void requestUserAccountBind( String ssoUserId, String password) {
        // The password is hashed with Utils.md5Encode before sending; ssoUserId goes as given.
        String encodePassword = Utils.md5Encode(password);
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/account/bind");


        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.USER_ACCOUNT_BIND_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .addParam("ssoUserId", ssoUserId)
                .addParam("password", encodePassword)
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //修改邮箱
    public void requestResetEmail( String captcha, String email) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/ssoUser/email");

        // The stored user bean supplies userId and must be present.
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();


        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.USER_BIND_EMAIL_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(""+url)
                .addParam("captcha", captcha)
                .addParam("email", email)
                .addParam("userId", bean.userId)
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    //修改邮箱时发送验证码，oldEmail 为空时不传
    public void requestResetEmailVcode(String oldEmail, String newEmail) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/captcha/updEmail/send");

        // The stored user bean supplies userId and must be present.
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();


        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.USER_BIND_EMAIL_SEND_CODE_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(""+url)
                .addParam("userId", bean.userId)
                .addParam("newEmail", newEmail)
        ;
        if(!TextUtils.isEmpty(oldEmail)){
            httpBuilder.addParam("oldEmail", oldEmail);
        }

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //上报设备信息，用于推送
    public void requestLoginDeviceAdd(){
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG,"/user/user/login/device/session/add");

        // Same path and first four parameters as requestLoginAllInfo, without bootTime and
        // userInfo, and tagged with LOGIN_DEVICE_ADD_FLAG.
        String clientIdentify = Installation.getIdetifyId();
        String pushId = Installation.getPushTokenId();
        LogUtil.d("main","clientIdentify::::::::"+clientIdentify+":::::::pushToken::::::::"+pushId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.LOGIN_DEVICE_ADD_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(""+url)
                .addParam("clientIdentify",clientIdentify)
                .addParam("clientType","android")
                .addParam("pushType","stuCps")
                .addParam("pushToken",pushId)
        ;

        DataLoader loader = new DataLoader(this,httpBuilder.syncRequest());
        loader.loadData();
    }

    //首页未读消息列表
    public void requestMessageHomeList( ) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/app/notRead/homeList");


        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        // A POST with no parameters.
        httpBuilder.setFlag(FlagUtils.MESSAGE_APP_NOTREAD_HOMELIST_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(""+url)
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    //未读消息数
    public void requestMessageNotreadNum( ) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/notRead/num");


        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.MESSAGE_NOTREAD_NUM_FLAG).setType(InfoType.POST_REQUEST);
        // actionGroup is fixed at "1".
        httpBuilder.setUrl(""+url)
                .addParam("actionGroup", "1")
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //按消息类型统计未读数
    public void requestMessageNotreadCount( ) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/notRead/count");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.MESSAGE_NOTREAD_COUNT_FLAG).setType(InfoType.POST_REQUEST);
        // actionType is a fixed list text.
        httpBuilder.setUrl(""+url)
                .addParam("actionType", "1,2,3,-1")
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //待办数量
    public void requestMessageWaitCount( ) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/waido/count");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        // A GET with no parameters.
        httpBuilder.setFlag(FlagUtils.MESSAGE_WAIT_COUNT_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(""+url)
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    //消息分页，每页20条；readed、draft、classId 为空时不传
    public void requestMessagePage(int pageNum, int recordId, int get, String typeList,String classId ) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/userMsg/groupByTime");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.MESSAGE_USERMSG_PAGE_FLAG).setType(InfoType.POST_REQUEST);
        // get is sent as actionType, and the page size is fixed at "20".
        httpBuilder.setUrl(""+url)
                .addParam("page", String.valueOf(pageNum))
                .addParam("num", "20")
                .addParam("actionType", String.valueOf(get))
                ;

        // recordId is sent as readed only when positive. Example: pageNum 1, recordId 0, get 2,
        // typeList "", classId "5" send page=1, num=20, actionType=2 and classId=5.
        if(recordId > 0){
            httpBuilder.addParam("readed", String.valueOf(recordId));
        }
        if(!TextUtils.isEmpty(typeList)){
            httpBuilder.addParam("draft", typeList);
        }
        if(!TextUtils.isEmpty(classId)){
            httpBuilder.addParam("classId", classId);
        }

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    //标记消息已读
    public void requestMessageAppMsgRead( String msgId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/app/msg/read");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.MESSAGE_APP_MSG_READ_FLAG).setType(InfoType.POST_REQUEST);
        // msgId is the only parameter.
        httpBuilder.setUrl(""+url)
                .addParam("msgId",msgId)
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    //添加回复
    public void requestMessageCommentAdd(String msgId, String msg, int toUser, String commentId){
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/comment/add");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.MESSAGE_COMMENT_ADD_FLAG).setType(InfoType.POST_REQUEST);
        // toUser is an int sent under the name type; msg goes as comment.
        httpBuilder.setUrl(""+url)
                .addParam("msgId",msgId)
                .addParam("comment",msg)
                .addParam("type", String.valueOf(toUser))
        ;
        // commentId is added only when non-empty.
        if(!TextUtils.isEmpty(commentId)){
            httpBuilder.addParam("commentId", commentId);
        }

        DataLoader loader = new DataLoader(this,httpBuilder.syncRequest());

        loader.loadData();
    }

    //删除回复
    public void requestMessageCommentDelete(String commentId){
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/comment/del");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.MESSAGE_COMMENT_DEL_FLAG).setType(InfoType.POST_REQUEST);
        // commentId is the only parameter.
        httpBuilder.setUrl(""+url)
                .addParam("commentId",commentId)
        ;

        DataLoader loader = new DataLoader(this,httpBuilder.syncRequest());

        loader.loadData();
    }

    //获取回复列表
    public void requestMessageCommentPage(int pageNum, String msgId){
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/comment/page");

        StringBuilder builder = new StringBuilder();

        // msgId is appended without encoding; num is fixed at "20".
        builder.append(url).append("?page=").append(pageNum);
        builder.append("&num=").append("20");
        builder.append("&msgId=").append(msgId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.MESSAGE_COMMENT_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(""+builder.toString());



        DataLoader loader = new DataLoader(this,httpBuilder.syncRequest());

        loader.loadData();
    }

    //获取阅读列表
    public void requestMessageReadPage(int pageNum, String msgId, String isReaded){
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/msgRelation/readPpage");

        StringBuilder builder = new StringBuilder();

        builder.append(url).append("?page=").append(pageNum);
        builder.append("&num=").append("20");
        builder.append("&msgId=").append(msgId);
        // needCount is always "true"; readed is added only when isReaded is non-empty.
        builder.append("&needCount=").append("true");
        if(!TextUtils.isEmpty(isReaded)){
            builder.append("&readed=").append(isReaded);
        }
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.MESSAGE_MSGRELATION_READPAGE_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(""+builder.toString());



        DataLoader loader = new DataLoader(this,httpBuilder.syncRequest());

        loader.loadData();
    }

	/**
	 * 消息盒子--消息列表 获取消息盒子列表
	 *
	 */
	public void requestMessageCenterList(int page,int action,int group) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/userMsg/Page");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.MESSAGE_CENTER_LIST_FLAG).setType(InfoType.POST_REQUEST);
		httpBuilder.setUrl(url + "");
		httpBuilder.addParam("page", String.valueOf(page));
		// Page size is fixed at 20 items; only page changes between calls.
		httpBuilder.addParam("num", String.valueOf(20));
		// action is sent as actionGroup, while group is the value used for readed.
		httpBuilder.addParam("actionGroup", String.valueOf(action));
		// 小于0时不按已读状态过滤
		if (group>=0) {
			httpBuilder.addParam("readed", String.valueOf(group));
		}
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

	/**
	 * 用户删除登录设备接口
	 *
	 */
	public void requestLoginDeviceDelete() {
		// Posts the same four values as requestLoginDeviceAdd to the edit path, under
		// USER_LOGIN_DEVICE_EDIT_FLAG.
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/login/device/edit");
		String clientIdentify = Installation.getIdetifyId();
		String pushToken = Installation.getPushTokenId();
		LogUtil.d("main","clientIdentify::::::::"+ clientIdentify + ":::::::pushToken::::::::"+pushToken);
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.USER_LOGIN_DEVICE_EDIT_FLAG).setType(InfoType.POST_REQUEST);
		httpBuilder.setUrl(url + "");
		httpBuilder.addParam("clientIdentify", clientIdentify);
		// clientType and pushType are fixed; only clientIdentify and pushToken come from
		// Installation.
		httpBuilder.addParam("clientType", "android");
		httpBuilder.addParam("pushType", "stuCps");
		httpBuilder.addParam("pushToken", pushToken);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

	/**
	 *
	 * 代办详情分页查询（加载多条数据）
	 *
	 */
	public void requestWaiDoPage(int page, String processed, String num) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG,"/user/waido/page");
		StringBuilder builder = new StringBuilder();
		builder.append(url).append("?page=").append(page).append("&num=").append(num);
		// processed is left out when null or empty, so the server gets no processed filter. num is
		// passed through as given.
		if (!TextUtils.isEmpty(processed)){
			builder.append("&processed=").append(processed);
		}
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.WAIDO_PAGE_FLAG).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

	/**
	 *
	 * 根据班级查询通知
	 *
	 */
	public void requestEduClassNoticeGetById(String id) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG,"/edu/edu/classNotice/getById");
		StringBuilder builder = new StringBuilder();
		// score is always "true". Only classId varies.
		builder.append(url).append("?classId=").append(id).append("&score=").append(true);
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.EDU_CLASSNOTICE_GETBYID_FLAG).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

	/** 获取学生当日排课*/
	public void requestStudentTodaySchedule(String classid) { //当天
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/schedule/student/today/list");
		StringBuilder builder = new StringBuilder();
		// classid is appended without encoding.
		builder.append(url).append("?classId=").append(classid);
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_STUDENT_TODAY_SCHEDULE_FLAG).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
    /** 按排课id获取某日排课*/
	public void requestfromSchedule(int classid) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/schedule/some/day/list");
		StringBuilder builder = new StringBuilder();
		// userType is fixed at 5 for this request. scheduleId is the int argument.
		builder.append(url).append("?scheduleId=").append(String.valueOf(classid)).append("&userType=5");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		// The flag is the literal 208, not a FlagUtils constant, so a receiver must match that
		// number.
		httpBuilder.setFlag(208).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	/** 获取学生当次课程点名状态
	 * @param courseId*/
	public void requestStudentScheduleAttendanceStatus(String courseId) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcall/course/count");
		StringBuilder builder = new StringBuilder();
		// courseId is appended as given.
		builder.append(url).append("?courseId=").append(courseId);
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_STUDENT_SCHEDULE_ATTENDANCE_STATUS_flag).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	
	/** 学生请假*/
	public void requestStudentLeave(String scheduleId,String reason) {
		
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcall/leave/apply");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_STUDENT_LEAVE_FLAG).setType(InfoType.POST_REQUEST);
		httpBuilder.setUrl(url + "");
		// String.valueOf on a null String gives the text "null", so a null scheduleId or reason is
		// sent as that text rather than left out.
		httpBuilder.addParam("scheduleId", String.valueOf(scheduleId));
		httpBuilder.addParam("reason", String.valueOf(reason));
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
/** 学生考勤统计（周次全返回）*/
	public void requestStudentStatistics(String sch_trem_id,int weekNum,int weekNo,String courseId) {
	
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcallsta/stu/listForStu");
	    HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
	    httpBuilder.setFlag(FlagUtils.REQUEST_STUDENT_STATISTICS_FLAG).setType(InfoType.POST_REQUEST);
	    httpBuilder.setUrl(url + "");
	    httpBuilder.addParam("termId", String.valueOf(sch_trem_id));
	    // Zero means "not given" for weekNum and weekNo. Each is checked on its own, so either may
	    // be sent without the other.
	    if (weekNum!=0) {
	    	httpBuilder.addParam("weekNum", String.valueOf(weekNum));
	    }
	    if (weekNo!=0) {
	    	httpBuilder.addParam("weekNo", String.valueOf(weekNo));
	    }
	    // A null or empty courseId leaves the parameter out instead of sending an empty value.
	    if (courseId != null && courseId.length() > 0) {
	    	httpBuilder.addParam("courseId", String.valueOf(courseId));
	    }
	    DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
	    loader.loadData();
	}
	/**
	 * 
	 * 学生考勤明细
	 *
	 * @param userId
	 * @param userType
	 * @param courseId
	 * @param signStatus
	 * @param termId
	 * @param weekNum
	 * @param weekNo
	 */
	public void requestStudentAttendanceDetails(String userId,int userType, int courseId, int signStatus , int termId,int weekNum,int weekNo) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcallsta/user/rollCall/page");
		StringBuilder builder = new StringBuilder();
        builder.append(url);
		// Always the first page, sized by NetCons.MAX_PAGE_NUM, so results beyond that count are
		// never fetched here.
		builder.append("?page=").append("1").append("&num=").append(NetCons.MAX_PAGE_NUM);
		// userType, termId and courseId are always appended, even when 0. Only weekNum, weekNo and
		// signStatus are optional.
		builder.append("&userId=").append(userId).append("&userType="+userType).append("&termId="+termId).append("&courseId="+courseId);
		
		//weekNum
		if (weekNum != 0) {
			// weekNo is considered only inside the weekNum check, so weekNum 0 with weekNo 3 sends
			// neither. Example: weekNum 5, weekNo 2 add "&weekNum=5&weekNo=2".
			builder.append("&weekNum=" + String.valueOf(weekNum));
			//weekNo
			if (weekNo != 0) {
				builder.append("&weekNo=" + String.valueOf(weekNo));
			}
		}
		// -1 means no sign-status filter. Any other value, including 0, is sent.
		if (signStatus != -1) {
			builder.append("&signStatus=").append(String.valueOf(signStatus));
		}
		
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_STUDENT_ATTENDANCE_DETAILS_FLAG).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	
	/**
	 *
	 * 学生上传人脸
	 *
	 */
	public void requestStudentPostFace(String fileStr) {
			String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/photo/upload");
			HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
			httpBuilder.setFlag(FlagUtils.REQUEST_STUDENT_POST_FACE).setType(InfoType.POST_REQUEST);
			httpBuilder.setUrl(url + "");			
			// The chosen file path is attached under the field name file.
			httpBuilder.addFile("file",fileStr).isFrom(true);
			DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
			loader.loadData();
	}
	
	/**
	 * 
	 * 教师人脸审核
	 *
	 */
	public void requestTeacherExamineFace(String applyId,String  status,String waitDoId) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/employee/student-photo-apply/handle");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_TEACHER_EXAMINE_FACE_FLAG).setType(InfoType.POST_REQUEST);
		httpBuilder.setUrl(url);			
		// As above, a null applyId, status or waitDoId reaches the server as the text "null".
		httpBuilder.addParam("applyId", String.valueOf(applyId));
		httpBuilder.addParam("status", String.valueOf(status));
		httpBuilder.addParam("waitDoId", String.valueOf(waitDoId));
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	
	/**
	 *
	 * 学生变更人脸
	 *
	 */
	public void requestStudentChangePostFace(String serviceUrl,String serviceUrl1,String serviceUrl2,String filePath,String filePath1,String filePath2,int classId,String classMasterUserId, String applyReason) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/person/student/photo/apply");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_STUDENT_CHANGE_POST_FACE_FLAG).setType(InfoType.POST_REQUEST);
		httpBuilder.setUrl(url + "");			
		// classId is written in decimal; classMasterUserId and applyReason are always added as
		// given.
		httpBuilder.addParam("classId", String.valueOf(classId));
		httpBuilder.addParam("classMasterUserId", classMasterUserId);
		httpBuilder.addParam("applyReason", applyReason);
		//图片人脸
		if (filePath!=null&&!TextUtils.isEmpty(filePath)) {
			// Each of the three photo slots is independent: a non-empty path becomes the matching
			// file part, and a non-empty stored URL below becomes url, url1 or url2. Example:
			// filePath set and serviceUrl1 set send part "file" and field "url1".
			httpBuilder.addFile("file",filePath ).isFrom(true);
		}
		if (filePath1!=null&&!TextUtils.isEmpty(filePath1)) {
			httpBuilder.addFile("file1",filePath1 ).isFrom(true);
		}
		if (filePath2!=null&&!TextUtils.isEmpty(filePath2)) {
			httpBuilder.addFile("file2",filePath2 ).isFrom(true);
		}
		//url人脸
		if (!TextUtils.isEmpty(serviceUrl)) {
			httpBuilder.addParam("url", serviceUrl);
		}if (!TextUtils.isEmpty(serviceUrl1)) {
			httpBuilder.addParam("url1", serviceUrl1);
		}if (!TextUtils.isEmpty(serviceUrl2)) {
			httpBuilder.addParam("url2", serviceUrl2);
		}
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
}
	/**
	 *
	 * 删除人脸
	 *
	 */
	public void deleteFace(String userId,int index) {
			String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/person/student/photo/del");
			HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
			httpBuilder.setFlag(FlagUtils.DELETEFACE).setType(InfoType.POST_REQUEST);
			httpBuilder.setUrl(url + "");			
			httpBuilder.addParam("userId",userId);
			// The int index is sent in its decimal string form, for example 2 becomes "2".
			httpBuilder.addParam("index", "" + index);
			DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
			loader.loadData();
	}
	
	/**
	 * 修改当次课程点名状态
	 * @param teachingId 
	 * @param userId 
	 * @param realName 
	 * @param bean
	 */
	public void requestFixStudentAttendanceStatus(String teachingId,String userId,String realName,ScheduleBean bean) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcall/clock");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_STUDENT_CLOCK_FLAG).setType(InfoType.POST_REQUEST);
		httpBuilder.setUrl(url );
		// teachingId is left out when null or empty. Every other field is always sent.
		if (teachingId!=null&&teachingId.length()>0) {
			httpBuilder.addParam("teachingId", teachingId);
		}		
		httpBuilder.addParam("userId", userId);
		httpBuilder.addParam("realName", realName);
		// bean must not be null, because its fields are read directly. Values joined with "" are
		// sent in their string form, so a 0 field goes out as "0".
		httpBuilder.addParam("schYearId", "" + bean.sch_year_id);
		
		httpBuilder.addParam("termId", "" + bean.term_id);
		httpBuilder.addParam("weekNum", "" + bean.week_num);
		httpBuilder.addParam("weekNo", "" + bean.week_no);
		httpBuilder.addParam("courseId", "" + bean.course_id);
		// courseName, className, teacherId and teacherName are passed as the bean holds them,
		// without the "" join used for the other fields.
		httpBuilder.addParam("courseName", bean.course_name);
		httpBuilder.addParam("majorId", "" + bean.major_id);
		httpBuilder.addParam("collegeId", "" + bean.college_id);
		httpBuilder.addParam("classId", "" + bean.major_class_id);
		
		httpBuilder.addParam("section", "" + bean.section);
		httpBuilder.addParam("className", bean.class_name);
		httpBuilder.addParam("teacherId", bean.teacher_id);
		httpBuilder.addParam("teacherName", bean.teacher_name);	
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	
	/** 获取当次课程未点名数，并设置只读属性   post*/
	public void requestStudentClockCount(String teachingId, boolean f) {//f：只读属性
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcall/clocknum");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_STUDENT_CLOCK_NUM_FLAG).setType(InfoType.POST_REQUEST);
		httpBuilder.setUrl(url + "");
		httpBuilder.addParam("teachingId", teachingId);
		// Sent as "true" or "false" from the boolean f.
		httpBuilder.addParam("readOnly", String.valueOf(f));
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	/**
	 * 判断是单已点名还是未点名 
	 * @param id
	 */
	public void requestStudentClockStatus(String id) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcall/student/teaching/status");
		StringBuilder builder = new StringBuilder();
		// id is sent as teachingId.
		builder.append(url).append("?teachingId=").append(id);
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_STUDENT_CLOCK_STATUS_FLAG).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

	public void requestStudentPhotoStatus() {
		// A GET with no parameters.
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/last-photo");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_STUDENT_PHOTO_STATUS_FLAG).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(url + "");
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}	
	/**
	 * 学生申请人脸记录
	 * @param userId
	 * @param schYearId
	 */
	public void requestStudentFaceMessage(String userId,String schYearId) {// 学生申请人脸记录
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/photo/get-last-apply");
		StringBuilder builder = new StringBuilder();
        builder.append(url);
		// A null userId is appended as the text "null". schYearId is not added to the query.
		builder.append("?studentUserId=").append(String.valueOf(userId));
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_STUDENT_FACE_MESSAGE_FLAG).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}


	/**
	 * 消息拒绝理由和信息
	 *
	 */
	public void requestStudentFaceNegativ() {
		// A GET with no parameters.
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/person/student/photo/info");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.STUDENTFACENEGATIVE).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(url);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

	
	/**
	 * 
	 * 获取一卡通租金查看缴纳支付方式（微信/支付宝 PAY  app）
	 *
	 */
	public void requestOneCardPayType(int app) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/onecard/get/campus/paytype");
		StringBuilder builder = new StringBuilder();
        builder.append(url);
		// The int app is appended as its decimal value in the application parameter.
		builder.append("?application=").append(app);
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_ONECARD_PAY_TYPE_FLAG).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	
	/**
	 *
	 * 获取校园充值/缴费/租金支付秘钥
	 *
	 * @param app 应用
	 * @param type 服务类型
	 */
	public void requestOneCardPayKey(int app, int type) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/onecard/get/campus/paykey/new");
		StringBuilder builder = new StringBuilder();
		builder.append(url);
		builder.append("?application=").append(app);
		// type follows application, giving a query such as ?application=1&type=2.
		builder.append("&type=").append(type);
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_ONECARD_PAY_KEY_FLAG).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	
	/**
	 *
	 * 微信支付接口
	 *
	 */
	public void requestYikatongWeixinPay(String id) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/receive/pay/wechat");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_YIKATONG_WEIXIN_PAY_FLAG).setType(InfoType.POST_REQUEST);
		// receiveBillId goes through String.valueOf, so a null id is sent as the text "null".
		httpBuilder.setUrl(url).addParam("receiveBillId", String.valueOf(id));
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	
	/**
	 *
	 * 支付宝支付接口
	 *
	 */
	public void requestYikatongAliPay(String id) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/receive/pay/alipay");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_YIKATONG_ALI_PAY_FLAG).setType(InfoType.POST_REQUEST);
		// Adds client "app", which requestYikatongWeixinPay does not send.
		httpBuilder.setUrl(url).addParam("receiveBillId", String.valueOf(id)
				).addParam("client", "app");
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	
	/**
	 *
	 * 绑定第三方银行卡
	 *
	 */
	public void requestBindOtherBankCard(String payAcctNo, String eleAcctType, String phoneNo, String name,
			String certNo,String validNo,String payerType,String imgUrl1,String imgUrl2) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/bind/otherbcard");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_BIND_OTHER_BANK_CARD_FLAG).setType(InfoType.POST_REQUEST);
		// name is sent as payerName. The two image arguments are attached as files under
		// certImgFrontFile and certImgAfterFile, so they must be local paths.
		httpBuilder.setUrl(url).addParam("payAcctNo", payAcctNo).addParam("eleAcctType", eleAcctType).addParam("phoneNo", phoneNo)
		.addParam("payerName", name).addParam("certNo", certNo).addParam("validNo", validNo).addParam("payerType", payerType)
		.addFile("certImgFrontFile", imgUrl1).addFile("certImgAfterFile", imgUrl2).isFrom(true);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	
	/**
	 *
	 * 申请绑卡短信（第三方银行卡）
	 *
	 */
	public void requestBindOtherBankCardSMS(String name, String number) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/bind/otherbcard/sms");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_BIND_OTHER_BANK_CARD_SMS_FLAG).setType(InfoType.POST_REQUEST);
		// Arguments map by position: name is sent as phoneNo and number as certNo.
		httpBuilder.setUrl(url).addParam("phoneNo", name).addParam("certNo", number);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	/**
	 *
	 * 获取学校帐号绑卡信息
	 *
	 */
	public void requestBankCardInfo(String id) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/accunt/info");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.REQUEST_BANK_CARD_INFO_FLAG).setType(InfoType.POST_REQUEST);
		// id is the only parameter.
		httpBuilder.setUrl(url).addParam("id", id);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	
	/**
	 *
	 * 获取虚拟卡回填用户信息
	 *
	 */
	public void requestBackFillVirtualCard(String id, String left) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/contract/backFill");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.BACK_FILL_CARD_NUM).setType(InfoType.POST_REQUEST);
		// left is sent as carNo alongside id.
		httpBuilder.setUrl(url).addParam("id", id).addParam("carNo", left);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	
	/**
	 *
	 * 申请开通快捷支付
	 *
	 */
	public void requestApplyQuickPay(String id, String left) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/contract/apply");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.APPLY_QUICK_PAY).setType(InfoType.POST_REQUEST);
		// Same mapping as requestBackFillVirtualCard: id, then left as carNo.
		httpBuilder.setUrl(url).addParam("id", id).addParam("carNo", left);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

		/**
		 *
		 * 开通快捷支付
		 *
		 */
		public void requestHandleQuickPay(String id) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/contract/handle");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.HANDLE_QUICK_PAY).setType(InfoType.POST_REQUEST);
		// The single argument is sent as validCode.
		httpBuilder.setUrl(url).addParam("validCode", id);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	
	/**
	 *
	 * 申请质素评分  （新增申请）
	 *
	 */
	public void requestQualityCreditApplyAdd(String one, String two, String three, String four, String five, String six) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/quality/apply/add");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_ADD).setType(InfoType.POST_REQUEST);
		// one to six map in order to socreName, socreNameSub, qualityScore, status, des and
		// imgUrl. Callers must pass them in that order.
		httpBuilder.setUrl(url).addParam("socreName", one).addParam("socreNameSub", two).addParam("qualityScore", three)
		.addParam("status", four).addParam("des", five).addParam("imgUrl", six);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	
	/**
	 *
	 *  质素申请记录
	 *
	 */
	public void requestQualityCreditApply(String one, String two) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/quality/apply/appPage");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_PAGE).setType(InfoType.GET_REQUEST);
		// page and num arrive already as strings from the caller.
		httpBuilder.setUrl(url).addParam("page", one).addParam("num", two);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

	/** 学生获取学分类型name*/
	public void requestQualityCreditTypeName() {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/quality/type/name");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_TYPE_NAME).setType(InfoType.POST_REQUEST);
		// A POST with no parameters.
		httpBuilder.setUrl(url);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

	/** 学生获取学分类型subname*/
	public void requestQualityCreditTypeSubName(String one) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user//quality/type/subName");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_TYPE_SUBNAME).setType(InfoType.POST_REQUEST);
		// scoreType is always "true", so only socreName varies between calls.
		httpBuilder.setUrl(url).addParam("socreName", one).addParam("scoreType", String.valueOf(true));
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

	/**
	 * 查询质素顾问
	 *
	 */
	public void requesetQualityTeacher() {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/quality/handle/list");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_TEACHER).setType(InfoType.GET_REQUEST);
		// A GET with no parameters.
		httpBuilder.setUrl(url);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}


	/*
	 *
	 * 校园公寓首页数据
	 *
	 */
	public void requestDormHomePage(int one) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/dormitory/chose/homePage");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.DORM_HOME_PAGE).setType(InfoType.POST_REQUEST);
		// The int one is sent as its decimal string under sex.
		httpBuilder.setUrl(url + "" + "").addParam("sex", "" + one);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

	// 申请详情
	public void requestQcLeaveInfo(String one) {
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/unionapply/apply/info");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_LEAVE_AUDIT_STATUS_OPR).setType(InfoType.GET_REQUEST);
		// one is sent as id.
		httpBuilder.setUrl(url).addParam("id", one);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

    @Override
    public void preExecute(Request request, int flag) {
        // The okhttp Request is passed on untouched, so the receiver sees the same Request object.
        callBack.finalPreExecute(request, flag);
    }

    @Override
    public void onSucess(Object obj, int flag) {
        // obj arrives as a plain Object and its concrete type is not fixed here, so the receiver
        // decides how to read it from flag.
        callBack.finalOnSucess(obj, flag);
    }

    @Override
    public void onException(int code, int flag) {
        // onException carries a numeric code as well as the flag.
        callBack.finalOnException(code, flag);
    }

    @Override
    public void onNetworkException(int flag) {
        // onNetworkException carries only the flag, with no code.
        callBack.finalOnNetworkException(flag);
    }

    /**
     * 获取宿舍菜单列表
     * */
    public void requestDormMenuList() {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/building/dormitory/menu/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // The flag comes back in every callback and is the only thing that tells responses apart,
        // so each request method here uses its own number; these numbers do not follow method
        // order (for example, leave types use 234 while leave submission uses 233), so look up the
        // existing values in FlagUtils before adding one.
        builder.setFlag(FlagUtils.DORM_MENU_LIST)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        // Results and failures come back through this object's NetCallBack methods, which pass
        // them on to callBack with the flag set above.
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取宿舍和房间选择分页
     * */
    public void requestDormRoomPage(int page, int num,
                                    int type, String buildId, String floorNum, String peopleNum,
                                    String roomOrient, String roomPrice, String choseStatus) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/building/dormitory/chose/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DORM_ROOM_PAGE)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        // String concatenation turns a null filter into the literal text "null", so an unset
        // buildId is sent as buildId=null rather than left out; pass real values or change how the
        // parameter is added.
        builder.addParam("page", "" + page)
                .addParam("num", "" + num)
                .addParam("type", "" + type)
                .addParam("buildId", "" + buildId)
                .addParam("floorNum", "" + floorNum)
                .addParam("peopleNum", "" + peopleNum)
                .addParam("roomOrient", "" + roomOrient)
                .addParam("roomPrice", "" + roomPrice)
                .addParam("choseStatus", "" + choseStatus);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取宿舍和房间选择详基本信息
     * */
    public void requestDormRoomInfo(String dormId) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/building/dormitory/chose/info");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DORM_ROOM_INFO)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        // dormId is sent under the name id through addParam on this GET.
        builder.addParam("id", dormId);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 提交宿舍选择申请
     * */
    public void postDromRoomOrder(String dormitoryId, String bedId) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/building/dormitory/order/create");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DORM_ROOM_BED_ORDER)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        // Both ids are passed as given; the order is created from this dormitory and bed pair.
        builder.addParam("dormitoryId", dormitoryId)
                .addParam("bedId", bedId);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取宿舍预约申请列表
     * */
    public void requestDormOrderPage(int page, int num, String userId) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/building/dormitory/order/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DORM_ROOM_BED_ORDER_LIST)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        // "" + userId writes a null as "null".
        builder.addParam("page", "" + page)
                .addParam("num", "" + num)
                .addParam("userId", "" + userId);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 取消宿舍预约申请
     * */
    public void cancelDormOrderPage(String id) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/building/dormitory/order/cancel");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DORM_ROOM_BED_ORDER_CANCEL)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        // The order is chosen by its id alone.
        builder.addParam("id", id);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /************************* 请假 *****************************/

    /**
     * 获取请假列表分页
     * */
    public void requestLeaveListPage(int page, int num) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/user/student/leave/apply/appPage");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.LEAVE_LIST)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        // Ints become their decimal text, for example page 1 and num 20 give "1" and "20".
        builder.addParam("page", page + "")
                .addParam("num", num + "");
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取请假类型
     * */
    public void requestLeaveTypeListPage(int page, int num) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/user/student/leave/apply/type/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.LEAVE_TYPE_LIST)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        // Same page and num handling as requestLeaveListPage.
        builder.addParam("page", page + "")
                .addParam("num", num + "");
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 提交请假表
     * */
    public void postLeaveAudit(String userId, String applyType,
                               String beginTime, String endTime, String desc1, String des, String imgUrl) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/user/student/leave/apply/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ADD_LEAVE)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        // Only des is sent as the description.
        builder.addParam("userId", userId)
                .addParam("applyType", applyType)
                .addParam("beginTime", beginTime)
                .addParam("endTime", endTime)
                .addParam("des", des)
                .addParam("imgUrl", imgUrl);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 处理请假申请
     * */
    public void requestQualityApplyLeaveHandle(String id, String status) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/user/student/leave/apply/handle");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_LEAVE_OPR)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        // status is passed through as the caller's text, with no checking.
        builder.addParam("id", id)
                .addParam("status", status);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /************************** 查寝点名 *****************************/

    /**
     * 获取查寝点名状态
     * */
    public void requestBedRoomStatus(String userId) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/course/rollcallbed/rollcallbed/app/student/status");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.BEDROOM_HOME_STATUS)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        // userId is the only parameter.
        builder.addParam("userId", userId);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取统计数量
     * */
    public void requestBedRoomStatNum(String userId) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/course/rollcallbed/rollcallbed/app/student/statistic");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.BEDROOM_HOME_STATUS_STAT)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        // userId is the only parameter.
        builder.addParam("userId", userId);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取统计分页数据
     * */
    public void requestBedroomDetailStat(String userId, int page, int num, int signStatus) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/course/rollcallbed/rollcallbed/app/student/record/page");
        // Parameters go into the URL itself here, not through addParam, so that signStatus can be
        // left out when no filter is wanted.
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("?page=")
                .append(page + "")
                .append("&num=")
                .append(num);
        builder.append("&userId=")
                .append(userId);
        // -1 表示不按签到状态筛选
        if (signStatus != -1) {
            builder.append("&signStatus=").append(signStatus);
        }
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(FlagUtils.BEDROOM_STAT_STATUS)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        DataLoader loader = new DataLoader(this, builder2.syncRequest());
        loader.loadData();
    }

    /********************************** 人事管理 *******************************/

    /**
     * 获取用户信息
     * */
    public void requestEmployeeInfo(String userId) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/user/get/student/userinfo");
        // userId is joined to the URL without encoding, so it has to be a plain id string.
        String used = "?userId=" + userId;
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.EMPLOYEE_STUDENT_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url + used);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /********************************** 智能门禁 *******************************/

    /**
     * 门禁设备列表
     * */
    public void requestDoorDeviceListInfo() {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/school/device/device/door/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DOOR_DEVICE_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        // A GET with no parameters.
        builder.setUrl("" + url);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 远程开门
     * */
    public void requestOpenDoor(String sn) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/school/device/door/open-right");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // The device is chosen only by its sn.
        builder.addParam("sn", sn);
        builder.setFlag(FlagUtils.DOOR_DEVICE_OPEN_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl("" + url);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 生成二维码——查询二维码情况
     * */
    public void requestDoorQtCodeInfo(int type, int buildId) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/school/access-control/get-qr-code-status");
        // Only the scope goes into the query string here.
        String used = "?scope=" + type;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_DOOR_QT_CODE_INFO)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url + used);

        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 生成二维码——查询二维码
     * */
    public void requestDoorQtCode64Info(int type, int timeType) {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/school/access-control/create-qr-code");
        String used1 = "?scope=" + type;
        String used2 = "&time=" + timeType;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_DOOR_QT_CODE_BASE64_INFO)
                .setType(InfoType.GET_REQUEST);
        // The "?" part must come before the "&" part, because the URL has no query string until
        // scope is added.
        builder.setUrl(url + used1 + used2);

        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 生成二维码——生成用户自己的二维码
     * */
    public void requestMyQrCode64Info() {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/school/person/qrcode");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_MY_QR_CODE_BASE64_INFO)
                .setType(InfoType.GET_REQUEST);
        // A GET with no parameters.
        builder.setUrl("" + url);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 进出查询的数据列表
     * */
    public void requestPassDoor(int page, String userName, String timeDRB, String timeDRE, String userId){
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/school/person/student/recognition/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // The page size is fixed at 20 here and in the opening-record query; callers only choose
        // the page.
        builder.addParam("page", String.valueOf(page));
        builder.addParam("num", "20");
        // The userName argument is sent as sceneType through String.valueOf, so null becomes
        // "null"; aliveType is fixed at "1".
        builder.addParam("sceneType", String.valueOf(userName));
        builder.addParam("beginTime", timeDRB);
        builder.addParam("endTime", timeDRE);
        builder.addParam("aliveType", "1");
        builder.addParam("userId", userId);
        builder.setFlag(FlagUtils.DOOR_PASS_LIST_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl("" + url);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 开门查询的数据列表
     * */
    public void requestOpenDoor(int page, String sn, String timeDRB, String timeDRE){
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/school/person/user/openDoor/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.addParam("page", String.valueOf(page));
        builder.addParam("num", "20");
        // sn and both time bounds are passed as given.
        builder.addParam("sn", sn);
        builder.addParam("beginTime", timeDRB);
        builder.addParam("endTime", timeDRE);
        builder.setFlag(FlagUtils.DOOR_OPEN_LIST_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl("" + url);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /***************************** 用户反馈 ******************************/

    /**
     * 上传文件使用
     * */
    public void requestFiles(String key, String path){
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/school/multipartFile/upload");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_FILES)
                .setType(InfoType.POST_REQUEST);
        // The upload goes as a POST with the form value "path" beside the file part named "file".
        builder.setUrl(url)
                .addParam("path", path);
        // key is what addFile takes as the file to send under the part name "file".
        builder.addFile("file", key).isFrom(true);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 用户反馈
     * */
    public void requestUnionapplyAdd(String json){
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/user/unionapply/apply/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.UNIONAPPY_ADD);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl("" + url);
        // This request sends a JSON body that the caller has already built instead of form
        // parameters, so the caller is responsible for the field names.
        builder.addJson(json).isJson(true);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 反馈处理——保存意见和反馈状态
     * */
    public void requestUnionapplyHandel(int applyId, int status, String suggestion){
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/user/unionapply/apply/handel");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.UNIONAPPY_HANDEL);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl("" + url);
        builder.addParam("applyId", "" + applyId);
        builder.addParam("status", "" + status);
        // Unlike the other optional values in this class, a null suggestion leaves des2 out of the
        // request entirely instead of sending the text "null".
        if(suggestion!=null)
        builder.addParam("des2", suggestion);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取反馈信息分页
     * */
    public void requestUnionapplyPage(String reqParam){
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/user/unionapply/apply/page");
        // reqParam must already be a complete query string without the leading '?', for example
        // "page=1&num=10"; it is appended exactly as given.
        String used = "?" + reqParam;
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.UNIONAPPY_PAGE)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url + used);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 反馈详情
     * */
    public void requestUnionapplyInfo(int applyId){
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/user/unionapply/apply/info");
        // applyId is an int and is sent as id.
        String used = "?id=" + applyId;
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.UNIONAPPY_INFO)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url + used);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /********************** 学生综合信息 *************************/

    /**
     * 获取学生统计数据
     * */
    public void requestStudentStaticInfo(String userId, int termId) {
        String apiUrl = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/course/quantization/user-stat");
        // The query string is built by hand with no encoding, so the values must already be safe
        // inside a URL; for example, userId "15" and termId 3 give "?userId=15&termId=3" appended
        // to the path, and a null userId gives "userId=null".
        StringBuilder builder = new StringBuilder();
        builder.append(apiUrl);
        builder.append("?userId=").append(String.valueOf(userId));
        builder.append("&termId=").append(String.valueOf(termId));
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        DataLoader loader = new DataLoader(this, builder2.syncRequest());
        loader.loadData();
    }

    /**
     * 学生学分
     * */
    public void requestStudentStaticCreditInfo(int page, String userId, int termId, String type, String month) {
        String apiUrl = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/course/quantization/user-score-page");
        StringBuilder builder = new StringBuilder();
        builder.append(apiUrl);
        builder.append("?page=").append(String.valueOf(page));
        // Every quantization page request sends num=10, so the caller only pages, and a caller's
        // paging should expect 10 rows at most.
        builder.append("&num=").append("10");
        builder.append("&userId=").append(String.valueOf(userId));
        builder.append("&termId=").append(String.valueOf(termId));
        // type is sent under the name str1 and month as time.
        builder.append("&str1=").append(String.valueOf(type));
        builder.append("&time=").append(String.valueOf(month));
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        DataLoader loader = new DataLoader(this, builder2.syncRequest());
        loader.loadData();
    }

    /**
     * 学生扣分——点名
     * */
    public void requestStudentStaticLeaveInfo(int page, String userId, int termId, String status, String month) {
        String apiUrl = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/course/quantization/user-roll-call-page");
        StringBuilder builder = new StringBuilder();
        builder.append(apiUrl);
        builder.append("?page=").append(String.valueOf(page));
        builder.append("&num=").append("10");
        builder.append("&userId=").append(String.valueOf(userId));
        builder.append("&termId=").append(String.valueOf(termId));
        // status is sent as signStatus; a null String becomes the text "null".
        builder.append("&signStatus=").append(String.valueOf(status));
        builder.append("&time=").append(String.valueOf(month));
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        DataLoader loader = new DataLoader(this, builder2.syncRequest());
        loader.loadData();
    }

    /**
     * 学生请假详情
     * */
    public void requestStudentNormalLeaveInfo(int page, String userId, int termId, String type, String month) {
        String apiUrl = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/course/quantization/user-leave-page");
        StringBuilder builder = new StringBuilder();
        builder.append(apiUrl);
        builder.append("?page=").append(String.valueOf(page));
        builder.append("&num=").append("10");
        builder.append("&userId=").append(String.valueOf(userId));
        builder.append("&termId=").append(String.valueOf(termId));
        // Only page, num, userId, termId and time are in this query.
        builder.append("&time=").append(String.valueOf(month));
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_NORLEAVE_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        DataLoader loader = new DataLoader(this, builder2.syncRequest());
        loader.loadData();
    }

    /**
     * 学生宿舍扣分
     * */
    public void requestStudentDormInfo(int page, String userId, int termId, String type, String month) {
        String apiUrl = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/course/quantization/user-roll-call-bed-page");
        StringBuilder builder = new StringBuilder();
        builder.append(apiUrl);
        builder.append("?page=").append(String.valueOf(page));
        builder.append("&num=").append("10");
        builder.append("&userId=").append(String.valueOf(userId));
        builder.append("&termId=").append(String.valueOf(termId));
        // type is sent as signStatus.
        builder.append("&signStatus=").append(String.valueOf(type));
        builder.append("&time=").append(String.valueOf(month));
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_DORM_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        DataLoader loader = new DataLoader(this, builder2.syncRequest());
        loader.loadData();
    }

    /**
     * 学生违纪
     * */
    public void requestStudentReInfo(int page, String userId, int termId, String type, String month) {
        String apiUrl = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/course/quantization/user-punish-page");
        StringBuilder builder = new StringBuilder();
        builder.append(apiUrl);
        builder.append("?page=").append(String.valueOf(page));
        builder.append("&num=").append("10");
        builder.append("&userId=").append(String.valueOf(userId));
        builder.append("&termId=").append(String.valueOf(termId));
        // type goes as str1, as in the credit query.
        builder.append("&str1=").append(String.valueOf(type));
        builder.append("&time=").append(String.valueOf(month));
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_RE_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        DataLoader loader = new DataLoader(this, builder2.syncRequest());
        loader.loadData();
    }

    /**
     * 学生素质
     * */
    public void requestStudentQuInfo(int page, String userId, int termId, boolean type, String month) {
        String apiUrl = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/course/quantization/user-quantization-page");
        StringBuilder builder = new StringBuilder();
        builder.append(apiUrl);
        builder.append("?page=").append(String.valueOf(page));
        builder.append("&num=").append("10");
        builder.append("&userId=").append(String.valueOf(userId));
        builder.append("&termId=").append(String.valueOf(termId));
        // The boolean is sent as its text form, so checkStatus is always either "true" or "false".
        builder.append("&checkStatus=").append(String.valueOf(type));
        builder.append("&time=").append(String.valueOf(month));
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_QU_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        DataLoader loader = new DataLoader(this, builder2.syncRequest());
        loader.loadData();
    }

    /**
     * 查询学期
     * */
    public void requestTeachListInfo() {
        String url = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/course/quantization//query-term-list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_TEACH_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        // A GET with no parameters.
        builder.setUrl("" + url);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }
    /**
     * 学生门禁
     * */
    public void requestStudentDoorInfo(int page, String userId, int termId, String type, String month) {
        String apiUrl = ReplaceUrlUtils.getUrl(
                UrlFlag.APP_FLAG, "/course/quantization/user-access-control-page");
        StringBuilder builder = new StringBuilder();
        builder.append(apiUrl);
        builder.append("?page=").append(String.valueOf(page));
        builder.append("&num=").append("10");
        builder.append("&userId=").append(String.valueOf(userId));
        builder.append("&termId=").append(String.valueOf(termId));
        // type is sent as deviceSceneSubType.
        builder.append("&deviceSceneSubType=").append(String.valueOf(type));
        builder.append("&time=").append(String.valueOf(month));
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_DOOR_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        DataLoader loader = new DataLoader(this, builder2.syncRequest());
        loader.loadData();
    }

    /**
     * 获取SessionID使用
     * */
    public void getSessionId(){
        // POST with no parameters at all; the response arrives under flag 266 like any other
        // request.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/loginCheck");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.CHECK_LOGIN_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl("" + url);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }
}
