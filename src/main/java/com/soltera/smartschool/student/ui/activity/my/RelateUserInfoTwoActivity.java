/*
 * Checks whether the signed-in single-sign-on user can be linked to a student record, lets the
 * user confirm the link, and then logs in again. initParams reads the SSO user and the stored
 * login settings, then sends the check request. Results come back through the callback methods,
 * which branch first on the request code and then on the server's result code. After a link
 * succeeds, cookies are cleared and a login chain runs: pre-login (for some login types), login
 * ticket, server ticket (when needed) and login check. The chain ends in MainActivity, or in
 * dealLoginFail, which opens the login screen matching the stored login type.
 */
package com.soltera.smartschool.student.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.relation.OtherRelationInfoBean;
import com.soltera.smartschool.student.bean.relation.RelationInfoBean;
import com.soltera.smartschool.student.bean.sso.LoginTicketBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.UserAccountContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.user.BindCardIdActivity;
import com.soltera.smartschool.student.user.LoginActivity1;
import com.soltera.smartschool.student.user.LoginActivity2;
import com.soltera.smartschool.student.user.LoginActivity3;
import com.soltera.smartschool.student.utils.ActivityUtil;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

public class RelateUserInfoTwoActivity extends BaseActivity implements FinalNetCallBack {

    private LinearLayout llRelateHadData;
    private TextView tvRelateUserinfoTwoPhone;
    private LinearLayout llRelateUserinfoHadData;
    private TextView tvLlRelateUserinfoHadDataRealname;
    private TextView tvLlRelateUserinfoHadDataDepart;
    private TextView tvLlRelateUserinfoHadDataNumber;
    private LinearLayout llRelateUserinfoNoData;
    private TextView tvRelateUserinfoNoData;
    private LinearLayout llRelateUserinfoHadBindOther;
    private TextView tvRelateUserinfoHadBindOther;
    private Button btnRelateUserinfoOneSubmit;
    /**
     * Result of the last check request, read by the submit button: 1 means the account can be
     * linked, 2 means it is already linked, and 3 means another account holds the link. It stays 0
     * until a check returns 200, 201 or 202, and at 0 the button does nothing.
     */
    private int tempFlag = 0;
    /**
     * Cached in initParams only to show the masked phone number; requestUserCheckInfo reads the
     * context again itself.
     */
    private SsoUserBean ssoUserBean;
    //登录类型
    private int mType;
    //学校号码
    private String schoolNumber;
    //登录ID
    private String mLoginId;
    //用户名
    private String mUsername;
    //密码
    private String mPwd;
    //用户id信息
    private UserIdInfoBean mUserIdInfoBean;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));

        setContentView(R.layout.activity_relate_userinfo_two);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        llRelateHadData = (LinearLayout) findViewById(R.id.ll_relate_had_data);
        tvRelateUserinfoTwoPhone = (TextView) findViewById(R.id.tv_relate_userinfo_two_phone);
        llRelateUserinfoHadData = (LinearLayout) findViewById(R.id.ll_relate_userinfo_had_data);
        tvLlRelateUserinfoHadDataRealname = (TextView) findViewById(R.id.tv_ll_relate_userinfo_had_data_realname);
        tvLlRelateUserinfoHadDataDepart = (TextView) findViewById(R.id.tv_ll_relate_userinfo_had_data_depart);
        tvLlRelateUserinfoHadDataNumber = (TextView) findViewById(R.id.tv_ll_relate_userinfo_had_data_number);
        llRelateUserinfoNoData = (LinearLayout) findViewById(R.id.ll_relate_userinfo_no_data);
        tvRelateUserinfoNoData = (TextView) findViewById(R.id.tv_relate_userinfo_no_data);
        llRelateUserinfoHadBindOther = (LinearLayout) findViewById(R.id.ll_relate_userinfo_had_bind_other);
        tvRelateUserinfoHadBindOther = (TextView) findViewById(R.id.tv_relate_userinfo_had_bind_other);
        btnRelateUserinfoOneSubmit = (Button) findViewById(R.id.btn_relate_userinfo_one_submit);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.relate_info_title));
        ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        // Utils.hidePhone masks the number before display, so the full phone never appears on this
        // screen.
        tvRelateUserinfoTwoPhone.setText(Utils.hidePhone(ssoUserBean.phone));


        // A missing login type reads as 0. That sends the re-login straight to the ticket step,
        // and a login failure then opens LoginActivity1.
        mType = SharedPreferenceUtil.getInstance().getInt(Const.LOGIN_TYPE, 0);
        schoolNumber = SharedPreferenceUtil.getInstance()
                .getString(Const.SCHOOL_NUMBER, "");
        mUsername = SharedPreferenceUtil.getInstance().getString(Const.USERNAME);
        // The password is stored encoded and decoded here for the re-login chain; dealLoginFail
        // later blanks the stored copy.
        mPwd = Utils.decode(SharedPreferenceUtil.getInstance().getString(Const.PASSWORD, ""));

        // The check runs as soon as the screen opens. Tapping the no-data area runs it again.
        requestUserCheckInfo();
    }

    //用户检查绑定关系
    public void requestUserCheckInfo() {
        // With no SSO user nothing is requested. Without an ID card number, a dialog that cannot
        // be cancelled appears instead, and both of its buttons close this screen, so the user
        // cannot stay here unbound.
        SsoUserBean mSsoUserBean = SsoUserInfoContext.getSsoUserBean();
        if (mSsoUserBean != null) {
            if (!TextUtils.isEmpty(mSsoUserBean.idcardNo)) {
                RequestUtils.newBuilder(this)
                        .requestUserCheckInfo();
            } else {
                AlertCustomDialog dialog = new AlertCustomDialog(RelateUserInfoTwoActivity.this).builder();
                dialog.setTitle(UIUtils.getString(R.string.tip));
                dialog.setCancelable(false);
                dialog.setMsg(UIUtils.getString(R.string.relate_info_no_idcard));
                dialog.setPositiveButton(UIUtils.getString(R.string.go_bind_idcard), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RelateUserInfoTwoActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.know), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                dialog.show();
            }
        }
    }


    //用户进行重新绑定关系
    public void requestUserRelationInfo() {
        // Asks the server to create the link. The reply arrives under USER_RELATION_INFO_FLAG,
        // where a 200 starts the re-login chain.
        RequestUtils.newBuilder(this)
                .requestUserRelationInfo();
    }


    //登录前操作请求
    private void requestUserLoginBefore() {
        //参数
        mLoginId = mUsername;

        // Type 0 skips pre-login and asks for a ticket with mLoginId equal to the username. Type 1
        // sends the school number to pre-login, and any other type sends null in its place. A
        // successful pre-login replaces mLoginId with the server's loginId before the ticket step.
        if (mType == 0) {
            requestGetLoginTicketZhihui();
        } else if (mType == 1) {
            RequestUtils.newBuilder(this)
                    .requestUserLoginBefore(schoolNumber, mUsername, mPwd);
        } else {
            RequestUtils.newBuilder(this)
                    .requestUserLoginBefore(null, mUsername, mPwd);
        }

    }

    /**
     * 1,开始执行请求loginticket，返回参数
     */
    private void requestGetLoginTicketZhihui() {
        // The reply is handled under GET_ZHIHUI_LOGIN_TICKET_FLAG. Code 301 asks for a server
        // ticket, 200 already carries the session id, and 302 repeats this request.
        RequestUtils.newBuilder(this)
                .requestGetLoginTicketZhihui();
    }


    /**
     * 3，开始执行serverticet请求
     */

    private void requestGetServerTicketZhihui(LoginTicketBean loginTicket) {
        // Uses mLoginId and mPwd, so it relies on requestUserLoginBefore (and a successful
        // pre-login, where one runs) having set mLoginId first.
        RequestUtils.newBuilder(this)
                .requestGetServericketZhihui(loginTicket, mLoginId, mPwd);
    }


    /**
     * 4,check服务器
     */

    private void requestCheckLoginZhiHui(String jsession_id) {
        // The session id passed in is the data field of a 200 reply from either the login-ticket
        // or the server-ticket request.
        RequestUtils.newBuilder(this)
                .requestCheckLoginZhiHui(jsession_id);
    }


    @Override
    protected void initListeners() {
        super.initListeners();

        btnRelateUserinfoOneSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's action depends on tempFlag from the last check. Linking sends a
                // request, and both "already linked" states go to the main screen.
                if (tempFlag == 1) {//可以绑定关系
                    requestUserRelationInfo();
                } else if (tempFlag == 2) {//已经绑定关系
                    //跳转首页
                    Intent intent = new Intent(RelateUserInfoTwoActivity.this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                    // MainActivity in the task, so Back does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (tempFlag == 3) {//其他账号已经被人绑定
                    //跳转首页
                    Intent intent = new Intent(RelateUserInfoTwoActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
        //设置监听
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the check from the error view. If the user has no ID card, the bind
                // dialog appears again.
                requestUserCheckInfo();
            }
        });

    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Every request shows the progress dialog, and each success or exception callback removes
        // it first. In a chained login the dialog goes away and comes back at each step.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        removeProgressDialog();
        // The cast assumes every request made through this callback returns a BaseBean.
        BaseBean info = (BaseBean) result;
        if (requestCode == FlagUtils.USER_CHECK_INFO_FLAG) {
            if (info.code == 200) {//绑定用户
                // Code 200 means the account can be linked. The student's name, class and number
                // are shown so the user can confirm before pressing submit.
                tempFlag = 1;

                rl_no_data.setVisibility(View.GONE);
                llRelateHadData.setVisibility(View.VISIBLE);
                llRelateUserinfoHadData.setVisibility(View.VISIBLE);
                btnRelateUserinfoOneSubmit.setText(R.string.relate_info_confirm_relate);


                // If the data cannot be parsed into a record, the no-data view replaces the
                // details. tempFlag is still 1 at that point.
                RelationInfoBean relationInfoBean = JSON.parseObject(info.data, RelationInfoBean.class);
                if (relationInfoBean != null) {
                    tvLlRelateUserinfoHadDataRealname.setText(relationInfoBean.realName);
                    tvLlRelateUserinfoHadDataDepart.setText(relationInfoBean.className);
                    tvLlRelateUserinfoHadDataNumber.setText(relationInfoBean.studentId);
                } else {
                    noData(UIUtils.getString(R.string.request_server_exception));
                }

            } else if (info.code == 202) {//已经绑定过关系
                // Code 202 means this account is already linked. No data is parsed; the button now
                // only returns to the main screen.
                tempFlag = 2;
                rl_no_data.setVisibility(View.GONE);

                llRelateHadData.setVisibility(View.VISIBLE);
                llRelateUserinfoNoData.setVisibility(View.VISIBLE);
                btnRelateUserinfoOneSubmit.setText(R.string.relate_info_return_user_center);
            } else if (info.code == 201) {//其他用户已经绑定
                // Code 201 means another account already holds the link to this student.
                tempFlag = 3;
                rl_no_data.setVisibility(View.GONE);

                llRelateHadData.setVisibility(View.VISIBLE);
                llRelateUserinfoHadBindOther.setVisibility(View.VISIBLE);
                btnRelateUserinfoOneSubmit.setText(R.string.relate_info_return_user_center);


                OtherRelationInfoBean otherRelationInfoBean = JSON.parseObject(info.data, OtherRelationInfoBean.class);
                if (otherRelationInfoBean != null) {
                    // The text shows the other account as name followed by username in brackets,
                    // e.g. realName "A" and username "u1" give "A[u1]". If parsing fails, the text
                    // stays as laid out.
                    StringBuilder bindOtherBuilder = new StringBuilder();
                    bindOtherBuilder.append(otherRelationInfoBean.realName)
                            .append("[")
                            .append(otherRelationInfoBean.username)
                            .append("]");
                    tvRelateUserinfoHadBindOther.setText(bindOtherBuilder);
                }


            } else if (info.code == 233) {//不存在手机号码的用户
                // Code 233 means no user matches the phone number. The screen closes and a long
                // toast explains why.
                RelateUserInfoTwoActivity.this.finish();
                CustomToast.show(UIUtils.getString(R.string.relate_info_no_find_phone), Toast.LENGTH_LONG);
            } else if (info.code == 235) {
                // Code 235 (name not matched) and 234 (ID card not matched) show the same dialog
                // with different messages. "Modify" opens BindCardIdActivity and "know" just
                // closes; both close this screen.
                AlertCustomDialog dialog = new AlertCustomDialog(RelateUserInfoTwoActivity.this).builder();
                dialog.setTitle(UIUtils.getString(R.string.tip));
                dialog.setCancelable(false);
                dialog.setMsg(UIUtils.getString(R.string.relate_info_no_find_realname));
                dialog.setPositiveButton(UIUtils.getString(R.string.go_modify), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RelateUserInfoTwoActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.know), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                dialog.show();

            } else if (info.code == 234) {
                AlertCustomDialog dialog = new AlertCustomDialog(RelateUserInfoTwoActivity.this).builder();
                dialog.setTitle(UIUtils.getString(R.string.tip));
                dialog.setCancelable(false);
                dialog.setMsg(UIUtils.getString(R.string.relate_info_no_find_idcard));
                dialog.setPositiveButton(UIUtils.getString(R.string.go_modify), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RelateUserInfoTwoActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.know), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                dialog.show();
            } else {
                // For any other code the server's own description appears in the no-data view,
                // where a tap retries the check.
                noData(info.desc);
            }
        } else if (requestCode == FlagUtils.USER_RELATION_INFO_FLAG) {
            if (info.code == 200) {
                CustomToast.show(info.desc, Toast.LENGTH_LONG);
                // Cookies are cleared before the login chain starts, so it does not run on the
                // previous session's cookies.
                Utils.clearCookies();
                requestUserLoginBefore();
            } else {//服务器返回，提示
                CustomToast.show(info.desc, Toast.LENGTH_LONG);

            }
        } else if (requestCode == FlagUtils.USER_LOGINBEFORE_FLAG) {
            if (info.code == 200) {
                try {
                    // The data must be a JSON object with a loginId key. A parse failure or a
                    // missing key lands in the catch and is treated like a login failure.
                    JSONObject jsonObject = new JSONObject(info.data);
                    mLoginId = jsonObject.getString("loginId");
                    requestGetLoginTicketZhihui();
                } catch (Exception e) {
                    removeProgressDialog();
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                    String serverMsg = info.desc;
                    dealLoginFail(serverMsg);
                }

            } else {//服务器返回，提示
                removeProgressDialog();
                CustomToast.show(info.desc, Toast.LENGTH_LONG);
                String serverMsg = info.desc;
                dealLoginFail(serverMsg);
            }
        } else if (requestCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG) {

            // Code 301 means a server ticket is still needed and 200 means the data is already the
            // session id. Code 302 sends the ticket request again; any other code ends the chain
            // in dealLoginFail.
            if (info.code == 301) {
                LoginTicketBean loginTicketBean = JSON.parseObject(info.data, LoginTicketBean.class);
                requestGetServerTicketZhihui(loginTicketBean);
            } else if (info.code == 200) {

                requestCheckLoginZhiHui(info.data);
            } else if (info.code == 302) {
                requestGetLoginTicketZhihui();
            } else {
                String serverMsg = info.desc;
                dealLoginFail(serverMsg);
            }
        } else if (requestCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) {
            if (info.code == 200) {
                // A 200 reply carries the session id as its data, which the login check needs.
                requestCheckLoginZhiHui(info.data);
            } else {
                String serverMsg = info.desc;
                dealLoginFail(serverMsg);
            }
        } else if (requestCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {
            if (info.code == 200) {

                // Const.init() runs after parsing and before the user contexts are stored.
                mUserIdInfoBean = JSON.parseObject(info.data, UserIdInfoBean.class);
                Const.init();

                // Three contexts are filled from one reply: the whole id bean, its account and its
                // userInfo. The code reads the last two from the bean without a null check.
                UserIdInfoContext.setUserBean(mUserIdInfoBean);//保存用户数据
                UserAccountContext.setUserBean(mUserIdInfoBean.account);//保存用户数据
                UserInfoContext.setUserBean(mUserIdInfoBean.userInfo);//保存用户数据

                //跳转主页面
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {//登录失败
                String serverMsg = info.desc;
                dealLoginFail(serverMsg);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // A failed check shows the retry view. A failed link request only shows a toast, leaving
        // the screen as it was so submit can be pressed again. Any step of the login chain goes to
        // dealLoginFail.
        removeProgressDialog();
        if (requestCode == FlagUtils.USER_CHECK_INFO_FLAG) {//用户检查接口
            noData(UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else if (requestCode == FlagUtils.USER_RELATION_INFO_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.USER_LOGINBEFORE_FLAG
                || requestCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG
                || requestCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG
                || requestCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {//处理登录失败的
            String serverMsg = UIUtils.getString(R.string.request_server_exception);
            dealLoginFail(serverMsg);
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Uses the same mapping as finalOnException, but with network-error messages.
        removeProgressDialog();

        if (requestCode == FlagUtils.USER_CHECK_INFO_FLAG) {//用户检查接口
            noData(UIUtils.getString(R.string.net_error_and_please_retry));
        } else if (requestCode == FlagUtils.USER_RELATION_INFO_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.USER_LOGINBEFORE_FLAG
                || requestCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG
                || requestCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG
                || requestCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {//处理登录失败的
            String serverMsg = UIUtils.getString(R.string.net_error);
            dealLoginFail(serverMsg);
        }

    }


    //显示无数据布局
    private void noData(String serverMsg) {
        //隐藏正常界面
        llRelateHadData.setVisibility(View.GONE);
        //显示无数据视图
        rl_no_data.setVisibility(View.VISIBLE);
        // The message can come from the server or from a local string. Tapping the retry area
        // calls requestUserCheckInfo again.
        tv_no_data.setText(serverMsg);
    }


    //登录失败处理
    private void dealLoginFail(String serverMsg) {
        // Sets the is_user_exsit preference to true, then picks the login screen by mType: 0, 1
        // and 2 open LoginActivity1, 2 and 3.
        SharedPreferenceUtil.getInstance().setBoolean("is_user_exsit", true);
        Intent intent;
        if (mType == 0) {
            intent = new Intent(this, LoginActivity1.class);
        } else if (mType == 1) {
            intent = new Intent(this, LoginActivity2.class);
        } else if (mType == 2) {
            intent = new Intent(this, LoginActivity3.class);
        } else {
            intent = null;
        }
        // The stored password is blanked, so the login screen starts without the saved credential.
        SharedPreferenceUtil.getInstance().setString(Const.PASSWORD, "");
        startActivity(intent);
        // The login screen is started before ActivityUtil.removeAll runs. Cookies are then
        // cleared, so the failed chain's session is not kept.
        ActivityUtil.removeAll();
        Utils.clearCookies();
    }

}
