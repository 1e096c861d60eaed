package com.soltera.smartschool.student.http;
import android.text.TextUtils;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.callback.NetCallBack;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.NetCons;
import com.soltera.smartschool.student.content.InfoType;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;

/**
 * 网络请求管理类
 */
public class RequestUtils implements NetCallBack {

    public void requestTopicCommentDelete(int topic_comment_ID) {
        String topicCommentDeleteUrl = ReplaceUrlUtils.getUrl(200, "/user/topic/comment/delete");
        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        // Flag 121 marks this request for the NetCallBack this class implements. The int id is
        // sent as its decimal text.
        httpPost.setFlag(121).setType(InfoType.POST_REQUEST);
        httpPost.setUrl(topicCommentDeleteUrl).addParam("commentId", String.valueOf(topic_comment_ID));
        // Every method ends this way: the built request goes to a DataLoader with this object as
        // its callback, so results come back through this class's NetCallBack methods.
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    public void requestTopicComment(String ids, int communityId) {
        String topicCommentsUrl = ReplaceUrlUtils.getUrl(200, "/user/topic/comments");

        StringBuilder stringBuilder = new StringBuilder();
        // ids is appended as given, so it must already be in the form topicIds expects.
        // communityId is always sent, including 0.
        stringBuilder.append(topicCommentsUrl).append("?topicIds=").append(ids).append("&communityId=").append(communityId);

        HttpBuilder httpGet = HttpBuilder.newBuilder(UIUtils.getContext());
        httpGet.setFlag(115).setType(InfoType.GET_REQUEST);
        httpGet.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpGet.syncRequest());
        dataLodaer.loadData();
    }

