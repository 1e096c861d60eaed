package com.soltera.smartschool.student.http;

/**
 * Every member is static and no method is declared, so the class only groups names; nothing in it
 * needs an instance.
 */
public class ConsUrl {

    //地址信息
    public static String BaseUrl = "http://server.example:10201";//正式

    /**
     * Has no trailing slash, and every path here starts with '/', so plain concatenation puts
     * exactly one separator between host and path. A slash added at the end would put "//" into
     * every joined address.
     */
    public static String SCHOOL_BASE_URL = "http://server.example:10201";//校园URL
    public static String SCHOOL_APP_HYBRID_Url = "";//校园混合URL

    /**
     * Carries no port, unlike the two bases above, so a request built on it goes to the http
     * default port 80.
     */
    public static String ServerUrl = "http://server.example";
    /**
     * Names port 80 explicitly, which is the http default, so this base reaches the same port as
     * it would without ":80".
     */
    public static String GET_SCHOOL_BASE_URL = "http://campus.example:80";//获取校园地址
    /**
     * The only https base in the class. None of the paths below is marked as belonging to it.
     */
    public static String FACE_API_URL = "https://aip.baidubce.com";//人脸识别服务

    /**
     * Unlike every other path, this one is not final and can be reassigned at runtime. It starts
     * with the same value as REQUEST_BOOT_PIC, but reassigning it leaves that constant unchanged.
     */
    public static String REQUEST_CONFIG = "/app/app/version/pull/appConfig";//启动页获取配置

    /**
     * This and every path below is static final with a literal value, so Java treats it as a
     * compile-time constant and copies the string into each class that reads it. After changing a
     * value here, those classes must be recompiled as well, or they keep the old string.
     */
    public static final String REQUEST_MESSAGE_NOTREAD_NUM = "/user/message/notRead/num";//未读消息数目

    /*-----账号相关----*/
    public static final String REQUEST_LOGIN = "/loginAct";//登录铠甲
    /**
     * Paths in this group come from several top-level segments ("/loginAct", "/uup", "/app",
     * "/api", "/onecard", "/user"), so the group heading does not tell which service prefix a path
     * has.
     */
    public static final String REQUEST_YJF_LOGIN = "/loginAction";//登录一价付
    /**
     * Ends in the same "setUserinfo" segment as REQUEST_BIND_ID but sits under "/uup/ssoAudit"
     * instead of "/api/terminal", so the two names reach different routes.
     */
    public static final String REQUEST_YJF_BIND_ID = "/uup/ssoAudit/setUserinfo";//提交基本信息和学生证
    public static final String REQUEST_YJF_EXIT = "/app/logout";//一价付注销
    public static final String REQUEST_YJF_UPLOAD_ID_PIC = "/uup/ssoAudit/uploadAuditPhoto";//上传学生证图片

    public static final String REQUEST_SCHOOL_CONFIG = "/app/app/version/get/appConfig";//获取学校配置

