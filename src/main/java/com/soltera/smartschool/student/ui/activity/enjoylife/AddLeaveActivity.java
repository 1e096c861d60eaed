/*
 * Lets a student fill in and submit a leave application, or view an existing one read-only and
 * cancel it, depending on the "setType" extra. onCreate wires views, builds the leave-type popup
 * and then reads the extras; initParam must run after the popup views exist because it attaches
 * the type adapter to the popup's list, and initListener must run last because it registers on
 * that adapter. Every server reply comes back through finalOnSucess and is routed by request code.
 * An attachment goes through the photo picker, then onActivityResult, compression and upload, and
 * the returned URL is stored in mIdPic for submission and preview.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.OnlineLeave.AuditInfoBean;
import com.soltera.smartschool.student.bean.OnlineLeave.LeaveTypeBean;
import com.soltera.smartschool.student.bean.OnlineLeave.OnlineLeaveBean;
import com.soltera.smartschool.student.bean.OnlineLeave.UnionApplyHandleBean;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.adapter.OnlineLeaveAdapter;
import com.soltera.smartschool.student.ui.adapter.OnlineLeaveTypeAdapter;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.student.view.popwindow.BackgroundDarkPopupWindow;
import com.soltera.smartschool.student.view.timeSelector.DateChooseWheelViewDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.photo.lib.PhotoPicker;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

public class AddLeaveActivity extends BaseActivity implements FinalNetCallBack, EasyPermissions.PermissionCallbacks {

    private RecyclerView activityRecyclerview;

    private TextView tv_center_title;
    private RelativeLayout tv_left_title_layout;

    /**
     * Rebuilt on every time-field tap and passed to the check methods so they can close the dialog
     * that produced the time.
     */
    private DateChooseWheelViewDialog dateChooseDialog;

    private OnlineLeaveTypeAdapter onlineLeaveTypeAdapter;
    private OnlineLeaveAdapter onlineLeaveAdapter;

    /**
     * Leave types from the last type-list reply; the popup's item click indexes into it by
     * position, so it must match the adapter's data.
     */
    private List<LeaveTypeBean.TypeData> listDatas;
    private List<OnlineLeaveBean.ItemData> onlineLeaveBeanList;

    private BackgroundDarkPopupWindow pWindow;
    private ImageView iv_popwindow_pay_style_back;
    private View contentView;
    private RecyclerView leave_relist;
    private TextView leave_type_value;

    private TextView leave_start_value;
    private TextView leave_end_value;
    private TextView select_room;
    private TextView leave_timelong_value;
    private EditText activity_quality_credit_apply_ed_reason;
    private ImageView leave_file_value;
    private ImageView bindImg;
    private RelativeLayout layoutPicItem;
    private LinearLayout rl_button;

    private ImageView leave_type_img;
    private ImageView leave_start_img;
    private ImageView leave_end_img;
    private ImageView leave_timelong_img;
    private ImageView leave_content_img;
    private ImageView leave_file_img;

    /**
     * Server id of the chosen leave type, set when a popup row is picked.
     */
    private int leavtTypeId;
    /**
     * URL returned by the attachment upload; submitted with the application and shown in the
     * preview, null when no attachment is chosen or the picker is cancelled.
     */
    private String mIdPic;

    private Bundle bundle;
    private String leaveTypeStr;
    private String leaveStartStr;
    private String leaveEndStr;
    private String leaveTimeLongStr;
    private String leaveContentStr;
    private String leaveFileStr;
    /**
     * "showDetail" puts the screen in read-only detail mode; any other value, including the empty
     * default, means a new application.
     */
    private String setType;
    private int id;
    /**
     * In detail mode, 0 shows the cancel button and any other value, including the -1 default,
     * hides it.
     */
    private int status;
    private RecyclerView applyStatusView;
    private LinearLayout applyStatus;
    LeaveAuditCenterHandleAdapter leaveHandleAdapter;
    /**
     * Parsed audit reply for the shown application; null until that reply arrives.
     */
    private AuditInfoBean leaveDetail;


    private ArrayList<String> selectedPhotos = new ArrayList<>(); //请求时选择的图片集
    private ArrayList<String> compressPhotos = new ArrayList<>(); //压缩后的图片集
    /**
     * Last URL passed to setPhoto; finalOnSucess checks it to decide whether the upload failed.
     */
    String photoUrl = "";

    /**
     * The init calls depend on each other's order: the popup content must be inflated before
     * initPopWindowView looks up its list, and initParam must create onlineLeaveTypeAdapter before
     * initListener attaches its click listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_leave_add);
        StatusBarCompat.setStatusBarColor(this,
                ContextCompat.getColor(this, R.color.gradient_green));
        initView();
        initPopWindow();
        initPopWindowView();
        initParam();
        initListener();
    }

    public void initView() {
        activityRecyclerview = findViewById(R.id.activity_recyclerview);
        tv_center_title = findViewById(R.id.tv_center_title);
        tv_left_title_layout = findViewById(R.id.tv_left_title_layout);
        leave_type_value = findViewById(R.id.leave_type_value);
        leave_start_value = findViewById(R.id.leave_start_value);
        leave_end_value = findViewById(R.id.leave_end_value);
        select_room = findViewById(R.id.select_room);
        leave_timelong_value = findViewById(R.id.leave_timelong_value);
        activity_quality_credit_apply_ed_reason = findViewById(R.id.activity_quality_credit_apply_ed_reason);
        leave_file_value = findViewById(R.id.leave_file_value);
        bindImg = findViewById(R.id.iv_bind_id_id_img);
        layoutPicItem = findViewById(R.id.activity_quality_credit_apply_add_pic_item);
        rl_button = findViewById(R.id.rl_button);
        leave_type_img = findViewById(R.id.leave_type_img);
        leave_start_img = findViewById(R.id.leave_start_img);
        leave_end_img = findViewById(R.id.leave_end_img);
        leave_timelong_img = findViewById(R.id.leave_timelong_img);
        leave_content_img = findViewById(R.id.leave_content_img);
        leave_file_img = findViewById(R.id.leave_file_img);

        applyStatusView = findViewById(R.id.applyStatusView);
        applyStatus = findViewById(R.id.applyStatus);
    }

    public void initParam() {
        // The new Bundle is immediately replaced by the intent extras, so the screen relies on
        // being started with extras.
        bundle = new Bundle();
        bundle = getIntent().getExtras();
        setType = bundle.getString("setType", "");
        leaveTypeStr = bundle.getString("leaveType", "");
        leaveStartStr = bundle.getString("leaveStart", "");
        leaveEndStr = bundle.getString("leaveEnd", "");
        leaveTimeLongStr = bundle.getString("leaveTimeLong", "");
        leaveContentStr = bundle.getString("leaveContent", "");
        leaveFileStr = bundle.getString("leaveFile", "");
        id = bundle.getInt("id", -1);
        status = bundle.getInt("status", -1);

        tv_center_title.setText(UIUtils.getString(R.string.enjoy_life_online_leave));
        tv_center_title.setTextColor(getResources().getColor(R.color.white));
        applyStatus.setVisibility(View.GONE);
        applyStatusView.setVisibility(View.GONE);
        // Detail mode fills every field from the extras, marks every step indicator as done except
        // the attachment one when no file is set, and asks the server for the audit trail that
        // showHandleList later renders.
        if (setType.equals("showDetail")) {
            if (status == 0) {
                // "撤销" means revoke; the button then cancels the pending application instead of
                // submitting.
                select_room.setText("撤销");
            } else {
                select_room.setVisibility(View.GONE);
            }
            // Focus and cursor are switched off so the fields cannot be edited while only their
            // values are displayed.
            leave_timelong_value.setCursorVisible(false);
            leave_timelong_value.setFocusable(false);
            leave_timelong_value.setFocusableInTouchMode(false);
            activity_quality_credit_apply_ed_reason.setCursorVisible(false);
            activity_quality_credit_apply_ed_reason.setFocusable(false);
            activity_quality_credit_apply_ed_reason.setFocusableInTouchMode(false);
            leave_type_value.setText(leaveTypeStr);
            leave_start_value.setText(leaveStartStr);
            leave_end_value.setText(leaveEndStr);
            leave_timelong_value.setText(leaveTimeLongStr);
            activity_quality_credit_apply_ed_reason.setText(leaveContentStr);
            layoutPicItem.setVisibility(View.VISIBLE);
            Glide.with(this).load(Utils.replaceImageUrl(leaveFileStr)).diskCacheStrategy(DiskCacheStrategy.ALL).into(bindImg);
            leave_type_img.setImageResource(R.mipmap.leave_circle_selected);
            leave_start_img.setImageResource(R.mipmap.leave_circle_selected);
            leave_end_img.setImageResource(R.mipmap.leave_circle_selected);
            leave_timelong_img.setImageResource(R.mipmap.leave_circle_selected);
            leave_content_img.setImageResource(R.mipmap.leave_circle_selected);
            if (!TextUtils.isEmpty(leaveFileStr)) {
                leave_file_img.setImageResource(R.mipmap.leave_circle_selected);
            }
            applyStatus.setVisibility(View.VISIBLE);
            applyStatusView.setVisibility(View.VISIBLE);
            setupRecycler();
            // The reply returns under QUALITY_CREDIT_APPLY_LEAVE_AUDIT_STATUS_OPR and fills
            // leaveDetail.
            RequestUtils.newBuilder(this).requestQcLeaveInfo(id + "");
        } else {
            // "提交" means submit; the same button then runs subLeave.
            select_room.setText("提交");
        }

        // Starts with no data; payTypelist fills it once the type list arrives after the popup
        // opens.
        onlineLeaveTypeAdapter = new OnlineLeaveTypeAdapter(0, null, this);
        leave_relist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        leave_relist.setAdapter(onlineLeaveTypeAdapter);
    }

    public void initListener() {
        tv_left_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        leave_start_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each editing handler checks setType again because the views stay clickable in
                // detail mode.
                if (!setType.equals("showDetail")) {
                    dealClickTime(leave_start_value);
                }
            }
        });
        leave_end_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!setType.equals("showDetail")) {
                    dealClickEndTime(leave_end_value);
                }
            }
        });
        leave_type_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!setType.equals("showDetail")) {
                    dealSelectStyle();
                }
            }
        });
        onlineLeaveTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the chosen type from listDatas, so a tap is only valid after payTypelist
                // has filled it.
                if (!setType.equals("showDetail")) {
                    leave_type_value.setText(listDatas.get(position).getTypeName());
                    leavtTypeId = listDatas.get(position).getId();
                    leave_type_img.setImageResource(R.mipmap.leave_circle_selected);
                    pWindow.dismiss();
                }
            }
        });
        iv_popwindow_pay_style_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pWindow.dismiss();
            }
        });
        select_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (setType.equals("showDetail")) {
                    // Sends "-1" as the operation value for this application's id; a 200 reply
                    // under QUALITY_CREDIT_APPLY_LEAVE_OPR closes the screen.
                    cancleLeave(id + "", "-1");
                } else {
                    subLeave();
                }
            }
        });
        leave_file_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!setType.equals("showDetail"))
                    choosePhoto(true);
            }
        });
        bindImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> photos = new ArrayList<>();
                if (setType.equals("showDetail")) {
                    // leaveDetail is only set by the 244 response; until it arrives the preview uses
                    // the attachment passed in the extras, which is the one shown in bindImg.
                    photos.add(Utils.replaceImageUrl(leaveDetail != null ? leaveDetail.apply_file : leaveFileStr));
                    CirclePreImageActivity.startImagePagerActivity(AddLeaveActivity.this, photos, 0, null, true, true, true);
                } else {
                    // In edit mode the preview shows the last uploaded attachment URL held in
                    // mIdPic.
                    photos.add(Utils.replaceImageUrl(mIdPic));
                    CirclePreImageActivity.startImagePagerActivity(AddLeaveActivity.this, photos, 0, null, true, true, true);
                }
            }
        });
        leave_timelong_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the step indicator in sync with the field, selected when it has text and
                // plain when it is cleared.
                if (!TextUtils.isEmpty(editable)) {
                    leave_timelong_img.setImageResource(R.mipmap.leave_circle_selected);
                } else {
                    leave_timelong_img.setImageResource(R.mipmap.leave_circle);
                }
            }
        });
        activity_quality_credit_apply_ed_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same indicator toggle for the reason field, driven by whether any text remains.
                if (!TextUtils.isEmpty(editable)) {
                    leave_content_img.setImageResource(R.mipmap.leave_circle_selected);
                } else {
                    leave_content_img.setImageResource(R.mipmap.leave_circle);
                }

            }
        });
    }

    /**
     * Opened from the start field; a picked time is validated against the current end value by
     * checkEndTime before it is shown.
     */
    private void dealClickTime(TextView v) {
        dateChooseDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTime) {
                checkEndTime(time, dateChooseDialog);
            }

            @Override
            public void clearData() {
                // "请选择" means "please select"; the submit and check methods treat this text as an
                // empty field.
                v.setText("请选择");
                leave_start_img.setImageResource(R.mipmap.leave_circle);
            }
        });
        dateChooseDialog.setDateDialogTitle("选择时间");
        dateChooseDialog.showDateChooseDialog();
    }

    /**
     * Opened from the end field; a picked time is checked by checkStartTime against the current
     * start value.
     */
    private void dealClickEndTime(TextView v) {
        dateChooseDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTime) {
                checkStartTime(time, dateChooseDialog);
            }

            @Override
            public void clearData() {
                v.setText("请选择");
                leave_end_img.setImageResource(R.mipmap.leave_circle);
            }
        });
        dateChooseDialog.setDateDialogTitle("选择时间");
        dateChooseDialog.showDateChooseDialog();
    }

    /**
     * Despite the parameter name, startTime is the newly picked end time and the local endTime is
     * the current start field text. If either is empty the dialog closes and the pick is accepted
     * without comparison; an empty pick fails to parse and leaves the end field unchanged.
     */
    private void checkStartTime(final String startTime, DateChooseWheelViewDialog dateChooseDialog) {
        String endTime = leave_start_value.getText().toString().trim();
        if (endTime.equals("请选择")) {
            endTime = "";
        }
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            dateChooseDialog.dismissDialog();
            // Field text is parsed with the same pattern, so the displayed times must stay in
            // "yyyy-MM-dd HH:mm" form or the comparison falls into the catch.
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            try {
                Date date1 = format2.parse(startTime);
                leave_end_value.setText(Utils.getYearAndDateAndTime(Long.parseLong(String.valueOf(date1.getTime()))));
                leave_end_img.setImageResource(R.mipmap.leave_circle_selected);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return;
        }
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            Date date2 = format2.parse(endTime);
            Date date1 = format2.parse(startTime);
            // The end is accepted only when the start is strictly earlier: with start 09:00 on the
            // same day, a pick of 10:00 is shown, while 09:00 or 08:00 leaves the dialog open with
            // the limit toast.
            if (date2.before(date1)) {
                dateChooseDialog.dismissDialog();
                leave_end_value.setText(Utils.getYearAndDateAndTime(Long.parseLong(String.valueOf(date1.getTime()))));
                leave_end_img.setImageResource(R.mipmap.leave_circle_selected);
            } else {
                CustomToast.showOne(getString(R.string.time_tip_limit), Toast.LENGTH_LONG);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure closes the dialog without changing the end field.
            dateChooseDialog.dismissDialog();
        }
    }


    /**
     * Mirror of checkStartTime: endTime is the newly picked start time and the local startTime is
     * the current end field text. With no end set, any parsable pick is accepted and the dialog
     * closes.
     */
    private void checkEndTime(final String endTime, DateChooseWheelViewDialog dateChooseDialog) {
        String startTime = leave_end_value.getText().toString().trim();
        if (startTime.equals("请选择")) {
            startTime = "";
        }
        if (TextUtils.isEmpty(endTime) || TextUtils.isEmpty(startTime)) {
            dateChooseDialog.dismissDialog();
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date date = format1.parse(endTime);
                leave_start_value.setText(Utils.getYearAndDateAndTime(Long.parseLong(String.valueOf(date.getTime()))));
                leave_start_img.setImageResource(R.mipmap.leave_circle_selected);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return;
        }
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = format1.parse(endTime);
            Date date2 = format1.parse(startTime);
            // The start is accepted only when it is strictly before the end: with end 18:00, a
            // pick of 08:00 is shown, while 18:00 or later leaves the dialog open with the limit
            // toast.
            if (date.before(date2)) {
                dateChooseDialog.dismissDialog();
                leave_start_value.setText(Utils.getYearAndDateAndTime(Long.parseLong(String.valueOf(date.getTime()))));
                leave_start_img.setImageResource(R.mipmap.leave_circle_selected);
            } else {
                CustomToast.showOne(getString(R.string.time_tip_limit), Toast.LENGTH_LONG);
            }
        } catch (ParseException e) {
            // Unlike checkStartTime, a parse failure here only logs and leaves the dialog as it
            // was.
            e.printStackTrace();
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {

    }

    @Override
    public void finalOnSucess(Object dataInfo, int requestCode) {
        BaseBean data = (BaseBean) dataInfo;
        if (requestCode == FlagUtils.DORM_HOME_PAGE) {
            if (data.code != 200)
                CustomToast.show(data.desc, 0);
        } else if (requestCode == FlagUtils.REQUEST_STUDENT_POST_FACE) {
            try {
                // The upload reply's URL is stored in mIdPic before the code is checked, and the
                // preview frame is made visible in every case.
                JSONObject object = new JSONObject(data.data);
                layoutPicItem.setVisibility(View.VISIBLE);
                mIdPic = object.getString("url");
                if (data.code == 200) {
                    setPhoto(JSON.parseObject(data.data).getString("url"));
                    LogUtil.d("main", "photoUrl=" + photoUrl);
                    removeProgressDialog();
                }
                // A non-200 upload does not change photoUrl, so this toast shows only when no
                // earlier upload had set one.
                if (photoUrl == null || photoUrl.equals("")) {
                    CustomToast.show("附件上传失败！", 1);
                    removeProgressDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                removeProgressDialog();
            }
        } else if (requestCode == FlagUtils.LEAVE_TYPE_LIST) {
            if (data.code == 200) {
                payTypelist(JSON.parseObject(data.data, LeaveTypeBean.class));
            } else {
                CustomToast.show(data.desc, 0);
            }
        } else if (requestCode == FlagUtils.ADD_LEAVE) {
            // A successful submission closes the screen so the caller sees the new application; on
            // failure the form stays for correction.
            if (data.code == 200) {
                CustomToast.show(data.desc, 1);
                removeProgressDialog();
                finish();
            } else {
                CustomToast.show(data.desc, 1);
                removeProgressDialog();
            }
        } else if (requestCode == FlagUtils.QUALITY_CREDIT_APPLY_LEAVE_OPR) {
            if (data.code == 200) {
                CustomToast.show(data.desc, 1);
                removeProgressDialog();
                finish();
            } else {
                CustomToast.show(data.desc, 1);
                removeProgressDialog();
            }
        } else if (requestCode == FlagUtils.QUALITY_CREDIT_APPLY_LEAVE_AUDIT_STATUS_OPR) {
            // Non-200 audit replies are ignored, leaving the status list empty.
            if (data.code == 200) {
                leaveDetail = JSON.parseObject(data.data, AuditInfoBean.class);
                showHandleList();
            }
        } else {
            CustomToast.show(data.desc, 0);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        CustomToast.show("操作失败，请稍后再试!", Toast.LENGTH_SHORT);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Network failures only hide the progress dialog, with no message.
        removeProgressDialog();
    }

    public void requestData() {
        int sex = UserIdInfoContext.getUserBean().userInfo.sex;
        RequestUtils.newBuilder(this).requestDormHomePage(sex - 1);
    }

    public void requestTypeData() {
        // Called each time the popup opens, so the type list is reloaded on every open.
        RequestUtils.newBuilder(this).requestLeaveTypeListPage(1, 999);
    }

    public void postData(String userId,String leaveType,String leaveStart,String leaveEnd,String leaveTimeLong,String leaveContent,String leaveFile) {
        RequestUtils.newBuilder(this).postLeaveAudit(userId,leaveType,leaveStart,leaveEnd,leaveTimeLong,leaveContent,leaveFile);
    }
    public void cancleLeave(String id, String cancle) {
        RequestUtils.newBuilder(this).requestQualityApplyLeaveHandle(id,cancle);
    }

    private void initShow(OnlineLeaveBean data) {
        onlineLeaveBeanList = new ArrayList<>();
    }

    /**
     * The popup fills the width and half the screen height, rounded: a 1921-pixel screen gives
     * (int)(960.5 + 0.5) = 961.
     */
    private void initPopWindow() {
        int screenHeight = Utils.getScreenHeight();
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_online_leave_pop_item, null);
        pWindow = new BackgroundDarkPopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, (int) ((screenHeight * 1d / 2) + 0.5));
        // Focusable and outside-touchable with a background drawable, so back presses and taps
        // outside close the popup.
        pWindow.setFocusable(true);
        pWindow.setOutsideTouchable(true);
        pWindow.setBackgroundDrawable(new ColorDrawable());
        pWindow.setDarkStyle(-1);
        pWindow.setDarkColor(UIUtils.getColor(R.color.popwindow_dark));
        pWindow.resetDarkPosition();
    }

    private void dealSelectStyle() {
        // The popup is shown before the list is requested, so it opens empty or with the previous
        // data until the reply arrives.
        pWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        requestTypeData();
    }

    private void initPopWindowView() {
        iv_popwindow_pay_style_back = contentView.findViewById(R.id.iv_pay_style_back);
        leave_relist = contentView.findViewById(R.id.activity_recyclerview);

    }

    /**
     * Replaces both listDatas and the adapter data with the same list so item clicks index the
     * rows the user sees.
     */
    public void payTypelist(LeaveTypeBean data) {
        List<LeaveTypeBean.TypeData> list = new ArrayList();
        list = data.getList();
        listDatas = list;
        onlineLeaveTypeAdapter.setNewData(list);

    }

    /**
     * Checks type, start, end, day count and reason in that order and toasts the first problem.
     * The day pattern allows an empty value, a single digit or a number without a leading zero,
     * optionally followed by any one character and at most one digit, so "2.5" and "12" pass while
     * "1.25" fails.
     */
    public void subLeave() {
        Pattern pattern = Pattern.compile("^$|^([0-9]{1}|[1-9]+\\d*)(.{0,1}\\d{0,1})?$");
        String month = leave_timelong_value.getText().toString();
        // Unset pickers show "请选择", so that text counts as empty as well as a truly blank field.
        if (leave_type_value.getText().equals("请选择") || TextUtils.isEmpty(leave_type_value.getText())) {
            CustomToast.show(getResources().getString(R.string.enjoy_life_online_leave_select_type_tips), 0);
        } else if(leave_start_value.getText().equals("请选择") || TextUtils.isEmpty(leave_start_value.getText())) {
            CustomToast.show(getResources().getString(R.string.enjoy_life_online_leave_select_start_tips), 0);
        } else if(leave_end_value.getText().equals("请选择") || TextUtils.isEmpty(leave_end_value.getText())) {
            CustomToast.show(getResources().getString(R.string.enjoy_life_online_leave_select_end_tips), 0);
        } else if (!pattern.matcher(month.trim()).matches()) {
            CustomToast.show("天数格式:非0整数或者1位小数", 0);
        }  else if(TextUtils.isEmpty(activity_quality_credit_apply_ed_reason.getText())) {
            CustomToast.show(getResources().getString(R.string.enjoy_life_online_leave_select_content_tips), 0);
        } else {
            UserIdInfoBean mUserBean = UserIdInfoContext.getUserBean();
            showProgressDialog(null);
            // The type is sent as its display text and the attachment as mIdPic, which may be
            // null; the reply arrives under ADD_LEAVE.
            postData(mUserBean.userId,leave_type_value.getText().toString(),leave_start_value.getText().toString(),leave_end_value.getText().toString(),month.trim(),activity_quality_credit_apply_ed_reason.getText().toString(),mIdPic);
        }
    }

    private void dealClickImage() {
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset), 5000, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the picker codes 233 or 666 start an upload; any other result,
        // including a cancelled pick, clears the preview and the attachment URL.
        if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            selectedPhotos.clear();
            if (data != null) {
                // The picker returns its chosen paths under "SELECTED_PHOTOS".
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            LogUtil.d("main", "共选择了照片：" + selectedPhotos.size());
            requestPhotos();
        } else {
            setPhoto(null);
            mIdPic = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void CompressTakePhoto(File f) {
        File actualImage = f;
        File compressedImage = new CompressHelper.Builder(this)
                .setMaxWidth(720)
                .setMaxHeight(960)
                .setQuality(80)
                .setFileName(f.getName())
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                .build()
                .compressToFile(actualImage);
        uploadPic(compressedImage);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // All three permissions are checked again because the callback can fire after only some
        // were granted; the picker opens only when all are held.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(this);
        } else {
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), 0);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), 0);
    }


    private void uploadPic(File f) {
        RequestUtils.newBuilder(this).requestStudentPostFace(f.getAbsolutePath());
    }

    private void setupRecycler() {
        // Starts empty; showHandleList fills it once the audit reply arrives.
        leaveHandleAdapter = new LeaveAuditCenterHandleAdapter(0, 0, null);
        // One span with every item spanning one cell lays the entries out as a single column.
        applyStatusView.setLayoutManager(new GridLayoutManager(this, 1));
        applyStatusView.setAdapter(leaveHandleAdapter);
        leaveHandleAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });

    }

    /**
     * Builds the audit timeline from leaveDetail: a first "Self" entry for the applicant with the
     * apply time and status -1, followed by each server handle record in reply order.
     */
    private void showHandleList() {
        List<LeaveHandleSectionEntity> handleList = new ArrayList<>();
        UnionApplyHandleBean handleBean = new UnionApplyHandleBean();
        handleBean.handleType = "Self";
        handleBean.handleName = leaveDetail.apply_user_name;
        handleBean.status = -1;
        handleBean.time = leaveDetail.apply_time;
        handleList.add(new LeaveHandleSectionEntity(handleBean));
        for (UnionApplyHandleBean b : leaveDetail.handleList) {
            handleList.add(new LeaveHandleSectionEntity(b));
        }
        leaveHandleAdapter.setNewData(handleList);

    }

    /**
     * An empty or null URL clears the preview; otherwise the image is loaded asynchronously.
     */
    private void setPhoto(String photoUrl) {
        this.photoUrl = photoUrl;
        if (photoUrl == null || photoUrl.equals("")) {
            bindImg.setImageResource(0);
        } else {
            loadPhoto();
        }
    }

    /**
     * Opens a single-photo picker with camera, GIFs and preview when all three permissions are
     * held. Without them it requests the permissions and returns false only when flag is true; in
     * every other case it returns true.
     */
    private boolean choosePhoto(boolean flag) {
        String[] perm = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perm)) {
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(this);
        } else if (flag) {
            // Uses the same request code as dealClickImage, and onPermissionsGranted opens the
            // picker after approval.
            EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset), 5000, perm);
            return false;
        }
        return true;
    }


    private void loadPhoto() {
        // Loads with the application context, and the default image is both placeholder and error
        // image.
        Glide.with(UIUtils.getContext())
                .load(Utils.replaceImageUrl(photoUrl)).asBitmap()
                .error(R.mipmap.default_image)
                .placeholder(R.mipmap.default_image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    bindImg.setImageBitmap(resource);
                    // The tag records the load outcome, "ready" or "failed", on the preview view.
                    bindImg.setTag("ready");
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                bindImg.setImageResource(R.mipmap.default_image);
                bindImg.setTag("failed");
                CustomToast.show("无法加载附件", 1);
            }
        });
    }


    //压缩图片并上传第一张
    private void requestPhotos() {
        // The progress dialog stays up until the upload reply or failure callback removes it.
        showProgressDialog(null);
        LogUtil.d("main", "selectedPhotos" + selectedPhotos.toString());
        compressPhotos.clear();
        // Each selected image is compressed to at most 720×960 JPEG at quality 80 in the compress
        // directory, under its original file name.
        for (int i = 0; i < selectedPhotos.size(); i++) {
            File actualImage = new File(selectedPhotos.get(i));
            File compressedImage = new CompressHelper.Builder(this)
                    .setMaxWidth(720)
                    .setMaxHeight(960)
                    .setQuality(80)
                    .setFileName(actualImage.getName())
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                    .build()
                    .compressToFile(actualImage);
            compressPhotos.add(compressedImage.getAbsolutePath());
        }
        LogUtil.d("main", "compressPhotos:" + compressPhotos.toString());
        
        // Only the first compressed file is uploaded; the reply comes back under
        // REQUEST_STUDENT_POST_FACE and sets mIdPic.
        RequestUtils.newBuilder(this).requestStudentPostFace(compressPhotos.get(0));
    }


}