    public void requestTopicCommunityDetail(String topic_ID,int communityId) {
        String topicCommunityDetailUrl = ReplaceUrlUtils.getUrl(200, "/user/topic/community/detail");

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(topicCommunityDetailUrl).append("?topicId=").append(topic_ID).append("&communityId=").append(communityId);

        HttpBuilder httpGet = HttpBuilder.newBuilder(UIUtils.getContext());
        httpGet.setFlag(118).setType(InfoType.GET_REQUEST);
        httpGet.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpGet.syncRequest());
        dataLodaer.loadData();
    }

    public void requestTopicDelete(String topic_ID) {
        String topicDeleteUrl = ReplaceUrlUtils.getUrl(200, "/user/topic/delete");
        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(117).setType(InfoType.POST_REQUEST);
        // String.valueOf returns a String argument unchanged, and a null topic_ID is sent as the
        // text "null".
        httpPost.setUrl(topicDeleteUrl).addParam("topicId", String.valueOf(topic_ID));
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    public void requestTopicPage(int communityId,int page) {
        String topicPageUrl = ReplaceUrlUtils.getUrl(200, "/user/topic/page");

        StringBuilder stringBuilder = new StringBuilder();
        // Only undeleted topics (deleted=0) are asked for, 20 per page. Example: communityId 3 and
        // page 2 give "?communityId=3&deleted=0&page=2&num=20".
        stringBuilder.append(topicPageUrl).append("?communityId=").append(communityId).append("&deleted=").append(0)
                .append("&page=").append(page).append("&num=").append("20");

        HttpBuilder httpGet = HttpBuilder.newBuilder(UIUtils.getContext());
        httpGet.setFlag(114).setType(InfoType.GET_REQUEST);
        httpGet.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpGet.syncRequest());
        dataLodaer.loadData();
    }

    public void requestTopicPraiseAdd(String topic_ID, int communityId, String praiseFlag) {
        String topicPraiseAddUrl = ReplaceUrlUtils.getUrl(200, "/user/topic/praise/add");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(116).setType(InfoType.POST_REQUEST);
        // All three values go as form parameters. A null topic_ID is sent as "null" by
        // String.valueOf.
        httpPost.setUrl(topicPraiseAddUrl).addParam("topicId", String.valueOf(topic_ID))
                .addParam("communityId",String.valueOf(communityId))
                .addParam("praiseFlag", praiseFlag);
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();

    }

    public void requestTopicPraises(String topic_ID) {
        String topicPageUrl = ReplaceUrlUtils.getUrl(200, "/user/topic/priases");

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(topicPageUrl).append("?topicId=").append(topic_ID);

        HttpBuilder httpGet = HttpBuilder.newBuilder(UIUtils.getContext());
        httpGet.setFlag(124).setType(InfoType.GET_REQUEST);
        httpGet.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpGet.syncRequest());
        dataLodaer.loadData();

    }

    //-------------------------------------------- 课程表  --------------------------------------------

    /**
     * 查询楼层
     */
    public void requestFloor() {
        String floorPageUrl = ReplaceUrlUtils.getUrl(200, "/building/building/page");

        StringBuilder stringBuilder = new StringBuilder();
        // Always asks for page 1 with NetCons.MAX_PAGE_NUM rows and type 0. Floors past that first
        // page are never requested.
        stringBuilder.append(floorPageUrl).append("?page=").append(1).append("&num=").append(NetCons.MAX_PAGE_NUM).append("&type=").append(0);

        HttpBuilder httpGet = HttpBuilder.newBuilder(UIUtils.getContext());
        httpGet.setFlag(126).setType(InfoType.GET_REQUEST);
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
        String campusUrl = ReplaceUrlUtils.getUrl(200, "/building/classroom/page");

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
        httpGet.setFlag(127).setType(InfoType.GET_REQUEST);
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

        String campusUrl = ReplaceUrlUtils.getUrl(200, "/course/schedule/list");
        StringBuilder stringBuilder = new StringBuilder();
        // All four values are always sent. The building parameter here is named buildingId, while
        // the classroom page query names it buildId.
        stringBuilder.append(campusUrl).append("?weekNum=").append(weekNum)
                .append("&weekNo=").append(weekNo).append("&buildingId=").append(buildId).append("&classroomId=").append(classroomId);

        HttpBuilder httpGet = HttpBuilder.newBuilder(UIUtils.getContext());
        // Flag 15 is outside the 114 to 152 range used by every other request in this class.
        httpGet.setFlag(15).setType(InfoType.GET_REQUEST);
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

        String campusUrl = ReplaceUrlUtils.getUrl(200, "/user/student/attend/info");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(campusUrl).append("?scheduleId=").append(scheduleId);

        HttpBuilder httpGet = HttpBuilder.newBuilder(UIUtils.getContext());
        httpGet.setFlag(128).setType(InfoType.GET_REQUEST);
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

        String campusUrl = ReplaceUrlUtils.getUrl(200, "/user/student/attend/leave");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(129).setType(InfoType.POST_REQUEST);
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

        String createYikatongUrl = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/create");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(130).setType(InfoType.POST_REQUEST);
        // If the bean's campusType field is null, String.valueOf sends the text "null".
        httpPost.setUrl(createYikatongUrl).addParam("campusType", String.valueOf(campusType)).addParam("mac", macAddress);

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 设置一卡通密码
     */
    public void requestSetYikatongPwd(String pwd, String sure_pwd) {
        String setYikatongPwdUrl = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/setpass");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(131).setType(InfoType.POST_REQUEST);
        // Both the password and its confirmation go to the server. They are not compared here.
        httpPost.setUrl(setYikatongPwdUrl).addParam("password", pwd).addParam("surePass", sure_pwd);

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    public void requestYikatongDetail() {

        String createYikatongUrl = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/detail2");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(132).setType(InfoType.GET_REQUEST);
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

        String createYikatongUrl = ReplaceUrlUtils.getUrl(200, "/onecard/student/vcard/page");

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(createYikatongUrl).append("?classId=").append(studentInfoBean.clasz);

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(133).setType(InfoType.GET_REQUEST);
        httpPost.setUrl(stringBuilder.toString());

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    public void requestYikatongHASPASS() {

        String createYikatongUrl = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/haspass");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(134).setType(InfoType.GET_REQUEST);
        httpPost.setUrl(createYikatongUrl + "");

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 验证某个密码
     */
    public void requestCheckYikatongPwd(String pwd, String action) {

        String createYikatongUrl = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/checkpass");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(135).setType(InfoType.POST_REQUEST);
        httpPost.setUrl(createYikatongUrl).addParam("password", pwd).addParam("action", action);

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 修改自己一卡通最大金额
     */
    public void requestYikatongLimitMoney(String money) {

        String createYikatongUrl = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/set/maxMoney");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(136).setType(InfoType.POST_REQUEST);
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

        String createYikatongUrl = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/set/paycheck");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(137).setType(InfoType.POST_REQUEST);
        httpPost.setUrl(createYikatongUrl).addParam("mac", macAddress).addParam("checked", String.valueOf(isOpen));

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 修改免密支付最大金额
     */
    public void requestYikatongSmallFreeMoney(String money) {

        String createYikatongUrl = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/set/smallMoney");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(138).setType(InfoType.POST_REQUEST);
        httpPost.setUrl(createYikatongUrl).addParam("money", money);

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 重置密码，发送验证码
     */
    public void requestYikatongResetPwdVcode() {
        String createYikatongUrl = ReplaceUrlUtils.getUrl(200, "/user/captcha/find/vcardpass/sms");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(143).setType(InfoType.POST_REQUEST);
        httpPost.setUrl(createYikatongUrl + "").addParam("type", "6");

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    public void requestYikatongUserCheck(String certifyNum, String captcha) {

        String YikatongUserCheckUrl = ReplaceUrlUtils.getUrl(200, "/user/userinfo/check");

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(YikatongUserCheckUrl).append("?certifyNum=").append(certifyNum).append("&captcha=").append(captcha);

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(139).setType(InfoType.GET_REQUEST);
        httpPost.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 查询账户充值，消费信息
     */
    public void requestYikatongLatelyBill() {
        String YikatongUserCheckUrl = ReplaceUrlUtils.getUrl(200, "/onecard/app/lately/order/list");
        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(140).setType(InfoType.GET_REQUEST);
        httpPost.setUrl(YikatongUserCheckUrl + "");

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    public void requestYikatongBill(int page, int tradeType, int payStatus, int type,
                                    double minMoney, double maxMoney, String stime, String etime, String thetime, String sn) {
        // Each filter is sent only when it differs from its unset value. The unset values are null
        // or empty for stime, etime, thetime and sn, 0 for tradeType, payStatus and type, and -1
        // for minMoney and maxMoney. A money bound of 0 is therefore still sent.
        String YikatongUserCheckUrl = ReplaceUrlUtils.getUrl(200, "/onecard/app/order/page");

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
        httpPost.setFlag(141).setType(InfoType.GET_REQUEST);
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

        String YikatongUserCheckUrl = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/exists");

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(YikatongUserCheckUrl).append("?mac=").append(macCode);


        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(142).setType(InfoType.GET_REQUEST);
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
        String zhifubaoPayUrl = ReplaceUrlUtils.getUrl(200, "/onecard/pay/charge/alipay");
        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(145).setType(InfoType.POST_REQUEST);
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
        String zhifubaoPayUrl = ReplaceUrlUtils.getUrl(200, "/onecard/pay/charge/alipay");
        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(145).setType(InfoType.POST_REQUEST);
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
        String weixinPayUrl = ReplaceUrlUtils.getUrl(200, "/onecard/pay/charge/wechat");
        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(146).setType(InfoType.POST_REQUEST);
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
        String weixinPayUrl = ReplaceUrlUtils.getUrl(200, "/onecard/pay/charge/wechat");
        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(146).setType(InfoType.POST_REQUEST);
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
        String weixinResultUrl = ReplaceUrlUtils.getUrl(200, "/onecard/pay/wechat/wxCheck");
        StringBuilder stringBuilder = new StringBuilder();
        // sn is appended unchanged as the only query parameter.
        stringBuilder.append(weixinResultUrl).append("?sn=").append(sn);

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(147).setType(InfoType.GET_REQUEST);
        httpPost.setUrl(stringBuilder.toString());
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }


    /**
     * 获取个人身份信息
     */
    public void requestSsoUserInfo() {
        String userinfo = ReplaceUrlUtils.getUrl(200, "/uup/ssoUser/info2");

        // userId comes from the stored user bean, which must be present. The format parameter is
        // always "json".
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(148).setType(InfoType.POST_REQUEST);
        httpPost.setUrl(userinfo).addParam("userId", userBean.userId).addParam("format", "json");
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 完成账单
     */
    public void requestYikatongComplete(String sn, String password) {
        String userinfo = ReplaceUrlUtils.getUrl(200, "/onecard/pay/complete/bill");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(150).setType(InfoType.POST_REQUEST);
        // The bill's sn and the password are sent together as form parameters.
        httpPost.setUrl(userinfo).addParam("sn", sn).addParam("password", password);
        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }

    /**
     * 关闭账单
     */
    public void requestYikatongCloseBill(String sn) {
        String userinfo = ReplaceUrlUtils.getUrl(200, "/onecard/app/device/bill/close");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(151).setType(InfoType.POST_REQUEST);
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
        String userinfo = ReplaceUrlUtils.getUrl(200, "/uup/v1/lout");

        HttpBuilder httpPost = HttpBuilder.newBuilder(UIUtils.getContext());
        httpPost.setFlag(152).setType(InfoType.GET_REQUEST);
        httpPost.setUrl(userinfo);

        DataLoader dataLodaer = new DataLoader(this, httpPost.syncRequest());
        dataLodaer.loadData();
    }
}
