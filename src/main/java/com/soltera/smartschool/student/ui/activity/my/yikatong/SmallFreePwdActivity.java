/*
 * Lets the user switch password-free small payments on or off and pick one of four limits (50,
 * 100, 150 or 200), sending each change to the server through RequestUtils and updating the screen
 * only after the reply. The starting state comes from the detail bean held in YikatongInfoContext:
 * initParams reads its on/off flag and saved amount to set the switch icon and the tick. A tap
 * either stores the chosen amount and requests it, or requests the opposite switch state.
 * finalOnSucess, reached through the FinalNetCallBack interface, matches the request code, updates
 * the icon or tick on code 200 and writes the new value back into YikatongInfoContext. Error
 * callbacks show a toast and close the progress dialog.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 设置小额免密
 */
public class SmallFreePwdActivity extends BaseActivity implements FinalNetCallBack {
    private LinearLayout llSmallfreepwdContainer;
    private RelativeLayout rlSmallfreepwdTurn;
    private ImageView ivSmallfreepwdTurn;
    private RelativeLayout rlSmallfreepwdZero;
    private ImageView ivSmallfreepwdZero;
    private RelativeLayout rlSmallfreepwdOne;
    private ImageView ivSmallfreepwdOne;
    private RelativeLayout rlSmallfreepwdTwo;
    private ImageView ivSmallfreepwdTwo;
    private RelativeLayout rlSmallfreepwdThree;
    private ImageView ivSmallfreepwdThree;
    private Button btnSmallfreepwdSubmit;