    public static final String REQUEST_UPLOAD_HEADER = "/uup/user/head/update";//上传头像
    public static final String REQUEST_ZHIHUI_UPLOAD_HEADER = "/user/user/head/update";//智慧校园上传头像
    public static final String REQUEST_MODIFY_NICKNAME = "/user/user/nickName/update";//修改昵称
    /**
     * Holds the same "/logout" string as REQUEST_LOGINOUT. The two names reach one route, and
     * changing only one of them makes them differ.
     */
    public static final String REQUEST_NORMAL_EXIT = "/logout";//正常注销
    public static final String REQUEST_LOGINOUT = "/logout";//注销
    /**
     * Shares the "/uup" prefix with the other SSO paths in this group, such as
     * REQUEST_SSO_USERINFO.
     */
    public static final String REQUEST_SSO_LOUT = "/uup/v1/lout";
    public static final String REQUEST_SECOND_AUTH = "/authstr";//二次登录
    public static final String REQUEST_SSO_USERINFO = "/uup/ssoUser/info2";
    public static final String REQUEST_BY_USERNAME_OR_PHONE_TO_USERINFO = "/uup/user/account/search";//按用户名或手机号查询用户信息
    public static final String REQUEST_FEEDBACK = "/app/feedback/add";//意见反馈
    public static final String REQUEST_JOIN_MERCHANT = "/app/terminal/merter";//加入商家
    public static final String REQUEST_UNBIND_DEVICE = "/app/terminal/commitApplication";//申请解绑设备
    /**
     * See REQUEST_YJF_BIND_ID: the last segment matches but the prefix differs, so choosing the
     * wrong name sends the data to another route.
     */
    public static final String REQUEST_BIND_ID = "/api/terminal/setUserinfo";
    public static final String REQUEST_ONLINE_HISTORY = "/api/terminal/loginHistory";//上网历史
    public static final String REQUEST_REFOUND_MERCHANTS = "/api/terminal/refund/merchants";//退款商家列表
    /**
     * Extends the REQUEST_GO_LINE path "/api/auth" by one segment, as REQUEST_SWITCH_DEVICES does
     * with "/changeDevice".
     */
    public static final String REQUEST_SWITCH_ACCOUNT = "/api/auth/change";//切换账号
    public static final String REQUEST_SWITCH_DEVICES = "/api/auth/changeDevice";//切换设备
    public static final String REQUEST_DEVICE_MANAGE = "/app/terminal/devices";//设备管理
    public static final String REQUEST_SET_DEFAULT_DEVICE = "/app/terminal/myDeviceManager";//设置默认设备
    public static final String REQUEST_DELETE_DEVICE = "/api/terminal/device/delete";//删除设备
    /**
     * Differs from REQUEST_GO_LINE only by the "no" in "/api/noauth". The two strings are one
     * character group apart, so a slip when editing either one swaps going online and going
     * offline.
     */
    public static final String REQUEST_DEVICE_OFFLINE = "/api/noauth";//设备下线
    public static final String REQUEST_FOUND_PWD_CHECKE_VCODE = "/uup/captcha/findPassSms/check";//忘记密码验证码检测
    public static final String REQUEST_FOUND_PWD_SEND_VCODE = "/uup/captcha/find_pass/sms";//忘记密码发送验证码
    public static final String REQUEST_FOUND_PWD_RESET_PWD = "/uup/pass/resetBySms";//忘记密码重设密码
    public static final String REQUEST_EFFECTPACKGE = "/app/terminal/packages";//有效套餐
    /**
     * Its value is a prefix of REQUEST_CONTINUE_CHARGE, which only adds "/charge". Each must stay
     * a separate full path, because the server matches the whole string.
     */
    public static final String REQUEST_CONTINUE_BUY = "/api/pay/continue";//续费
    public static final String REQUEST_FIRST_USE_BUYPACKGE = "/api/terminal/orderPackage";//首次使用购买
    public static final String REQUEST_CHARGE = "/api/charge";//充值
    public static final String REQUEST_FOR_OTHER_CHARGE_USERINFO = "/api/terminal/findTheTerminal";//代替他人充值查询他人信息
    public static final String REQUEST_CONTINUE_CHARGE = "/api/pay/continue/charge";//充值续费
    public static final String REQUEST_SEE_BILL = "/api/terminal/bills/bynew";//查看账单
    public static final String REQUEST_TEMPPASS = "/app/api/tempForPay";//临时通行证
    /**
     * Also the parent path of REQUEST_SWITCH_ACCOUNT and REQUEST_SWITCH_DEVICES, so renaming this
     * segment alone would not move those two.
     */
    public static final String REQUEST_GO_LINE = "/api/auth";//上网
    public static final String REQUEST_BILL_DETAIL = "/app/terminal/billInfo";//账单详情
    public static final String REQUEST_CLOSE_BUY_BILL = "/app/terminal/closeBill";//关闭购买账单
    public static final String REQUEST_CURRENTPACKGE = "/app/terminal/currentPackage";//当前套餐
    public static final String REQUEST_BUYPACKGE_LIST = "/app/terminal/buyPackages";//购买套餐列表
    public static final String REQUEST_SET_AUTO_USE_PACKAGE = "/api/terminal/setAutoPackage";//设置自动使用套餐
    public static final String REQUEST_BUY_PACKAGE = "/app/terminal/buyPackage";//购买套餐
    public static final String REQUEST_CLOSE_CHARGE_BILL = "/app/terminal/chargeBill";//关闭充值账单
    /**
     * Checks a payment that was started through one of the "/api" purchase or charge paths above.
     * It sits under "/api/pay", like REQUEST_CONTINUE_BUY.
     */
    public static final String REQUEST_PAY_RESULT = "/api/pay/wechatCheck";//检查微信支付结果
    public static final String REQUEST_BUYPACKAGE_DETAIL = "/api/packages/details";//购买的跟新上网套餐详情
    public static final String REQUEST_DEVICE_MODIFY_MARK = "/api/terminal/updDevice";//修改设备备注
    public static final String REQUEST_REFOUND_SUBMIT = "/app/terminal/apply/refund";//退款提交
    public static final String REQUEST_REFOUND_RECORDS = "/app/terminal/page/refund";//退款记录
    public static final String REQUEST_REFOUND_RECORDS_DETAIL = "/app/terminal/get/refund";//退款记录详情
    /**
     * The one-card paths mostly start with "/onecard", but REQUEST_ONECARD_VCARD_VCODE and
     * REQUEST_ONECARD_USERINFO_CHECK start with "/user", so the name prefix alone does not fix the
     * service segment.
     */
    public static final String REQUEST_ONECARD_USER_SESS_SYNC = "/onecard/user/sess/sync";//SSO 获取一卡通token
    public static final String REQUEST_ONECARD_PAY_TYPE = "/onecard/onecard/get/campus/paytype";//获取一卡通支付方式
    public static final String REQUEST_ONECARD_SET_PAYCHECK = "/onecard/vcard/set/paycheck";//设置支付时验证码
    public static final String REQUEST_ONECARD_SET_SMALLMONEY = "/onecard/vcard/set/smallMoney";//设置小额开关
    public static final String REQUEST_ONECARD_VCARD_ENABLE_SMALLMONEY = "/onecard/vcard/enable/smallMoney";//免密支付
    public static final String REQUEST_ONECARD_VCARD_SET_MAXMONEY = "/onecard/vcard/set/maxMoney";//设置小额支付限额
    /**
     * Points at a "/new" variant of the pay-key route. The literal string is the whole contract
     * with the server.
     */
    public static final String REQUEST_ONECARD_PAY_KEY = "/onecard/onecard/get/campus/paykey/new";//加密key
    public static final String REQUEST_ONECARD_BILL_PAGE = "/onecard/app/order/page";//一卡通账单记录
    public static final String REQUEST_ONECARD_LATELY_BILL_LIST = "/onecard/app/lately/order/list";//一卡通最近账单列表
    public static final String REQUEST_ONECARD_ZHIFUBAO = "/onecard/pay/charge/alipay";//支付宝充值
    public static final String REQUEST_ONECARD_WEIXIN = "/onecard/pay/charge/wechat";//微信充值
    public static final String REQUEST_ONECARD_WEIXIN_RESULT = "/onecard/pay/wechat/wxCheck";//微信结果确认
    public static final String REQUEST_ONECARD_CLOSE_BILL = "/onecard/app/device/bill/close";//关闭一卡通账单
    public static final String REQUEST_ONECARD_COMPLETE_BILL = "/onecard/pay/complete/bill";//完成一卡通订单
    /**
     * Paired with REQUEST_PAY_CHARGE_BANKCARD_NOPASS. The two differ only in the last segment,
     * "pass" or "nopass", so the caller chooses one by whether a small-payment password exists.
     */
    public static final String REQUEST_PAY_CHARGE_BANKCARD_PASS = "/onecard/pay/charge/bankcard/pass";//这是已经密码的充值
    public static final String REQUEST_PAY_CHARGE_BANKCARD_NOPASS = "/onecard/pay/charge/bankcard/nopass";//这是未有密码的充值
    public static final String REQUEST_ONECARD_VCARD_CHECKPASS = "/onecard/vcard/checkpass";//检测小额支付密码
    public static final String REQUEST_ONECARD_VCARD_HASPASS = "/onecard/vcard/haspass";//判断是否设置过小支密码
    public static final String REQUEST_ONECARD_VCARD_SETPASS = "/onecard/vcard/setpass";//设置绑定一卡通
    /**
     * Lives under "/user/captcha" instead of "/onecard" even though it is named as a one-card
     * path.
     */
    public static final String REQUEST_ONECARD_VCARD_VCODE = "/user/captcha/find/vcardpass/sms";//获取绑定一卡通验证码
    public static final String REQUEST_ONECARD_VCARD_EXISTS = "/onecard/vcard/exists";//检查小额支付是否存在
    public static final String REQUEST_ONECARD_VCARD_CREATE = "/onecard/vcard/create";//创建额支付卡
    /**
     * The "detail2" segment is part of the route and is kept as it stands.
     */
    public static final String REQUEST_ONECARD_VCARD_DETAIL = "/onecard/vcard/detail2";//一卡通额支付卡详情
    public static final String REQUEST_ONECARD_USERINFO_CHECK = "/user/userinfo/check";//一卡通用户信息校验
    public static final String REQUEST_STUDENT_VCARD_PAGE = "/onecard/student/vcard/page";//学生虚拟卡列表
    public static final String REQUEST_ONECARD_RECEIVE_STU_DETAIL = "/onecard/receive/stu/detail";//收款单详情
    /**
     * Same pass/nopass split as the bank-card charge pair above, here under
     * "/onecard/receive/pay".
     */
    public static final String REQUEST_ONECARD_RECEIVE_PAY_NOPASS = "/onecard/receive/pay/nopass";//收款无小额支付密码
    public static final String REQUEST_ONECARD_RECEIVE_PAY_PASS = "/onecard/receive/pay/pass";//收款有小密码支付密码
    public static final String REQUEST_ONECARD_RECEIVE_STUDENT_APP_PAGE = "/onecard/receive/student/app/page";//收款列表
    /**
     * Shares "/onecard/receive/pay" with the pass and nopass routes just above, so the final
     * segment alone selects the payment method.
     */
    public static final String REQUEST_YIKATONG_WEIXIN_PAY = "/onecard/receive/pay/wechat";//一卡通微信支付
    public static final String REQUEST_YIKATONG_ALI_PAY = "/onecard/receive/pay/alipay";//一卡通支付
    public static final String REQUEST_TEACHER_EXAMINE_FACE = "/user/employee/student-photo-apply/handle";//老师审批脸
    public static final String REQUEST_STUDENT_FACE_MESSAGE = "/user/student/photo/get-last-apply";//获取最后一次脸信息


