/*
 * Manages a student's three face photo slots: it fetches the current face application from the
 * server, shows each stored photo with its check result, lets the user capture or view a slot, and
 * submits or revokes the application. Server replies come back through the FinalNetCallBack
 * methods, told apart by the `what` flag. Newly captured photos arrive as FaceSelectEvent on the
 * main thread. Each slot keeps a local path and a server url in paired fields (path/url,
 * path1/url1, path2/url2). Tapping a slot, the submit title and the event handler all read these
 * fields to decide what to open or send.
 */
package com.soltera.smartschool.student.user.face;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.attendance.StudentFaceNegativeBean;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.event.FaceSelectEvent;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.user.FirstBindFaceActivity;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

/**
 * Every RequestUtils.newBuilder(this) call in this class reports back to finalPreExecute, then to
 * finalOnSucess or one of the two failure callbacks.
 */
public class FaceShowChangeActivity extends BaseActivity implements FinalNetCallBack {
    /**
     * Each slot has four bound views: the photo, a hege marker, a buheg marker and the tappable
     * RelativeLayout. The groups named one, two and three are slots 0, 1 and 2 in index and in
     * FaceSelectEvent.
     */
    @BindView(R.id.activity_face_show_change_iv_face_one)
    ImageView activityFaceShowChangeIvFaceOne;
    @BindView(R.id.activity_face_show_change_iv_face_hege_one)
    ImageView activityFaceShowChangeIvFaceHegeOne;
    @BindView(R.id.activity_face_show_change_iv_face_buheg_one)
    ImageView activityFaceShowChangeIvFaceBuhegOne;
    @BindView(R.id.activity_face_show_change_rl_face_one)
    RelativeLayout activityFaceShowChangeRlFaceOne;
    @BindView(R.id.activity_face_show_change_iv_face_two)
    ImageView activityFaceShowChangeIvFaceTwo;
    @BindView(R.id.activity_face_show_change_iv_face_hege_two)
    ImageView activityFaceShowChangeIvFaceHegeTwo;
    @BindView(R.id.activity_face_show_change_iv_face_buheg_two)
    ImageView activityFaceShowChangeIvFaceBuhegTwo;
    @BindView(R.id.activity_face_show_change_rl_face_two)
    RelativeLayout activityFaceShowChangeRlFaceTwo;
    @BindView(R.id.activity_face_show_change_iv_face_three)
    ImageView activityFaceShowChangeIvFaceThree;
    @BindView(R.id.activity_face_show_change_iv_face_hege_three)
    ImageView activityFaceShowChangeIvFaceHegeThree;
    @BindView(R.id.activity_face_show_change_iv_face_buheg_three)
    ImageView activityFaceShowChangeIvFaceBuhegThree;
    @BindView(R.id.activity_face_show_change_rl_face_three)
    RelativeLayout activityFaceShowChangeRlFaceThree;
    @BindView(R.id.activity_face_show_change_tv_status)
    TextView activityFaceShowChangeTvStatus;
    @BindView(R.id.activity_face_show_change_bt_cancel)
    Button activityBtCancel;
    /**
     * A new window is made on each showMassage call, and only the latest one is kept here, so the
     * timer and onDestroy can dismiss only that one.
     */
    PopupWindow showMessageWindow;
    /**
     * Slot last tapped (0 to 2). It is set in onViewClicked and read later, including after the
     * permission dialog returns, to tell the capture and view screens which slot they serve.
     */
    private int index;
    /**
     * Set only by a successful STUDENTFACENEGATIVE reply. While it is null, the cancel button does
     * nothing and both refreshStatus() and refreshThreePic() return without change.
     */
    private StudentFaceNegativeBean negativeBean;  //人脸消息
    /**
     * One-shot 3000 ms timer whose 10 ms ticks do nothing. jumpCaijiFace starts it right before
     * showing a notice, so the popup closes itself after about three seconds.
     */
    CountDownTimer timer = new CountDownTimer(3000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (showMessageWindow != null && showMessageWindow.isShowing()) {
                showMessageWindow.dismiss();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        // The init calls come after the bind because they touch bound views and the title views.
        setContentView(R.layout.activity_face_show_change);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }


    /**
     * A slot holds a local path after a capture and a url after a server fetch. The event handler
     * clears the url when it sets a path, but refreshThreePic sets urls without clearing paths.
     */
    private String path = "";
    private String path1 = "";
    private String path2 = "";
    private String url = "";
    private String url1 = "";
    private String url2 = "";

    /**
     * For slots 0 to 2 it stores the event url as the local path, clears the server url and hides
     * both markers because the new photo is not checked yet. Only slot 0 calls refreshEnable,
     * since slots two and three depend on it. Example: index 0 with a null url sets path to null
     * and url to "", so refreshEnable disables slots two and three.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FaceSelectEvent event) {
        if (event.getIndex() == 0) {
            path = event.getUrl();
            url = "";
            refreshEnable();
            Glide.with(getBaseContext()).load(path).into(activityFaceShowChangeIvFaceOne);
            activityFaceShowChangeIvFaceHegeOne.setVisibility(View.INVISIBLE);
            activityFaceShowChangeIvFaceBuhegOne.setVisibility(View.INVISIBLE);
        } else if (event.getIndex() == 1) {
            path1 = event.getUrl();
            url1 = "";
            Glide.with(getBaseContext()).load(path1).into(activityFaceShowChangeIvFaceTwo);
            activityFaceShowChangeIvFaceHegeTwo.setVisibility(View.INVISIBLE);
            activityFaceShowChangeIvFaceBuhegTwo.setVisibility(View.INVISIBLE);
        } else if (event.getIndex() == 2) {
            path2 = event.getUrl();
            url2 = "";
            Glide.with(getBaseContext()).load(path2).into(activityFaceShowChangeIvFaceThree);
            activityFaceShowChangeIvFaceHegeThree.setVisibility(View.INVISIBLE);
            activityFaceShowChangeIvFaceBuhegThree.setVisibility(View.INVISIBLE);
        }
        // This second block runs only when the event carries no url. Index -1 asks the server
        // again; an attached bean shows per-photo results. Example: index 1 with url "x" sets
        // path1 and url1 and skips this block.
        if (event.getUrl() == null || TextUtils.isEmpty(event.getUrl())) {
            if (event.getIndex() == -1) {
                RequestUtils.newBuilder(this).requestStudentFaceNegativ();
            }
            if (event.getBean() != null) {
                refreshStatus(event.getBean());
                refreshFace(event.getBean());
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The right-hand title is used as the submit button; its click handler is set in
        // initListeners.
        tv_center_title.setText("人脸注册");
        tv_right_title.setVisibility(View.VISIBLE);
        tv_right_title.setText("提交");
    }

    @Override
    protected void initParams() {
        super.initParams();
        UserIdInfoContext.getUserBean();
        // The optional "path" extra previews slot one. The fetch that follows may replace that
        // image with the server photo if the reply has a first file.
        path = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            Glide.with(getBaseContext()).load(path).into(activityFaceShowChangeIvFaceOne);
        }
        RequestUtils.newBuilder(this).requestStudentFaceNegativ();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When all three server urls are empty, the request is posted here with the class
                // and head teacher from the stored info contexts. Otherwise all six slot values go
                // to FaceChangeReasonActivity. Example: url="//a" and url1="" opens the reason
                // screen.
                if (TextUtils.isEmpty(url) && TextUtils.isEmpty(url1) && TextUtils.isEmpty(url2)) {

                    StudentInfoBean studentInfoBean = StudentInfoContext.getStudentInfoBean();
                    EduInfoBean bean = EduInfoContext.getEduInfoBean();
                    RequestUtils.newBuilder(FaceShowChangeActivity.this).requestStudentChangePostFace(url, url1, url2, path, path1, path2, studentInfoBean.clasz, bean.masterTeacher,"");
                } else {
                    Intent intent = new Intent(FaceShowChangeActivity.this, FaceChangeReasonActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("path1", path1);
                    intent.putExtra("path2", path2);
                    intent.putExtra("url", url);
                    intent.putExtra("url1", url1);
                    intent.putExtra("url2", url2);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and the popup is dismissed before super.onDestroy, so onFinish
        // cannot run against a finished activity and no popup window is left showing.
        timer.cancel();
        if (showMessageWindow != null && showMessageWindow.isShowing()) {
            showMessageWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 申请权限，已授权时直接进入人脸采集
     *
     * @param code
     * @param permiss
     */

    public void requestPermissions(int code, String permiss) {
        // A null or empty permission name returns with no request and no navigation. This method
        // overloads the framework requestPermissions(String[], int); the call with an array below
        // goes to the framework one.
        if (permiss == null || permiss.length() <= 0) {
            return;
        }

        try {
            // Runtime permission checks exist only from API 23. Below that, permissions are
            // granted at install time, so the capture screen opens at once with the current slot
            // index.
            if (Build.VERSION.SDK_INT >= 23) {
                int permission = checkSelfPermission(permiss);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    shouldShowRequestPermissionRationale(permiss);
                    // External storage write permission is asked for together with the given one
                    // under the same code. The answer arrives in onRequestPermissionsResult.
                    requestPermissions(new String[]{permiss, Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);

                } else {
                    Intent intent = new Intent(FaceShowChangeActivity.this, FirstBindFaceActivity.class);
                    intent.putExtra("index", index);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(FaceShowChangeActivity.this, FirstBindFaceActivity.class);
                intent.putExtra("index", index);
                startActivity(intent);
            }
        } catch (Exception ex) {
            // Any failure is only printed, so the user stays on this screen with nothing opened.
            ex.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // the camera permission must be granted to continue
        boolean granted = false;
        // Only the camera entry decides the outcome; the storage result and requestCode are not
        // looked at. Example: [CAMERA, WRITE] with [GRANTED, DENIED] still opens the capture
        // screen.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
        }

        if (!granted) {
            // When the camera is denied, it is asked again with code 99 unless it was denied
            // permanently.
            if (Build.VERSION.SDK_INT >= 23 && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                requestPermissions(99, Manifest.permission.CAMERA);
            }
        } else {
            // The index used here is the one set by the tap that started the request.
            Intent intent = new Intent(FaceShowChangeActivity.this, FirstBindFaceActivity.class);
            intent.putExtra("index", index);
            startActivity(intent);
        }
    }

    @Override
    public void finalPreExecute(Request request, int what) {
        // Every request shows the progress dialog; finalOnSucess, finalOnException and
        // finalOnNetworkException each remove it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int what) {
        BaseBean bean = (BaseBean) result;
        // Each branch acts only on code 200, except the submit branch, which also shows bean.desc
        // for other codes.
        if (what == FlagUtils.STUDENTFACENEGATIVE) {

            if (bean.code == 200) {
                // The parsed application fills the three slots and then the overall status line
                // and buttons.
                negativeBean = JSON.parseObject(bean.data, StudentFaceNegativeBean.class);
                refreshThreePic();
                refreshStatus();
            }
        } else if (what == FlagUtils.REQUEST_STUDENT_CHANGE_POST_FACE_FLAG) {
            if (bean.code == 200) {
                StudentFaceNegativeBean faceNegativeBean = JSON.parseObject(bean.data, StudentFaceNegativeBean.class);
                // When the server check passes, the application is fetched again so the slots show
                // the stored state. When it fails, the per-photo reasons and markers are shown
                // from this reply without fetching.
                if (faceNegativeBean.isCheckSuccess()) {
                    RequestUtils.newBuilder(this).requestStudentFaceNegativ();

                    CustomToast.show( bean.desc, Toast.LENGTH_SHORT);
                } else {
                    refreshStatus(faceNegativeBean);
                    refreshFace(faceNegativeBean);
                }
            } else {
                CustomToast.show( bean.desc, Toast.LENGTH_SHORT);
            }
        } else if (what == FlagUtils.REQUEST_TEACHER_EXAMINE_FACE_FLAG) {
            // This flag is the reply to the revoke sent by the cancel button; on success the
            // application is reloaded to show its new status.
            if (bean.code == 200) {
                RequestUtils.newBuilder(this).requestStudentFaceNegativ();
            }
        }

        // Runs for every `what`, including ones not matched above.
        removeProgressDialog();
    }

    /**
     * The status text is always drawn in red. It joins the mes of each failed file in the order
     * file, file1, file2, separated by commas; passed and null files are skipped. Example: file
     * fails with "A", file1 passes, file2 fails with "B", giving "A,B". If all pass, the text is
     * cleared.
     */
    private void refreshStatus(StudentFaceNegativeBean faceNegativeBean) {
        activityFaceShowChangeTvStatus.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.red));
        String tv = "";
        if (faceNegativeBean.getFile() != null) {
            if (!faceNegativeBean.getFile().isSuccess()) {
                tv = faceNegativeBean.getFile().getMes();
            }
        }
        if (faceNegativeBean.getFile1() != null) {
            if (!faceNegativeBean.getFile1().isSuccess()) {
                if (!TextUtils.isEmpty(tv)) {
                    tv = tv + "," + faceNegativeBean.getFile1().getMes();
                } else {
                    tv = faceNegativeBean.getFile1().getMes();
                }
            }
        }
        if (faceNegativeBean.getFile2() != null) {
            if (!faceNegativeBean.getFile2().isSuccess()) {
                if (!TextUtils.isEmpty(tv)) {
                    tv = tv + "," + faceNegativeBean.getFile2().getMes();
                } else {
                    tv = faceNegativeBean.getFile2().getMes();
                }
            }
        }
        activityFaceShowChangeTvStatus.setText(tv);
    }

