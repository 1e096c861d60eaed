/*
 * Defines int codes, one per kind of network request, grouped under headings by feature. Every
 * field is a public static final int initialised with a literal, so it is a compile-time constant.
 * It can therefore be used as a switch case label, and classes that use it get the value copied in
 * when they are compiled, so changing a value means rebuilding every class that refers to it. No
 * two codes share a value. They span 1 to 269 but are declared in feature order rather than
 * numeric order, so check the whole list before adding a code.
 */
package com.soltera.smartschool.student.constent;

/**
 * 网络请求时的Flag，用以标识请求的类型
 */

public class FlagUtils {

    //************************  系统相关  **********************/
    //获取配置信息文件
    public static final int PULL_CONFIG_FLAG = 1;
    //用户认证
    public static final int AUTH_FLAG = 2;
    //获取学校信息
    public static final int SCHOOL_CONFIG_FLAG = 3;
    //用户登录
    public static final int LOGIN_FLAG = 4;
    //用户注销
    public static final int LOGINOUT_FLAG = 5;

    //************************  户端信息相关  **********************/
    //修改密码 获取验证码
    public static final int RESET_PWD_VCODE_FLAG = 6;
    //修改手机号 获取验证码
    public static final int RESET_PHONE_VCODE_FLAG = 7;
    //修改密码
    public static final int RESET_PWD_FLAG = 8;
    //重置手机号
    public static final int RESET_PHONE_FLAG = 9;
    //上传学生头像
    public static final int UPLOAD_HEADER_FLAG = 10;
    //修改昵称
    public static final int MODIFY_NICKNAME_FLAG = 11;
    //用户信息
    public static final int ACCOUNT_INFO_FLAG = 12;
    //绑定身份证
    public static final int BIND_ID_FLAG = 14;
    //用户信息
    public static final int USER_INFO_FLAG = 13;
    //连线云
    public static final int GO_LINE_FLAG = 48;
    //其他用户信息
    public static final int OTHER_USERINFO_FLAG = 46;


    //************************  首页隐藏相关 **********************/
    //密码找回时，发送验证码
    public static final int FOUND_PWD_SEND_VCODE_FLAG = 54;
    //密码找回时，验证验证码，并获取token
    public static final int FOUND_PWD_CHECKE_VCODE_FLAG = 55;
    //密码找回时，重置密码
    public static final int FOUND_PWD_RESET_PWD_FLAG = 56;

    //************************  注册相关 **********************/
    //注册
    public static final int REGIST_FLAG = 57;
    //注册验证码
    public static final int REGIST_VCODE_FLAG = 58;
    //新用户欢迎
    public static final int WELCOME_NEW_FLAG = 59;
    //意见反馈
    public static final int FEEDBACK_FLAG = 60;
    //学生通讯录
    public static final int STUDENT_CONTACTS_FLAG = 61;

    //************************  资讯相关 **********************/
    public static final int ZIXUN_FLAG = 62;
    /**
     * The five codes in this group take the consecutive values 62 to 66. A new code here cannot
     * take 67 or 68, because the asset group further down already uses them.
     */
    public static final int ZIXUN_MAIN_FLAG = 63;
    /**
     * The ZIXUN and NEWS names alternate through 62 to 66: 63 and 65 are ZIXUN, 64 and 66 are
     * NEWS.
     */
    public static final int NEWS_FLAG = 64;
    public static final int ZIXUN_DETAIL_FLAG = 65;
    public static final int NEWS_DETAIL_FLAG = 66;


    //************************  公众号相关  **********************/
    //获取智慧服务器的ticket
    public static final int GET_ZHIHUI_SERVER_TICKET_FLAG = 85;


    //************************  套餐相关 **********************/
    //设置自动使用套餐
    public static final int SET_AUTO_USE_PACKAGE_FLAG = 81;
    //当前套餐
    public static final int CURRENTPACKGE_FLAG = 17;
    //生效套餐
    public static final int EFFECTPACKGE_FLAG = 18;
    //可购买套餐列表
    public static final int REQUEST_BUYPACKGE_LIST = 19;
    //首次使用套餐
    public static final int FIRST_USE_PACKGE_FLAG = 20;
    //购买套餐详情
    public static final int BUYPACKAGE_DETAIL_FLAG = 36;
    //充值
    public static final int CHARGE_FLAG = 39;
    //购买套餐
    public static final int BUY_PACKAGE_FLAG = 40;