    /**
     * Holds the confirmed on/off state. It is seeded from the bean and flipped only after a toggle
     * request returns code 200, so dealClickTurn always asks for its opposite.
     */
    private boolean isTurn;
    /**
     * Holds the last amount sent to the server and stays 0 until a tier is tapped. The success
     * handler reads it to choose the tick: a tap on the third row sets 150, and a code 200 reply
     * then shows the third tick.
     */
    private int mMoney = 0;
    /**
     * Shared detail bean from YikatongInfoContext. initParams dereferences it straight away, and
     * the amount handler updates smallMoney on it before storing it back.
     */
    private YikatongDetailBean mYikatongDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_yikatong_smallfreepwd);
        // initViews must run before initParams, which sets icons and tick visibility on the views
        // found here. Listeners are attached last.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        llSmallfreepwdContainer = findViewById(R.id.ll_smallfreepwd_container);
        rlSmallfreepwdTurn = findViewById(R.id.rl_yikatong_smallfreepwd_turn);
        ivSmallfreepwdTurn = findViewById(R.id.iv_yikatong_smallfreepwd_turn);
        rlSmallfreepwdZero = findViewById(R.id.rl_smallfreepwd_zero);
        ivSmallfreepwdZero = findViewById(R.id.iv_smallfreepwd_zero);
        rlSmallfreepwdOne = findViewById(R.id.rl_smallfreepwd_one);
        ivSmallfreepwdOne = findViewById(R.id.iv_smallfreepwd_one);
        rlSmallfreepwdTwo = findViewById(R.id.rl_smallfreepwd_two);
        ivSmallfreepwdTwo = findViewById(R.id.iv_smallfreepwd_two);
        rlSmallfreepwdThree = findViewById(R.id.rl_smallfreepwd_three);
        ivSmallfreepwdThree = findViewById(R.id.iv_smallfreepwd_three);
        btnSmallfreepwdSubmit = findViewById(R.id.btn_smallfreepwd_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_smallfreepwd_title));
        mYikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
        isTurn = mYikatongDetailBean.enableSmallMoney;
        if (isTurn) {
            ivSmallfreepwdTurn.setImageResource(R.mipmap.open_auto_use_package);
        } else {
            ivSmallfreepwdTurn.setImageResource(R.mipmap.close_auto_use_package);
        }
        // An empty or null saved amount leaves the ticks as the layout defines them. Otherwise the
        // string is parsed as a double, so "100" and "100.0" both match the second tier. A value
        // outside the four tiers changes no tick, and a non-numeric string makes Double.valueOf
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(mYikatongDetailBean.smallMoney)) {
            if (Double.valueOf(mYikatongDetailBean.smallMoney) == 50.0) {
                dealClickZero();
            } else if (Double.valueOf(mYikatongDetailBean.smallMoney) == 100.0) {
                dealClickOne();
            } else if (Double.valueOf(mYikatongDetailBean.smallMoney) == 150.0) {
                dealClickTwo();
            } else if (Double.valueOf(mYikatongDetailBean.smallMoney) == 200.0) {
                dealClickThree();
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Every row shares this activity as its listener, so onClick dispatches by view id.
        rlSmallfreepwdTurn.setOnClickListener(this);
        rlSmallfreepwdZero.setOnClickListener(this);
        rlSmallfreepwdOne.setOnClickListener(this);
        rlSmallfreepwdTwo.setOnClickListener(this);
        rlSmallfreepwdThree.setOnClickListener(this);
        btnSmallfreepwdSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Amount rows do not move the tick here; they only send the request. The tick follows in
        // finalOnSucess once the server accepts.
        switch (v.getId()) {
            case R.id.rl_yikatong_smallfreepwd_turn:
                dealClickTurn();
                break;
            case R.id.rl_smallfreepwd_zero:
                dealClickSubmit(50);
                break;
            case R.id.rl_smallfreepwd_one:
                dealClickSubmit(100);
                break;
            case R.id.rl_smallfreepwd_two:
                dealClickSubmit(150);
                break;
            case R.id.rl_smallfreepwd_three:
                dealClickSubmit(200);
                break;
        }
    }

    /** 处理设置开启小额免密 */
    private void dealClickTurn() {
        // Sends the opposite of the confirmed state as a string. isTurn is not changed until the
        // reply succeeds, so a failed request leaves both the icon and the flag as they were.
        if (isTurn) {
            RequestUtils.newBuilder(this).requestYikatongEnableSmallMoney("false");
        } else {
            RequestUtils.newBuilder(this).requestYikatongEnableSmallMoney("true");
        }
    }

    /** 显示选中的小额免密金额 */
    private void dealClickZero() {
        // Each of the four tick helpers shows one tick and hides the other three, so one tier
        // appears selected. INVISIBLE keeps the hidden views' space, so the rows do not shift.
        ivSmallfreepwdZero.setVisibility(View.VISIBLE);
        ivSmallfreepwdOne.setVisibility(View.INVISIBLE);
        ivSmallfreepwdTwo.setVisibility(View.INVISIBLE);
        ivSmallfreepwdThree.setVisibility(View.INVISIBLE);
    }

    private void dealClickOne() {
        ivSmallfreepwdZero.setVisibility(View.INVISIBLE);
        ivSmallfreepwdOne.setVisibility(View.VISIBLE);
        ivSmallfreepwdTwo.setVisibility(View.INVISIBLE);
        ivSmallfreepwdThree.setVisibility(View.INVISIBLE);
    }

    private void dealClickTwo() {
        ivSmallfreepwdZero.setVisibility(View.INVISIBLE);
        ivSmallfreepwdOne.setVisibility(View.INVISIBLE);
        ivSmallfreepwdTwo.setVisibility(View.VISIBLE);
        ivSmallfreepwdThree.setVisibility(View.INVISIBLE);
    }

    private void dealClickThree() {
        ivSmallfreepwdZero.setVisibility(View.INVISIBLE);
        ivSmallfreepwdOne.setVisibility(View.INVISIBLE);
        ivSmallfreepwdTwo.setVisibility(View.INVISIBLE);
        ivSmallfreepwdThree.setVisibility(View.VISIBLE);
    }

    private void dealClickSubmit(int money) {
        // The amount is stored after the double-click guard, so a dropped tap leaves mMoney as the
        // amount sent. The success handler for code 138 reads mMoney to pick the tick and the
        // saved amount.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        mMoney = money;
        requestYikatongSmallFreeMoney();
    }

    public void requestYikatongSmallFreeMoney() {
        // Sends the stored amount as a string (200 becomes "200"). The reply arrives in
        // finalOnSucess.
        RequestUtils.newBuilder(this).requestYikatongSmallFreeMoney(String.valueOf(mMoney));
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Every request except code 135 gets a progress dialog. Both success branches and both
        // error callbacks remove it.
        if (requestCode != 135) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object o, int requestCode) {
        // For the amount reply, the dialog is closed first whatever the code. The server's desc is
        // shown as a toast on success and on failure.
        if (requestCode == FlagUtils.ONECARD_SET_SMALLMONEY_FLAG) {
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) o;
            // Only code 200 counts as success. The tick and the saved amount come from mMoney, the
            // value last sent.
            if (baseBean.code == 200) {
                if (mMoney == 50) {
                    dealClickZero();
                } else if (mMoney == 100) {
                    dealClickOne();
                } else if (mMoney == 150) {
                    dealClickTwo();
                } else if (mMoney == 200) {
                    dealClickThree();
                }
                // Saved as an integer string such as "150", which initParams later parses back to
                // 150.0 and matches to the third tier.
                mYikatongDetailBean.smallMoney = String.valueOf(mMoney);
                YikatongInfoContext.setYikatongDetailBean(mYikatongDetailBean);
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.ONECARD_VCARD_ENABLE_SMALLMONEY_FLAG) {
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) o;
            if (baseBean.code == 200) {
                isTurn = !isTurn;
                if (isTurn) {
                    ivSmallfreepwdTurn.setImageResource(R.mipmap.open_auto_use_package);
                } else {
                    ivSmallfreepwdTurn.setImageResource(R.mipmap.close_auto_use_package);
                }
                // The bean is fetched again from YikatongInfoContext rather than taken from
                // mYikatongDetailBean; its flag is then set and it is stored back.
                YikatongDetailBean yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
                yikatongDetailBean.enableSmallMoney = isTurn;
                YikatongInfoContext.setYikatongDetailBean(yikatongDetailBean);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Server and network failures both show a message and close the progress dialog. The
        // switch icon, the tick and the stored bean stay unchanged.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Handled the same way as a server error, but with the network-error text.
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }
}
