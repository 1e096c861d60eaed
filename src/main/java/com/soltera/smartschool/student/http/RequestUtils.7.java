package com.soltera.smartschool.student.http;

import android.text.TextUtils;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.callback.NetCallBack;
import com.soltera.smartschool.student.constent.NetCons;
import com.soltera.smartschool.student.content.InfoType;
import com.soltera.smartschool.student.utils.Installation;
import com.soltera.smartschool.student.utils.UIUtils;

/**
 * Every request is handed this instance as its callback, so responses of all kinds arrive at the
 * same object. Each method sets its own flag number, so keep flags distinct when adding or copying
 * a method.
 */
public class RequestUtils implements NetCallBack{

	/**
	 * 消息盒子--消息列表 获取消息盒子列表
	 *
	 */
	public void requestMessageCenterList(int page,int action,int group) {
		String url = ReplaceUrlUtils.getUrl(200, "/user/message/userMsg/Page");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(191).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/user/user/login/device/edit");
		String clientIdentify = Installation.getIdetifyId();
		String pushToken = Installation.getPushTokenId();
		LogUtil.d("main","clientIdentify::::::::"+ clientIdentify + ":::::::pushToken::::::::"+pushToken);
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(192).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200,"/user/waido/page");
		StringBuilder builder = new StringBuilder();
		builder.append(url).append("?page=").append(page).append("&num=").append(num);
		// processed is left out when null or empty, so the server gets no processed filter. num is
		// passed through as given.
		if (!TextUtils.isEmpty(processed)){
			builder.append("&processed=").append(processed);
		}
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(193).setType(InfoType.GET_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200,"/edu/edu/classNotice/getById");
		StringBuilder builder = new StringBuilder();
		// score is always "true". Only classId varies.
		builder.append(url).append("?classId=").append(id).append("&score=").append(true);
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(194).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

	/** 获取学生当日排课*/
	public void requestStudentTodaySchedule(String classid) { //当天
		String url = ReplaceUrlUtils.getUrl(200, "/course/schedule/student/today/list");
		StringBuilder builder = new StringBuilder();
		builder.append(url).append("?classId=").append(classid);
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(196).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
    /** 按排课id获取某日排课*/
	public void requestfromSchedule(int classid) {
		String url = ReplaceUrlUtils.getUrl(200, "/course/schedule/some/day/list");
		StringBuilder builder = new StringBuilder();
		// userType is fixed at 5 for this request. scheduleId is the int argument.
		builder.append(url).append("?scheduleId=").append(String.valueOf(classid)).append("&userType=5");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(208).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	/** 获取学生当次课程点名状态
	 * @param courseId*/
	public void requestStudentScheduleAttendanceStatus(String courseId) {
		String url = ReplaceUrlUtils.getUrl(200, "/course/rollcall/course/count");
		StringBuilder builder = new StringBuilder();
		builder.append(url).append("?courseId=").append(courseId);
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(197).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	
	/** 学生请假*/
	public void requestStudentLeave(String scheduleId,String reason) {
		
		String url = ReplaceUrlUtils.getUrl(200, "/course/rollcall/leave/apply");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(198).setType(InfoType.POST_REQUEST);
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
	
		String url = ReplaceUrlUtils.getUrl(200, "/course/rollcallsta/stu/listForStu");
	    HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
	    httpBuilder.setFlag(199).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/course/rollcallsta/user/rollCall/page");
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
		httpBuilder.setFlag(203).setType(InfoType.GET_REQUEST);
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
			String url = ReplaceUrlUtils.getUrl(200, "/user/student/photo/upload");
			HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
			httpBuilder.setFlag(200).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/user/employee/student-photo-apply/handle");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(241).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/school/person/student/photo/apply");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(201).setType(InfoType.POST_REQUEST);
		httpBuilder.setUrl(url + "");			
		httpBuilder.addParam("classId", String.valueOf(classId));
		httpBuilder.addParam("classMasterUserId", classMasterUserId);
		httpBuilder.addParam("applyReason", applyReason);
		//图片人脸
		if (filePath!=null&&!TextUtils.isEmpty(filePath)) {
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
			String url = ReplaceUrlUtils.getUrl(200, "/person/student/photo/del");
			HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
			httpBuilder.setFlag(239).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/course/rollcall/clock");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(202).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/course/rollcall/clocknum");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(204).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/course/rollcall/student/teaching/status");
		StringBuilder builder = new StringBuilder();
		builder.append(url).append("?teachingId=").append(id);
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(205).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

	public void requestStudentPhotoStatus() {
		String url = ReplaceUrlUtils.getUrl(200, "/user/student/last-photo");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(206).setType(InfoType.GET_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/user/student/photo/get-last-apply");
		StringBuilder builder = new StringBuilder();
        builder.append(url);
		// A null userId is appended as the text "null". schYearId is not added to the query.
		builder.append("?studentUserId=").append(String.valueOf(userId));
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(207).setType(InfoType.GET_REQUEST);
		httpBuilder.setUrl(builder.toString());
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}


	/**
	 * 消息拒绝理由和信息
	 *
	 */
	public void requestStudentFaceNegativ() {
		String url = ReplaceUrlUtils.getUrl(200, "/school/person/student/photo/info");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(240).setType(InfoType.GET_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/onecard/onecard/get/campus/paytype");
		StringBuilder builder = new StringBuilder();
        builder.append(url);
		// The int app is appended as its decimal value in the application parameter.
		builder.append("?application=").append(app);
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(209).setType(InfoType.GET_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/onecard/onecard/get/campus/paykey/new");
		StringBuilder builder = new StringBuilder();
		builder.append(url);
		builder.append("?application=").append(app);
		// type follows application, giving a query such as ?application=1&type=2.
		builder.append("&type=").append(type);
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(210).setType(InfoType.GET_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/onecard/receive/pay/wechat");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(211).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/onecard/receive/pay/alipay");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(212).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/bind/otherbcard");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(213).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/bind/otherbcard/sms");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(214).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/accunt/info");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(215).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/contract/backFill");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(216).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/contract/apply");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(217).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/contract/handle");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(218).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/user/quality/apply/add");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(219).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/user/quality/apply/appPage");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(220).setType(InfoType.GET_REQUEST);
		// page and num arrive already as strings from the caller.
		httpBuilder.setUrl(url).addParam("page", one).addParam("num", two);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

	/** 学生获取学分类型name*/
	public void requestQualityCreditTypeName() {
		String url = ReplaceUrlUtils.getUrl(200, "/user/quality/type/name");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(221).setType(InfoType.POST_REQUEST);
		httpBuilder.setUrl(url);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

	/** 学生获取学分类型subname*/
	public void requestQualityCreditTypeSubName(String one) {
		String url = ReplaceUrlUtils.getUrl(200, "/user//quality/type/subName");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(222).setType(InfoType.POST_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/user/quality/handle/list");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(223).setType(InfoType.GET_REQUEST);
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
		String url = ReplaceUrlUtils.getUrl(200, "/building/dormitory/chose/homePage");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(226).setType(InfoType.POST_REQUEST);
		// The int one is sent as its decimal string under sex.
		httpBuilder.setUrl(url + "" + "").addParam("sex", "" + one);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}

	// 申请详情
	public void requestQcLeaveInfo(String one) {
		String url = ReplaceUrlUtils.getUrl(200, "/user/unionapply/apply/info");
		HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
		httpBuilder.setFlag(244).setType(InfoType.GET_REQUEST);
		// one is sent as id.
		httpBuilder.setUrl(url).addParam("id", one);
		DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
		loader.loadData();
	}
	
}