    //************************  我的订单相关 **********************/
    //我的订单列表
    public static final int SEE_BILL_FLAG = 22;
    //订单详情
    public static final int BILL_DETAIL_FLAG = 31;
    //继续支付
    public static final int CONTINUE_PAY_FLAG = 32;
    //关闭订单
    public static final int CLOSE_BILL_FLAG = 34;
    //暂缴费
    public static final int TEMPPASS_FLAG = 41;
    //补缴费
    public static final int NORMAL_PASS_FLAG = 42;

    //************************  设备管理相关 **********************/
    //上网记录
    public static final int ONLINE_HISTORY_FLAG = 21;
    //我的设备
    public static final int DEVICE_MANAGE_FLAG = 23;
    //设备下线
    public static final int DEVICE_OFFLINE_FLAG = 24;
    //删除某个设备
    public static final int DELETE_DEVICE_FLAG = 25;
    //设备备注修改
    public static final int DEVICE_MODIFY_MARK_FLAG = 26;
    //设置默认设备
    public static final int SET_DEFAULT_DEVICE_FLAG = 27;
    //添加设备
    public static final int ADD_DEVICE_FLAG = 28;
    //解绑设备
    public static final int UNBIND_DEVICE_FLAG = 29;
    //绑定的MAC列表
    public static final int BIND_MAC_LIST_FLAG = 30;
    /**
     * Declared in the device group but valued 249, which sits next to the door codes 246 to 248
     * near the end of the class. Before reusing a number, search the whole file rather than just
     * the group.
     */
    public static final int DOOR_OPEN_LIST_FLAG = 249;//门禁临时开门列表查询

    //************************  缴费相关 **********************/
    //密码设置
    public static final int PAY_PASS_FLAG = 43;
    //支付结果通知
    public static final int PAY_RESULT_FLAG = 44;


    //************************  身份认证相关 **********************/
    //二次验证码
    public static final int SEND_PROMOTION_VCODE_FLAG = 47;
    //二次验证后，绑定身份信息
    public static final int SECOND_AUTH_FLAG = 45;

    //************************  班课相关 **********************/
    //课表
    public static final int SCHEDULE_FLAG = 15;
    //教室
    public static final int CLASSROOM_FLAG = 16;
    //教务信息字段
    public static final int EDU_INFO_FLAG = 37;
    //学生信息
    public static final int STUDENT_INFO_FLAG = 38;
    //班课老师列表
    public static final int QUERY_TEACHER_LIST_FLAG = 53;
    //作业列表
    public static final int REVIEW_LIST_FLAG = 52;

    //************************  资产管理相关 **********************/
    // 添加资产领用申请 ;请求资产图片 ;请求资产；界面 ; 提交资产领用申请；
    public static final int ASSET_APPLICATION_FLAG = 51; //资产领用
    /**
     * This group takes 51, then jumps to 67 and 68, because the run 62 to 66 above is already
     * used.
     */
    public static final int ASSET_UPLOAD_IMAGE_FLAG = 67;//上传资产图片
    /**
     * Must stay distinct from 67 on the line above. Two equal case labels in one switch on these
     * codes would not compile.
     */
    public static final int ASSET_APPLICATION_SUBMIT_FLAG = 68;//提交资产申请

    //************************  登录相关 **********************/
    //切换用户账号
    public static final int SWITCH_ACCOUNT_FLAG = 49;

    //************************  登录相关 **********************/
    //切换设备
    public static final int SWITCH_DEVICE_FLAG = 50;

    //************************  学校相关 **********************/
    //获取学院列表
    public static final int COLLOGE_LIST_FLAG = 69;
    //获取专业信息
    public static final int MAJOR_LIST_FLAG = 70;
    //获取学校学年列表
    public static final int SCHYEAR_LIST_FLAG = 71;
    //班级列表
    public static final int CLASS_LIST_FLAG = 72;

