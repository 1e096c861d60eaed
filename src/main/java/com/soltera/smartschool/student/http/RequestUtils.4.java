package com.soltera.smartschool.student.http;
import android.text.TextUtils;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.bean.config.AuthBean;
import com.soltera.smartschool.student.bean.sso.LoginTicketBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.callback.NetCallBack;
import com.soltera.smartschool.student.config.AuthConfigContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.constent.NetCons;
import com.soltera.smartschool.student.content.InfoType;
import com.soltera.smartschool.student.utils.MerchantUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

// Builds and sends HTTP requests for login, dynamics, alarms, refunds and community features.
public class RequestUtils implements NetCallBack {

    /**
     * 单点登录，提交账号和密码
     */
    public void requestGetServericketYun(LoginTicketBean loginTicketBean, String phone,String scode) {
        String url = ReplaceUrlUtils.getUrl(400, "/login");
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
        builder.setFlag(86).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        HttpBuilder httpBuilder = builder.syncRequest();
        // This instance is passed to DataLoader as the NetCallBack. The builder returned by
        // syncRequest, not the original one, is the one loaded.
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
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
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 检测登录
     */
    public void requestCheckLoginZhiHui(String ticket) {
        String url = ReplaceUrlUtils.getUrl(200, "/j_spring_cas_security_check");
        StringBuilder sb = new StringBuilder();
        // The ticket is appended without encoding, so it reaches the server exactly as received.
        sb.append(url).append("?")
                .append("ticket=").append(ticket)
                .append("&appcode=").append("10")
                .append("&version=").append("20180130");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(87).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    /**
     * 云平台检测登录
     */

    public void requestCheckLoginYun(String ticket) {
        String url = ReplaceUrlUtils.getUrl(100, "/j_spring_cas_security_check");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?")
                .append("ticket=").append(ticket);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // Every method in this class that builds its URL with getUrl(100, ...) also calls
        // setAppFlag(100). The methods using 200 or 400 do not, so a new method should follow the
        // same pairing.
        builder.setFlag(88).setType(InfoType.GET_REQUEST).setAppFlag(100);
        builder.setUrl(sb.toString());
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    /**
     * 登录方法
     */
    public void requestYjfLogin(String username, String password) {
        String url = ReplaceUrlUtils.getUrl(100, "/loginAction");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(89).setType(InfoType.POST_REQUEST).setAppFlag(100);
        // Credentials go in the POST parameters, so they do not appear in the URL or in any logged
        // URL.
        builder.setUrl(url).addParam("username", username).addParam("password", password).addParam("appcode", "10");
        AuthBean bean = AuthConfigContext.getAuthBean();
        // auth is sent only when an AuthBean is stored. Otherwise the login carries just username,
        // password and appcode.
        if (bean != null) {
            builder.addParam("auth", bean.auth);
        }
        HttpBuilder httpBuilder = builder.syncRequest();

        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }


    public void requestYjfLoginOut(int code) {
        String url = ReplaceUrlUtils.getUrl(100, "/app/logout");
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
        builder.setFlag(90).setType(InfoType.GET_REQUEST).setAppFlag(100);
        builder.setUrl(sb.toString());
        // The whole logout URL is logged, including identify and merchantId when they are present.
        LogUtil.d("main", "exit:::" + sb.toString());
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }


    public void requestYjfNomalLoginOut() {
        String url = ReplaceUrlUtils.getUrl(100, "/logout");
        StringBuilder sb = new StringBuilder();
        // No query is added, so this logout sends none of the noauth, identify or merchantId
        // values used by requestYjfLoginOut.
        sb.append(url);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(153).setType(InfoType.GET_REQUEST).setAppFlag(100);
        builder.setUrl(sb.toString());
        LogUtil.d("main", "exit:::" + sb.toString());
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }


    public void requestDynamicsPage(int page, String num, int classId) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/dynamics/page");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?")
                .append("page=").append(page)
                .append("&num=").append(num)
                .append("&classId=").append(classId);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(91).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestDynamicsPraises(String dynamicsId) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/dynamics/praises");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?")
                .append("dynamicsId=").append(dynamicsId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(92).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestDynamicsComments(String dynamicsIds, int classId) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/dynamics/comments");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?")
                .append("dynamicsIds=").append(dynamicsIds)
                .append("&classId=").append(classId);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(93).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestDynamicsPraise(String dynamicsId, String praiseFlag) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/dynamics/praise");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(94).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("dynamicsId", dynamicsId).addParam("praiseFlag", praiseFlag);
        HttpBuilder httpBuilder = builder.syncRequest();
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
        String url = ReplaceUrlUtils.getUrl(200, "/user/dynamics/comment");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(95).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("dynamicsId", dynamicsId)
                .addParam("comment", comment)
                .addParam("commentType", commentType);
        // commentId is sent only for comment type "2". For any other type the int argument is
        // ignored, so callers may pass any value.
        if ("2".equals(commentType)) {
            builder.addParam("commentId", String.valueOf(commentId));
        }
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestDynamicsDelete(String dynamicsId) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/dynamics/delete");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(96).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("dynamicsId", dynamicsId);
        HttpBuilder httpBuilder = builder.syncRequest();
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

        String url = ReplaceUrlUtils.getUrl(200, "/user/dynamics/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(97).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("classId", String.valueOf(classId));
        if (!TextUtils.isEmpty(content)) {
            builder.addParam("content", content);
        }
        for (int i = 0; i < images.size(); i++) {
            // Each path is added as its own part under the same "images" key, in list order. The
            // list must be non-null, and an empty list sends no files.
            builder.addFile("images", images.get(i)).isFrom(true);
        }
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }


    public void requestDynamicsGet(String dynamicsId) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/dynamics/get");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?")
                .append("dynamicsId=").append(dynamicsId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(98).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestYjfUploadIdPic(String path) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/ssoAudit/uploadAuditPhoto");
        // There is no null check here. A UserIdInfoBean must already be stored, or reading userId
        // throws a NullPointerException before any request is built.
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(99).setType(InfoType.POST_REQUEST);
        // saveType is always 1 here. The picture goes in a part named "files", and the user id
        // comes from the stored bean.
        builder.setUrl(url).addParam("userId", bean.userId).addParam("saveType", String.valueOf(1))
                .addFile("files", path).isFrom(true);

        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestYjfBindId(String name, String idCard, String url) {
        String requestUrl = ReplaceUrlUtils.getUrl(200, "/uup/ssoAudit/setUserinfo");
        // As with the photo upload, a stored UserIdInfoBean is required because bean.userId is
        // read unguarded.
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(100).setType(InfoType.POST_REQUEST);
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
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestAlarmAdd(String address, String longitue, String latitude, String path) {
        LogUtil.d("main", "address=" + address + "::::longitude=" + longitue + "::::latitude=" + latitude);
        String url = ReplaceUrlUtils.getUrl(200, "/user/alarm/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(109).setType(InfoType.POST_REQUEST);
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

        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestAlarmLocationAdd(String alarmId, String address, String longitue, String latitude, String path) {
        LogUtil.d("main", "address=" + address + "::::longitude=" + longitue + "::::latitude=" + latitude);
        String url = ReplaceUrlUtils.getUrl(200, "/user/alarm/alarm_location_add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(122).setType(InfoType.POST_REQUEST);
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
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }


    public void requestAlarmStop(String alarmId, String address, String longitue, String latitude, String path) {
        LogUtil.d("main", "address=" + address + "::::longitude=" + longitue + "::::latitude=" + latitude);
        String url = ReplaceUrlUtils.getUrl(200, "/user/alarm/stop");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(125).setType(InfoType.POST_REQUEST);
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
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestRefoundRecordList() {
        String url = ReplaceUrlUtils.getUrl(100, "/app/terminal/page/refund");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?")
                .append("page=").append("1")
                .append("&num=").append(NetCons.MAX_PAGE_NUM);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(105)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(url);
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestRefoundsMerchants() {
        String url = ReplaceUrlUtils.getUrl(100, "/api/terminal/refund/merchants");
        HttpBuilder build = HttpBuilder.newBuilder(UIUtils.getContext());
        build.setFlag(106)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        build.setUrl(url);
        HttpBuilder httpBuilder = build.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestRefounds(String reason, String alipayNum, int hasMerchant,
                                int merchantId, int refundType, String realName) {
        // The refund type and reason are always sent. The merchant and Alipay fields depend on the
        // checks below.
        String url = ReplaceUrlUtils.getUrl(100, "/app/terminal/apply/refund");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(107)
                .setType(InfoType.POST_REQUEST)
                .setAppFlag(100);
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
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }


    public void requestRefoundsRecordsDetail(int refundId) {
        String url = ReplaceUrlUtils.getUrl(100, "/app/terminal/get/refund");
        StringBuilder sb = new StringBuilder();
        // refundId is an int, so it needs no encoding in the query string.
        sb.append(url).append("?")
                .append("refundId=").append(refundId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(108)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(sb.toString());
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }


    public void requestCommunityPage(int page) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/community/page");
        StringBuilder sb = new StringBuilder();
        // The page size is fixed at 20, and only entries with enabled=1 and deleted=0 are asked
        // for. Only the page number varies.
        sb.append(url).append("?")
                .append("page=").append(page)
                .append("&num=").append("20")
                .append("&enabled=").append(1)
                .append("&deleted=").append(0);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(110).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestCommunityPeoplePage(int page, String num, int communityId) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/community/member/page");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?")
                .append("page=").append(page)
                .append("&num=").append(num)
                .append("&communityId=").append(communityId);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(111).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestCommunityDetail(int communityId) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/community/detail");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?")
                .append("communityId=").append(communityId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(112).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestAppCommunityDetail(int communityId) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/app/community/detail");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?")
                .append("communityId=").append(communityId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(123).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }

    public void requestMultStudentInfo(String userIds) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/students/multyGet");
        StringBuilder sb = new StringBuilder();
        // userIds is inserted into the query unchanged.
        sb.append(url).append("?")
                .append("userIds=").append(userIds);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(113).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        HttpBuilder httpBuilder = builder.syncRequest();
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

        String url = ReplaceUrlUtils.getUrl(200, "/user/topic/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(119).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("communityId", String.valueOf(communityId));
        if (!TextUtils.isEmpty(content)) {
            builder.addParam("content", content);
        }
        for (int i = 0; i < images.size(); i++) {
            // One "images" part is added per path. A null list throws, and an empty list posts
            // text only.
            builder.addFile("images", images.get(i)).isFrom(true);
        }
        HttpBuilder httpBuilder = builder.syncRequest();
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
        String url = ReplaceUrlUtils.getUrl(200, "/user/topic/comment/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(120).setType(InfoType.POST_REQUEST);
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
        HttpBuilder httpBuilder = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this, httpBuilder);
        dataLoader.loadData();
    }


}
