package com.soltera.smartschool.student.http;
import android.text.TextUtils;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.bean.sso.LoginTicketBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.callback.NetCallBack;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.content.InfoType;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.UserPremissionUtils;
import com.soltera.smartschool.student.utils.Utils;
import java.util.List;

// Builds and sends the network requests for account recovery, registration, feedback,
// school and class information, photos, grades, exams and login tickets.
public class RequestUtils implements NetCallBack {

    /***
     * 找回密码时验证验证码
     * @param userId
     * @param captcha
     */
    public void requestFoundPwdCheckVcode(String userId, String captcha) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/captcha/findPassSms/check");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(55).setType(InfoType.POST_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(200, "/uup/pass/resetBySms");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(56)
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
        String url = ReplaceUrlUtils.getUrl(200, "/uup/ssoUser/registuup");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(57)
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
        String url = ReplaceUrlUtils.getUrl(200, "/uup/captcha/regist/sms");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(58)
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
        String url = ReplaceUrlUtils.getUrl(200, "/school/school/getSchInfo");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(59)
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
        String url = ReplaceUrlUtils.getUrl(200, "/app/feedback/add");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(60).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .addParam("type", type).addParam("details", content)
                .addParam("username", username).addParam("userId", userId).addParam("envType", "1")
                .isFrom(true);
        if (!UserPremissionUtils.isVisitUser()) {
            httpBuilder.addParam("campusName", schName).addParam("campusId", schId);
        }
        // at most three images are uploaded
        if (images.size() <= 3) {
            for (int i = 0; i < images.size(); i++) {
                httpBuilder.addFile("files", images.get(i));
            }
        } else {
            for (int i = 0; i < 3; i++) {
                httpBuilder.addFile("files", images.get(i));
            }
        }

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
        String url = ReplaceUrlUtils.getUrl(200, "/user/student/phone/list");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?classId=").append(classId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(61)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 校园资讯首页接口
     */
    public void requestZixunMain() {
        String url = ReplaceUrlUtils.getUrl(200, "/school/school/publish/newses");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?").append("num=").append(3);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(63)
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
        String url = ReplaceUrlUtils.getUrl(200, "/school/school/information/page");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?").append("page=").append(curPage).append("&")
                .append("deleted=").append(0).append("&").append("status=").append(0).append("&")
                .append("num=").append("20").append("&").append("type=").append(type);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(62)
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
        String url = ReplaceUrlUtils.getUrl(200, "/school/school/news/page");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?").append("page=").append(curPage).append("&")
                .append("isDelete=").append(0).append("&").append("type=").append(0).append("&")
                .append("num=").append("20");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(64)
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
        String url = ReplaceUrlUtils.getUrl(200, "/school/school/information/detail");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?").append("informationId=").append(zixunId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(65)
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
        String url = ReplaceUrlUtils.getUrl(200, "/school/school/news/search");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?").append("newsId=").append(newsId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(66)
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
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/upload/repairImg");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(67)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .isFrom(true);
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
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/repair/add");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(68)
                .setType(InfoType.POST_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(200, "/user/unionapply/apply/add");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(267)
                .setType(InfoType.POST_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(200, "/edu/edu/college/catalog");
        UserIdInfoBean userInfo = UserIdInfoContext.getUserBean();
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?campusType=").append(userInfo.campusType);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(69)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 获取专业列表
     */
    public void requestMajorList(int collegeId) {
        String url = ReplaceUrlUtils.getUrl(200, "/edu/edu/major/catalog");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?collegeId=").append(collegeId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(70)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 获取学年年级列表
     */
    public void requestSchYearList() {
        String url = ReplaceUrlUtils.getUrl(200, "/edu/edu/year/grade");
        UserIdInfoBean userInfo = UserIdInfoContext.getUserBean();
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?campusType=").append(userInfo.campusType);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(71)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /***
     * 获取班级列表
     */
    public void requestClassList(int majorId, String startTime, String endTime) {
        String url = ReplaceUrlUtils.getUrl(200, "/edu/edu/class/catalog");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?id=").append(majorId).append("&startTime=").append(startTime).append("&endTime=").append(endTime);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(72)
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
        String url = ReplaceUrlUtils.getUrl(200, "/edu/edu/query/class/name");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?classId=").append(classId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(78)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /*********************请求学校列表**************************************/
    public void requestSchoolList() {
        String url = ConsUrl.GET_SCHOOL_BASE_URL + "/campusmanage/appapi/get-campus-list";
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?page=").append(1).append("&num=").append(1000);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(242)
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
        httpBuilder.setFlag(243)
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
        String url = ReplaceUrlUtils.getUrl(200, "/exam/file/save");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(77)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .addParam("moduleId", "16020102")
                .addParam("schId", schId);
        if (!TextUtils.isEmpty(collegeId)) {
            httpBuilder.addParam("collegeId", collegeId);
        }
        if (!TextUtils.isEmpty(majorId)) {
            httpBuilder.addParam("majorId", majorId);
        }
        if (!TextUtils.isEmpty(majorClassId)) {
            httpBuilder.addParam("majorClassId", majorClassId);
        }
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
        String url = ReplaceUrlUtils.getUrl(200, "/exam/file/query/page");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(79)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .addParam("deleted", "0");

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
        String url = ReplaceUrlUtils.getUrl(200, "/exam/file/delete");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(80)
                .setType(InfoType.POST_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(200, "/exam/score/query/page");
        EduInfoBean eduBean = EduInfoContext.getEduInfoBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(76)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .addParam("schId", String.valueOf(eduBean.schId))
                .addParam("examId", String.valueOf(examId))
                .addParam("verifyStatus", "1")
                .addParam("page", String.valueOf(page))
                .addParam("num", String.valueOf(num));
        LogUtil.d("main", "1::" + eduBean.schId + "::2::" + examId + "::3::" + studentId);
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
        String url = ReplaceUrlUtils.getUrl(200, "/exam/score/queryMobilePage");
        EduInfoBean eduBean = EduInfoContext.getEduInfoBean();
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(75)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url)
                .addParam("schId", String.valueOf(eduBean.schId))
                .addParam("studentId", userBean.userId)
                .addParam("deleted ", "0")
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
        String url = ReplaceUrlUtils.getUrl(200, "/exam/exam/query/student/page");
        EduInfoBean eduBean = EduInfoContext.getEduInfoBean();
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(73)
                .setType(InfoType.POST_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(200, "/exam/arrange/queryStudentArrange");
        EduInfoBean eduBean = EduInfoContext.getEduInfoBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(74)
                .setType(InfoType.POST_REQUEST);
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
        String url = ReplaceUrlUtils.getUrl(400, "/login");
        StringBuilder sb = new StringBuilder();
        String ticketLTUrl = PullConfigContext.getPullConfigDataBean().service;
        sb.append(url).append("?").append("getlt=").append(true).append("&")
                .append("service=").append(ticketLTUrl + "/service").append("&")
                .append("version=").append(20161009);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(83)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    public void requestGetLoginTicketYun() {
        String url = ReplaceUrlUtils.getUrl(400, "/login");
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?").append("getlt=").append(true).append("&")
                .append("service=").append(ConsUrl.ServerUrl + "/service").append("&")
                .append("version=").append(20161009);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(84)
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
        String password = Utils.md5Encode(pWord);
        String url = ReplaceUrlUtils.getUrl(400, "/login");
        StringBuilder sb = new StringBuilder();
        String ticketLTUrl = PullConfigContext.getPullConfigDataBean().service;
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
        httpBuilder.setFlag(85)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }
}