    //************************  考试相关 **********************/
    //考试安排列表
    public static final int EXAM_ARRANGE_LIST_FLAG = 73;
    //考试安排详情
    public static final int EXAM_DETAIL_FLAG = 74;
    //年级成绩发布安排列表
    public static final int GRADE_ARRANGE_LIST_FLAG = 75;
    //成绩详情
    public static final int GRADE_DETAIL_FLAG = 76;

    //************************  班级相册 **********************/
    //班级相册上传图片
    public static final int CLASS_UPLOAD_PIC_FLAG = 77;
    //查询班级列表
    public static final int QUERY_CLASS_FLAG = 78;
    //班级相册分页查询
    public static final int CLASS_PHOTO_PAGE_FLAG = 79;
    //班级相册删除图片
    public static final int CLASS_DELETE_PHOTO_FLAG = 80;


    //************************  图片相关 **********************/
    //获取开机图片
    public static final int BOOT_PIC_FLAG = 82;

    //************************  登录ticket相关 **********************/
    //获取智湖登陆的ticket
    public static final int GET_ZHIHUI_LOGIN_TICKET_FLAG = 83;
    //获取云平台登陆的ticket
    public static final int GET_YUN_LOGIN_TICKET_FLAG = 84;
    //获取云平台服务器的ticket
    public static final int GET_YUN_SERVER_TICKET_FLAG = 86;
    //验证智湖手机端登录信息
    public static final int CHECK_LOGIN_ZHIHUI_FLAG = 87;
    //验证云平台登录信息
    public static final int CHECK_LOGIN_YUN_FLAG = 88;
    //钥输平台用户的登录状态
    public static final int YJF_LOGIN_FLAG = 89;
    //钥输平台用户退出登录
    public static final int YJF_LOGINOUT_FLAG = 90;


    //************************  动态相关 **********************/
    //动态分页列表
    public static final int DYNAMICS_PAGE_FLAG = 91;
    //点赞列表
    public static final int DYNAMICS_PRAISES_FLAG = 92;
    //评论列表
    public static final int DYNAMICS_COMMENTS_FLAG = 93;
    //上传动态
    public static final int DYNAMICS_ADD_FLAG = 97;
    //删除动态
    public static final int DYNAMICS_DELETE_FLAG = 96;
    //动态评论
    public static final int DYNAMICS_COMMENT_FLAG = 95;
    //动态点赞
    public static final int DYNAMICS_PRAISE_FLAG = 94;
    //获取动态
    public static final int DYNAMICS_GET_FLAG = 98;

    //************************  智能刷卡相关 **********************/
    //上传身份证照片
    public static final int YJF_UPLOAD_ID_PIC_FLAG = 99;
    //学生账号绑定
    public static final int YJF_BIND_ID_FLAG = 100;
    //加盟商户
    public static final int JOIN_MERCHANT_FLAG = 101;
    //服务状态查询  服务查询
    public static final int POLL_CURRENTPACKGE_FLAG = 102;
    /**
     * Has no comment of its own and reads under the service-status comment above. Its value 103
     * follows POLL_CURRENTPACKGE_FLAG at 102.
     */
    public static final int POLL_EFFECTPACKGE_FLAG = 103;
    //加盟状态查询
    public static final int POLL_JOIN_MERCHANT_FLAG = 104;

    //************************  退费相关 **********************/
    //查询商户服务列表
    public static final int REFOUND_MERCHANTS_FLAG = 106;
    /**
     * The refund codes take 105 to 108 but are declared in the order 106, 105, 107, 108.
     */
    public static final int REFOUND_RECORDS_FLAG = 105;//查询退费记录
    public static final int REFOUND_SUBMIT_FLAG = 107;//退费提交
    /**
     * Last of the refund run. The next value, 109, is taken by ALARM_ADD_FLAG below.
     */
    public static final int REFOUND_RECORDS_DETAIL_FLAG = 108;//查询退费详情

    /**
     * Declared under the refund heading with no comment, at 109. The next heading jumps to 193 and
     * the one after it returns to 110.
     */
    public static final int ALARM_ADD_FLAG = 109;

    //************************  社区首页相关 **********************/
    //外部公众号列表
    public static final int WAIDO_PAGE_FLAG = 193;  //外部公众号列表