    /**
     * For each non-null file, isSuccess shows the hege marker and the other shows the buheg
     * marker. GONE frees the hidden marker's layout space, unlike the INVISIBLE used elsewhere. A
     * null file leaves that slot's markers as they were.
     */
    private void refreshFace(StudentFaceNegativeBean faceNegativeBean) {
        if (faceNegativeBean.getFile() != null) {
            if (faceNegativeBean.getFile().isSuccess()) {
                activityFaceShowChangeIvFaceHegeOne.setVisibility(View.VISIBLE);
                activityFaceShowChangeIvFaceBuhegOne.setVisibility(View.GONE);
            } else {
                activityFaceShowChangeIvFaceHegeOne.setVisibility(View.GONE);
                activityFaceShowChangeIvFaceBuhegOne.setVisibility(View.VISIBLE);
            }
        }
        if (faceNegativeBean.getFile1() != null) {
            if (faceNegativeBean.getFile1().isSuccess()) {
                activityFaceShowChangeIvFaceHegeTwo.setVisibility(View.VISIBLE);
                activityFaceShowChangeIvFaceBuhegTwo.setVisibility(View.GONE);
            } else {
                activityFaceShowChangeIvFaceHegeTwo.setVisibility(View.GONE);
                activityFaceShowChangeIvFaceBuhegTwo.setVisibility(View.VISIBLE);
            }
        }
        if (faceNegativeBean.getFile2() != null) {
            if (faceNegativeBean.getFile2().isSuccess()) {
                activityFaceShowChangeIvFaceHegeThree.setVisibility(View.VISIBLE);
                activityFaceShowChangeIvFaceBuhegThree.setVisibility(View.GONE);
            } else {
                activityFaceShowChangeIvFaceHegeThree.setVisibility(View.GONE);
                activityFaceShowChangeIvFaceBuhegThree.setVisibility(View.VISIBLE);
            }
        }

    }

