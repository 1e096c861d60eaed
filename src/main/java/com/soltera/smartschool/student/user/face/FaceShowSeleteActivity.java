/*
 * Shows a captured face photo from a file path passed in the intent and lets the user accept it or
 * go back. Accepting takes one of three routes chosen from the intent extras: with a schedule it
 * opens FaceComparisonActivity. Without one, a first pass opens FaceShowChangeActivity with the
 * slot index and path, and a later pass posts a FaceSelectEvent to EventBus. As a
 * FinalNetCallBack, the activity shows a progress dialog before each request. For request id 201
 * with response code 200, it stores the returned photo on the cached user bean, posts
 * StudentClockEvent(1) and closes.
 */
package com.soltera.smartschool.student.user.face;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.bean.user.UserFaceExamineBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.event.FaceSelectEvent;
import com.soltera.smartschool.student.event.StudentClockEvent;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

public class FaceShowSeleteActivity extends BaseActivity implements FinalNetCallBack {

    /**
     * These header and content views are assigned by FaceShowSeleteActivity_ViewBinding and stay
     * null until ButterKnife.bind runs in onCreate.
     */
    ImageView ivLeftTitle;
    TextView tvLeftTitle;
    RelativeLayout tvLeftTitleLayout;
    TextView tvCenterTitle;
    ImageView ivCenterTitle;
    LinearLayout tvCenterTitleLayout;
    TextView tvRightTitle;
    ImageView ivRightTitle;
    LinearLayout tvRightTitleLayout;
    RelativeLayout rlTitle;
    View viewStroke;
    TextView tvHeaderNetStateTip;
    LinearLayout llHeaderNetStateTip;
    TextView tvHeaderStatus;
    LinearLayout llHeaderStatusTip;
    ImageView faceShow;
    TextView useGetFace;
    TextView resultGetFace;

    /**
     * Fixed JPEG target under the external storage root that saveBitmapFile overwrites; it is
     * computed when the instance is created.
     */
    String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/face.jpg";

    /**
     * Photo path read from the "filePath" extra; it is shown in faceShow and passed on unchanged
     * by every accept route.
     */
    private String absolutePath;

    /**
     * Read from "isfirst" and defaults to true when the extra is absent; it chooses between
     * opening the change screen and posting an event.
     */
    boolean isfirst;

    /**
     * Face slot position from the "index" extra, defaulting to 0, passed on by both routes that
     * have no schedule.
     */
    private int index = 0;
    /**
     * Non-null only when the caller supplied a "schedule" extra; its presence alone selects the
     * comparison route.
     */
    private ScheduleBean currentSchedule;
    private String teachingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_show_selete);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        // Binding must come before initViews, which writes to tvCenterTitle and would otherwise
        // hit a null field.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvCenterTitle.setText("人脸检查");

    }

    @Override
    protected void initParams() {
        super.initParams();
        isfirst = getIntent().getBooleanExtra("isfirst", true);
        absolutePath = getIntent().getStringExtra("filePath");
        currentSchedule = (ScheduleBean) getIntent().getSerializableExtra("schedule");
        teachingId = getIntent().getStringExtra("teachingid");
        index = getIntent().getIntExtra("index", 0);
        // A missing or empty path skips decoding, so faceShow keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(absolutePath)) {
            saveImage(absolutePath);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        useGetFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This route does not finish the activity, so pressing back on the comparison
                // screen returns here.
                if (currentSchedule != null) {
                    Intent intent = new Intent(FaceShowSeleteActivity.this, FaceComparisonActivity.class);
                    intent.putExtra("schedule", currentSchedule);
                    intent.putExtra("filePath", absolutePath);
                    intent.putExtra("teachingid", teachingId);
                    startActivity(intent);
                } else {
                    StudentInfoContext.getStudentInfoBean();
                    EduInfoContext.getEduInfoBean();
                    if (isfirst) {
                        // The change screen receives the path under the key "path", not
                        // "filePath".
                        Intent intent = new Intent(FaceShowSeleteActivity.this, FaceShowChangeActivity.class);
                        intent.putExtra("index", index);
                        intent.putExtra("path", absolutePath);
                        startActivity(intent);
                        // Finishing after the start removes this screen from the back stack.
                        finish();
                    } else {
                        // On later passes the chosen path and index go out through EventBus
                        // instead of a new screen, to whatever subscribes to FaceSelectEvent.
                        FaceSelectEvent faceSelectEvent = new FaceSelectEvent();
                        faceSelectEvent.setIndex(index);
                        faceSelectEvent.setUrl(absolutePath);
                        EventBus.getDefault().post(faceSelectEvent);
                        finish();
                    }

                }
            }
        });
        // Rejecting the photo only closes the screen and sends nothing.
        resultGetFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Decodes the file at imgpath at full size and displays it. BitmapFactory.decodeFile returns
     * null for a file it cannot read or decode, which leaves the ImageView empty.
     */
    private void saveImage(String imgpath) {
        Bitmap bitmap = BitmapFactory.decodeFile(imgpath);
        faceShow.setImageBitmap(bitmap);
    }

    /**
     * 把Base64转换成Bitmap格式
     */
    private static Bitmap base64ToBitmap(String image) {
        // NO_WRAP expects input without line breaks. decodeByteArray returns null when the bytes
        // are not a supported image.
        byte[] decode = Base64Utils.decode(image, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }


    /**
     * Writes bitmap as a JPEG at quality 100 to FILE_PATH, replacing any existing file. It returns
     * false when opening or writing throws IOException and true otherwise.
     */
    public boolean saveBitmapFile(Bitmap bitmap) {
        File file = new File(FILE_PATH);// 将要保存图片的路径
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the stream when the try body exits early; errors from close are ignored.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return true;
    }

    @Override
    public void finalPreExecute(Request request, int requsetId) {
        // Shown before every request; each of the three callbacks below removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requsetId) {
        BaseBean bean = (BaseBean) result;
        switch (requsetId) {
            // Only request id 201 is handled; any other id goes straight to removing the dialog.
            case 201:
                if (bean.code == 200) {
                    // The data string is parsed as JSON into UserFaceExamineBean. Only its photo
                    // is copied onto the cached user bean, which is then written back.
                    UserFaceExamineBean userFaceExamineBean = JSON.parseObject(bean.data, UserFaceExamineBean.class);
                    UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
                    userIdInfoBean.studentPhoto = userFaceExamineBean.getPhoto();
                    UserIdInfoContext.setUserBean(userIdInfoBean);
                    // Posts StudentClockEvent with the value 1, then the screen closes.
                    EventBus.getDefault().post(new StudentClockEvent(1));
                    finish();
                } else {
                    // Any code other than 200 shows the server's desc text and keeps the screen
                    // open.
                    CustomToast.show(bean.desc, Toast.LENGTH_SHORT);
                }
                break;

            default:
                break;
        }
        removeProgressDialog();
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Server errors and network errors (below) show the same long toast after the dialog is
        // removed.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requsetId) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }
}