    //************************  社区首页相关 **********************/
    public static final int COMMUNITY_PAGE_FLAG = 110;
    //************************  社区主页相关 **********************/
    public static final int COMMUNITY_DETAIL_PAGE_FLAG = 112;
    //同学列表
    public static final int COMMUNITY_PEOPLE_PAGE_FLAG = 111;
    /**
     * Value 113 follows 112 and 111, which are declared above it in reverse order.
     */
    public static final int MULT_STUDENTINFO_FLAG = 113;
    /**
     * Starts the run 114 to 121. ALARM_ADD_LOCATION_FLAG at 122 comes next, inside the same
     * heading.
     */
    public static final int TOPIC_PAGE_FLAG = 114;
    //评论列表
    public static final int TOPIC_COMMENTS_FLAG = 115;
    //点赞
    public static final int TOPIC_PRAISE_ADD_FLAG = 116;
    //删除动态
    public static final int TOPIC_DELETE_FLAG = 117;
    //圈子详情
    public static final int TOPIC_COMMUNITY_DETAIL_FLAG = 118;
    //发表动态
    public static final int TOPIC_ADD_FLAG = 119;
    //回复评论
    public static final int TOPIC_COMMENT_ADD_FLAG = 120;
    //删除评论
    public static final int TOPIC_COMMENT_DELETE_FLAG = 121;
    //查看和获取位置
    public static final int ALARM_ADD_LOCATION_FLAG = 122;
    //社区应用详情
    public static final int COMMUNITY_APP_DETAIL_PAGE_FLAG = 123;
    //点赞列表
    public static final int TOPIC_PRAISE_FLAG = 124;
    //停止报警
    public static final int ALARM_STOP_FLAG = 125;
    //楼层
    public static final int FLOOR_FLAG = 126;
    //教室分页
    public static final int CLASSROOM_PAGE_FLAG = 127;

    //************************  考勤模块相关 **********************/
    //考勤信息
    public static final int STUDENT_ATTEND_INFO_FLAG = 128;
    //考勤详情列表
    public static final int STUDENT_ATTEND_LEAVE_FLAG = 129;

    //************************  智能刷卡相关 **********************/
    //创建钱包
    public static final int ONECARD_VCARD_CREATE_FLAG = 130;
    //设置钱包安全码
    public static final int ONECARD_VCARD_SETPASS_FLAG = 131;
    //钱包信息
    public static final int ONECARD_VCARD_DETAIL_FLAG = 132;

    //学生钱包分页列表
    public static final int STUDENT_VCARD_PAGE_FLAG = 133;
    //钱包当前用户点击是否有安全码
    public static final int ONECARD_VCARD_HASPASS_FLAG = 134;
    //钱包当前用户点击安全码校验
    public static final int ONECARD_VCARD_CHECKPASS_FLAG = 135;
    //钱包当前用户设置最大消费额度
    public static final int ONECARD_VCARD_SET_MAXMONEY_FLAG = 136;
    //钱包当前用户免密缴费设置
    public static final int ONECARD_SET_PAYCHECK_FLAG = 137;
    //钱包当前用户设置小额免密
    public static final int ONECARD_SET_SMALLMONEY_FLAG = 138;
    //智能画平台用户校验
    public static final int ONECARD_USERINFO_CHECK_FLAG = 139;
    //智能画校卡最新的账单
    public static final int ONECARD_LATELY_BILL_LIST_FLAG = 140;
    //智能画校卡最新的账单分页显示
    public static final int ONECARD_BILL_PAGE_FLAG = 141;
    //一卡校用户的学号是否存在
    public static final int ONECARD_VCARD_EXISTS_FLAG = 142;
    //请求一卡校发送验证码
    public static final int ONECARD_VCARD_VCODE_FLAG = 143;
    //微信支付
    public static final int ONECARD_WEIXIN_FLAG = 146;
    //微信支付结果
    public static final int ONECARD_WEIXIN_RESULT_FLAG = 147;
    //支付宝支付
    public static final int ONECARD_ZHIFUBAO_FLAG = 145;

