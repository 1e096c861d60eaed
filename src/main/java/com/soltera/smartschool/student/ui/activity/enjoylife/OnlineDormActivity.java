/*
 * Shows the online dormitory home screen and sends the student on to room selection or to their
 * own orders. onCreate binds the views, styles the title and button backgrounds, and then asks
 * RequestUtils for the home page data for the user's sex. The builder is handed this activity,
 * which implements FinalNetCallBack. finalOnSucess takes only the DORM_HOME_PAGE reply and passes
 * the parsed OnlineDormBean to initShow. initShow fills the description, the picture and the
 * occupancy progress bar.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.onlinedorm.OnlineDormBean;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.OnlineDormAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class OnlineDormActivity extends BaseActivity implements FinalNetCallBack {

    private LinearLayout dormMyOrderLinearlayout;
    private OnlineDormAdapter onlineDormAdapter;
    private RecyclerView dormItemRecycelrView;
    private TextView selectRoom;
    private List<OnlineDormBean> onlineDormBeanList;
    private RelativeLayout showBlock;
    private ImageView showPic;
    private TextView showDesc;
    private TextView tv_center_title;
    private RelativeLayout tv_left_title_layout;
    private ProgressBar select_drom_progress;
    private TextView progres_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(OnlineDormActivity.this, ContextCompat.getColor(OnlineDormActivity.this, R.color.gradient_green));
        setContentView(R.layout.activity_online_dorm);
        // initView must run first, because initParam and initListener use the fields it assigns
        // and would hit null views otherwise.
        initView();
        initParam();
        initListener();
    }

    public void initView() {
        dormMyOrderLinearlayout = (LinearLayout) findViewById(R.id.dorm_my_order_linearlayout);
        selectRoom = (TextView) findViewById(R.id.select_room);
        showBlock = (RelativeLayout) findViewById(R.id.show_block);
        showPic = (ImageView) findViewById(R.id.show_pic);
        showDesc = (TextView) findViewById(R.id.show_desc);
        tv_center_title = (TextView) findViewById(R.id.tv_center_title);
        tv_left_title_layout = (RelativeLayout) findViewById(R.id.tv_left_title_layout);
        select_drom_progress = (ProgressBar) findViewById(R.id.select_drom_progress);
        progres_value = (TextView) findViewById(R.id.progres_value);
    }

    public void initParam() {
        /*设置中间标题*/
        tv_center_title.setText(UIUtils.getString(R.string.enjoy_life_online_dorm));
        tv_center_title.setTextColor(getResources().getColor(R.color.white));

        /*设置按钮*/
        GradientDrawable drawable = (GradientDrawable) selectRoom.getBackground();
        drawable.setColor(getResources().getColor(R.color.comm_black));

        // The same cast rule holds for the show_block background, which is filled white.
        GradientDrawable ckColor = (GradientDrawable) showBlock.getBackground();
        ckColor.setColor(getResources().getColor(R.color.white));
        /*请求首页数据*/
        requestData();
    }

    public void initListener() {

        /*返回键*/
        tv_left_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /*选择房层*/
        selectRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new room selection screen with no extras. The screen being
                // left stays on the back stack, so returning from room selection lands here.
                Intent intent = new Intent(OnlineDormActivity.this, OnlineDormRoomActivity.class);
                startActivity(intent);
            }
        });

        /*我的订单*/
        dormMyOrderLinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnlineDormActivity.this, OnlineDormMyOrderActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void finalOnSucess(Object response, int requestAct) {
        // Every reply is cast to BaseBean, and only the DORM_HOME_PAGE request code is acted on.
        // Any other request code is ignored.
        BaseBean base = (BaseBean) response;
        /*宿舍首页数据*/
        if (requestAct == FlagUtils.DORM_HOME_PAGE) {
            // A code of 200 means the data string holds one OnlineDormBean JSON object. Any other
            // code shows the server's desc text as a short toast and leaves the screen as it is.
            if (base.code == 200) {
                initShow(JSON.parseObject(base.data,OnlineDormBean.class));
            } else {
                CustomToast.show(base.desc, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Request errors and network failures are ignored, so the description, picture and progress
     * keep their layout defaults.
     */
    @Override
    public void finalOnException(int errorCode, int requestCode) {

    }

    @Override
    public void finalOnNetworkException(int requestAct) {

    }

    @Override
    public void finalPreExecute(Request req, int requestAct) {

    }

    public void requestData() {
        // The request sends the user's sex value minus one. For example, sex 1 sends 0 and sex 2
        // sends 1. This reads the user bean from UserIdInfoContext, so a user must already be
        // stored there.
        int userSex = UserIdInfoContext.getUserBean().userInfo.sex;
        RequestUtils.newBuilder(OnlineDormActivity.this).requestDormHomePage(userSex - 1);

}

    /**
     * 初始化展示
     *
     * @param onlineDormBean
     */
    private void initShow(OnlineDormBean onlineDormBean) {
        showDesc.setText(onlineDormBean.getDescription());
        Glide.with(this).load(onlineDormBean.getPicture()).into(showPic);
        // The proportion must be an integer string. For example, "45" sets the progress to 45,
        // while "45.5" or null makes Integer.parseInt throw NumberFormatException.
        select_drom_progress.setProgress(Integer.parseInt(onlineDormBean.getProportion()));
        // A percent sign is appended before the proportion is formatted into the resource string.
        // For example, "45" is inserted as "45%".
        progres_value.setText(String.format(getResources().getString(R.string.enjoy_life_online_dorm_room_progress_value), onlineDormBean.getProportion() + "%"));
    }
}