    /*-----注册相关----*/
    public static final String REQUEST_REGIST_SEND_VCODE = "/uup/captcha/regist/sms";//发送验证码
    public static final String REQUEST_BIND_BANK_SEND_VCODE = "/user/captcha/bind/bankcard/send";//绑定银行卡发送验证码
    /**
     * Equals REQUEST_BIND_OTHER_BANK_CARD with "/sms" added, so the code-sending step and the
     * binding step use separate full paths.
     */
    public static final String REQUEST_BIND_OTHER_BANK_CARD_SMS = "/onecard/vcard/bind/otherbcard/sms";//发送绑定广发短信
    public static final String REQUEST_BIND_OTHER_BANK_CARD = "/onecard/vcard/bind/otherbcard";//绑定非广发
    public static final String REQUEST_REGIST = "/uup/ssoUser/registuup";//注册
    /**
     * Also under "/uup/captcha", like the registration code path, but ends in "smssend" instead of
     * "sms".
     */
    public static final String REQUEST_LOGIN_BIND_PHONE_SEND_CODE = "/uup/captcha/registUser/smssend";//登录完善手机号发送验证码
    public static final String REQUEST_LOGIN_DEVICE_ADD = "/user/user/login/device/session/add";//登录上报登录设备
    public static final String REQUEST_USER_LOGIN_DEVICE_EDIT = "/user/user/login/device/edit";//修改登录设备


