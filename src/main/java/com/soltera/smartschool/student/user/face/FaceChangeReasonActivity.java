/*
 * Collects a written reason for replacing the student's face photos and submits it with the three
 * image paths and three image URLs handed over by the previous screen. onCreate binds the layout,
 * then reads the intent extras, then wires the title-bar submit action, which sends a single
 * request through RequestUtils. The FinalNetCallBack methods show and hide a progress dialog
 * around that request, and on a successful response a FaceSelectEvent is broadcast over EventBus
 * before the screen closes.
 */
package com.soltera.smartschool.student.user.face;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.attendance.StudentFaceNegativeBean;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.event.FaceSelectEvent;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

public class FaceChangeReasonActivity extends BaseActivity implements FinalNetCallBack {

    /**
     * Filled by ButterKnife.bind in onCreate; it is null until then, and the submit handler reads
     * it.
     */
    @BindView(R.id.et_my_facechange_desc)
    EditText etMyFacechangeDesc;
    /**
     * The three local paths and three URLs are sent in matching order. The empty initial values
     * are overwritten in initParams, and getStringExtra yields null for an absent extra, so any of
     * these can end up null.
     */
    private String path="";
    private String path1="";
    private String path2= "";
    private String url="";
    private String url1="";
    private String url2="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_change_reason);
        StatusBarCompat.setStatusBarColor(this,ContextCompat.getColor(this,R.color.white));
        // Must run after setContentView so the EditText exists, and before initListeners, whose
        // click handler reads the bound field.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.change_face_title));
        tv_right_title.setText(UIUtils.getString(R.string.change_face_submit));
        tv_right_title.setVisibility(View.VISIBLE);
        // Extra keys are "path", "path1", "path2", "url", "url1" and "url2"; the caller must use
        // exactly these names.
        path = getIntent().getStringExtra("path");
        path1 = getIntent().getStringExtra("path1");
        path2 = getIntent().getStringExtra("path2");
        url = getIntent().getStringExtra("url");
        url1 = getIntent().getStringExtra("url1");
        url2 = getIntent().getStringExtra("url2");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The student's class and the master teacher are read from the shared contexts at
                // click time, not when the screen opens.
                StudentInfoBean studentInfoBean = StudentInfoContext.getStudentInfoBean();
                EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
                String sReason = etMyFacechangeDesc.getText().toString();
                // An empty reason only shows a toast and sends nothing. Text made only of spaces
                // still passes, since TextUtils.isEmpty checks length only.
                if(TextUtils.isEmpty(sReason)){
                    CustomToast.show("请填写原因",Toast.LENGTH_SHORT);
                }else{
                    // Argument order is the three URLs, the three paths, the class, the master
                    // teacher, then the reason.
                    RequestUtils.newBuilder(FaceChangeReasonActivity.this).requestStudentChangePostFace(url,url1,url2,path,path1,path2,studentInfoBean.clasz,eduInfoBean.masterTeacher,sReason);
                }
            }
        });
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The dialog shown here is removed in finalOnSucess, finalOnException and
        // finalOnNetworkException.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object bean, int requestCode) {
        BaseBean baseBean = (BaseBean) bean;
        // Responses under any other request code skip straight to dismissing the dialog.
        if(requestCode == FlagUtils.REQUEST_STUDENT_CHANGE_POST_FACE_FLAG){
            if (baseBean.code == 200) {
                // The data string is parsed into StudentFaceNegativeBean. A passed check posts
                // index -1 and toasts the server's desc; a failed check posts index -2 and carries
                // the parsed bean to subscribers.
                StudentFaceNegativeBean faceNegativeBean = JSON.parseObject(baseBean.data, StudentFaceNegativeBean.class);
                FaceSelectEvent faceSelectEvent = new FaceSelectEvent();
                if(faceNegativeBean.isCheckSuccess()){
                    faceSelectEvent.setIndex(-1);
                    CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
                }else{
                    faceSelectEvent.setBean(faceNegativeBean);
                    faceSelectEvent.setIndex(-2);
                }
                // The event is posted before finish, so subscribers receive it as this screen
                // closes.
                EventBus.getDefault().post(faceSelectEvent);
                finish();
            }else {
                // A non-200 code leaves the screen open with the entered reason, so the user can
                // submit again.
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
        }
        // Runs for every request code and result code.
        removeProgressDialog();

    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Both error paths show the same generic server message and keep the screen open.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }


}
