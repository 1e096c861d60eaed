/*
 * Verifies the student's live face against their stored photo and, on a match, records class
 * attendance. onCreate reads the schedule, teaching id and captured image path, then analog asks
 * the server for the stored face record. When that succeeds, CheckFaceThread loads the captured
 * file, downloads the stored photo and starts a chain of three OkHttp calls: an access-token
 * fetch, a liveness check and a two-image match. A match score above 80 leads to StudentSign,
 * whose response decides the final result. Each outcome posts a StudentClockEvent with a result
 * code and opens ClassAttendanceActivity. The bean, filePath and image byte fields are shared
 * between the UI thread and the worker threads.
 */
package com.soltera.smartschool.student.user.face;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.bumptech.glide.Glide;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.attendance.StudentFaceBean;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.face.FaceMatchBean;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.bean.user.CheckFaceBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.event.StudentClockEvent;
import com.soltera.smartschool.student.http.ConsUrl;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.enjoylife.classattendance.ClassAttendanceActivity;
import com.soltera.smartschool.student.utils.facecheck.Sign;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceComparisonActivity extends BaseActivity implements FinalNetCallBack{
    @BindView(R.id.gif_img)
    ImageView gifImg;
    /**
     * Path of the captured image, taken from the "filePath" intent extra and read by
     * CheckFaceThread.
     */
    private  String   filePath;
    /**
     * Match endpoint. It travels through getAccessToken and verifyFaceliveness in their parameter
     * named token, and remotimg posts to it.
     */
    String httpURL = ConsUrl.FACE_API_URL + "/rest/2.0/face/v3/match";
    long appid = 0L;
    String secretId = "YOUR_SECRET_ID";
    String secretKey = "YOUR_SECRET_KEY";
    String backet = "android_test";
    String teachingid;
    /**
     * The current user. Its studentPhoto is replaced with the server's photo in finalOnSucess
     * before CheckFaceThread reads it.
     */
    UserIdInfoBean bean;
    ScheduleBean currentSchedule;
    String authorization;
    /**
     * Both byte arrays are written by CheckFaceThread; if either is null the check fails before
     * any face API call.
     */
    byte[] fromPhotoByte;
    byte[] fromUrlByte;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_comparision);
        // The schedule and teaching id must be read here, because StudentSign later sends them.
        currentSchedule = (ScheduleBean) getIntent().getSerializableExtra("schedule");
        teachingid = getIntent().getStringExtra("teachingid");
        filePath=getIntent().getStringExtra("filePath");
        ButterKnife.bind(this);
        initViews();
        initListeners();
        tv_center_title.setText("人脸验证");
        bean = UserIdInfoContext.getUserBean();
        // If signing throws, the error is only printed and analog still runs.
        try {
            authorization = Sign.appSign(appid, secretId, secretKey, backet, 24 * 3600);
        }catch (Exception e){
            e.printStackTrace();
        }analog();
    }

    private void analog(){
        // The animated image keeps playing while the requests below run.
        Glide.with(this).load(R.mipmap.check_face).asGif().placeholder(R.mipmap.check_face).into(gifImg);
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();

        // The reply arrives in finalOnSucess under REQUEST_STUDENT_FACE_MESSAGE_FLAG, and that
        // reply starts the comparison.
        RequestUtils.newBuilder(this).requestStudentFaceMessage(userBean.userId,"");

    }
    //签到
    private void StudentSign(){
        // The reply comes back in finalOnSucess under REQUEST_STUDENT_CLOCK_FLAG.
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        RequestUtils.newBuilder(this).requestFixStudentAttendanceStatus(teachingid,userBean.userId,userBean.userInfo.realName,currentSchedule);

    }

    /**
     * No progress dialog is shown; the animated image from analog stays on screen instead.
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {
    }

    /**
     * Runs the file read and the blocking HttpURLConnection download off the main thread.
     */
    private class CheckFaceThread extends Thread{
        @Override
        public void run() {
            super.run();
            fromPhotoByte=getImageByte(filePath);
            if(bean.studentPhoto.startsWith("http")) {
                fromUrlByte = getImageFromNetByUrl(bean.studentPhoto);
            }else{
                fromUrlByte = getImageFromNetByUrl("http:"+bean.studentPhoto);
            }
            if(fromPhotoByte==null||fromUrlByte==null){
                postFaceFail();
                return;
            }
            // Passes the liveness endpoint first and the match endpoint second.
            getAccessToken(baiduFaceVerify,httpURL,fromPhotoByte,fromUrlByte);
        }
    }
    /**
     * Reads the whole file in 1000-byte chunks and returns null if the file is missing or
     * unreadable. The finally block closes the stream again, which covers exits where the close
     * inside the try was skipped.
     */
    private byte[] getImageByte(String imagePath){
        InputStream inputStream = null;
        try {
            File file=new File(imagePath);
            inputStream = new FileInputStream(file);
            ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream(1000);
            byte[]  buf = new byte[1000];
            int bytes = 0;
            while((bytes = inputStream.read(buf)) != -1){
                byteArrayOutputStream.write(buf,0,bytes);
            }
            inputStream.close();
            byteArrayOutputStream.close();
            return byteArrayOutputStream.toByteArray();

        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if(inputStream!=null){
                try{
                    inputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    private byte[] getImageByte(HashMap<String,String> stringHashMap){
        Set<Map.Entry<String, String>> imageList = stringHashMap.entrySet();
        byte[] compareImage = new byte[]{};
        Iterator<Map.Entry<String, String>> it = imageList.iterator();
        // 只取第一张图片
        if (it.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) it.next();
            compareImage = Base64Utils.decode(entry.getValue(), Base64.NO_WRAP);
            if (null != compareImage) {
                int imageDataLength = compareImage.length;
            }
        }
        return compareImage;
    }
    private String baiduApiKey="YOUR_BAIDU_API_KEY";
    private String baiduSecretKey="YOUR_BAIDU_SECRET_KEY";
    private String baiduGetTokenUrl=ConsUrl.FACE_API_URL + "/oauth/2.0/token";
    private String baiduFaceVerify=ConsUrl.FACE_API_URL + "/rest/2.0/face/v3/faceverify";
    /**
     * Builds a client_credentials token URL from the stored key pair and fetches it
     * asynchronously. When the response holds access_token, the chain continues into
     * verifyFaceliveness.
     */
    public void getAccessToken(final String faceVerfyUrl, final String token, final byte[] imageLocal, final byte[] imageRemote) {
        String authHost = baiduGetTokenUrl+ "?";
        String getAccessTokenUrl = authHost
            + "grant_type=client_credentials"
            + "&client_id=" + baiduApiKey
            + "&client_secret=" + baiduSecretKey;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(getAccessTokenUrl).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFaceFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls this on its own worker thread, not on the UI thread.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject =  new JSONObject(response.body().string());
                        String getToken = "access_token";
                        if (jsonObject.has(getToken)) {
                            verifyFaceliveness(faceVerfyUrl,token,imageLocal,imageRemote,jsonObject.getString(getToken));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON ends the check as a failure.
                        postFaceFail();
                    }
                }
            }
        });
    }
    // 活体检测，通过后再进行人脸比对
    private void verifyFaceliveness(String url,final String token, final byte[] localImage, final byte[] imageByteRemote, String tokenStr){
        // The access token is appended as a query parameter.
        url=url+"?access_token="+tokenStr;
        // Only the captured image is checked for liveness. It is sent as a one-element JSON array
        // of FaceMatchBean.
        String imageBase64 = Base64Utils.encodeToString(localImage, Base64.NO_WRAP);
        List<FaceMatchBean> faceMatchBeanList = new ArrayList<>();
        FaceMatchBean faceMatchBean = new FaceMatchBean();
        faceMatchBean.setImage(imageBase64);
        faceMatchBeanList.add(faceMatchBean);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        RequestBody requestBody = new FormBody.Builder()
                .add("image", imageBase64)
                .add("face_fields", "faceliveness")
                .build();
        String json = JSON.toJSONString(faceMatchBeanList);

        RequestBody body = RequestBody.create(mediaType,json);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFaceFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    try {
                        // A response without a "result" key throws JSONException and ends in
                        // postFaceFail.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if(jsonObject.get("result").toString() != "null"){
                            JSONObject data = new JSONObject(jsonObject.get("result").toString());
                            double d = data.getDouble("face_liveness");
                            System.out.println("++++"+d);
                            System.out.println(d>=0.8);

                            // A liveness score of at least 0.3 continues to the match; for example
                            // 0.45 continues, while 0.2 posts StudentClockEvent(5) and leaves.
                            if(d>=0.3){
                                remotimg(token,localImage,imageByteRemote,tokenStr);
                            }else{

                                EventBus.getDefault().post(new StudentClockEvent(5));
                                Intent intent = new Intent(FaceComparisonActivity.this, ClassAttendanceActivity.class);
                                startActivity(intent);
                            }

                        }else{
                            EventBus.getDefault().post(new StudentClockEvent(5));
                            Intent intent = new Intent(FaceComparisonActivity.this, ClassAttendanceActivity.class);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        postFaceFail();
                    }
                }

            }
        });
    }
    /**
     * Shared failure exit that posts code 2 and opens the attendance screen. It is called from
     * OkHttp threads, CheckFaceThread and the UI thread.
     */
    private void postFaceFail(){
        EventBus.getDefault().post(new StudentClockEvent(2));
        Intent intent = new Intent(FaceComparisonActivity.this, ClassAttendanceActivity.class);
        startActivity(intent);
    }
    /**
     * The url parameter is the match endpoint. The JSON body lists the captured image first and
     * the stored photo second.
     */
    public void remotimg(String url, byte[] localImage, byte[] imageByteRemote,String tokenStr) {
        url = url+"?access_token="+tokenStr;
        String imageBase64 = Base64Utils.encodeToString(localImage, Base64.NO_WRAP);
        String imageBase64Remote = Base64Utils.encodeToString(imageByteRemote, Base64.NO_WRAP);
        List<FaceMatchBean> faceMatchBeanList = new ArrayList<>();
        FaceMatchBean faceMatchBean = new FaceMatchBean();
        faceMatchBean.setImage(imageBase64);
        FaceMatchBean faceMatchBean2 = new FaceMatchBean();
        faceMatchBean2.setImage(imageBase64Remote);
        faceMatchBeanList.add(faceMatchBean);
        faceMatchBeanList.add(faceMatchBean2);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = JSON.toJSONString(faceMatchBeanList);
        RequestBody requestBody = RequestBody.create(mediaType, json);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("main", "onFailure: " + e.getMessage());
                postFaceFail();

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String resultString = response.body().string();
                    // The raw body is parsed into CheckFaceBean; a null result is treated as a
                    // failed match.
                    CheckFaceBean checkFaceBean = JSON.parseObject(resultString, CheckFaceBean.class);
                    if (checkFaceBean.getResult() != null) {
                        // The score check moves to the UI thread before StudentSign starts its
                        // request through RequestUtils.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The threshold is strict: a score of 80 fails, while 80.5 signs
                                // in.
                                if (checkFaceBean.getResult().getScore() > 80) {
                                   StudentSign();
                                } else {
                                    EventBus.getDefault().post(new StudentClockEvent(2));
                                    Intent intent = new Intent(FaceComparisonActivity.this, ClassAttendanceActivity.class);
                                    startActivity(intent);
                                }

                            }
                        });
                    } else {
                        EventBus.getDefault().post(new StudentClockEvent(2));
                        Intent intent = new Intent(FaceComparisonActivity.this, ClassAttendanceActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }
    /**
     * Uses a 5-second connect timeout and returns null on any exception, including the IOException
     * that getInputStream raises for HTTP error statuses. The connection is disconnected in every
     * case.
     */
    public static byte[] getImageFromNetByUrl(String strUrl) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(strUrl);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5 * 1000);
            InputStream inputStream = conn.getInputStream();
            byte[] btImg = readInputStream(inputStream);
            return btImg;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Copies the stream in 2 KB chunks until end of stream and then closes it; the caller handles
     * any exceptions.
     */
    public static byte[] readInputStream(InputStream inputStream) throws Exception{
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 2];
        int len = 0;
        while((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        inputStream.close();
        return outStream.toByteArray();
    }

    //返回结果
    @Override
    public void finalOnSucess(Object bean, int requestCode) {
        // Handles two request codes: the stored face record that starts the comparison, and the
        // attendance result that ends it.
        BaseBean baseBean  = (BaseBean) bean;
        if(requestCode==FlagUtils.REQUEST_STUDENT_CLOCK_FLAG){
            // Code 200 posts event 1; any other code posts event 4 with the server's desc. Both
            // paths open ClassAttendanceActivity.
            if (baseBean.code == 200) {
                EventBus.getDefault().post(new StudentClockEvent(1));
                Intent intent = new Intent(this, ClassAttendanceActivity.class);
                startActivity(intent);
            } else {
                EventBus.getDefault().post(new StudentClockEvent(4,baseBean.desc));
                Intent intent = new Intent(this, ClassAttendanceActivity.class);
                startActivity(intent);
            }
        }else if(requestCode==FlagUtils.REQUEST_STUDENT_FACE_MESSAGE_FLAG){
            StudentFaceBean studentFaceBean = JSON.parseObject(baseBean.data,StudentFaceBean.class);
            // A missing face record ends as a failure without starting the thread.
            if(studentFaceBean==null){
                postFaceFail();
                return;
            }
            // The photo must be set before the thread starts, because CheckFaceThread reads
            // bean.studentPhoto.
            this.bean.studentPhoto=studentFaceBean.getPhoto();
            new CheckFaceThread().start();
        }

    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Any RequestUtils error, for either request code, ends as a face-check failure.
        postFaceFail();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        postFaceFail();
    }
}
