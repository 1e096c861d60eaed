/*
 * Collects a door-access authorization request on one form and submits it as JSON. The user
 * confirms a fixed access type and a device from a list the server returns, then picks a start
 * time. The end is set with a second picker or as a day/hour/minute duration, and the user may add
 * a reason and one photo, which is compressed and uploaded before submission. The popups, pickers
 * and submit share activity fields: leaveTimeBegin and leaveTimeEnd use -1 for unset, typeBean
 * holds the chosen device and photoUrl the uploaded attachment. Every network reply returns to
 * finalOnSucess or an exception callback and is told apart by request code; a start must exist
 * before the end or duration can be set, and choosing a new start clears the end.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.schedule.DensityUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.doorAccess.AreaDeviceListBean;
import com.soltera.smartschool.student.bean.doorAccess.TypeListBean;
import com.soltera.smartschool.student.bean.user.UserInfoBean;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.photo.lib.PhotoPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

/**
 * The activity is its own listener for view clicks, network callbacks and permission results, so
 * each flow ends in one of its overridden methods, told apart by view id or request code.
 */
public class DoorAccessAddActivity  extends BaseActivity implements FinalNetCallBack, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public static String TAG = "DoorAccessAddActivity";

    RelativeLayout tv_left_title_layout;

    ImageView  iv_left_title;
    TextView tv_center_layout_title;
    TextView tvLeaveTimeBegin;
    TextView tvLeaveTimeBeginImg;
    TextView tvLeaveTimeLengthImg;
    ImageView ivLeaveFile;
    ImageView ivLeaveFileView;
    LinearLayout layoutLeaveTimeBegin;
    LinearLayout layoutAreaType;
    LinearLayout layoutLeaveTimeEnd;
    TextView tvLeaveTimeEndImg;
    LinearLayout layoutLeaveType;
    TextView leaveFileStatus;
    TextView tvLeaveType;
    TextView tvAreaType;
    TextView tvLeaveTypeImg;
    TextView tvLeaveAreaImg;
    LinearLayout layoutLeaveTimeLength;
    TextView tvLeaveReason;
    TextView tvLeaveReasonImg;
    TextView tvLeaveTimeDay;
    TextView tvLeaveTimeHour;
    TextView tvLeaveTimeMin;
    TextView tvLeaveTimeEnd;
    /**
     * After a successful submit its click listener is removed and its text changed before the
     * activity finishes.
     */
    TextView leaveSubmit;
    private TimePickerView leaveTimeCourseDateTimePicker;

    private TimePickerView leaveTimeBeginTimePicker;
    private TimePickerView leaveTimeEndTimePicker;
    /**
     * Set from the type adapter's selection only when OK is pressed in the type popup, and handed
     * back to the adapter as the preselected row each time that popup opens.
     */
    private TypeListBean typeListBean;//门禁类型
    /**
     * The confirmed device; postLeave refuses to submit while it is null and sends its sn field as
     * str2.
     */
    private AreaDeviceListBean.typeBean typeBean;//区域&设备
    private CustomPopWindow leaveTimeCourseDateWindow;
    /**
     * Shared by the type popup and the area/device popup; each show assigns its own window here,
     * so a popup's OK or cancel handler dismisses whichever of the two was opened last.
     */
    private CustomPopWindow leaveTypeListWindow;
    private CustomPopWindow leaveTimeLengthWindow;
    private CustomPopWindow leaveReasonWindow;
    private String leaveTimeType = "TeacherLeaveApplyTime";
    /**
     * Epoch milliseconds, -1 while unset. setEndTime keeps leaveTimeEnd either -1 or later than
     * leaveTimeBegin, and a new start is passed to setEndTime as the end, which resets the end.
     */
    private long leaveTimeBegin = -1;
    private long leaveTimeEnd = -1;
    private long leaveTimeCourseDate = -1;

    /**
     * Stays null until the device list reply succeeds; showAreaAndDeviceList requests again
     * instead of opening while it is null.
     */
    private AreaDeviceListBean areaDeviceListBean = null;
    /**
     * Paths returned by the photo picker; compressPhotos holds their compressed copies, rebuilt on
     * each pick, and only its first entry is uploaded.
     */
    private ArrayList<String> selectedPhotos;
    private ArrayList<String> compressPhotos;
    /**
     * Server URL of the uploaded attachment; null or empty means none. It decides whether tapping
     * the attachment icon clears the attachment or opens the picker, and whether postLeave sends
     * applyFile.
     */
    private String photoUrl = null;

    /**
     * Empty until a type is confirmed, then "1"; doorAccessStr is the label shown for it.
     */
    private String doorAccessType ="";
    private String doorAccessStr = "";

    /**
     * Both adapters are created once in initViews and reused by every opening of their popup,
     * which reloads their rows and preselection each time.
     */
    private DoorAccessAreaDeviceAdapter doorAccessAreaDeviceAdapter;
    private DoorAccessTypeAdapter doorAccessTypeAdapter;


    /**
     * Creates both photo lists first, since requestPhotos and onActivityResult use them without
     * null checks, then inflates and binds the layout; the init steps must follow setContentView
     * because initViews writes the title view and initListeners attaches to the layout's views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        selectedPhotos = new ArrayList<>();
        compressPhotos = new ArrayList<>();
        setContentView(R.layout.activity_door_access_applition_add);
        ButterKnife.bind(this);
        initParams();
        initViews();
        initListeners();
        requestLeaveType();
        requestTeacherList();
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    /**
     * Fires the device list request first so the list is usually loaded by the time the user opens
     * the area popup, then creates both selection adapters with no data.
     */
    @Override
    protected void initViews() {
        super.initViews();
        tv_center_layout_title.setText("申请授权");
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));

        initDoorDeviceData();//获取区域设备内容

        setupAreaDeviceType();//区域设备

        setupType();//设置 门禁
    }

    /**
     * Every listener is this activity's onClick; layoutLeaveTimeEnd is registered here but is
     * matched by reference in onClick's default branch rather than by id.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        layoutLeaveType.setOnClickListener(this);
        layoutLeaveTimeBegin.setOnClickListener(this);
        layoutLeaveTimeEnd.setOnClickListener(this);
        layoutLeaveTimeLength.setOnClickListener(this);
        tvLeaveReason.setOnClickListener(this);
        ivLeaveFile.setOnClickListener(this);
        ivLeaveFileView.setOnClickListener(this);
        leaveSubmit.setOnClickListener(this);
        layoutAreaType.setOnClickListener(this);
        tv_left_title_layout.setOnClickListener(this);
    }


    /**
     * Routes taps by view id to the popup, picker, photo and submit handlers; ids without a case
     * fall to the default branch.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_leave_type:
                showLeaveTypeList();
                break;
            case R.id.layout_area_type:
                showAreaAndDeviceList();
                break;
            case R.id.tv_left_title_layout:
                finish();
                break;
            case R.id.layout_leave_time_begin:
                showLeaveTimeBegin();
                break;
            case R.id.layout_leave_time_length:
                showLeaveTimeLength();
                break;
            case R.id.leave_reason:
                showLeaveReson();
                break;
            case R.id.iv_leave_file:
                // The attachment icon toggles: with an uploaded photo a tap removes it through
                // setPhoto(null); without one it opens the picker and may ask for permissions.
                if (photoUrl != null && !photoUrl.equals(""))
                    this.setPhoto(null);
                else
                    this.choosePhoto(true);
                break;
            case R.id.iv_leave_file_view:
                // loadPhoto tags the preview "ready" after a bitmap arrives and "failed" on error.
                // Only a ready preview opens the full-screen viewer; any other tag, including none
                // before the first load, reloads the same photoUrl, so a tap after a failed load
                // retries it.
                if ("ready".equals(view.getTag())) {
                    List<String> images = new ArrayList<>();
                    images.add(Utils.replaceImageUrl(photoUrl));
                    // The viewer gets a one-item list and starts at index 0.
                    CirclePreImageActivity.startImagePagerActivity(this, images, 0x01, null, true, false, false);
                } else {
                    LogUtil.d(TAG, "reload image");
                    this.loadPhoto();
                }
                break;
            case R.id.leave_submit:
                postLeave();
                break;
            default:
                // layoutLeaveTimeEnd is compared by reference here, so the end picker opens only
                // for that exact view.
                if (view == layoutLeaveTimeEnd) {
                    showLeaveTimeEnd();
                }
                break;
        }
    }

    /**
     * Colors the status bar: translucent status is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
     * added, since Window.setStatusBarColor only takes effect with that flag on. The first child
     * of the content frame then stops fitting system windows and insets are requested again so the
     * layout is recomputed.
     */
    static void setStatusBarColor(@NonNull Activity activity, @ColorInt int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ViewGroup contentView = ((ViewGroup) window.findViewById(android.R.id.content));
        View rootView = contentView.getChildAt(0);
        // The content frame has no child before a layout is set, so the root view can be null.
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, false);
            ViewCompat.requestApplyInsets(rootView);
        }
    }

    /**
     * Taps in the device list only move the highlight: the tapped section's bean becomes the
     * adapter's selectedItem and the list redraws. The activity's typeBean changes only when OK is
     * pressed in the popup.
     */
    private void setupAreaDeviceType() {
        doorAccessAreaDeviceAdapter = new DoorAccessAreaDeviceAdapter(0, 0, null);
        doorAccessAreaDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DoorAccessAreaDeviceSectionEntity section = doorAccessAreaDeviceAdapter.getItem(position);
                doorAccessAreaDeviceAdapter.selectedItem = section.t;
                doorAccessAreaDeviceAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupType() {

        doorAccessTypeAdapter = new DoorAccessTypeAdapter(0, 0, null);
        doorAccessTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same pattern for the type list; the tapped bean stays in the adapter until OK
                // copies it into typeListBean.
                DoorAccessTypeSectionEntity section = doorAccessTypeAdapter.getItem(position);
                doorAccessTypeAdapter.selectedItem = section.t;
                doorAccessTypeAdapter.notifyDataSetChanged();
            }
        });

    }




    /**
     * 初始化当前学校区域&门禁设备——》请求到 areaDeviceListBean
     */
    private void initDoorDeviceData() {
        // Called at startup and again from showAreaAndDeviceList while the list is still null; the
        // reply is parsed in finalOnSucess under DOOR_DEVICE_LIST_FLAG.
        RequestUtils.newBuilder(this).requestDoorDeviceListInfo();
    }





    // 门禁类型
    private void showLeaveTypeList() {
        // Offers one hard-coded type in the same popup style as the device list. OK applies the
        // type only if a row is highlighted, either tapped now or preselected from an earlier
        // confirmation; pressing OK on the first opening without tapping leaves the type unset.
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_dooraccess_leave_type_list, null);

        final TypeListBean accessType = new TypeListBean();
        accessType.typeId = "1";
        accessType.typeName = "门禁授权";
        List<TypeListBean> list;
        list = new ArrayList<TypeListBean>();
        list.add(accessType);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.cancel_action) {

                } else if (id == R.id.ok_action) {
                    typeListBean = doorAccessTypeAdapter.selectedItem;
                    // accessType is a non-null local, so the check turns on whether the adapter
                    // has a selected row.
                    if (accessType != null && typeListBean != null) {
                        doorAccessType = "1";
                        doorAccessStr = "门禁授权";
                        tvLeaveType.setText(doorAccessStr);
                        tvLeaveTypeImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                    }
                }
                // Both buttons close the popup; cancel leaves every field as it was.
                leaveTypeListWindow.dissmiss();
            }
        };
        popView.findViewById(R.id.cancel_action).setOnClickListener(onClickListener);
        popView.findViewById(R.id.ok_action).setOnClickListener(onClickListener);
        RecyclerView recyclerView = popView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Adds 200 pixels above and below each row.
        recyclerView.addItemDecoration(new SpacesItemDecoration(200));
        recyclerView.setAdapter(doorAccessTypeAdapter);
        // Preselects the last confirmed type so reopening shows it highlighted; it is set before
        // setNewData so the redraw uses it.
        doorAccessTypeAdapter.selectedItem = this.typeListBean;
        List<DoorAccessTypeSectionEntity> sectionList = new ArrayList();
        for (TypeListBean item : list) {
            sectionList.add(new DoorAccessTypeSectionEntity(item));
        }
        doorAccessTypeAdapter.setNewData(sectionList);
        // Measuring with 0 for both specs means MeasureSpec.UNSPECIFIED, so the view reports its
        // natural height. The window is capped at half the screen: on a 1920-pixel screen the cap
        // is 960, so a 1200-pixel list gets 960 and a 500-pixel list wraps its content.
        popView.measure(0, 0);
        int measuredHeight = popView.getMeasuredHeight();
        int popHeight = DensityUtil.getScreenHeight(UIUtils.getContext()) * 1 / 2;
        int height = measuredHeight > popHeight ? popHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The window is kept in the shared field so the button handlers can dismiss it; it is
        // anchored to the bottom of the screen.
        leaveTypeListWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.bottom_popwindow_anim)//显示和消失的动画
                .size(ViewGroup.LayoutParams.MATCH_PARENT, height)
                .create()
                .showAtLocation(popView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Applies the same fixed type as the type popup's OK when popup_bedroom_one inside the given
     * view is tapped, after closing the window held in leaveTypeListWindow, if any.
     */
    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leaveTypeListWindow != null) {
                    leaveTypeListWindow.dissmiss();
                }
                int id = v.getId();
                if (id == R.id.popup_bedroom_one) {
                    doorAccessType = "1";
                    doorAccessStr = "门禁授权";
                    tvLeaveType.setText(doorAccessStr);
                    tvLeaveTypeImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                }
            }
        };
        contentView.findViewById(R.id.popup_bedroom_one).setOnClickListener(listener);

    }

    //区域&设备
    private void showAreaAndDeviceList() {
        // While the list has not arrived, a tap shows the progress dialog and asks again instead
        // of opening the popup; the reply only stores the list, so the user taps again to see it.
        if (areaDeviceListBean == null) {
            showProgressDialog(null);
            initDoorDeviceData();
            return;
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_teacher_leave_type_list, null);


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.cancel_action) {

                } else if (id == R.id.ok_action) {
                    // The highlighted device is copied into typeBean on OK; because the adapter
                    // was preselected with the previous typeBean, an untouched list keeps the
                    // earlier choice.
                    typeBean = doorAccessAreaDeviceAdapter.selectedItem;
                    if (areaDeviceListBean != null && typeBean != null) {
                        // A device with a missing or empty location name is shown with a
                        // placeholder label instead of a blank.
                        if (typeBean.deviceLocationName != null && !typeBean.deviceLocationName.isEmpty()) {
                            tvAreaType.setText(typeBean.deviceLocationName);
                        } else {
                            tvAreaType.setText("未绑定位置");
                        }

                        tvLeaveAreaImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                    }
                }
                // At this point the shared field holds this popup's window, assigned below.
                leaveTypeListWindow.dissmiss();
            }
        };
        popView.findViewById(R.id.cancel_action).setOnClickListener(onClickListener);
        popView.findViewById(R.id.ok_action).setOnClickListener(onClickListener);

        // An empty device list shows the no-data view in place of the list.
        if (areaDeviceListBean.list.size() >0) {
            popView.findViewById(R.id.ll_noData).setVisibility(View.GONE);
            popView.findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
        } else {
            popView.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.recycler_view).setVisibility(View.GONE);
        }
        RecyclerView recyclerView = popView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(doorAccessAreaDeviceAdapter);
        // Preselects the confirmed device before the rows are loaded.
        doorAccessAreaDeviceAdapter.selectedItem = this.typeBean;

        List<DoorAccessAreaDeviceSectionEntity> sectionList = new ArrayList();
        for (AreaDeviceListBean.typeBean item : areaDeviceListBean.list) {
            sectionList.add(new DoorAccessAreaDeviceSectionEntity(item));
        }
        doorAccessAreaDeviceAdapter.setNewData(sectionList);
        // Same sizing as the type popup: natural height, capped at half the screen height.
        popView.measure(0, 0);
        int measuredHeight = popView.getMeasuredHeight();
        int popHeight = DensityUtil.getScreenHeight(UIUtils.getContext()) * 1 / 2;
        int height = measuredHeight > popHeight ? popHeight : ViewGroup.LayoutParams.WRAP_CONTENT;

        leaveTypeListWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.bottom_popwindow_anim)//显示和消失的动画
                .size(ViewGroup.LayoutParams.MATCH_PARENT, height)
                .create()
                .showAtLocation(popView, Gravity.BOTTOM, 0, 0);
    }

    //开始时间
    private void showLeaveTimeBegin() {
        // The picker opens on the saved start, or on the current time when none is set.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(leaveTimeBegin == -1 ? System.currentTimeMillis() : leaveTimeBegin);

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the selectable range runs from 1 January 2020 to a
        // year after now. Both bounds keep the current time of day.
        startDate.set(2020, 0, 1);

        Calendar endDate = Calendar.getInstance();
        // The upper bound is one year from the current moment.
        endDate.add(Calendar.YEAR, 1);

        leaveTimeBeginTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                leaveTimeBegin = date.getTime();
                tvLeaveTimeBegin.setText(Utils.getYearAndDateAndTime(date.getTime()));
                tvLeaveTimeBeginImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                // Passing the start itself to setEndTime always clears the end, because setEndTime
                // keeps only ends strictly after the start, so after changing the start the user
                // must set the end or duration again.
                setEndTime(leaveTimeBegin);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Finish hands the wheel value to onTimeSelect through returnData
                                // and then closes; cancel only closes.
                                leaveTimeBeginTimePicker.returnData();
                                leaveTimeBeginTimePicker.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                leaveTimeBeginTimePicker.dismiss();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel(getString(R.string.pickerview_year),
                        getString(R.string.pickerview_month),
                        getString(R.string.pickerview_day),
                        getString(R.string.pickerview_hours),
                        getString(R.string.pickerview_minutes),
                        getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xff138ce3)
                .build();

        leaveTimeBeginTimePicker.show();
    }

    //结束时间
    private void showLeaveTimeEnd() {
        // There is no start to measure from, so the user is told to pick the start first.
        if (leaveTimeBegin == -1) {
            CustomToast.show("请先选择开始时间", Toast.LENGTH_LONG);
            return;
        }
        Calendar selectedDate = Calendar.getInstance();
        // Opens on the saved end, or on the start when no end is set.
        selectedDate.setTimeInMillis(leaveTimeEnd == -1 ? leaveTimeBegin : leaveTimeEnd);

        Calendar startDate = Calendar.getInstance();
        // The start is the lowest selectable time; picking that exact time still clears the end in
        // setEndTime.
        startDate.setTimeInMillis(leaveTimeBegin);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);

        leaveTimeEndTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Every pick goes through setEndTime, which also refreshes the duration labels.
                setEndTime(date.getTime());
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                leaveTimeEndTimePicker.returnData();
                                leaveTimeEndTimePicker.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                leaveTimeEndTimePicker.dismiss();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel(getString(R.string.pickerview_year),
                        getString(R.string.pickerview_month),
                        getString(R.string.pickerview_day),
                        getString(R.string.pickerview_hours),
                        getString(R.string.pickerview_minutes),
                        getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xff138ce3)
                .build();
        leaveTimeEndTimePicker.show();
    }

    //设置结束时间，不晚于开始时间时清空结束时间，并刷新时长
    private void setEndTime(long date) {
        // An end at or before the start is not kept. The end is reset to unset (-1), its text is
        // cleared and both markers go back to the unset shape, so the duration reads 0/0/0.
        if (date <= leaveTimeBegin) {
            leaveTimeEnd = -1;
            tvLeaveTimeEnd.setText("");
            tvLeaveTimeEndImg.setBackgroundResource(R.drawable.teacher_leave_shape_4);
            tvLeaveTimeLengthImg.setBackgroundResource(R.drawable.teacher_leave_shape_4);
        } else {
            leaveTimeEnd = date;
            tvLeaveTimeEnd.setText(Utils.getYearAndDateAndTime(date));
            tvLeaveTimeEndImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
            tvLeaveTimeLengthImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
        }

        // Duration in whole minutes, split into days, leftover hours and leftover minutes.
        // Example: start 09:00, end 11:30 the next day gives 1590 minutes, so lenh is 26, lend is
        // 1, the hour label 26 % 24 = 2 and the minute label 1590 % 60 = 30.
        long len = leaveTimeEnd == -1 ? 0 : (leaveTimeEnd - leaveTimeBegin) / 1000 / 60;
        long lenh = len / 60;
        long lend = lenh / 24;
        tvLeaveTimeDay.setText("" + lend);
        tvLeaveTimeHour.setText("" + lenh % 24);
        tvLeaveTimeMin.setText("" + len % 60);
    }

    //时长
    private void showLeaveTimeLength() {

        // The duration is added to the start, so a start is required first.
        if (leaveTimeBegin == -1) {
            CustomToast.show("请先选择开始时间", Toast.LENGTH_LONG);
            return;
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_teacher_leave_time_length, null);
        final EditText dayEdit = popView.findViewById(R.id.edit_text_leave_time_day);
        final EditText hourEdit = popView.findViewById(R.id.edit_text_leave_time_hour);
        final EditText minEdit = popView.findViewById(R.id.edit_text_leave_time_min);

        // A label of 0 opens as an empty field, so the user types into a blank box rather than
        // after a 0.
        if (tvLeaveTimeDay.getText().toString().equals("0")) {
            dayEdit.setText("");
        } else {
            dayEdit.setText(tvLeaveTimeDay.getText());
        }
        if (tvLeaveTimeHour.getText().toString().equals("0")) {
            hourEdit.setText("");
        } else {
            hourEdit.setText(tvLeaveTimeHour.getText());
        }
        if (tvLeaveTimeMin.getText().toString().equals("0")) {
            minEdit.setText("");
        } else {
            minEdit.setText(tvLeaveTimeMin.getText());
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.cancel_action) {
                } else if (id == R.id.ok_action) {
                    // A blank field counts as 0.
                    long day = 0;
                    if (!dayEdit.getText().toString().equals("")) {
                        LogUtil.d(TAG, "dayEdit: " + dayEdit.getText() + "====");
                        day = Integer.parseInt(dayEdit.getText().toString());
                    }

                    long hour = 0;
                    if (!hourEdit.getText().toString().equals(""))
                        hour = Integer.parseInt(hourEdit.getText().toString());

                    long min = 0;
                    if (!minEdit.getText().toString().equals(""))
                        min = Integer.parseInt(minEdit.getText().toString());

                    // day, hour and min are long, so the sum is computed in long. Example: 1 day,
                    // 2 hours, 30 minutes adds 86,400,000 + 7,200,000 + 1,800,000 = 95,400,000 ms
                    // to the start. With all fields blank the end equals the start and setEndTime
                    // clears it.
                    setEndTime(leaveTimeBegin + day * 60 * 60 * 24 * 1000 + hour * 60 * 60 * 1000 + min * 60 * 1000);
                }
                // The keyboard is hidden before closing on either button.
                Utils.hideSoftInput(UIUtils.getContext(), dayEdit);
                leaveTimeLengthWindow.dissmiss();
            }
        };

        // One listener for all three fields shows the keyboard on focus and hides it on blur.
        View.OnFocusChangeListener focusChange = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    Utils.showSoftInput(UIUtils.getContext(), v);
                else
                    Utils.hideSoftInput(UIUtils.getContext(), v);
            }
        };

        dayEdit.setOnFocusChangeListener(focusChange);
        hourEdit.setOnFocusChangeListener(focusChange);
        minEdit.setOnFocusChangeListener(focusChange);
        popView.findViewById(R.id.cancel_action).setOnClickListener(onClickListener);
        popView.findViewById(R.id.ok_action).setOnClickListener(onClickListener);
        leaveTimeLengthWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(popView, Gravity.CENTER, 0, 0);
        // Focus goes to the day field after the window is shown, which opens the keyboard through
        // the focus listener.
        dayEdit.requestFocus();
    }

    private void showLeaveReson() {
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_teacher_leave_reson, null);
        final TextView leaveResonEdit = popView.findViewById(R.id.edit_text_leave_reason);
        // The editor opens with the current reason.
        leaveResonEdit.setText(tvLeaveReason.getText());
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.cancel_action) {
                } else if (id == R.id.ok_action) {
                    // OK copies the edited text back and marks the reason filled or empty by
                    // whether it is blank; cancel discards the edit.
                    tvLeaveReason.setText(leaveResonEdit.getText());
                    if (tvLeaveReason.getText().toString().equals("")) {
                        tvLeaveReasonImg.setBackgroundResource(R.drawable.teacher_leave_shape_4);
                    } else {
                        tvLeaveReasonImg.setBackgroundResource(R.drawable.teacher_leave_shape_5);
                    }
                }
                Utils.hideSoftInput(UIUtils.getContext(), leaveResonEdit);
                leaveReasonWindow.dissmiss();
            }
        };

        View.OnFocusChangeListener focusChange = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    Utils.showSoftInput(UIUtils.getContext(), v);
                else
                    Utils.hideSoftInput(UIUtils.getContext(), v);
            }
        };
        popView.findViewById(R.id.cancel_action).setOnClickListener(onClickListener);
        popView.findViewById(R.id.ok_action).setOnClickListener(onClickListener);
        leaveResonEdit.setOnFocusChangeListener(focusChange);
        leaveReasonWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(popView, Gravity.CENTER, 0, 0);
        leaveResonEdit.requestFocus();
    }

    /**
     * Opens a one-photo picker when camera and storage permissions are all granted. Without them
     * and with goSetting true it asks for them and returns false; in every other case it returns
     * true. The picked paths come back through onActivityResult.
     */
    private boolean choosePhoto(boolean goSetting) {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(this);
        } else {
            if (goSetting) {
                // The outcome comes back through onRequestPermissionsResult, which EasyPermissions
                // turns into onPermissionsGranted or onPermissionsDenied.
                EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset), 5000, perms);
                return false;
            }
        }
        return true;
    }

    /**
     * Compresses each picked photo with the settings below, then uploads only the first compressed
     * file with the tag "apply"; the REQUEST_FILES reply closes the progress dialog and sets
     * photoUrl.
     */
    private void requestPhotos() {
        showProgressDialog(null);
        LogUtil.d(TAG, "selectedPhotos" + selectedPhotos.toString());
        // Cleared so the list holds only this pick's files and index 0 is from the newest pick.
        compressPhotos.clear();
        for (int i = 0; i < selectedPhotos.size(); i++) {
            // 压缩所选图片
            File tempFile = new File(selectedPhotos.get(i));
            File file = new CompressHelper.Builder(this)
                    .setMaxWidth(720f) // 最大宽度720
                    .setMaxHeight(960f) // 最大高度960
                    .setQuality(80)    // 压缩质量80
                    .setFileName(tempFile.getName()) // 沿用原文件名
                    .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩为jpg格式
                    .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                    .build()
                    .compressToFile(tempFile);
            compressPhotos.add(file.getAbsolutePath());
        }
        LogUtil.d(TAG, "compressPhotos:" + compressPhotos.toString());
        RequestUtils.newBuilder(this).requestFiles(compressPhotos.get(0), "apply");
    }

    /**
     * Records the URL and switches the attachment row between two states: with a URL the status
     * shape fills, the icon becomes a cancel icon and the preview loads; with null or empty the
     * status resets, the pick icon returns and the preview is cleared.
     */
    private void setPhoto(String fileUrl) {
        photoUrl = fileUrl;
        if (fileUrl != null && !fileUrl.equals("")) {
            leaveFileStatus.setBackgroundResource(R.drawable.teacher_leave_shape_5);
            ivLeaveFile.setImageResource(R.mipmap.cancel_icon);
            this.loadPhoto();
        } else {
            leaveFileStatus.setBackgroundResource(R.drawable.teacher_leave_shape_4);
            ivLeaveFile.setImageResource(R.mipmap.teacher_leave_5);
            ivLeaveFileView.setImageResource(0);
        }
    }

    /**
     * Loads the preview as a bitmap through Glide with the same image as placeholder and error.
     * The tag it sets decides in onClick whether a tap opens the viewer or retries the load.
     */
    private void loadPhoto() {
        Glide.with(UIUtils.getContext())
                .load(Utils.replaceImageUrl(photoUrl))
                .asBitmap()
                .error(R.mipmap.teacher_leave_18)
                .placeholder(R.mipmap.teacher_leave_18)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        ivLeaveFileView.setImageBitmap(bitmap);
                        ivLeaveFileView.setTag("ready");
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        ivLeaveFileView.setImageResource(R.mipmap.teacher_leave_18);
                        ivLeaveFileView.setTag("failed");
                        CustomToast.show("无法加载附件", Toast.LENGTH_LONG);
                    }
                });
    }
    /**
     * 提交申请
     */
    private void postLeave() {
        if (doorAccessType == "") {
            CustomToast.show("请选择类型！", Toast.LENGTH_LONG);
            return;
        }
        if (typeBean == null) {
            CustomToast.show("请选择位置！", Toast.LENGTH_LONG);
            return;
        }

        // str3 carries the fixed type label and str2 the chosen device's sn, with date1 and date2
        // added below as epoch milliseconds.
        JSONObject params = new JSONObject();
        params.put("str3", "门禁授权");
        params.put("str2", typeBean.sn); //门禁
        // The checks run in the order type, location, start, end, and the first missing item is
        // the one reported. leaveTimeEnd stays -1 until an end after the start is chosen.
        if (leaveTimeBegin == -1) {
            CustomToast.show("请选择开始时间！", Toast.LENGTH_LONG);
            return;
        }
        if (leaveTimeEnd == -1) {
            CustomToast.show("请选择结束时间！", Toast.LENGTH_LONG);
            return;
        }
        params.put("date1", leaveTimeBegin);
        params.put("date2", leaveTimeEnd);


        // Reason and attachment are sent only when present.
        if (!tvLeaveReason.getText().toString().equals("")) {
            params.put("des", tvLeaveReason.getText().toString());
        }
        if (photoUrl != null && !photoUrl.equals("")) {
            params.put("applyFile", photoUrl);
        }
        // applyTypeCode is fixed for this form.
        params.put("applyTypeCode", "DoorOpenApply");
        LogUtil.d(TAG, params.toJSONString());
        // The user fields are added after the log line, so the log shows the params without them.
        UserInfoBean userBean = UserInfoContext.getUserBean();
        params.put("userId", userBean.userId);
        params.put("userType", userBean.userType);

        showProgressDialog(null);
        // The reply arrives in finalOnSucess as UNIONAPPY_ADD.
        RequestUtils.newBuilder(this).requestUnionapplyAdd(params.toJSONString());
    }

    private void requestDeptList() {
    }

    /**
     * Only shows the progress dialog; it stays up until a network callback calls
     * removeProgressDialog, for example the device list reply requested from initViews.
     */
    private void requestLeaveType() {
        showProgressDialog(null);
    }

    private void requestTeacherList() {
    }

    private void requestLeaveTimeCourse() {
        showProgressDialog(null);
    }
    /*======================================FinalNet==========================================*/
    @Override
    public void finalPreExecute(Request request, int requestCode) {

    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        // Every reply closes the progress dialog first and is then handled by request code; the
        // result is cast to BaseBean for all codes.
        removeProgressDialog();
        BaseBean p = (BaseBean) result;
        if (requestCode == FlagUtils.REQUEST_FILES) {
            if (p.code == 200) {
                // On code 200 the data string is parsed as a JSON object and its url field becomes
                // the attachment.
                setPhoto(JSON.parseObject(p.data).getString("url"));
                LogUtil.d(TAG, "photoUrl=" + photoUrl);
            }
            // The failure toast shows whenever photoUrl ends up null or empty, which covers a
            // non-200 code as well as a reply without a url.
            if (photoUrl == null || photoUrl.equals("")) CustomToast.show("附件上传失败！", Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.UNIONAPPY_ADD) {
            // On success the submit button is disabled and the activity closes; otherwise the
            // server's desc is shown and the form stays open for another try.
            if (p.code == 200) {
                CustomToast.show("已提交申请！", Toast.LENGTH_LONG);
                leaveSubmit.setText("已提交申请");
                leaveSubmit.setOnClickListener(null);
                finish();
            } else {
                CustomToast.show(p.desc, Toast.LENGTH_LONG);
            }
        }
        else if (requestCode == FlagUtils.DOOR_DEVICE_LIST_FLAG) {
            if (p.code == 200) {
                //解析AreaDeviceListBean:

                Map<String, Object> map1 = new HashMap<>();
                Map<String, Object> map2 = new HashMap<>();
                // The reply's data is a JSON array. It is wrapped as {"list": [...]} and parsed
                // again so AreaDeviceListBean receives it in its list field, which
                // showAreaAndDeviceList then reads.
                map1.put("list",JSON.parseArray(p.data));
                map2.put("data",map1);
                System.out.println(JSON.toJSONString(map1) );

                AreaDeviceListBean areaDeviceListBean1 = JSON.parseObject(JSON.toJSONString(map1), AreaDeviceListBean.class);
                areaDeviceListBean = areaDeviceListBean1;
                if (areaDeviceListBean !=null) {
                    areaDeviceListBean.list.size();
                }


            }
        }


    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        // The toast shows the error code (0 or 10000), not the request flag.
        CustomToast.show("操作异常:" + errorCode, Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // A network failure only closes the dialog and shows a notice; the form keeps its state.
        removeProgressDialog();
        CustomToast.show("网络异常", Toast.LENGTH_LONG);
    }

    /*======================================EasyPermission Callback==========================================*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Opens the picker without asking again, if all three permissions are now held.
        if (!this.choosePhoto(false)) {
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Denial leaves the attachment unset and shows the camera_not_use_reset message.
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
    }
    /*======================================Activity Callback==========================================*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 233 or 666 is treated as a photo pick; any other
        // result, cancelled or not, clears the attachment through setPhoto(null).
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            selectedPhotos.clear();
            if (data != null) {
                // The picker's paths are read from the SELECTED_PHOTOS extra, replacing the
                // cleared list.
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            LogUtil.d(TAG, "共选择了照片：" + selectedPhotos.size());
            requestPhotos();
        } else {
            setPhoto(null);
        }
    }


    /**
     * Adds a fixed gap in pixels above and below every item; the left and right offsets stay 0.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {

            this.space = space;

        }

        @Override

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.bottom = space;
        }
    }
}