    /*-----智慧校园----*/
    public static final String REQUEST_ALARM_ADD = "/user/alarm/add";//普通信息统计
    public static final String REQUEST_ALARM_STOP = "/user/alarm/stop";//停止告警
    public static final String REQUEST_LOCATION_ALARM_ADD = "/user/alarm/alarm_location_add";//位置信息信息统计

    /*------------------*/
    public static final String REQUEST_WELCOME_NEW = "/school/school/getSchInfo";//获取学校信息
    /**
     * The path reads an organization listing under "/school/school/organize", whatever the label
     * next to it says.
     */
    public static final String REQUEST_REVIEW_LIST = "/school/school/organize/directlys"; //获取评论列表
    public static final String REQUEST_STUDENT_INFO = "/user/user/student/info";//获取学生信息，学校配置
    public static final String REQUEST_MULT_STUDENTINFO = "/user/students/multyGet";//批量获取学生信息
    public static final String REQUEST_STUDENT_CONTACTS = "/user/student/phone/list";//学生联系人列表
    public static final String REQUEST_STUDENT_TODAY_SCHEDULE = "/course/schedule/student/today/list";//学生今日课程
    /**
     * Shares the "/course/schedule" prefix with REQUEST_STUDENT_TODAY_SCHEDULE but takes
     * "some/day" instead of "student/today".
     */
    public static final String REQUEST_TEACHER_SCHEDULE = "/course/schedule/some/day/list";//老师课表
    public static final String REQUEST_ZIXUN = "/school/school/information/page";//资讯主页面
    public static final String REQUEST_ZIXUN_DETAIL = "/school/school/information/detail";//资讯主页面详情
    public static final String REQUEST_ZIXUN_MAIN = "/school/school/publish/newses";//资讯首页
    public static final String REQUEST_NEWS_DETAIL = "/school/school/news/search";//新闻详情
    public static final String REQUEST_NEWS = "/school/school/news/page";//新闻
    public static final String REQUEST_QUERY_TEACHER_LIST = "/user/employees/by/name";//查询老师列表
    public static final String REQUEST_QUERY_CLASS = "/edu/edu/query/class/name";//查询班级列表
    public static final String REQUEST_FLOOR = "/building/building/page";//楼栋列表
    /**
     * "multyGet" is also used by REQUEST_MULT_STUDENTINFO as the batch-fetch segment, here under
     * "/building/classroom".
     */
    public static final String REQUEST_CLASSROOM = "/building/classroom/multyGet";//批量获取教室
    public static final String REQUEST_CLASSROOM_PAGE = "/building/classroom/page";//教室列表


    //一卡通
    public static final String REQUEST_ONECARD_VCARD_UNBIND_BANK = "/onecard/vcard/unbind/bcard";//一卡通取消卡绑定
    /**
     * The bind route ends in "bcard2" while the unbind route ends in "bcard". Each literal must
     * match the server exactly.
     */
    public static final String REQUEST_ONECARD_VCARD_BIND_BANK = "/onecard/vcard/bind/bcard2";//一卡通绑卡
    public static final String REQUEST_USER_INFO = "/user/users/info";//一卡通获取用户信息
    /**
     * Its "accunt" segment is kept as it stands, because the route is matched by exact string.
     */
    public static final String REQUEST_BANK_CARD_INFO = "/onecard/vcard/accunt/info";//一卡通用户信息

