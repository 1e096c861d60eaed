/*
 * Drives the asset repair form against a StudyServer that answers each path with a canned body.
 * The test picks a reviewer through AddReviewActivity, tries to submit without a photo, adds a
 * photo through the grid's add tile, then submits and reads the recorded requests in the order
 * they arrived: the image upload, then the repair form. tearDown clears the static config and
 * stops the server after each test.
 */
package com.soltera.smartschool.student.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.activity.my.StudyServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.mockwebserver.RecordedRequest;

/** 资产报修：选照片、写描述，先传图片再带着返回的地址和班主任提交报修 */
@RunWith(RobolectricTestRunner.class)
public class AssetWarrantyActivityTest {
    /**
     * Assigned inside the test and stopped in tearDown.
     */
    private StudyServer s;

    @After
    public void tearDown() throws Exception {
        // A static field, so clearing it keeps this test's config from carrying into later tests
        // in the same run.
        PullConfigContext.mPullAppConfig = null;
        s.server.shutdown();
    }

    /** 选审核人后表单显示其姓名；没有照片只提示；选一张照片、写描述后提交：上传 repairImg，再以返回的 urls/keys、描述、班主任和 mark 提交报修，成功后关闭 */
    @Test
    public void repairRequestUploadsPhotoThenSubmits() throws Exception {
        // The upload answer supplies the urls/keys that the form must echo, the repair add answers
        // "null", and the organize list holds one employee, t5.
        s = new StudyServer().answer("/school/apply/upload/repairImg", "{\"urls\":\"http://127.0.0.1/r1.jpg\",\"keys\":\"k1\"}")
                .answer("/school/apply/repair/add", "null")
                .answer("/school/school/organize/directlys", "{\"organizes\":[],\"employees\":[{\"user_id\":\"t5\",\"real_name\":\"李老师\"}]}");
        // The later assertion expects auditUserId=t9, not the picked reviewer t5, so the audit
        // user sent comes from this field.
        EduInfoContext.getEduInfoBean().masterTeacher = "t9";
        AssetWarrantyActivity a = Robolectric.buildActivity(AssetWarrantyActivity.class).setup().get();
        assertEquals("资产报修", a.tv_center_title.getText().toString());
        a.findViewById(R.id.rl_asset_add_review).performClick();
        // Robolectric does not pass results between activities, so the reviewer screen is built
        // from the captured intent and its result is fed back by hand with receiveResult.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        AddReviewActivity review = Robolectric.buildActivity(AddReviewActivity.class, pick).setup().get();
        // Consumes the organize-list request, so that the later take calls return the upload and
        // the repair form in that order.
        s.take();
        ListView people = review.findViewById(R.id.listview_add_review);
        // Row 0 is the only employee, whose name then shows on the form.
        people.performItemClick(people, 0, 0);
        shadowOf(a).receiveResult(pick, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        assertEquals("李老师", ((TextView) a.findViewById(R.id.tv_asset_review_people)).getText().toString());
        ((TextView) a.findViewById(R.id.et_asset_desc)).setText("椅子坏了");
        a.findViewById(R.id.btn_asset_submit).performClick();
        // Without a photo, the submit only shows this toast and sends nothing.
        assertEquals("请至少上传一张照片", ShadowToast.getTextOfLatestToast());

        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView grid = a.findViewById(R.id.recyclerview_asset_upload);
        // Views are not laid out on their own here, and without a measure and layout
        // findViewHolderForAdapterPosition finds no holder for the add tile.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1000);
        View add = grid.findViewHolderForAdapterPosition(0).itemView;
        float x = add.getLeft() + add.getWidth() / 2f, y = add.getTop() + add.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The tap is sent as a down/up pair at the tile's centre and dispatched through the
        // RecyclerView, the way a real touch would arrive.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picker is allowed three photos in all.
        assertEquals(3, picker.getIntExtra("MAX_COUNT", 0));
        File photo = new File(a.getCacheDir(), "p1.png");
        // A real 40×30 PNG is written so that the compression step has an image to read.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // One chosen photo plus the add tile gives two items.
        assertEquals(2, grid.getAdapter().getItemCount());

        a.findViewById(R.id.btn_asset_submit).performClick();
        RecordedRequest upload = s.take();
        assertTrue(upload.getPath().startsWith("/app/school/apply/upload/repairImg"));
        // The multipart file name starts with COMPRESS_IMAGE_PATH, so the compressed copy is
        // uploaded, not the cache file.
        assertTrue(upload.getBody().readUtf8().contains("name=\"files\"; filename=\"" + PathStorage.COMPRESS_IMAGE_PATH)); // 压缩后的副本
        // The second request is the repair form; it is URL-decoded so that the Chinese text and
        // the JSON can be matched literally.
        String body = URLDecoder.decode(s.take().getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("imageUrl=http://127.0.0.1/r1.jpg&imageKey=k1&desc=椅子坏了&auditUserId=t9&special={\"desc\":\"椅子坏了\"}"));
        // The screen closes once the repair add has been answered.
        assertTrue(a.isFinishing());
    }
}
