/*
 * Shows one door access authorization record and lets the user view its attachment or revoke it.
 * The record arrives as a JSON string in the "leaveInfo" intent extra. onCreate binds the views,
 * parses that extra, fills the views from it, attaches listeners and then requests the full detail
 * from the server. Each request shows a progress dialog, and the FinalNetCallBack methods remove
 * it. finalOnSucess tells the revoke reply from the detail reply by requestCode and updates the
 * screen to match.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyCCBean;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyHandleBean;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyInfoBean;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyListBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class DoorAccessAuditDetail extends BaseActivity implements FinalNetCallBack, View.OnClickListener {
    public static String TAG = "DoorAccessAuditDetail";
    @BindView(R.id.leave_type)
    TextView leaveType;
    @BindView(R.id.leave_area)
    TextView leaveArea;
    @BindView(R.id.leave_time_begin)
    TextView leaveTimeBegin;
    @BindView(R.id.leave_time_end)
    TextView leaveTimeEnd;
    @BindView(R.id.ll_leave_time_normal)
    LinearLayout llLeaveTimeNormal;
    @BindView(R.id.ll_leave_time_course)
    LinearLayout llLeaveTimeCourse;
    @BindView(R.id.leave_time_length)
    TextView tvLeaveTimeLength;
    @BindView(R.id.leave_time_course_length)
    TextView tvLeaveTimeCourseLength;
    @BindView(R.id.tv_center_layout_title)
    TextView tv_center_layout_title;
    @BindView(R.id.leave_reason)
    EditText leaveReason;
    @BindView(R.id.tv_leave_reason_status)
    TextView tvLeaveReasonStatus;

    @BindView(R.id.iv_leave_file)
    ImageView leaveFile;
    @BindView(R.id.tv_leave_file_status)
    TextView leaveFileStatus;
    @BindView(R.id.leave_revoke)
    TextView leaveRevoke;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Full detail from the server; null until the detail reply succeeds.
     */
    UnionApplyInfoBean leaveDetail;
    /**
     * The record parsed from the intent; initViews and every request read it, so it must be set
     * before they run.
     */
    UnionApplyListBean.UnionApplyBean leaveInfo;
    LeaveHandleAdapter leaveHandleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_door_access_list_detail);
        // Views must be bound before initViews, which writes into them straight away.
        ButterKnife.bind(this);
        initParams();
        initViews();
        initListeners();
        requestDetail();
    }

    @Override
    protected void initParams() {
        super.initParams();
        String temp = getIntent().getStringExtra("leaveInfo");
        // fastjson maps the extra's JSON onto the bean; the fields read later (str1, str3, str4,
        // date1, date2, des, apply_file, status, id) all come from this parse.
        leaveInfo = JSON.parseObject(temp, UnionApplyListBean.UnionApplyBean.class);
        LogUtil.d(TAG, "leaveInfo:" + getIntent().getStringExtra("leaveInfo"));
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupRecycler();
        tv_center_layout_title.setText("授权记录");
        leaveType.setText(leaveInfo.str3);
        // A null or empty str1 falls back to the fixed placeholder text, matching the device list
        // adapter.
        if (leaveInfo.str1 != null && !leaveInfo.str1.isEmpty())
            leaveArea.setText(leaveInfo.str1);
        else leaveArea.setText("未绑定位置");

        leaveTimeBegin.setText(Utils.getYearAndDateAndTime(leaveInfo.date1));
        leaveTimeEnd.setText(Utils.getYearAndDateAndTime(leaveInfo.date2));

        // Only the normal time row is made visible here; the course time row keeps whatever
        // visibility the layout gives it.
        llLeaveTimeNormal.setVisibility(View.VISIBLE);

        // The reason status badge uses shape 4 when there is no description and shape 5 when there
        // is one, and only in the latter case is the text filled in.
        if (leaveInfo.des == null
                || leaveInfo.des.equals("")) {
            tvLeaveReasonStatus.setBackgroundResource(R.drawable.teacher_leave_shape_4);
        } else {
            tvLeaveReasonStatus.setBackgroundResource(R.drawable.teacher_leave_shape_5);
            leaveReason.setText(leaveInfo.des);
        }

        // The attachment follows the same badge rule, and the image is loaded only when apply_file
        // is present.
        if (leaveInfo.apply_file == null
                || leaveInfo.apply_file.equals("")) {
            leaveFileStatus.setBackgroundResource(R.drawable.teacher_leave_shape_4);
        } else {
            leaveFileStatus.setBackgroundResource(R.drawable.teacher_leave_shape_5);
            loadFile(leaveFile);
        }
        // The revoke button stays visible only for status 0; any other status hides it.
        if (leaveInfo.status != 0) {
            leaveRevoke.setVisibility(View.GONE);
        }
        tvLeaveTimeLength.setText(leaveInfo.str4);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        leaveFile.setOnClickListener(this);
        leaveRevoke.setOnClickListener(this);
        // Removing the key listener keeps the reason box from accepting typed input while it still
        // shows the text.
        leaveReason.setKeyListener(null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_leave_file:
                // loadFile tags the image "ready" only after a successful load, so a tap then
                // opens a one-image preview at index 0. An untagged or "failed" image is loaded
                // again instead.
                if ("ready".equals(v.getTag())) {
                    List<String> urls = new ArrayList<>();
                    urls.add(Utils.replaceImageUrl(leaveInfo.apply_file));
                    CirclePreImageActivity.startImagePagerActivity(this, urls, 0, null, false, false, false);
                } else {
                    LogUtil.d(TAG, "reload image");
                    loadFile(leaveFile);
                }
                break;
            case R.id.leave_revoke:
                requestRevoke();
                break;
            default:
                break;
        }
    }


    /**
     * Sets the status bar to a solid color and lets the content extend under it. It stops the bar
     * being translucent and has the window paint the bar with the given color. It resets the
     * system UI visibility flags, then turns off fitsSystemWindows on the content's first child
     * and asks for insets again, so the space kept for the bar is given back to the content.
     */
    static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        //清除透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.getDecorView().setSystemUiVisibility(0);

        ViewGroup contentView =
                ((ViewGroup) window.findViewById(android.R.id.content));
        View childView = contentView.getChildAt(0);
        if (childView != null) {
            //清除内容页为系统窗口预留的空间
            ViewCompat.setFitsSystemWindows(childView, false);
            ViewCompat.requestApplyInsets(childView);
        }
    }

    /**
     * Loads the attachment URL, after Utils.replaceImageUrl rewrites it, as a bitmap into
     * imageView. It uses the context from UIUtils.getContext() rather than this activity. The same
     * mipmap serves as both placeholder and error image.
     */
    void loadFile(ImageView imageView) {
        Glide.with(UIUtils.getContext())
                .load(Utils.replaceImageUrl(leaveInfo.apply_file))
                .asBitmap()
                .error(R.mipmap.teacher_leave_18)
                .placeholder(R.mipmap.teacher_leave_18)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        // This tag is the flag onClick checks before opening the preview.
                        imageView.setTag("ready");
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setImageResource(R.mipmap.teacher_leave_18);
                        // The "failed" tag makes the next tap retry the load rather than open the
                        // preview.
                        imageView.setTag("failed");
                        CustomToast.show("无法加载附件", Toast.LENGTH_LONG);
                    }
                });
    }

    private void setupRecycler() {
        // A single-span grid with every item spanning one column lays the handler entries out as a
        // plain vertical list.
        leaveHandleAdapter = new LeaveHandleAdapter(0, 0, null);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(leaveHandleAdapter);
        leaveHandleAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
    }

    //撤销申请
    private void requestRevoke() {
        showProgressDialog(null);
        // Sends the record id with -1 and null; finalOnSucess treats FlagUtils.UNIONAPPY_HANDEL as
        // the reply to this call.
        RequestUtils.newBuilder(this).requestUnionapplyHandel(leaveInfo.id,
                -1, null);
    }

    //审核详情
    private void requestDetail() {
        showProgressDialog(null);
        // The reply arrives in finalOnSucess under FlagUtils.UNIONAPPY_INFO and fills leaveDetail.
        RequestUtils.newBuilder(this).requestUnionapplyInfo(leaveInfo.id);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {

    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        removeProgressDialog();
        // Every successful reply is cast to BaseBean; code 200 means success, and any other code
        // shows desc to the user.
        BaseBean resultBean = (BaseBean) response;
        if (requestCode == FlagUtils.UNIONAPPY_HANDEL) {
            if (resultBean.code == 200) {
                CustomToast.show("已撤销", Toast.LENGTH_SHORT);
                // Clearing the listener after a successful revoke stops a second tap from sending
                // the request again, while the button stays on screen with its new text.
                leaveRevoke.setOnClickListener(null);
                leaveRevoke.setText("已撤销");
            } else {
                CustomToast.show(resultBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.UNIONAPPY_INFO) {
            if (resultBean.code == 200) {
                LogUtil.d(TAG, resultBean.data);
                // The detail JSON is carried as a string in data and parsed again into
                // UnionApplyInfoBean before the handler list is rebuilt.
                leaveDetail = JSON.parseObject(resultBean.data, UnionApplyInfoBean.class);
                showHandleList();
                StringBuilder sb = new StringBuilder();
                for (UnionApplyCCBean data : leaveDetail.informUserList) {
                    if (sb.toString().equals("")) {
                        sb.append(data.realName);
                    } else {
                        sb.append("、" + data.realName);
                    }
                }
            } else {
                CustomToast.show(resultBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Both failure callbacks ignore the codes they receive; they only close the dialog and
        // show a generic toast.
        removeProgressDialog();
        CustomToast.show("操作异常", Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        CustomToast.show("网络异常", Toast.LENGTH_LONG);
    }

    /**
     * Builds the handler rows with the applicant first. A synthetic entry of type "Self" with
     * status -1 uses apply_user_name and apply_time, and each handleList entry follows in server
     * order. For example, two handlers give three rows. setNewData replaces any rows shown
     * earlier.
     */
    private void showHandleList() {
        List<LeaveHandleSectionEntity> entities = new ArrayList<>();
        UnionApplyHandleBean self = new UnionApplyHandleBean();
        self.handleType = "Self";
        self.handleName = leaveDetail.apply_user_name;
        self.status = -1;
        self.time = leaveDetail.apply_time;
        entities.add(new LeaveHandleSectionEntity(self));
        for (UnionApplyHandleBean handleBean : leaveDetail.handleList) {
            entities.add(new LeaveHandleSectionEntity(handleBean));
        }
        leaveHandleAdapter.setNewData(entities);
    }
}