    public void showMassage(String mes) {
        // The popup has a transparent background (colour 0) and is focusable. Its touch
        // interceptor returns false, so touches are handled as usual. It is shown centred over the
        // window's decor view.
        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.pop_message_show, null, false);
        TextView textView = (TextView) view.findViewById(R.id.message_tv);

        textView.setText(mes);
        showMessageWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showMessageWindow.setBackgroundDrawable(new ColorDrawable(0));
        showMessageWindow.setFocusable(true);
        showMessageWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        // 设置好参数之后再show
        showMessageWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        showMessageWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int what) {
        removeProgressDialog();
    }

    @OnClick({R.id.activity_face_show_change_rl_face_one, R.id.activity_face_show_change_rl_face_two, R.id.activity_face_show_change_rl_face_three, R.id.activity_face_show_change_bt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_face_show_change_bt_cancel:
                // The revoke needs the applyId and waitDoId from the loaded application's
                // photoApply. Its result comes back as REQUEST_TEACHER_EXAMINE_FACE_FLAG.
                if (negativeBean != null) {
                    RequestUtils.newBuilder(this).requestTeacherExamineFace(negativeBean.getPhotoApply().getApplyId(), "revoke", negativeBean.getPhotoApply().getWaitDoId());
                }
                break;
            case R.id.activity_face_show_change_rl_face_one:
                index = 0;
                // An empty slot opens capture, and a slot with either a path or a url opens the
                // viewer. Example: tapping slot two with url1="//x" calls jumpLookFace with index
                // 1.
                if (TextUtils.isEmpty(url) && TextUtils.isEmpty(path)) {
                    jumpCaijiFace();
                } else {
                    jumpLookFace();
                }
                break;
            case R.id.activity_face_show_change_rl_face_two:
                index = 1;
                // Slots two and three can be disabled by refreshEnable, in which case their taps
                // do not arrive here.
                if (TextUtils.isEmpty(url1) && TextUtils.isEmpty(path1)) {
                    jumpCaijiFace();
                } else {
                    jumpLookFace();
                }
                break;
            case R.id.activity_face_show_change_rl_face_three:
                index = 2;
                if (TextUtils.isEmpty(url2) && TextUtils.isEmpty(path2)) {
                    jumpCaijiFace();
                } else {
                    jumpLookFace();
                }
                break;
            default:
                break;
        }
    }

    private void jumpCaijiFace() {
        EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
        // Capture is allowed only when a head teacher is set in the education info. Otherwise the
        // notice popup is shown and the timer closes it three seconds later.
        if (eduInfoBean.masterTeacher != null && eduInfoBean.masterTeacher.length() > 0) {
            requestPermissions(99, Manifest.permission.CAMERA);
        } else {
            timer.start();
            showMassage("学校还没有在系统设置班主任信息，暂不能使用此功能");
        }

    }

    private void jumpLookFace() {
        // The tapped slot's own pair is sent under the generic keys "path" and "url", together
        // with index, so the viewer gets only that slot.
        Intent intent = new Intent(FaceShowChangeActivity.this, FaceShowActivity.class);
        intent.putExtra("index", index);
        if (index == 0) {
            intent.putExtra("path", path);
            intent.putExtra("url", url);
        } else if (index == 1) {
            intent.putExtra("path", path1);
            intent.putExtra("url", url1);
        } else if (index == 2) {
            intent.putExtra("path", path2);
            intent.putExtra("url", url2);
        }
        startActivity(intent);
    }

    private void refreshEnable() {
        // Slots two and three are enabled only when slot one has a local path or a server url. It
        // is called only when slot one changes, from the event handler and from refreshThreePic.
        if (TextUtils.isEmpty(path) && (url == null || TextUtils.isEmpty(url))) {
            activityFaceShowChangeRlFaceTwo.setEnabled(false);
            activityFaceShowChangeRlFaceThree.setEnabled(false);
        } else {
            activityFaceShowChangeRlFaceTwo.setEnabled(true);
            activityFaceShowChangeRlFaceThree.setEnabled(true);
        }
    }

    /**
     * Status "reject" shows red text and the submit title. "accept" shows green text and the
     * submit title. "wait" shows the cancel button and hides submit while keeping its space. Any
     * other status clears the text but leaves the colour and buttons as they were.
     */
    private void refreshStatus() {
        if (negativeBean != null) {
            String text = "";
            String status = negativeBean.getApplyStatus();
            if ("reject".equals(status)) {
                activityFaceShowChangeTvStatus.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.red));
                activityBtCancel.setVisibility(View.GONE);
                tv_right_title.setVisibility(View.VISIBLE);
                text = "人脸注册已驳回";   ///驳回
            } else if ("accept".equals(status)) {
                activityFaceShowChangeTvStatus.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.comm_green));
                activityBtCancel.setVisibility(View.GONE);
                tv_right_title.setVisibility(View.VISIBLE);
                text = "人脸注册已通过"; //已通过
            } else if ("wait".equals(status)) {
                activityFaceShowChangeTvStatus.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.comm_red));
                activityBtCancel.setVisibility(View.VISIBLE);
                tv_right_title.setVisibility(View.INVISIBLE);
                text = "人脸注册审核中";   //审核中

            }
            activityFaceShowChangeTvStatus.setText(text);
        }
    }

    private void refreshThreePic() {
        if (negativeBean != null) {
            if (negativeBean.getFile() != null) {
                url = negativeBean.getFile().getUrl();
                // Only slot one's url affects whether slots two and three can be tapped, so only
                // this slot refreshes the enabled state.
                refreshEnable();
                Glide.with(getBaseContext()).load("http:" + negativeBean.getFile().getUrl()).into(activityFaceShowChangeIvFaceOne);
                if (!TextUtils.isEmpty(negativeBean.getFile().getUrl())) {

                    if (negativeBean.getFile().isSuccess()) {
                        activityFaceShowChangeIvFaceHegeOne.setVisibility(View.VISIBLE);
                        activityFaceShowChangeIvFaceBuhegOne.setVisibility(View.INVISIBLE);
                    } else {
                        activityFaceShowChangeIvFaceHegeOne.setVisibility(View.INVISIBLE);
                        activityFaceShowChangeIvFaceBuhegOne.setVisibility(View.VISIBLE);
                    }
                } else {
                    activityFaceShowChangeIvFaceHegeOne.setVisibility(View.INVISIBLE);
                    activityFaceShowChangeIvFaceBuhegOne.setVisibility(View.INVISIBLE);
                }
            }
            if (negativeBean.getFile1() != null) {
                url1 = negativeBean.getFile1().getUrl();
                Glide.with(getBaseContext()).load("http:" + negativeBean.getFile1().getUrl()).into(activityFaceShowChangeIvFaceTwo);
                if (!TextUtils.isEmpty(negativeBean.getFile1().getUrl())) {

                    if (negativeBean.getFile1().isSuccess()) {
                        activityFaceShowChangeIvFaceHegeTwo.setVisibility(View.VISIBLE);
                        activityFaceShowChangeIvFaceBuhegTwo.setVisibility(View.INVISIBLE);
                    } else {
                        activityFaceShowChangeIvFaceHegeTwo.setVisibility(View.INVISIBLE);
                        activityFaceShowChangeIvFaceBuhegTwo.setVisibility(View.VISIBLE);
                    }
                } else {
                    activityFaceShowChangeIvFaceHegeTwo.setVisibility(View.INVISIBLE);
                    activityFaceShowChangeIvFaceBuhegTwo.setVisibility(View.INVISIBLE);
                }
            }
            if (negativeBean.getFile2() != null) {
                url2 = negativeBean.getFile2().getUrl();
                Glide.with(getBaseContext()).load("http:" + negativeBean.getFile2().getUrl()).into(activityFaceShowChangeIvFaceThree);
                if (!TextUtils.isEmpty(negativeBean.getFile2().getUrl())) {

                    if (negativeBean.getFile2().isSuccess()) {
                        activityFaceShowChangeIvFaceHegeThree.setVisibility(View.VISIBLE);
                        activityFaceShowChangeIvFaceBuhegThree.setVisibility(View.INVISIBLE);
                    } else {
                        activityFaceShowChangeIvFaceHegeThree.setVisibility(View.INVISIBLE);
                        activityFaceShowChangeIvFaceBuhegThree.setVisibility(View.VISIBLE);
                    }
                } else {
                    activityFaceShowChangeIvFaceHegeThree.setVisibility(View.INVISIBLE);
                    activityFaceShowChangeIvFaceBuhegThree.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
