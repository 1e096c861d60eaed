/*
 * Decides where the app goes on launch once remote configuration has been fetched. onCreate
 * requests the school configuration. A successful reply stores the school service URLs and then
 * either shows an update dialog or, when the app is current, requests the site configuration. That
 * reply caches session data and the boot-ad URL, and skipTime then routes to the welcome, main or
 * a login screen. Failure paths also end in skipTime, with mFlag recording that the site
 * configuration failed so a saved cookie can still open the main screen.
 */
package com.soltera.smartschool.student.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BasePopActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.bean.msg.MsgBean;
import com.soltera.smartschool.student.bean.mutischool.SchoolBean;
import com.soltera.smartschool.student.bean.mutischool.SchoolConfig;
import com.soltera.smartschool.student.config.AuthConfigContext;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.ConsUrl;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.user.LoginActivity1;
import com.soltera.smartschool.student.user.LoginActivity2;
import com.soltera.smartschool.student.user.LoginActivity3;
import com.soltera.smartschool.student.user.LoginActivity4;
import com.soltera.smartschool.student.utils.MsgUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.UpdateManager;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.updateview.UpdateDialog;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

/**
 * Network results arrive through the FinalNetCallBack methods, told apart by request type, and
 * storage-permission results for the update download arrive through the EasyPermissions callbacks.
 */
public class SplashActivity extends BasePopActivity implements FinalNetCallBack, EasyPermissions.PermissionCallbacks
{
    private ImageView iv_splash_one;
    private RelativeLayout rl_splash_two;
    private ImageView iv_splash_two;
    private String username;
    private int mType;
    /**
     * Countdown length in milliseconds. It is declared before timer so that the timer's field
     * initializer reads 500 rather than an unset Integer, which would fail on unboxing.
     */
    private Integer startTime = 500;
    private TextView tv_splash_time;
    private RelativeLayout rl_tiao;
    private PullConfigDataBean mPullConfigDataBean;
    /**
     * Set back to 1 on every site-config reply; only skipTime reads it.
     */
    private int mFlag = 1;//0 when the config request failed
    /**
     * Push payload that skipTime forwards to MainActivity as "extraMap"; it is read from the
     * launch intent and replaced by onSysNoticeOpened.
     */
    private MsgBean mMsgBean;
    /**
     * School config from the last successful GET_SCHOOL_CONFIG reply. onPermissionsGranted reads
     * its download URL, so it must be set before any permission request returns.
     */
    private SchoolConfig mUpdateConfig;

    private LinearLayout ll_splash_select;
    private Button btn1;
    private Button btn5;
    private Button btn6;
    private Button btn7;

    /**
     * Ad countdown over startTime ms with one-second ticks; each tick shows the whole seconds
     * left, and the end routes on through skipTime.
     */
    private CountDownTimer timer = new CountDownTimer(startTime, 1000)
    {
        @Override
        public void onTick(long millisUntilFinished)
        {
            tv_splash_time.setText(getString(R.string.splash_time_left) + millisUntilFinished / 1000 + getString(R.string.splash_time_right));
        }

        @Override
        public void onFinish()
        {
            skipTime();
        }
    };