    /**
     * From here to ONECARD_USER_SESS_SYNC_FLAG, the codes take 148 to 167, each with a trailing
     * comment. Several neighbours are swapped in order. This code is separate from USER_INFO_FLAG
     * at 13 and ACCOUNT_INFO_FLAG at 12.
     */
    public static final int SSO_USERINFO_FLAG = 148;//获取用户信息
    public static final int FOR_OTHER_CHARGE_USERINFO_FLAG = 149;//代充值时获取用户信息
    public static final int ONECARD_COMPLETE_BILL_FLAG = 150;//订单完成状态推送
    public static final int ONECARD_CLOSE_BILL_FLAG = 151;//订单取消关闭
    /**
     * SSO_LOUT_FLAG (152) and the next line's code (153) are separate values from LOGINOUT_FLAG
     * (5) and YJF_LOGINOUT_FLAG (90). Code that matches on one of them does not see the others.
     */
    public static final int SSO_LOUT_FLAG = 152;//退出登录
    public static final int YJF_NOMAL_LOGINOUT_FLAG = 153;//钥输平台用户普通退出登录
    /**
     * Separate from UPLOAD_HEADER_FLAG at 10. A match on 10 does not catch 154.
     */
    public static final int ZHIHUI_UPLOAD_HEADER_FLAG = 154;//上传头像
    public static final int USER_RELATION_INFO_FLAG = 156;//获取用户关联信息
    /**
     * Declared after 156 although its value is 155. The order of lines here carries no numeric
     * meaning.
     */
    public static final int USER_CHECK_INFO_FLAG = 155;//校验用户绑定的信息是否正确
    public static final int ONECARD_VCARD_ENABLE_SMALLMONEY_FLAG = 157;//设置小额免密开关
    /**
     * Value 159 is declared before the bind code 158 on the next line.
     */
    public static final int ONECARD_VCARD_UNBIND_BANK_FLAG = 159;//解除绑定app钱包和银行卡
    public static final int ONECARD_VCARD_BIND_BANK_FLAG = 158;//绑定app钱包和银行卡
    public static final int PAY_CHARGE_BANKCARD_NOPASS_FLAG = 161;//银行卡免密充值
    public static final int PAY_CHARGE_BANKCARD_PASS_FLAG = 162;//银行卡密码充值
    /**
     * Value 160 is declared after 161 and 162.
     */
    public static final int BIND_BANK_SEND_VCODE_FLAG = 160;//绑定银行卡发送验证码
    public static final int ONECARD_RECEIVE_STUDENT_APP_PAGE_FLAG = 163;//分页查询应用
    public static final int ONECARD_RECEIVE_STU_DETAIL_FLAG = 164;//当前用户所有子女列表
    /**
     * This code (165) and the next (166) differ only in the NOPASS and PASS parts of their names,
     * just as 161 and 162 do above.
     */
    public static final int ONECARD_RECEIVE_PAY_NOPASS_FLAG = 165;//关闭免密情况下的扫描支付方式
    public static final int ONECARD_RECEIVE_PAY_PASS_FLAG = 166;//开放免密情况下的扫描支付方式
    /**
     * Value 167 ends this run. Value 168 belongs to the term-list code below.
     */
    public static final int ONECARD_USER_SESS_SYNC_FLAG = 167;//用户信息同步

    //————————学年学期列表
    public static final int EDU_EDU_YEAR_TERM_LIST_FLAG = 168;
    //————学生课程列表
    public static final int COURSE_SLECTIVE_STUDENT_COURSE_PAGE_FLAG = 169;
    //————取消收藏课程、取消选课
    public static final int COURSE_SLECTIVE_CANCEL_COLLECTION_FLAG = 170;
    /**
     * Shares the comment above with COURSE_SLECTIVE_CANCEL_COLLECTION_FLAG. The cancel pair takes
     * 170 and 172, while the add pair below takes 171 and 173.
     */
    public static final int COURSE_SLECTIVE_CANCEL_FLAG = 172;
    //————收藏课程、选课
    public static final int COURSE_SLECTIVE_COLLECTION_FLAG = 171;
    /**
     * Second code under the comment above. Its value 173 is one more than the matching cancel
     * code, 172.
     */
    public static final int COURSE_SLECTIVE_CHOOSE_FLAG = 173;
    /**
     * Value 174, with no comment. It is spelled COLLETION, and since Java names match exactly,
     * references must use that spelling.
     */
    public static final int SLECTIVE_COURSE_COLLETION_PAGE_FLAG = 174;
    //课表
    public static final int SLECTIVE_COURSE_TIMERS_FLAG = 175;
    /**
     * Reads under the schedule comment above, at 176.
     */
    public static final int SLECTIVE_COURSE_STUDENT_TODAY_LIST_FLAG = 176;
    /**
     * Codes 177 to 180 follow, with no comments of their own.
     */
    public static final int USER_LOGINBEFORE_FLAG = 177;
    public static final int USER_ACCOUNT_BIND_FLAG = 178;
    public static final int USER_BIND_EMAIL_FLAG = 179;
    public static final int USER_BIND_EMAIL_SEND_CODE_FLAG = 180;