    /*-页页评--*/
    public static final String REQUEST_MESSAGE_MSGRELATION_READPAGE = "/user/message/msgRelation/readPpage";//新消息列表
    public static final String REQUEST_MESSAGE_COMMENT_PAGE = "/user/message/comment/page";//评论列表
    public static final String REQUEST_MESSAGE_COMMENT_DEL = "/user/message/comment/del";//页页评详情删除评论
    public static final String REQUEST_MESSAGE_COMMENT_ADD = "/user/message/comment/add";//页页评详情评论
    public static final String REQUEST_MESSAGE_APP_MSG_READ = "/user/message/app/msg/read";//页页评通知即将到
    public static final String REQUEST_MESSAGE_APP_NOTREAD_HOMELIST = "/user/message/app/notRead/homeList";//页页评公告即将到
    public static final String REQUEST_MESSAGE_CENTER_LIST = "/user/message/userMsg/Page";//消息中心列表广告页面
    public static final String REQUEST_MESSAGE_USERMSG_PAGE = "/user/message/userMsg/groupByTime";//按时间段分组列表
    /**
     * Ends in "count", while REQUEST_MESSAGE_NOTREAD_NUM near the top ends in "num". They are two
     * separate routes under "/user/message/notRead".
     */
    public static final String REQUEST_USER_MESSAGE_NOTREAD_COUNT = "/user/message/notRead/count";//未读消息数量
    public static final String REQUEST_TOPIC_COMMUNITY_DETAIL = "/user/topic/community/detail";
    public static final String REQUEST_TOPIC_COMMENT_DELETE = "/user/topic/comment/delete";
    public static final String REQUEST_TOPIC_COMMENT_ADD = "/user/topic/comment/add";
    /**
     * The topic routes use plural segments ("comments", "priases") for lists and singular ones
     * ("comment/add", "praise/add") for actions.
     */
    public static final String REQUEST_TOPIC_PAGE = "/user/topic/page";
    public static final String REQUEST_TOPIC_ADD = "/user/topic/add";
    public static final String REQUEST_TOPIC_PRAISE_ADD = "/user/topic/praise/add";
    public static final String REQUEST_TOPIC_DELETE = "/user/topic/delete";
    public static final String REQUEST_TOPIC_COMMENTS = "/user/topic/comments";
    public static final String REQUEST_TOPIC_PRIASE = "/user/topic/priases";

    //重置邮箱
    public static final String REQUEST_USER_BIND_EMAIL_SEND_CODE = "/uup/captcha/updEmail/send";//重置邮箱发送验证码
    public static final String REQUEST_USER_BIND_EMAIL = "/uup/ssoUser/email";//重置邮箱

    //重置密码
    public static final String REQUEST_RESET_PWD_VCODE = "/uup/captcha/send";//重置密码发送验证码
    public static final String REQUEST_RESET_PWD = "/uup/ssoUser/reset/pass";//重置密码

    //重置号码
    public static final String REQUEST_RESET_PHONE_VCODE = "/uup/captcha/updPhone/send";//重置手机号发送验证码
    public static final String REQUEST_RESET_PHONE = "/uup/ssoUser/phone";//重置手机号

    //公司云api
    public static final String REQUEST_BIND_MAC_LIST = "/app/terminal/pack/bindDevices";
    /**
     * Already includes a query string, so more parameters must be added with '&', not '?'. For
     * example, adding p=1 gives "/api/captcha/send?ac=38&p=1".
     */
    public static final String REQUEST_SEND_PROMOTION_VCODE = "/api/captcha/send?ac=38";

    //-------------------------------------------------------------------------------
    public static final String REQUEST_EDU_INFO = "/edu/edu/term/current";//教务信息
    public static final String REQUEST_EDU_CLASSNOTICE_GETBYID = "/edu/edu/classNotice/getById";//班级通知信息
    public static final String REQUEST_EDU_EDU_YEAR_TERM_LIST = "/edu/edu/year/term/list";//查询当前职业学年学期


    /**
     * The four catalog routes under "/edu/edu" go from year to college to major to class, each one
     * a separate request.
     */
    public static final String REQUEST_SCHYEAR_LIST = "/edu/edu/year/grade";//获取学年列表
    public static final String REQUEST_COLLOGE_LIST = "/edu/edu/college/catalog";//获取学院列表
    public static final String REQUEST_MAJOR_LIST = "/edu/edu/major/catalog";//获取系列表
    public static final String REQUEST_CLASS_LIST = "/edu/edu/class/catalog";//获取班级列表
    /**
     * An upload route under "/school/multipartFile". Its name is generic, but the path is specific
     * to multipart upload.
     */
    public static final String REQUEST_FILES = "/school/multipartFile/upload";//获取图片凭证信息
    public static final String REQUEST_SCHEDULE = "/course/schedule/list";//课程列表
    /**
     * Sits under "/course/student" instead of "/course/schedule", so it is a different route from
     * REQUEST_STUDENT_TODAY_SCHEDULE even though both return today's courses.
     */
    public static final String REQUEST_SCHEDULE_NEW = "/course/student/today/schedule/list";//今日课程
    public static final String REQUEST_EXAM_ARRANGE_LIST = "/exam/exam/query/student/page";//考试列表
    public static final String REQUEST_EXAM_DETAIL = "/exam/arrange/queryStudentArrange";//考试详情
    public static final String REQUEST_GRADE_ARRANGE_LIST = "/exam/score/queryMobilePage";//成绩列表
    /**
     * Shares "/exam/score" with the grade list route but ends in "query/page" instead of
     * "queryMobilePage".
     */
    public static final String REQUEST_GRADE_DETAIL = "/exam/score/query/page";//成绩详情
    public static final String REQUEST_CLASS_PHOTO_PAGE = "/exam/file/query/page";//班级凭证列表
    public static final String REQUEST_CLASS_UPLOAD_PIC = "/exam/file/save";//上传对应班级
    public static final String REQUEST_CLASS_DELETE_PHOTO = "/exam/file/delete";//删除班级凭证