    /**
     * One-second delay that is started only when the site-config request fails, after which
     * skipTime routes with mFlag at 0.
     */
    private CountDownTimer timerForStartPic = new CountDownTimer(1000, 1000)
    {
        @Override
        public void onTick(long l)
        {
        }

        @Override
        public void onFinish()
        {
            skipTime();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        parseIntent();
        LogUtil.d("main", "SplashActivity......");
        initViews();
        initParams();
        initListeners();
        // Read after initParams so skipTime can pass it to MainActivity.
        mMsgBean = MsgUtils.getStringMsgBean(getIntent());

        // The server-selection buttons stay hidden, so launch goes straight to initUpdate with the
        // current base URL.
        ll_splash_select.setVisibility(View.GONE);
        initUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Stores the new intent so later getIntent calls return it instead of the launch intent.
        setIntent(intent);
        parseIntent();
    }

    private void parseIntent()
    {
        getIntent();
    }

    @Override
    protected void initViews()
    {
        iv_splash_one = (ImageView) findViewById(R.id.iv_splash_one);
        rl_splash_two = (RelativeLayout) findViewById(R.id.rl_splash_two);
        iv_splash_two = (ImageView) findViewById(R.id.iv_splash_two);
        tv_splash_time = (TextView) findViewById(R.id.tv_tiao);
        rl_tiao = (RelativeLayout) findViewById(R.id.rl_tiao);
        ll_splash_select = (LinearLayout) findViewById(R.id.ll_splash_select);
        btn1 = (Button) findViewById(R.id.btn1);
        btn5 = (Button) findViewById(R.id.btn5);
        btn6 = (Button) findViewById(R.id.btn6);
        btn7 = (Button) findViewById(R.id.btn7);
    }

    @Override
    protected void initParams()
    {
        super.initParams();
        // username and mType are cached for skipLogin. A saved username plus a user bean picks the
        // quick login screen; otherwise mType 0, 1 or 2 chooses among the three login screens.
        username = SharedPreferenceUtil.getInstance().getString(Const.USERNAME);
        mType = SharedPreferenceUtil.getInstance().getInt(Const.LOGIN_TYPE, 0);
        Utils.initScreenSize(this);
        AuthConfigContext.cleanAuthBean();
        // Seeds the cached site config so skipTime can route to the main screen on its session id
        // even if no new config arrives.
        mPullConfigDataBean = PullConfigContext.getPullConfigDataBean();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.rl_tiao)
        {
            // Cancelled first so the timer's onFinish cannot call skipTime a second time after
            // this one.
            timer.cancel();
            skipTime();
        }
    }