    //新版本登录页相关接口标识符
    public static final int LOGIN_BIND_PHONE_SEND_CODE_FLAG = 181;
    /**
     * Value 182 is the second of the two codes under the login-page heading. The message heading
     * starts at 183.
     */
    public static final int LOGIN_DEVICE_ADD_FLAG = 182;
    //消息相关接口标识符
    public static final int MESSAGE_APP_NOTREAD_HOMELIST_FLAG = 183;
    /**
     * Value 184 is distinct from MESSAGE_NOTREAD_COUNT_FLAG at 195 further down. Code that matches
     * on one number does not see the other.
     */
    public static final int MESSAGE_NOTREAD_NUM_FLAG = 184;
    public static final int MESSAGE_USERMSG_PAGE_FLAG = 185;
    public static final int MESSAGE_APP_MSG_READ_FLAG = 186;
    public static final int MESSAGE_COMMENT_ADD_FLAG = 187;
    public static final int MESSAGE_COMMENT_DEL_FLAG = 188;
    public static final int MESSAGE_COMMENT_PAGE_FLAG = 189;
    public static final int MESSAGE_MSGRELATION_READPAGE_FLAG = 190;
    public static final int MESSAGE_CENTER_LIST_FLAG = 191;
    /**
     * Value 192 closes the run 183 to 192, which sits under the message heading even though this
     * name starts with USER.
     */
    public static final int USER_LOGIN_DEVICE_EDIT_FLAG = 192;

    //班级通知详情
    public static final int EDU_CLASSNOTICE_GETBYID_FLAG = 194;

    //未读消息数
    public static final int MESSAGE_NOTREAD_COUNT_FLAG = 195;

    /**
     * Declared among the 190s, but valued 262. That fills the gap between
     * REQUEST_QUANTIZATION_STATIC_QU_FLAG (261) and REQUEST_QUANTIZATION_STATIC_DOOR_FLAG (263).
     */
    public static final int REQUEST_TEACH_LIST_FLAG = 262;

    //首页课表
    public static final int REQUEST_STUDENT_TODAY_SCHEDULE_FLAG = 196;
    /**
     * The name ends in lowercase _flag. Java identifiers are case-sensitive, so references must
     * use exactly this spelling.
     */
    public static final int REQUEST_STUDENT_SCHEDULE_ATTENDANCE_STATUS_flag = 197;
    //请假相关
    public static final int REQUEST_STUDENT_LEAVE_FLAG = 198;
    /**
     * Value 199, the second code under the leave comment.
     */
    public static final int REQUEST_STUDENT_STATISTICS_FLAG = 199;

    //学生上传人脸
    public static final int REQUEST_STUDENT_POST_FACE = 200;
    /**
     * Value 201 follows REQUEST_STUDENT_POST_FACE at 200, which, unlike most constants here, has
     * no FLAG suffix.
     */
    public static final int REQUEST_STUDENT_CHANGE_POST_FACE_FLAG = 201;
    public static final int REQUEST_STUDENT_CLOCK_FLAG = 202;
    public static final int REQUEST_STUDENT_ATTENDANCE_DETAILS_FLAG = 203;
    //本周打卡次数
    public static final int REQUEST_STUDENT_CLOCK_NUM_FLAG = 204;
    //今日打卡状态
    public static final int REQUEST_STUDENT_CLOCK_STATUS_FLAG = 205;
    /**
     * Codes 206, 207 and 208 carry no comments.
     */
    public static final int REQUEST_STUDENT_PHOTO_STATUS_FLAG = 206;