    /**
     * All elective routes start with "/course/elective". The "colletion" segment in the collect
     * routes is kept as it stands.
     */
    public static final String REQUEST_SLECTIVE_COURSE_TIMERS = "/course/elective/course/timers";//后台线程控制时间
    public static final String REQUEST_SLECTIVE_COURSE_STUDENT_TODAY_LIST = "/course/elective/student/today/schedule/list";//学生今日课程
    public static final String REQUEST_COURSE_SLECTIVE_STUDENT_COURSE_PAGE = "/course/elective/student/course/page";//选课列表
    public static final String REQUEST_COURSE_SLECTIVE_COLLECTION = "/course/elective/course/colletion";//收藏课程
    public static final String REQUEST_COURSE_SLECTIVE_CHOOSE = "/course/elective/student/course/choose";//选课
    public static final String REQUEST_SLECTIVE_COURSE_COLLETION_PAGE = "/course/elective/course/colletion/page";//收藏列表
    /**
     * Adds "cancel/" before "colletion". The plain collect route and this cancel route are
     * separate full strings.
     */
    public static final String REQUEST_COURSE_SLECTIVE_CANCEL_COLLECTION = "/course/elective/course/cancel/colletion";//收藏列表取消收藏列表
    public static final String REQUEST_COURSE_SLECTIVE_CANCEL = "/course/elective/student/course/cancel";//退选列表

    /**
     * Same value as REQUEST_CONFIG. This one is final, so reading it always gives the starting
     * string, even if REQUEST_CONFIG has been reassigned.
     */
    public static final String REQUEST_BOOT_PIC = "/app/app/version/pull/appConfig";//启动页图片：学校+渠道+时间排序
    public static final String REQUEST_DOOR_OPEN_LIST_INFO = "/school/person/user/openDoor/page";//开门记录
    /**
     * Carries the same label as REQUEST_DOOR_OPEN_LIST_INFO, but the path is student recognition
     * records, not "openDoor".
     */
    public static final String REQUEST_DOOR_PASS_LIST_INFO = "/school/person/student/recognition/page";//开门记录
    public static final String REQUEST_MY_QR_CODE_BASE64_INFO = "/school/person/qrcode";//我的二维码base 64信息
    /**
     * Despite its label, the path is under "/app/terminal", like the device-management routes, not
     * under the "/school" door routes around it.
     */
    public static final String REQUEST_ADD_DEVICE = "/app/terminal/addDevice";//扫描门锁二维码
    public static final String REQUEST_DOOR_QT_CODE_INFO = "/school/access-control/get-qr-code-status";//门锁二维码状态
    /**
     * Paired with REQUEST_DOOR_QT_CODE_INFO. Both sit under "/school/access-control", one to
     * create a code and one to read its status.
     */
    public static final String REQUEST_DOOR_QT_CODE_BASE64_INFO = "/school/access-control/create-qr-code";//创建门锁二维码base64
    public static final String REQUEST_DOOR_DEVICE_LIST_INFO = "/school/device/device/door/list";//门锁设备列表
    public static final String REQUEST_DOOR_DEVICE_OPEN = "/school/device/door/open-right";//门锁申请列表

    /**
     * Same value as REQUEST_ASSET_APPLICATION_SUBMIT, so both names reach one route.
     */
    public static final String REQUEST_ASSET_APPLICATION = "/school/apply/repair/add";//资产申请
    /**
     * Uses "/school/apply/upload" instead of "repair/add", so images go to their own route,
     * separate from the application itself.
     */
    public static final String REQUEST_ASSET_UPLOAD_IMAGE = "/school/apply/upload/repairImg";//资产上传图片
    public static final String REQUEST_ASSET_APPLICATION_SUBMIT = "/school/apply/repair/add";//资产申请提交

    public static final String REQUEST_DYNAMICS_GET = "/user/dynamics/get";//获取动态详情
    public static final String REQUEST_DYNAMICS_DELETE = "/user/dynamics/delete";//删除动态
    public static final String REQUEST_DYNAMICS_PRAISES = "/user/dynamics/praises";//点赞列表
    /**
     * "comment" (singular) and "comments" (plural) differ only in the final 's', and each reaches
     * its own route.
     */
    public static final String REQUEST_DYNAMICS_COMMENT = "/user/dynamics/comment";//动态删除评论
    public static final String REQUEST_DYNAMICS_COMMENTS = "/user/dynamics/comments";//动态评论详情
    /**
     * "praise" and "praises" likewise differ only by the final letter, so a wrong choice reaches
     * the other route.
     */
    public static final String REQUEST_DYNAMICS_PRAISE = "/user/dynamics/praise";//动态获取点赞列表
    public static final String REQUEST_DYNAMICS_ADD = "/user/dynamics/add";//发表动态
    public static final String REQUEST_DYNAMICS_PAGE = "/user/dynamics/page";//动态详情

    /**
     * Adds "/app" after "/user", unlike REQUEST_COMMUNITY_DETAIL_PAGE, so the two detail routes
     * are separate.
     */
    public static final String REQUEST_COMMUNITY_APP_DETAIL_PAGE = "/user/app/community/detail";//我的宿舍详情
    public static final String REQUEST_COMMUNITY_PAGE = "/user/community/page";//社区列表
    public static final String REQUEST_COMMUNITY_DETAIL_PAGE = "/user/community/detail";//社区详情
    public static final String REQUEST_COMMUNITY_PEOPLE_PAGE = "/user/community/member/page";//社区人员