    @Override
    protected void initListeners()
    {
        rl_tiao.setOnClickListener(this);
        btn1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Each button sets both global URLs as a pair before changeUrl compares the base
                // URL with the saved one.
                ConsUrl.BaseUrl = "https://edu.portal-a.example:4431";
                ConsUrl.ServerUrl = "https://edu.portal-a.example";
                changeUrl();
            }
        });
        btn5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                ConsUrl.BaseUrl = "http://telnet.portal-b.example:10201";
                ConsUrl.ServerUrl = "http://telnet.portal-b.example";
                changeUrl();
            }
        });
        btn6.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                ConsUrl.BaseUrl = "http://campustest.portal-b.example:10201";
                ConsUrl.ServerUrl = "http://campus_test.portal-b.example";
                changeUrl();
            }
        });
        btn7.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ConsUrl.BaseUrl = "http://campus.portal-a.example:80";
                ConsUrl.ServerUrl = "http://campus.portal-a.example";
                changeUrl();
            }
        });
    }

    /**
     * Applies a newly chosen server. If the base URL differs from the one saved in preferences,
     * all saved data is cleared, the screen size is stored again, and the new base URL is saved so
     * the next comparison matches. It then routes through skipTime without fetching config.
     * Picking the same server instead restarts the normal initUpdate chain.
     */
    private void changeUrl()
    {
        ll_splash_select.setVisibility(View.GONE);
        String url = SharedPreferenceUtil.getInstance().getString(Const.BaseUrl, "");
        LogUtil.d("main", "url:::::::::::::" + url + "::::::::::::BaseUrl:::::::" + ConsUrl.BaseUrl);
        if (!url.equals(ConsUrl.BaseUrl))
        {
            LogUtil.d("main", "清空。。。。。。。。。。。。。");
            SharedPreferenceUtil.getInstance().clearData();
            Utils.initScreenSize(SplashActivity.this);
            SharedPreferenceUtil.getInstance().setString(Const.BaseUrl, ConsUrl.BaseUrl);
            LogUtil.d("main", "BaseUrl:::::::" + ConsUrl.BaseUrl);
            LogUtil.d("main", "ServerUrl:::::::" + ConsUrl.ServerUrl);
            skipTime();
        }
        else
        {
            initUpdate();
        }
    }

    /**
     * Starts the launch chain by asking for the config of the cached school by id, or for -1 when
     * no school is cached. The reply comes back as GET_SCHOOL_CONFIG in finalOnSucess or in one of
     * the failure callbacks.
     */
    private void initUpdate()
    {
        SchoolBean.ListBean schoolInformation = PullConfigContext.getSchoolInformation();
        if (schoolInformation != null)
        {
            RequestUtils.newBuilder(this).requestSchoolConfig(schoolInformation.getId());
        }
        else
        {
            //从网络获取到学校配置信息
            RequestUtils.newBuilder(this).requestSchoolConfig(-1);
        }
    }

    /**
     * Shows the boot ad saved under BOOT_ADS. With no URL it routes at once. Otherwise the Glide
     * bitmap load either shows the image and starts the countdown, or routes at once on failure.
     * The isFinishing check keeps an activity that is closing from starting a load.
     */
    private void loadAdPic()
    {
        if (!isFinishing())
        {
            String adUrl = SharedPreferenceUtil.getInstance().getString(Const.BOOT_ADS);
            if (TextUtils.isEmpty(adUrl))
            {
                skipTime();
            }
            else
            {
                Glide.with(this).load(adUrl).asBitmap().into(new SimpleTarget<Bitmap>()
                {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                    {
                        LogUtil.d("main", "。。。。onResourceReady");
                        iv_splash_two.setImageBitmap(resource);
                        startTime();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable drawable)
                    {
                        super.onLoadFailed(e, drawable);
                        LogUtil.d("main", "。。。。onLoadFailed");
                        skipTime();
                    }
                });
            }
        }
    }

    private void startTime()
    {
        // The label shows startTime / 1000 whole seconds, so 500 ms shows 0 by integer division.
        tv_splash_time.setText(getString(R.string.splash_time_left) + startTime / 1000 + getString(R.string.splash_time_right));
        timer.start();
    }

    /**
     * Routes to the next screen and finishes this one. On first launch (flag missing, default
     * true) it clears the flag and opens the welcome screen. Otherwise, while "is_user_exsit" is
     * unset, MainActivity opens with mMsgBean if the config has a session id, or if the config
     * request failed (mFlag 0) and a cookie is saved. Every other case clears cookies and goes to
     * skipLogin.
     */
    public void skipTime()
    {
        boolean isFirst = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_FIRST_ENTER, true);
        if (isFirst)
        {
            // Cleared before leaving so later launches skip the welcome screen.
            SharedPreferenceUtil.getInstance().setBoolean(Const.IS_FIRST_ENTER, false);
            startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
            finish();
        }
        else
        {
            boolean isUserExist = SharedPreferenceUtil.getInstance().getBoolean("is_user_exsit", false);
            if (!isUserExist)
            {
                if (mPullConfigDataBean != null && !TextUtils.isEmpty(mPullConfigDataBean.sessionId))
                {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("extraMap", mMsgBean);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    String cookie = SharedPreferenceUtil.getInstance().getString("cookies", "");
                    if (mFlag == 0 && !TextUtils.isEmpty(cookie))
                    {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.putExtra("extraMap", mMsgBean);
                        startActivity(intent);
                        finish();
                    }
                    else
                    {
                        Utils.clearCookies();
                        skipLogin();
                    }
                }
            }
            else
            {
                Utils.clearCookies();
                skipLogin();
            }
        }
    }

    /**
     * Picks the login screen. A known user bean plus a saved username opens LoginActivity4;
     * otherwise the saved login type 0, 1 or 2 selects LoginActivity1, 2 or 3.
     */
    private void skipLogin()
    {
        Const.init();
        boolean isHeadExist = UserIdInfoContext.getUserBean() != null;
        if ((isHeadExist && !TextUtils.isEmpty(username)))
        {
            startActivity(new Intent(this, LoginActivity4.class));
            finish();
        }
        else
        {
            Intent intent = null;
            if (mType == 0)
            {
                intent = new Intent(this, LoginActivity1.class);
            }
            else if (mType == 1)
            {
                intent = new Intent(this, LoginActivity2.class);
            }
            else if (mType == 2)
            {
                intent = new Intent(this, LoginActivity3.class);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Both timers are cancelled so neither onFinish can call skipTime after the activity is
        // gone.
        timer.cancel();
        timerForStartPic.cancel();
    }

    @Override
    public void finalPreExecute(Request request, int requestType)
    {
        // The progress dialog shown here is removed by each of the three result callbacks.
        showProgressDialog(null);
        LogUtil.d("main", "开始加载。。。。。。。。。。。" + requestType);
    }

    @Override
    public void finalOnSucess(Object response, int requestType)
    {
        removeProgressDialog();
        LogUtil.d("main", "成功。。。。。。。。。。。" + requestType);

        // Site-config reply. Each branch ends in skipTime, but only code 200 updates the cached
        // config.
        if (requestType == FlagUtils.PULL_CONFIG_FLAG)
        {
            // Marks the request as answered so skipTime won't take the saved-cookie shortcut.
            mFlag = 1;

            BaseBean baseBean = (BaseBean) response;
            if (baseBean.code == 200)
            {
                // Replaces the config loaded in initParams and stores it globally, so skipTime
                // checks the new session id.
                mPullConfigDataBean = JSON.parseObject(baseBean.data, PullConfigDataBean.class);
                LogUtil.d("main", "s获取配置:::");
                PullConfigContext.setPullConfigDataBean(mPullConfigDataBean);
                if (mPullConfigDataBean != null && !TextUtils.isEmpty(mPullConfigDataBean.startImageUrl))
                {
                    // Only a non-empty start image URL is saved, so an empty one leaves any
                    // earlier ad URL in place.
                    SharedPreferenceUtil.getInstance().setString(Const.BOOT_ADS, Utils.replaceImageUrl(mPullConfigDataBean.startImageUrl));
                }
                skipTime();
            }
            else if (baseBean.code == 426)
            {
                CustomToast.show(baseBean.desc, 0);
                skipTime();
            }
            else
            {
                CustomToast.show(baseBean.desc, 0);
                skipTime();
            }
        }
        else if (requestType == FlagUtils.GET_SCHOOL_CONFIG)
        {
            // School-config reply. Code 200 goes on to the update check; any other code routes
            // straight to skipTime.
            BaseBean bean = (BaseBean) response;
            if (bean.code == 200)
            {
                mUpdateConfig = JSON.parseObject(bean.data, SchoolConfig.class);

                // These global URLs are set before the update check so that later requests go to
                // the school's service.
                ConsUrl.SCHOOL_BASE_URL = mUpdateConfig.getApp_service_url();
                ConsUrl.SCHOOL_APP_HYBRID_Url = mUpdateConfig.getApp_hybrid_applet_url();

                // With no cached school, a bean holding only the campus name is stored as JSON.
                if (PullConfigContext.getSchoolInformation() == null)
                {
                    SchoolBean.ListBean listBean = new SchoolBean.ListBean();
                    listBean.setCampus_name(mUpdateConfig.getCampus_name());
                    PullConfigContext.setSchoolInformation(JSON.toJSONString(listBean));
                }
                checkUpdateState();
            }
            else
            {
                skipTime();
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode)
    {
        removeProgressDialog();
        LogUtil.d("main", "s获取配置:::" + requestCode);
        // A failed site config sets mFlag to 0 and routes after the one-second timer. A failed
        // school config routes at once.
        if (requestCode == FlagUtils.PULL_CONFIG_FLAG)
        {
            mFlag = 0;
            timerForStartPic.start();
        }
        else if (requestCode == FlagUtils.GET_SCHOOL_CONFIG)
        {
            skipTime();
        }
    }

    @Override
    public void finalOnNetworkException(int requestType)
    {
        removeProgressDialog();
        LogUtil.d("main", "s获取配置:::" + requestType);
        if (requestType == FlagUtils.PULL_CONFIG_FLAG)
        {
            mFlag = 0;
            timerForStartPic.start();
        }
        else if (requestType == FlagUtils.GET_SCHOOL_CONFIG)
        {
            skipTime();
        }
    }

    /**
     * An outdated app shows the update dialog, forced or optional by force_update. A current app
     * goes on to request the site config, whose reply leads to skipTime.
     */
    private void checkUpdateState()
    {
        if (!mUpdateConfig.isIs_new())
        {
            if (!mUpdateConfig.isForce_update())
            {
                //不是最新,不是强制更新 1.强制更新 2.选择更新
                updateDialog(mUpdateConfig.getUrl(), false);
            }
            else
            {
                //不是最新,是强制执行
                updateDialog(mUpdateConfig.getUrl(), true);
            }
        }
        else
        {
            //从网络获取到站点配置信息
            RequestUtils.newBuilder(this).requestConfig();
        }
    }

    //更新版本
    private void updateDialog(final String url, final boolean isForce)
    {
        // Both variants are non-cancelable, so the user must press a button; the forced one offers
        // no way past the download.
        final UpdateDialog updateDialog = new UpdateDialog(SplashActivity.this).builder();
        if (isForce)
        {
            updateDialog.setMsg(getString(R.string.update_dialog_forced_update));//强制更新
            updateDialog.setCancelable(false);
            updateDialog.setPositiveButton(getString(R.string.update_dialog_immediately_play), new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    updateDialog.disMiss();
                    // Storage permissions are checked before downloading. If they are missing they
                    // are requested with code 1001, and the result comes back through
                    // onPermissionsGranted or onPermissionsDenied.
                    String[] permisions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                    if (EasyPermissions.hasPermissions(SplashActivity.this, permisions))
                    {
                        UpdateManager manager = new UpdateManager(SplashActivity.this, url);
                        manager.showDownloadDialog();
                    }
                    else
                    {
                        EasyPermissions.requestPermissions(SplashActivity.this, UIUtils.getString(R.string.down_need_read_and_write_permission), 1001, permisions);
                    }
                }
            });
        }
        else
        {
            updateDialog.setMsg(getString(R.string.update_dialog_select_update));//选择更新
            updateDialog.setCancelable(false);
            updateDialog.setPositiveButton(getString(R.string.update_dialog_current_update), new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    updateDialog.disMiss();
                    String[] permisions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                    if (EasyPermissions.hasPermissions(SplashActivity.this, permisions))
                    {
                        UpdateManager manager = new UpdateManager(SplashActivity.this, url);
                        manager.showDownloadDialog();
                    }
                    else
                    {
                        EasyPermissions.requestPermissions(SplashActivity.this, UIUtils.getString(R.string.down_need_read_and_write_permission), 1001, permisions);
                    }
                }
            });
            updateDialog.setNegativeButton(getString(R.string.update_dialog_later_play), new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Putting the update off goes on to the site config when a cached config
                    // exists; otherwise it routes at once.
                    if (mPullConfigDataBean != null)
                    {
                        //从网络获取到站点配置信息
                        RequestUtils.newBuilder(SplashActivity.this).requestConfig();
                    }
                    else
                    {
                        skipTime();
                    }
                }
            });
        }
        updateDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        // Downloads from mUpdateConfig's URL, the same one that was passed to updateDialog.
        UpdateManager manager = new UpdateManager(SplashActivity.this, mUpdateConfig.getUrl());
        manager.showDownloadDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        // Without storage permission the update can't be downloaded, so the dialog's only button
        // closes the activity.
        final AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
        alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
        alertCustomDialog.setMsg(UIUtils.getString(R.string.down_need_read_fail));
        alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.setting_after_confirm), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        }).show();
    }

    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extras)
    {
        LogUtil.d("MyMessageReceiver", "onSysNoticeOpened:::::::::::::" + extras);
        // Replaces the intent's payload with the notice extras so that skipTime forwards them.
        mMsgBean = MsgUtils.getMapMsgBean(extras);
    }
}