    public static final int REQUEST_STUDENT_FACE_MESSAGE_FLAG = 207;

    /**
     * Distinct from REQUEST_TEACH_LIST_FLAG (262) and QUERY_TEACHER_LIST_FLAG (53).
     */
    public static final int REQUEST_TEACHER_SCHEDULE_FLAG = 208;

    //付款相关
    public static final int REQUEST_ONECARD_PAY_TYPE_FLAG = 209;
    /**
     * The pay group runs 209 to 215, in declaration order.
     */
    public static final int REQUEST_ONECARD_PAY_KEY_FLAG = 210;
    /**
     * Separate from ONECARD_WEIXIN_FLAG at 146, although their comments match.
     */
    public static final int REQUEST_YIKATONG_WEIXIN_PAY_FLAG = 211;  //微信支付
    /**
     * Likewise separate from ONECARD_ZHIFUBAO_FLAG at 145.
     */
    public static final int REQUEST_YIKATONG_ALI_PAY_FLAG = 212;  //支付宝支付
    public static final int REQUEST_BIND_OTHER_BANK_CARD_FLAG = 213;  //绑定其他银行卡
    public static final int REQUEST_BIND_OTHER_BANK_CARD_SMS_FLAG = 214;  //绑定其他银行卡短信验证码
    public static final int REQUEST_BANK_CARD_INFO_FLAG = 215;  //查询银行卡信息

    /**
     * Value 216 stands alone between the pay group and the quick-pay group, with neither a FLAG
     * suffix nor a comment.
     */
    public static final int BACK_FILL_CARD_NUM = 216;

    //圈存
    public static final int APPLY_QUICK_PAY = 217;
    /**
     * Value 218 directly follows APPLY_QUICK_PAY at 217.
     */
    public static final int HANDLE_QUICK_PAY = 218;

    // 质量信用申请
    public static final int QUALITY_CREDIT_APPLY_ADD = 219;
    /**
     * This family runs 219 to 223 in order. QUALITY_CREDIT_APPLY_LEAVE_OPR (238) and
     * QUALITY_CREDIT_APPLY_LEAVE_AUDIT_STATUS_OPR (244) share the name prefix but are declared
     * further down.
     */
    public static final int QUALITY_CREDIT_APPLY_PAGE = 220;
    public static final int QUALITY_CREDIT_APPLY_TYPE_NAME = 221;
    public static final int QUALITY_CREDIT_APPLY_TYPE_SUBNAME = 222;
    public static final int QUALITY_CREDIT_APPLY_TEACHER = 223;


    //首页多用户弹窗显示内容详情
    public static final int LOGIN_USER_INFO_FLAG = 224;

    //宿舍相关
    public static final int DORM_MENU_LIST = 225;
    /**
     * Value 226. The dorm codes continue at 227 to 231 after a blank line.
     */
    public static final int DORM_HOME_PAGE = 226;

    public static final int DORM_ROOM_PAGE = 227;
    public static final int DORM_ROOM_INFO = 228;
    public static final int DORM_ROOM_BED_ORDER = 229;
    public static final int DORM_ROOM_BED_ORDER_LIST = 230;
    /**
     * Value 231 ends the dorm room run. Values 232 to 234 below take the LEAVE names.
     */
    public static final int DORM_ROOM_BED_ORDER_CANCEL = 231;

    /**
     * Distinct from REQUEST_STUDENT_LEAVE_FLAG at 198.
     */
    public static final int LEAVE_LIST = 232;
    public static final int ADD_LEAVE = 233;
    public static final int LEAVE_TYPE_LIST = 234;

    /**
     * Codes 235 to 237 have no comments and use a BEDROOM prefix rather than the DORM prefix
     * above.
     */
    public static final int BEDROOM_HOME_STATUS = 235;
    public static final int BEDROOM_HOME_STATUS_STAT = 236;
    public static final int BEDROOM_STAT_STATUS = 237;

    /**
     * Value 238 belongs to the QUALITY_CREDIT_APPLY family that otherwise spans 219 to 223.
     */
    public static final int QUALITY_CREDIT_APPLY_LEAVE_OPR = 238;

