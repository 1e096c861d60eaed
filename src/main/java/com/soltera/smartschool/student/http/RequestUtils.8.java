package com.soltera.smartschool.student.http;
import com.soltera.smartschool.student.callback.NetCallBack;
import com.soltera.smartschool.student.content.InfoType;
import com.soltera.smartschool.student.utils.UIUtils;

import okhttp3.Request;

/**
 * Adapter between the data loader and the screen: every request method passes this object to
 * DataLoader, and each NetCallBack method forwards unchanged to callBack, so callBack must be
 * assigned before any request is started or the first callback throws NullPointerException.
 */
public class RequestUtils implements NetCallBack {

    /****************** 返回执行结果的回调 *******************/
    public FinalNetCallBack callBack;

    @Override
    public void preExecute(Request request, int flag) {
        callBack.finalPreExecute(request, flag);
    }

    @Override
    public void onSucess(Object obj, int flag) {
        callBack.finalOnSucess(obj, flag);
    }

    @Override
    public void onException(int code, int flag) {
        callBack.finalOnException(code, flag);
    }

    @Override
    public void onNetworkException(int flag) {
        callBack.finalOnNetworkException(flag);
    }

    /**
     * 获取宿舍菜单列表
     * */
    public void requestDormMenuList() {
        String url = ReplaceUrlUtils.getUrl(
                200, "/building/dormitory/menu/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // The flag comes back in every callback and is the only thing that tells responses apart,
        // so each request method here uses its own number; these numbers do not follow method
        // order (for example, leave types use 234 while leave submission uses 233), so look up the
        // existing values before adding one.
        builder.setFlag(225)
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
                200, "/building/dormitory/chose/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(227)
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
                200, "/building/dormitory/chose/info");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(228)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        builder.addParam("id", dormId);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 提交宿舍选择申请
     * */
    public void postDromRoomOrder(String dormitoryId, String bedId) {
        String url = ReplaceUrlUtils.getUrl(
                200, "/building/dormitory/order/create");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(229)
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
                200, "/building/dormitory/order/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(230)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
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
                200, "/building/dormitory/order/cancel");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(231)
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
                200, "/user/student/leave/apply/appPage");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(232)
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
                200, "/user/student/leave/apply/type/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(234)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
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
                200, "/user/student/leave/apply/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(233)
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
                200, "/user/student/leave/apply/handle");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(238)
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
                200, "/course/rollcallbed/rollcallbed/app/student/status");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(235)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        builder.addParam("userId", userId);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取统计数量
     * */
    public void requestBedRoomStatNum(String userId) {
        String url = ReplaceUrlUtils.getUrl(
                200, "/course/rollcallbed/rollcallbed/app/student/statistic");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(236)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        builder.addParam("userId", userId);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取统计分页数据
     * */
    public void requestBedroomDetailStat(String userId, int page, int num, int signStatus) {
        String url = ReplaceUrlUtils.getUrl(
                200, "/course/rollcallbed/rollcallbed/app/student/record/page");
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
        builder2.setFlag(237)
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
                200, "/user/get/student/userinfo");
        // userId is joined to the URL without encoding, so it has to be a plain id string.
        String used = "?userId=" + userId;
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(245)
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
                200, "/school/device/device/door/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(246)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl("" + url);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 远程开门
     * */
    public void requestOpenDoor(String sn) {
        String url = ReplaceUrlUtils.getUrl(
                200, "/school/device/door/open-right");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // The device is chosen only by its sn.
        builder.addParam("sn", sn);
        builder.setFlag(247)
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
                200, "/school/access-control/get-qr-code-status");
        // Only the scope goes into the query string here.
        String used = "?scope=" + type;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(264)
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
                200, "/school/access-control/create-qr-code");
        String used1 = "?scope=" + type;
        String used2 = "&time=" + timeType;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(265)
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
                200, "/school/person/qrcode");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(269)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl("" + url);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 进出查询的数据列表
     * */
    public void requestPassDoor(int page, String userName, String timeDRB, String timeDRE, String userId){
        String url = ReplaceUrlUtils.getUrl(
                200, "/school/person/student/recognition/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // The page size is fixed at 20 here and in the opening-record query; callers only choose
        // the page.
        builder.addParam("page", String.valueOf(page));
        builder.addParam("num", "20");
        builder.addParam("sceneType", String.valueOf(userName));
        builder.addParam("beginTime", timeDRB);
        builder.addParam("endTime", timeDRE);
        builder.addParam("aliveType", "1");
        builder.addParam("userId", userId);
        builder.setFlag(248)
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
                200, "/school/person/user/openDoor/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.addParam("page", String.valueOf(page));
        builder.addParam("num", "20");
        builder.addParam("sn", sn);
        builder.addParam("beginTime", timeDRB);
        builder.addParam("endTime", timeDRE);
        builder.setFlag(249)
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
                200, "/school/multipartFile/upload");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(250)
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
                200, "/user/unionapply/apply/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(251);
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
                200, "/user/unionapply/apply/handel");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(253);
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
                200, "/user/unionapply/apply/page");
        // reqParam must already be a complete query string without the leading '?', for example
        // "page=1&num=10"; it is appended exactly as given.
        String used = "?" + reqParam;
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(252)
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
                200, "/user/unionapply/apply/info");
        String used = "?id=" + applyId;
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(254)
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
                200, "/course/quantization/user-stat");
        // The query string is built by hand with no encoding, so the values must already be safe
        // inside a URL; for example, userId "15" and termId 3 give "?userId=15&termId=3" appended
        // to the path, and a null userId gives "userId=null".
        StringBuilder builder = new StringBuilder();
        builder.append(apiUrl);
        builder.append("?userId=").append(String.valueOf(userId));
        builder.append("&termId=").append(String.valueOf(termId));
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(255)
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
                200, "/course/quantization/user-score-page");
        StringBuilder builder = new StringBuilder();
        builder.append(apiUrl);
        builder.append("?page=").append(String.valueOf(page));
        // Every quantization page request sends num=10, so the caller only pages, and a caller's
        // paging should expect 10 rows at most.
        builder.append("&num=").append("10");
        builder.append("&userId=").append(String.valueOf(userId));
        builder.append("&termId=").append(String.valueOf(termId));
        builder.append("&str1=").append(String.valueOf(type));
        builder.append("&time=").append(String.valueOf(month));
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(256)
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
                200, "/course/quantization/user-roll-call-page");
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
        builder2.setFlag(257)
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
                200, "/course/quantization/user-leave-page");
        StringBuilder builder = new StringBuilder();
        builder.append(apiUrl);
        builder.append("?page=").append(String.valueOf(page));
        builder.append("&num=").append("10");
        builder.append("&userId=").append(String.valueOf(userId));
        builder.append("&termId=").append(String.valueOf(termId));
        builder.append("&time=").append(String.valueOf(month));
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(258)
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
                200, "/course/quantization/user-roll-call-bed-page");
        StringBuilder builder = new StringBuilder();
        builder.append(apiUrl);
        builder.append("?page=").append(String.valueOf(page));
        builder.append("&num=").append("10");
        builder.append("&userId=").append(String.valueOf(userId));
        builder.append("&termId=").append(String.valueOf(termId));
        builder.append("&signStatus=").append(String.valueOf(type));
        builder.append("&time=").append(String.valueOf(month));
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(259)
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
                200, "/course/quantization/user-punish-page");
        StringBuilder builder = new StringBuilder();
        builder.append(apiUrl);
        builder.append("?page=").append(String.valueOf(page));
        builder.append("&num=").append("10");
        builder.append("&userId=").append(String.valueOf(userId));
        builder.append("&termId=").append(String.valueOf(termId));
        builder.append("&str1=").append(String.valueOf(type));
        builder.append("&time=").append(String.valueOf(month));
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(260)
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
                200, "/course/quantization/user-quantization-page");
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
        builder2.setFlag(261)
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
                200, "/course/quantization//query-term-list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(262)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl("" + url);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }
    /**
     * 学生门禁
     * */
    public void requestStudentDoorInfo(int page, String userId, int termId, String type, String month) {
        String apiUrl = ReplaceUrlUtils.getUrl(
                200, "/course/quantization/user-access-control-page");
        StringBuilder builder = new StringBuilder();
        builder.append(apiUrl);
        builder.append("?page=").append(String.valueOf(page));
        builder.append("&num=").append("10");
        builder.append("&userId=").append(String.valueOf(userId));
        builder.append("&termId=").append(String.valueOf(termId));
        builder.append("&deviceSceneSubType=").append(String.valueOf(type));
        builder.append("&time=").append(String.valueOf(month));
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(263)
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
        String url = ReplaceUrlUtils.getUrl(200, "/user/loginCheck");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(266)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl("" + url);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }
}
