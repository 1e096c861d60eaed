package com.soltera.smartschool.student.http;
import android.text.TextUtils;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.callback.NetCallBack;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.content.InfoType;
import com.soltera.smartschool.student.utils.Installation;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

public class RequestUtils implements NetCallBack{

    //校验用户信息（userType 固定为 5）
    public void requestUserCheckInfo() {
        String url = ReplaceUrlUtils.getUrl(200, "/user/user/check/info/new");


        SsoUserBean bean = SsoUserInfoContext.getSsoUserBean();

        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?phone=").append(bean.phone);
        builder.append("&userType=").append("5");
        builder.append("&username=").append(bean.username);
        builder.append("&idcard=").append(bean.idcardNo);
        builder.append("&realName=").append(bean.realName);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(155).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //获取用户关联信息（userType 固定为 5）
    public void requestUserRelationInfo() {
        String url = ReplaceUrlUtils.getUrl(200, "/user/user/relation/info/new");


        SsoUserBean bean = SsoUserInfoContext.getSsoUserBean();

        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?username=").append(bean.username);
        builder.append("&phone=").append(bean.phone);
        builder.append("&userType=").append("5");
        builder.append("&idcard=").append(bean.idcardNo);
        builder.append("&realName=").append(bean.realName);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(156).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //一卡通小额免密支付开关，enabled：1 启用，0 禁用
    public void requestYikatongEnableSmallMoney(String enabled) {
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/enable/smallMoney");


        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(157).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("enabled", enabled)
                ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //一卡通绑定银行卡
    public void requestYikatongBindBank(String acctNo, String cardType, String captcha, String phoneNo) {
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/bind/bcard2");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(158).setType(InfoType.POST_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/unbind/bcard");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(159).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .addParam("password", password)
                .addParam("cardId", cardId)
                ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //绑定银行卡时发送验证码
    public void requestYikatongBindBankSendVcode(String phoneNo) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/captcha/bind/bankcard/send");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(160).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("phoneNo", phoneNo);

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //银行卡免密充值，eleano 为绑定卡片的id
    public void requestYikatongBankChargeNoPass(String money, String campusName, int cardId) {
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/pay/charge/bankcard/nopass");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(161).setType(InfoType.POST_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/pay/charge/bankcard/pass");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(162).setType(InfoType.POST_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/receive/student/app/page");

        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?classId=").append(bean.clasz);
        builder.append("&page=").append(page);
        builder.append("&num=").append("20");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(163).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //缴费详情，优先按 receiveBillId 查询，否则按 receiveId
    public void requestYikatongPayFeePageDetail(String receiveBillId, String receiveId) {
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/receive/stu/detail");

        StringBuilder builder = new StringBuilder();
        builder.append(url);
        if(!TextUtils.isEmpty(receiveBillId)){
            builder.append("?receiveBillId=").append(receiveBillId);
        }else {
            builder.append("?receiveId=").append(receiveId);
        }

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(164).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //免密缴费，eleano 为绑定卡片的id
    public void requestYikatongReceiveNoPass(String receiveBillId, int payType, int cardId) {
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/receive/pay/nopass");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(165).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("receiveBillId", receiveBillId)
                .addParam("payType", String.valueOf(payType))
                .addParam("eleano", cardId+"")
                ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //带密码缴费，eleano 为绑定卡片的id
    public void requestYikatongReceivePass(String receiveBillId, String password, int payType, int cardId) {
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/receive/pay/pass");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(166).setType(InfoType.POST_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/user/sess/sync");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(167).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("bootTime", String.valueOf(bootTime))
                .addParam("action", sources)
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //获取学年学期列表
    public void requestEduYearTermList() {
        String url = ReplaceUrlUtils.getUrl(200, "/edu/edu/year/term/list");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(168).setType(InfoType.GET_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(200, "/course/elective/student/course/page");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?yearId=").append(yearId);
        builder.append("&termId=").append(termId);
        builder.append("&classId=").append(bean.clasz);
        builder.append("&page=").append(page);
        builder.append("&num=").append(num);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(169).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //取消收藏选修课
    public void requestCourseSlectiveCancelCollection(String ecourseId) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/elective/course/cancel/colletion");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(170).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("ecourseId", ecourseId);

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //收藏选修课
    public void requestCourseSlectiveCollection(String ecourseId) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/elective/course/colletion");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(171).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("ecourseId", ecourseId);

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //退选选修课
    public void requestCourseSlectiveCancel(String ecourseId) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/elective/student/course/cancel");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(172).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("ecourseId", ecourseId)
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    //选课，ecourseIds 为选修课id（多个用逗号分隔）
    public void requestCourseSlectiveChoose(String yearId, String termId, String ecourseIds) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/elective/student/course/choose");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(173).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("yearId", yearId)
                .addParam("termId", termId)
                .addParam("ecourseIds", ecourseIds)
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    //已收藏选修课分页
    public void requestCourseSlectiveCollectionPage(String schYearId, String termId, int page, String num) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/elective/course/colletion/page");

        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?page=").append(page);
        builder.append("&schYearId=").append(schYearId);
        builder.append("&termId=").append(termId);
        builder.append("&num=").append(num);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(174).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //选修课上课时间
    public void requestSlectiveCourseTimers(String ecourseId) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/elective/course/timers");

        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?ecourseId=").append(ecourseId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(175).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //学生当天选修课课表，weekNo 为第几周，weekNum 为周几
    public void requestSlectiveCourseStudentTodayList(int schYearId, int termId, int weekNum, int weekNo) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/elective/student/today/schedule/list");

        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?schYearId=").append(schYearId);
        builder.append("&termId=").append(termId);
        builder.append("&weekNum=").append(weekNum);
        builder.append("&weekNo=").append(weekNo);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(176).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //登录前校验校园账号，campusNo 可为空
    public void requestUserLoginBefore(String campusNo, String account, String password) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/user/loginBefor");

        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?account=").append(account);
        builder.append("&password=").append(password);
        builder.append("&appcode=").append("10");
        if(!TextUtils.isEmpty(campusNo))
            builder.append("&campusNo=").append(campusNo);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(177).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString()) ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //绑定账号，密码先做 MD5
    public void requestUserAccountBind( String ssoUserId, String password) {
        String encodePassword = Utils.md5Encode(password);
        String url = ReplaceUrlUtils.getUrl(200, "/user/user/account/bind");


        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(178).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .addParam("ssoUserId", ssoUserId)
                .addParam("password", encodePassword)
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //修改邮箱
    public void requestResetEmail( String captcha, String email) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/ssoUser/email");

        UserIdInfoBean bean = UserIdInfoContext.getUserBean();


        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(179).setType(InfoType.POST_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(200, "/uup/captcha/updEmail/send");

        UserIdInfoBean bean = UserIdInfoContext.getUserBean();


        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(180).setType(InfoType.POST_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(200,"/user/user/login/device/session/add");

        String clientIdentify = Installation.getIdetifyId();
        String pushId = Installation.getPushTokenId();
        LogUtil.d("main","clientIdentify::::::::"+clientIdentify+":::::::pushToken::::::::"+pushId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(182).setType(InfoType.POST_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(200, "/user/message/app/notRead/homeList");


        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(183).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(""+url)
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    //未读消息数
    public void requestMessageNotreadNum( ) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/message/notRead/num");


        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(184).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(""+url)
                .addParam("actionGroup", "1")
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    //按消息类型统计未读数
    public void requestMessageNotreadCount( ) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/message/notRead/count");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(195).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(""+url)
                .addParam("actionType", "1,2,3,-1")
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    //待办数量
    public void requestMessageWaitCount( ) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/waido/count");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(268).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(""+url)
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    //消息分页，每页20条；readed、draft、classId 为空时不传
    public void requestMessagePage(int pageNum, int recordId, int get, String typeList,String classId ) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/message/userMsg/groupByTime");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(185).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(""+url)
                .addParam("page", String.valueOf(pageNum))
                .addParam("num", "20")
                .addParam("actionType", String.valueOf(get))
                ;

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
        String url = ReplaceUrlUtils.getUrl(200, "/user/message/app/msg/read");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(186).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(""+url)
                .addParam("msgId",msgId)
        ;

        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    //添加回复
    public void requestMessageCommentAdd(String msgId, String msg, int toUser, String commentId){
        String url = ReplaceUrlUtils.getUrl(200, "/user/message/comment/add");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(187).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(""+url)
                .addParam("msgId",msgId)
                .addParam("comment",msg)
                .addParam("type", String.valueOf(toUser))
        ;
        if(!TextUtils.isEmpty(commentId)){
            httpBuilder.addParam("commentId", commentId);
        }

        DataLoader loader = new DataLoader(this,httpBuilder.syncRequest());

        loader.loadData();
    }

    //删除回复
    public void requestMessageCommentDelete(String commentId){
        String url = ReplaceUrlUtils.getUrl(200, "/user/message/comment/del");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(188).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(""+url)
                .addParam("commentId",commentId)
        ;

        DataLoader loader = new DataLoader(this,httpBuilder.syncRequest());

        loader.loadData();
    }

    //获取回复列表
    public void requestMessageCommentPage(int pageNum, String msgId){
        String url = ReplaceUrlUtils.getUrl(200, "/user/message/comment/page");

        StringBuilder builder = new StringBuilder();

        builder.append(url).append("?page=").append(pageNum);
        builder.append("&num=").append("20");
        builder.append("&msgId=").append(msgId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(189).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(""+builder.toString());



        DataLoader loader = new DataLoader(this,httpBuilder.syncRequest());

        loader.loadData();
    }

    //获取阅读列表
    public void requestMessageReadPage(int pageNum, String msgId, String isReaded){
        String url = ReplaceUrlUtils.getUrl(200, "/user/message/msgRelation/readPpage");

        StringBuilder builder = new StringBuilder();

        builder.append(url).append("?page=").append(pageNum);
        builder.append("&num=").append("20");
        builder.append("&msgId=").append(msgId);
        builder.append("&needCount=").append("true");
        if(!TextUtils.isEmpty(isReaded)){
            builder.append("&readed=").append(isReaded);
        }
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(190).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(""+builder.toString());



        DataLoader loader = new DataLoader(this,httpBuilder.syncRequest());

        loader.loadData();
    }
}