    /**
     * Values 239 and 240 have neither comments nor FLAG suffixes.
     */
    public static final int DELETEFACE = 239;
    public static final int STUDENTFACENEGATIVE = 240;


    /**
     * Value 241, declared between the codes at 240 and 242.
     */
    public static final int REQUEST_TEACHER_EXAMINE_FACE_FLAG = 241; //老师审核

    public static final int GET_SCHOOL_LIST = 242;

    /**
     * GET_SCHOOL_LIST (242) and this code (243) are separate from SCHOOL_CONFIG_FLAG at 3 near the
     * top.
     */
    public static final int GET_SCHOOL_CONFIG = 243;

    /**
     * Value 244, the second QUALITY_CREDIT_APPLY code declared outside its group, after 238.
     */
    public static final int QUALITY_CREDIT_APPLY_LEAVE_AUDIT_STATUS_OPR = 244; //学生考勤审核


    /**
     * Value 245, with no comment. The door codes 246 to 248 follow, while 249 is declared back in
     * the device group.
     */
    public static final int EMPLOYEE_STUDENT_FLAG = 245;
    public static final int DOOR_DEVICE_LIST_FLAG = 246;            //设备列表数据
    public static final int DOOR_DEVICE_OPEN_FLAG = 247;            //开门

    public static final int DOOR_PASS_LIST_FLAG = 248;        //门禁刷卡记录

    /**
     * Value 250 sits between the door codes and the UNIONAPPY run.
     */
    public static final int REQUEST_FILES = 250;

    public static final int UNIONAPPY_ADD = 251;//报名

    public static final int UNIONAPPY_PAGE = 252;//列表

    /**
     * The UNIONAPPY codes span 251 to 254, with 254 declared before 253.
     */
    public static final int UNIONAPPY_INFO = 254; //详情

    public static final int UNIONAPPY_HANDEL = 253; //审核

    /**
     * The quantization codes take 255 to 261 and 263. Value 262 between them belongs to
     * REQUEST_TEACH_LIST_FLAG above.
     */
    public static final int REQUEST_QUANTIZATION_STATIC_FLAG = 255;   //量化统计

    public static final int REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG = 256;   //信用分排行榜

    public static final int REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG = 257;   //请假轨迹

    /**
     * Has the same trailing comment as the code above but its own value, 258.
     */
    public static final int REQUEST_QUANTIZATION_STATIC_NORLEAVE_FLAG = 258;   //请假轨迹

    public static final int REQUEST_QUANTIZATION_STATIC_DORM_FLAG = 259;   //入住率

    public static final int REQUEST_QUANTIZATION_STATIC_RE_FLAG = 260;   //入住排行

    public static final int REQUEST_QUANTIZATION_STATIC_QU_FLAG = 261;   //钱包排行

    /**
     * Value 263 skips 262, which is used elsewhere.
     */
    public static final int REQUEST_QUANTIZATION_STATIC_DOOR_FLAG = 263;   //门禁排行

    /**
     * This code (264) and the next (265) differ only in the BASE64 part of the name. Each is a
     * separate code.
     */
    public static final int REQUEST_DOOR_QT_CODE_INFO = 264;           //请求动态二维码信息

    public static final int REQUEST_DOOR_QT_CODE_BASE64_INFO = 265;           //请求动态二维码信息base64版本

    /**
     * Value 266 is distinct from CHECK_LOGIN_ZHIHUI_FLAG (87) and CHECK_LOGIN_YUN_FLAG (88).
     */
    public static final int CHECK_LOGIN_FLAG = 266;                      //登录信息校验

    public static final int AUSIT_CANCEL_SUBMIT_FLAG = 267;                      //审核撤销提交

    /**
     * Value 268 is separate from the unread-count codes at 184 and 195.
     */
    public static final int MESSAGE_WAIT_COUNT_FLAG = 268; //待处理消息数

    /**
     * Value 269 is the highest code in the class. A code added after it would take 270.
     */
    public static final int REQUEST_MY_QR_CODE_BASE64_INFO = 269;           //请求用户个人二维码信息base64版本

}