    public static final String REQUEST_ACCOUNT_INFO = "/user/users/account";//账号信息
    public static final String REQUEST_USER_ACCOUNT_BIND = "/user/user/account/bind";//账号绑定
    public static final String REQUEST_USER_CHECK_INFO = "/user/user/check/info/new";//用户信息校验
    public static final String REQUEST_USER_RELATION_INFO = "/user/user/relation/info/new";//用户关系信息
    /**
     * The "waido" segment is shared with REQUEST_WAIDO_PAGE and is kept as it stands.
     */
    public static final String REQUEST_USER_WAIT_COUNT = "/user/waido/count";//待办数量
    public static final String REQUEST_WAIDO_PAGE = "/user/waido/page";//待办列表
    /**
     * The statistics and details routes use "/course/rollcallsta", while the clock routes below
     * use "/course/rollcall", so the two prefixes are not the same.
     */
    public static final String REQUEST_STUDENT_STATISTICS = "/course/rollcallsta/stu/listForStu";//事件统计
    public static final String REQUEST_STUDENT_ATTENDANCE_DETAILS = "/course/rollcallsta/user/rollCall/page";//点名信息
    public static final String REQUEST_STUDENT_ATTEND_INFO = "/user/student/attend/info";//学生考勤信息
    public static final String REQUEST_STUDENT_ATTEND_LEAVE = "/user/student/attend/leave";//学生考勤请假
    public static final String REQUEST_STUDENT_CLOCK = "/course/rollcall/clock";//学生打卡
    public static final String REQUEST_STUDENT_CLOCK_NUM = "/course/rollcall/clocknum";//学生打卡次数
    /**
     * Sits under "/user/student/photo", while the change request below uses
     * "/school/person/student/photo", so the upload and the change application go to different
     * services.
     */
    public static final String REQUEST_STUDENT_POST_FACE = "/user/student/photo/upload";//上传脸
    public static final String REQUEST_STUDENT_CHANGE_POST_FACE = "/school/person/student/photo/apply";//申请更换人脸
    public static final String REQUEST_STUDENT_LEAVE = "/course/rollcall/leave/apply";//请假列表
    public static final String REQUEST_STUDENT_CLOCK_STATUS = "/course/rollcall/student/teaching/status";//学生正在进行中课程信息
    public static final String REQUEST_STUDENT_SCHEDULE_ATTENDANCE_STATUS = "/course/rollcall/course/count";//学生课程状态信息

    //宿舍考勤
    public static final String BEDROOM_HOME_STATUS = "/course/rollcallbed/rollcallbed/app/student/status";
    public static final String BEDROOM_HOME_STATUS_STAT = "/course/rollcallbed/rollcallbed/app/student/statistic";
    public static final String BEDROOM_STAT_STATUS = "/course/rollcallbed/rollcallbed/app/student/record/page";

    /**
     * Has no comment of its own and lives directly under "/user", next to the "loginBefor" route,
     * which is kept as it stands.
     */
    public static final String LOGIN_CEHCK = "/user/loginCheck";
    public static final String REQUEST_USER_LOGINBEFORE = "/user/user/loginBefor";

    /*-----------------------------------------------------*/

    public static final String QUALITYCREDITAPPLYTEACHER = "/user/quality/handle/list";//教师授课列表
    public static final String QUALITYCREDITAPPLYTYPESUBNAME = "/user//quality/type/subName";//学分类型子列表
    public static final String QUALITYCREDITAPPLYTYPENAME = "/user/quality/type/name";//学分类型列表
    /**
     * The credit apply routes and the leave apply routes both end in "appPage" for their app-side
     * lists.
     */
    public static final String QUALITYCREDITAPPLYPAGE = "/user/quality/apply/appPage";//学生学分申请列表
    public static final String QUALITYCREDITAPPLYADD = "/user/quality/apply/add";//提交学分申请
    public static final String QUALITYCREDITLEAVEAPPLY = "/user/student/leave/apply/handle";//教师请假授课列表
    public static final String LEAVELIST = "/user/student/leave/apply/appPage";//学生获取教师请假列表
    public static final String LEAVETYPELIST = "/user/student/leave/apply/type/list";//获取请假类型列表
    /**
     * The leave routes share "/user/student/leave/apply" and differ only in the trailing segment:
     * "add", "appPage", "type/list" or "handle".
     */
    public static final String ADDLEAVE = "/user/student/leave/apply/add";//提交请假
    public static final String UNIONAPPY_PAGE = "/user/unionapply/apply/page";//退团申请记录
    public static final String UNIONAPPY_INFO = "/user/unionapply/apply/info";//退团申请记录详情
    public static final String UNIONAPPY_ADD = "/user/unionapply/apply/add";//提交退团申请
    /**
     * Same value as UNIONAPPY_ADD, so the two names reach one route.
     */
    public static final String REQUEST_AUDIT_CANCEL_SUBMIT = "/user/unionapply/apply/add";//提交退团申请
    public static final String UNIONAPPY_HANDEL = "/user/unionapply/apply/handel";//退团审批


    /**
     * The dorm selection paths split into "chose" routes for browsing and "order" routes for
     * booking, all under "/building/dormitory".
     */
    public static final String DORMHOMEPAGE= "/building/dormitory/chose/homePage";//宿舍首页接口
    public static final String DORMROOMPAGE="/building/dormitory/chose/page";//宿舍列表
    public static final String DORMROOMBEDORDER="/building/dormitory/order/create";//床铺预约
    public static final String DORMROOMORDERLIST="/building/dormitory/order/page";//床铺预约记录
    public static final String DORMROOMORDERCANCEL="/building/dormitory/order/cancel";//取消预约
    public static final String DORMROOMINFO="/building/dormitory/chose/info";//床铺详情
    public static final String DORMMENULIST="/building/dormitory/menu/list";//宿舍记录列表
    /**
     * Under "/user/get", unlike REQUEST_STUDENT_INFO, which is under "/user/user/student".
     */
    public static final String REQUEST_STUDENT_INFO_MESSAGE="/user/get/student/userinfo";//获取用户id.信息


    //服务协议
    public static final String APPLYQUICKPAY = "/onecard/vcard/contract/apply";//提交快捷支付申请
    public static final String HANDLEQUICKPAY = "/onecard/vcard/contract/handle";//处理快捷支付
    public static final String REQUEST_STUDENT_PHOTO_STATUS = "/user/student/last-photo";//获取用户换真头像状态

    /**
     * Ends with '?', so a caller appends parameters directly. Adding "a=1" gives
     * "/onecard/argument/SCAuthorizationAgreement?a=1".
     */
    public static final String SCHOOLPROTOCOL = "/onecard/argument/SCAuthorizationAgreement?";//广发
    public static final String SCHOOLTHIRDPROTOCOL = "/onecard/argument/QuickPaymentServiceAgreement?";//第三方协议
    public static final String SERVICEHUAXIABLANKPROTOCOL = "/onecard/argument/HBServiceAgreement?";//华夏
    /**
     * Same path as SCHOOLTHIRDPROTOCOL but without the trailing '?', so any query added to it
     * needs its own '?'.
     */
    public static final String ADDHUAXIABLANKPROTOCOL = "/onecard/argument/QuickPaymentServiceAgreement";//华夏银行协议
    /**
     * Also has no trailing '?', unlike the agreement paths just before and after it.
     */
    public static final String ADDHUAXIAKUAHANGPROTOCOL = "/onecard/argument/HXBInterServiceAgreement";//华夏跨行协议
    public static final String ADDHUAXIAQUICKPROTOCOL = "/onecard/argument/HXBfFastPaymentAgreement?";//华夏快捷支付协议
     /*------------------------------------新增------------------------------------------------------------------------------------*/

    public static final String BACKFILLVIRTRUALCARD="/onecard/vcard/contract/backFill";//回填卡接口
    /**
     * Starts at "/person", not "/school/person" like the neighbouring face paths, so it reaches a
     * different route on the same base.
     */
    public static final String DELETEFACE="/person/student/photo/del";//删除人脸接口
    public static final String STUDENTFACENEGATIVE="/school/person/student/photo/info";//人脸审核进度
    /*------------------------------------------------------------*/


    public static final String GET_SCHOOL_LIST = "/campusmanage/appapi/get-campus-list";//校园列表
    public static final String GET_SCHOOL_CONFIG = "/campusmanage/appapi/app-config";//获取app配置信息
    /**
     * Same value as UNIONAPPY_INFO, so both names reach one route.
     */
    public static final String GET_QC_AUDIT_INFO = "/user/unionapply/apply/info";//退团审批详情
    /**
     * The quantization paths share "/course/quantization/" and differ only in the hyphenated last
     * segment, so each page is chosen by that segment alone.
     */
    public static final String REQUEST_QUANTIZATION_STATIC_INFO = "/course/quantization/user-stat";//学分统计页面
    public static final String REQUEST_QUANTIZATION_STATIC_QU_INFO = "/course/quantization/user-quantization-page";//量化积分页面
    public static final String REQUEST_QUANTIZATION_STATIC_CREDIT_INFO = "/course/quantization/user-score-page";//课程测评页面
    public static final String REQUEST_QUANTIZATION_STATIC_LEAVE_INFO = "/course/quantization/user-roll-call-page";//请假列表页面
    public static final String REQUEST_QUANTIZATION_STATIC_NORLEAVE_INFO = "/course/quantization/user-leave-page";//缓考列表页面
    public static final String REQUEST_QUANTIZATION_STATIC_DORM_INFO = "/course/quantization/user-roll-call-bed-page";//宿舍考勤页面
    public static final String REQUEST_QUANTIZATION_STATIC_DOOR_INFO = "/course/quantization/user-access-control-page";//寝室晚归页面
    public static final String REQUEST_QUANTIZATION_STATIC_RE_INFO = "/course/quantization/user-punish-page";//违纪页面
    public static final String REQUEST_TEACH_LIST = "/course/quantization//query-term-list";//学期列表


}
