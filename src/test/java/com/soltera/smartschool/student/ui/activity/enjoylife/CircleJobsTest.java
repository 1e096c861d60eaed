/*
 * Drives the class circle, class album, quality credit, community topic, enrolment web page, mini
 * program tile and campus news screens under Robolectric. A StudyServer supplies canned replies,
 * registered by path before each screen is built. Assertions read the request text that
 * server.await returns, then the views the replies produce. row lays a RecyclerView out so its
 * holders exist, tapItem sends a touch tap to a list position, and pickPhoto plays the photo
 * picker's part with a real PNG. Static contexts filled by the screens or the tests are cleared in
 * tearDown.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.community.CommunityBean;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.http.ConsUrl;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.enroller.EnrollerActivity;
import com.soltera.smartschool.student.ui.activity.enjoywork.NewsDetailActivity;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.ui.activity.enjoylife.classnotice.QCApplyStepOneActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.classnotice.QCApplyStepTwoActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.classnotice.QualityCreditActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.classnotice.QualityCreditApplyActivity;
import com.soltera.smartschool.student.ui.activity.my.StudyServer;
import com.soltera.smartschool.student.ui.fragment.EnjoyLifeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

/** 班级圈、发布、班级相册、素质学分、社团发帖、报名网页、小程序入口、校园资讯：页面经 RequestUtils 向 StudyServer 取数据。 */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {
    /**
     * Page 1 of 2 with two dynamics. d1 is by u1, with percent-encoded content that the row should
     * show as 春游. d2 is by u2, and its praise list is JSON stored as a string inside the JSON,
     * hence the doubled escapes.
     */
    private static final String TALKS = "{\"currentPage\":1,\"pageNum\":2,\"list\":["
            + "{\"id\":\"d1\",\"releaser_id\":\"u1\",\"releaser_name\":\"我\",\"content\":\"%E6%98%A5%E6%B8%B8\",\"release_time\":1700000000000},"
            + "{\"id\":\"d2\",\"releaser_id\":\"u2\",\"releaser_name\":\"李四\",\"content\":\"hi\",\"release_time\":1700000000000,"
            + "\"praise\":\"[{\\\"prasier_id\\\":\\\"u2\\\",\\\"prasier_name\\\":\\\"李四\\\"}]\"}]}";
    /**
     * Every test assigns this, because tearDown shuts down server.server and would throw if it
     * were left null.
     */
    private StudyServer server;

    @After
    public void tearDown() throws Exception {
        PullConfigContext.mPullAppConfig = null;
        PullConfigContext.mschoolBean = null;
        StudentInfoContext.setStudentInfoNull();
        UserIdInfoContext.mUserBean = null;
        server.server.shutdown();
    }

    /**
     * Measuring and laying out at an exact 1080x1920 makes the RecyclerView bind holders for the
     * visible positions. Without it, findViewHolderForAdapterPosition returns null and .itemView
     * throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void tapItem(RecyclerView list, int position) {
        View item = row(list, position);
        // Finds the centre of the item in the list's coordinates. A down and an up there, 10 ms
        // apart, reach the list as a tap through its touch handling, unlike performClick on the
        // item view.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** grants camera and storage, opens the picker and answers it with one photo file, as the picker would */
    private static void pickPhoto(Activity screen, Runnable openPicker) throws Exception {
        // Granting camera and storage first lets the screen open its picker instead of asking for
        // permissions.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        openPicker.run();
        // The picker's own intent is kept so receiveResult can match the reply to that request.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(screen.getCacheDir(), "p1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40x30 PNG is written so the file exists and decodes when the screen
            // compresses and uploads it.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
    }

    /** 班级圈：享生活页取本班动态和评论；点赞后刷新该条；评论动态；删除自己的动态；看谁点了赞。 */
    @Test
    public void classCircleLikeCommentDeleteAndPraisers() throws Exception {
        server = new StudyServer().answer("/user/dynamics/page", TALKS)
                .answer("/user/dynamics/comments", "[{\"id\":5,\"dynamics_id\":\"d2\",\"com_user_name\":\"王五\",\"comment\":\"100%\",\"comment_type\":1}]")
                .answer("/user/dynamics/praise", "null")
                .answer("/user/dynamics/get", "{\"id\":\"d2\",\"releaserId\":\"u2\",\"releaserName\":\"李四\",\"content\":\"hi\","
                        + "\"praise\":\"[{\\\"prasier_id\\\":\\\"u1\\\",\\\"prasier_name\\\":\\\"我\\\"}]\"}")
                .answer("/user/dynamics/comment", "{\"id\":6,\"dynamicsId\":\"d2\",\"comUserName\":\"我\",\"comment\":\"nice\",\"commentType\":1}")
                .answer("/user/dynamics/delete", "null")
                .answer("/user/dynamics/praises", "[{\"prasier_id\":\"u1\",\"prasier_name\":\"我\"}]");
        PullConfigContext.setSchoolInformation("{\"id\":2,\"campus_name\":\"一中\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_main_life);
        assertTrue(server.await("/user/dynamics/page").contains("page=1&num=20&classId=12&"));
        // Comments are fetched for the whole page at once, with the dynamic ids joined by commas
        // in list order.
        assertTrue(server.await("/user/dynamics/comments").contains("dynamicsIds=d1,d2&classId=12"));
        RecyclerView list = main.findViewById(R.id.recyclerview_enjoy_life);
        assertEquals("春游", text(row(list, 0), R.id.tv_class_circle_content));
        assertEquals("王五: 100%", text(row(list, 1), R.id.tv_comment));    // 不成转义的“%”按原文显示
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_class_circle_delete).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_class_circle_delete).getVisibility());

        // Liking d2 sends praiseFlag=true, and then the page refetches that one dynamic through
        // /get. Its reply lists u1 as a praiser, which turns the label to 取消.
        row(list, 1).findViewById(R.id.rl_class_circle_praise).performClick();
        assertTrue(server.await("/user/dynamics/praise").endsWith("dynamicsId=d2&praiseFlag=true"));
        // Waiting for /get makes sure the refreshed row has arrived before its label is read.
        server.await("/user/dynamics/get");
        assertEquals("取消", text(row(list, 1), R.id.tv_class_circle_praise));

        row(list, 1).findViewById(R.id.rl_class_circle_comment).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_circle_edit_comment).getVisibility());
        ((TextView) main.findViewById(R.id.et_circle_edit_comment)).setText("nice");
        // Sending posts commentType=1 and then refetches comments for d2 alone, not for the whole
        // page.
        main.findViewById(R.id.iv_circle_edit_comment_send).performClick();
        assertTrue(server.await("/user/dynamics/comment").endsWith("dynamicsId=d2&comment=nice&commentType=1"));
        assertTrue(server.await("/user/dynamics/comments").contains("dynamicsIds=d2&"));

        row(list, 0).findViewById(R.id.tv_class_circle_delete).performClick();
        // btn_pos on the confirm dialog goes on to the delete request, after which the adapter
        // holds only d2.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(server.await("/user/dynamics/delete").endsWith("dynamicsId=d1"));
        assertEquals(1, list.getAdapter().getItemCount());

        // After the delete, d2 sits at position 0, and its praise strip opens the praiser list
        // with that id.
        row(list, 0).findViewById(R.id.praiseview_class_circle).performClick();
        Intent praisers = shadowOf(main).getNextStartedActivity();
        assertEquals("d2", praisers.getStringExtra("dynamicsId"));
        Activity praise = Robolectric.buildActivity(PraiseActivity.class, praisers).setup().get();
        assertTrue(server.await("/user/dynamics/praises").contains("dynamicsId=d2&"));
        // The count in the title comes from the single praiser in the /praises reply.
        assertEquals("1人点赞", text(praise.getWindow().getDecorView(), R.id.tv_center_title));

        // A second page, currentPage 2 of pageNum 2, holding d3, replaces the earlier answer
        // before more is loaded.
        server.answer("/user/dynamics/page", "{\"currentPage\":2,\"pageNum\":2,\"list\":[{\"id\":\"d3\",\"releaser_id\":\"u2\",\"content\":\"hi\"}]}");
        for (Fragment life : main.getSupportFragmentManager().getFragments()) {
            // Load-more is called on the EnjoyLifeFragment directly with a null layout, since no
            // pull gesture is played. The next comment fetch then covers d2 and the new d3.
            if (life instanceof EnjoyLifeFragment) ((EnjoyLifeFragment) life).onBGARefreshLayoutBeginLoadingMore(null);
        }
        assertTrue(server.await("/user/dynamics/page").contains("page=2&"));
        assertTrue(server.await("/user/dynamics/comments").contains("dynamicsIds=d2,d3&"));
    }

    /** 发布班级圈：享生活拍照图标打开发布页，选一张图写上文字发送，成功后返回 2222，享生活重新取动态。 */
    @Test
    public void postToClassCircleRefreshesTheCircle() throws Exception {
        server = new StudyServer().answer("/user/dynamics/page", "{\"list\":[]}").answer("/user/dynamics/add", "null");
        PullConfigContext.setSchoolInformation("{\"id\":2}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_enjoy_life_take_photo).performClick();
        // The camera icon starts the upload page for a result, which is fed back to main at the
        // end.
        ShadowActivity.IntentForResult post = shadowOf(main).getNextStartedActivityForResult();
        ClassCircleUploadActivity upload = Robolectric.buildActivity(ClassCircleUploadActivity.class, post.intent).setup().get();
        RecyclerView grid = upload.findViewById(R.id.recyclerview_class_circle_upload);
        // Tapping the first grid cell opens the picker, and the one picked photo makes the grid
        // hold two items.
        pickPhoto(upload, () -> tapItem(grid, 0));
        assertEquals(2, grid.getAdapter().getItemCount());
        ((TextView) upload.findViewById(R.id.et_class_circle_upload_desc)).setText("春游");
        upload.findViewById(R.id.tv_right_title_layout).performClick();
        String sent = server.await("/user/dynamics/add");
        // The image part carries a file name under COMPRESS_IMAGE_PATH with the picked name, so
        // the upload sends the compressed copy, not the file in the cache directory.
        assertTrue(sent.contains("name=\"images\"; filename=\"" + PathStorage.COMPRESS_IMAGE_PATH + "p1.png\""));
        // Content-Length 2 matches the two bytes of the class id 12 in its form part.
        assertTrue(sent.contains("name=\"classId\"\r\nContent-Length: 2\r\n\r\n12"));
        // The description goes out percent-encoded, the same form that the circle rows decode for
        // display.
        assertTrue(sent.contains("%E6%98%A5%E6%B8%B8"));
        assertTrue(upload.isFinishing());
        assertEquals(2222, shadowOf(upload).getResultCode());

        // Passing 2222 back with the same intent makes the circle fetch page 1 again.
        shadowOf(main).receiveResult(post.intent, 2222, new Intent());
        assertTrue(server.await("/user/dynamics/page").contains("page=1&"));
    }

    /** 班级相册：按学校、学院、专业、班级取相册；上传一张后重新取；点自己传的照片预览并删除，相册随之去掉这张。 */
    @Test
    public void classAlbumUploadAndDeleteOwnPhoto() throws Exception {
        // mine and other differ in id and creator, and the delete step later relies on that
        // difference.
        String mine = "{\"id\":1,\"creator_id\":\"u1\",\"creator_name\":\"我\",\"thumbnail\":\"a.jpg\"}";
        String other = "{\"id\":2,\"creator_id\":\"u2\",\"creator_name\":\"李四\",\"thumbnail\":\"b.jpg\"}";
        server = new StudyServer().answer("/exam/file/query/page", "{\"currentPage\":1,\"pageNum\":1,\"list\":[" + mine + "," + other + "]}")
                .answer("/exam/file/save", "null").answer("/exam/file/delete", "null");
        // clasz, collegeId and majorId set here, together with campusId 9 set on the user bean
        // next, become majorClassId, collegeId, majorId and schId in the album query.
        StudentInfoContext.setStudentInfoBean("{\"className\":\"一班\",\"clasz\":12,\"collegeId\":3,\"majorId\":4}");
        UserIdInfoContext.mUserBean.campusId = 9;
        ClassActivity album = Robolectric.buildActivity(ClassActivity.class).setup().get();
        assertTrue(server.await("/exam/file/query/page").endsWith("deleted=0&schId=9&collegeId=3&majorId=4&majorClassId=12&page=1&num=21"));
        assertEquals("一班", album.tv_center_title.getText().toString());
        RecyclerView grid = album.findViewById(R.id.recyclerview_class);
        assertEquals(2, grid.getAdapter().getItemCount());

        pickPhoto(album, () -> album.findViewById(R.id.iv_class_upload).performClick());
        String sent = server.await("/exam/file/save");
        // As with the circle post, the file part names the compressed copy.
        assertTrue(sent.contains("name=\"files\"; filename=\"" + PathStorage.COMPRESS_IMAGE_PATH + "p1.png\""));
        // majorClassId 12 is sent as a two-byte part.
        assertTrue(sent.contains("name=\"majorClassId\"\r\nContent-Length: 2\r\n\r\n12"));
        // A successful upload triggers a fresh page-1 query.
        assertTrue(server.await("/exam/file/query/page").contains("page=1"));

        // Position 0 is photo id 1, which opens the preview.
        tapItem(grid, 0);
        Parcel parcel = Parcel.obtain();   // the photo list reaches the preview as a copy, as on a device
        shadowOf(album).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Activity preview = Robolectric.buildActivity(ClassPreImageActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        // The delete action shows for photo id 1, whose creator_id is u1.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tv_right_title_layout).getVisibility());
        // The next query answers without photo 1, so once the delete finishes the grid drops to
        // one item.
        server.answer("/exam/file/query/page", "{\"currentPage\":1,\"pageNum\":1,\"list\":[" + other + "]}");
        preview.findViewById(R.id.tv_right_title_layout).performClick();
        assertTrue(server.await("/exam/file/delete").endsWith("id=1"));
        server.await("/exam/file/query/page");
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    /** 素质学分：看记录（加分、扣分次数），申请页经两步选出加分项，回到同一申请页提交。 */
    @Test
    public void qualityCreditRecordAndApplication() throws Exception {
        // addTimes 2 and subTimes 1 feed the record header, and the single list item gives the one
        // record row.
        server = new StudyServer().answer("/user/quality/apply/appPage", "{\"currentPage\":1,\"totalCount\":1,\"addTimes\":2,\"subTimes\":1,"
                        + "\"list\":[{\"socre_name_sub\":\"运动会\",\"quality_score\":2,\"status\":1}]}")
                .answer("/user/quality/type/name", "[{\"socre_name\":\"文体\"}]")
                .answer("/user//quality/type/subName", "[{\"socre_name_sub\":\"运动会\",\"quality_score\":2}]")
                .answer("/user/quality/apply/add", "null");
        Bundle score = new Bundle();
        // 3.5 reaches the record page only through this extra and shows in the header beside the
        // two counts.
        score.putDouble("score", 3.5);
        Activity record = Robolectric.buildActivity(QualityCreditActivity.class, new Intent().putExtras(score)).setup().get();
        assertTrue(server.await("/user/quality/apply/appPage").contains("&page=1&num=15 "));
        assertEquals("目前：3.5分 | 加分2次 | 扣分1次", text(record.getWindow().getDecorView(), R.id.recycle_item_header_credit));
        assertEquals(1, ((RecyclerView) record.findViewById(R.id.activity_quality_credit_recycle)).getAdapter().getItemCount());

        record.findViewById(R.id.activity_quality_credit_bt_apply).performClick();
        Intent open = shadowOf(record).getNextStartedActivity();
        // The apply page is declared singleTask, which is why step two's result is delivered
        // through newIntent on the same controller instead of by building a new page.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, record.getPackageManager().getActivityInfo(open.getComponent(), 0).launchMode);
        ActivityController<QualityCreditApplyActivity> apply = Robolectric.buildActivity(QualityCreditApplyActivity.class, open).setup();
        apply.get().findViewById(R.id.activity_quality_credit_apply_add_project).performClick();
        Activity one = Robolectric.buildActivity(QCApplyStepOneActivity.class, shadowOf(apply.get()).getNextStartedActivity()).setup().get();
        server.await("/user/quality/type/name");
        // Picking 文体 opens step two, which asks for its sub-items with the name percent-encoded
        // and scoreType=true.
        row((RecyclerView) one.findViewById(R.id.activity_qc_apply_step_one_recycle), 0).performClick();
        Activity two = Robolectric.buildActivity(QCApplyStepTwoActivity.class, shadowOf(one).getNextStartedActivity()).setup().get();
        assertTrue(server.await("/user//quality/type/subName").endsWith("socreName=%E6%96%87%E4%BD%93&scoreType=true"));
        row((RecyclerView) two.findViewById(R.id.activity_qc_apply_step_two_recycle), 0).performClick();
        // newIntent hands step two's intent to the existing apply page, as singleTask would on a
        // device.
        apply.newIntent(shadowOf(two).getNextStartedActivity());
        // The chosen item reads as type > sub-item > score, so 文体, 运动会 and 2 give 文体 > 运动会 > 2分.
        assertEquals("文体 > 运动会 > 2分", text(apply.get().getWindow().getDecorView(), R.id.activity_quality_credit_apply_tv_one));

        ((TextView) apply.get().findViewById(R.id.activity_quality_credit_apply_ed_reason)).setText("校运会");
        apply.get().findViewById(R.id.activity_quality_credit_apply_btn_apply).performClick();
        // The submission carries the encoded sub-item name, its score 2 and status=0, and the page
        // finishes after the reply.
        assertTrue(server.await("/user/quality/apply/add").contains("socreNameSub=%E8%BF%90%E5%8A%A8%E4%BC%9A&qualityScore=2&status=0"));
        assertTrue(apply.get().isFinishing());
    }

    /** 社团发帖：社团详情的发布图标打开发帖页（标题为社团名），配图和文字发到该社团，成功返回 3333，详情重新取社团和话题（带评论）。 */
    @Test
    public void postTopicToCommunity() throws Exception {
        server = new StudyServer().answer("/user/topic/add", "null");
        // fastjson builds the CommunityBean from id 7 and name 书法社, which become the upload page's
        // communityId and title.
        Intent intent = new Intent().putExtra("bean", JSON.parseObject("{\"id\":7,\"name\":\"书法社\"}", CommunityBean.class));
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.iv_community_detail_publish).performClick();
        ShadowActivity.IntentForResult post = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(4444, post.requestCode);
        TopicCircleUploadActivity upload = Robolectric.buildActivity(TopicCircleUploadActivity.class, post.intent).setup().get();
        assertEquals("书法社", upload.tv_center_title.getText().toString());
        RecyclerView grid = upload.findViewById(R.id.recyclerview_class_circle_upload);
        pickPhoto(upload, () -> tapItem(grid, 0));
        ((TextView) upload.findViewById(R.id.et_class_circle_upload_desc)).setText("展览");
        upload.findViewById(R.id.tv_right_title_layout).performClick();
        String sent = server.await("/user/topic/add");
        // communityId 7 is one byte, hence Content-Length 1.
        assertTrue(sent.contains("name=\"communityId\"\r\nContent-Length: 1\r\n\r\n7"));
        assertTrue(sent.contains("name=\"images\"; filename=\"" + PathStorage.COMPRESS_IMAGE_PATH + "p1.png\""));
        assertEquals(3333, shadowOf(upload).getResultCode());
        assertTrue(upload.isFinishing());

        // The refresh answers are set before the 3333 result is delivered, because on receiving it
        // the detail page requests the community, its topics and their comments.
        server.answer("/user/topic/page", "{\"currentPage\":1,\"pageNum\":2,\"list\":[{\"id\":\"t1\",\"member_id\":\"u1\",\"content\":\"%E5%B1%95%E8%A7%88\"}]}")
                .answer("/user/topic/comments", "[{\"id\":3,\"topic_id\":\"t1\",\"member_name\":\"王五\",\"content\":\"ok\"}]");
        shadowOf(detail).receiveResult(post.intent, 3333, new Intent());
        assertTrue(server.await("/user/app/community/detail").contains("communityId=7"));
        assertTrue(server.await("/user/topic/comments").contains("topicIds=t1&"));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerview_community_detail_list)).getAdapter().getItemCount());

        server.answer("/user/topic/page", "{\"currentPage\":2,\"pageNum\":2,\"list\":[{\"id\":\"t2\",\"member_id\":\"u1\",\"content\":\"hi\"}]}");
        // Load-more is called directly with page 2 of 2, and the comment fetch then names t1 and
        // the new t2.
        detail.onBGARefreshLayoutBeginLoadingMore(null);
        assertTrue(server.await("/user/topic/comments").contains("topicIds=t1,t2&"));
    }

    /** 报名：取到 sessionId 后桥接网页载入新生报名页；页面载完注册 returnGlobalMain，网页调用它即关闭本页。 */
    @Test
    public void enrolmentPageLoadsWithSessionAndClosesFromTheBridge() throws Exception {
        server = new StudyServer().answer("/user/loginCheck", "{\"sessionId\":\"s1\"}");
        // The hybrid base URL is a static field, so it is saved here and put back in finally
        // whatever the outcome.
        String hybrid = ConsUrl.SCHOOL_APP_HYBRID_Url;
        ConsUrl.SCHOOL_APP_HYBRID_Url = server.server.url("/h5").toString();
        // userType 2 from this bean ends up in the page URL.
        UserInfoContext.setUserBean("{\"userType\":2}");
        try {
            Activity enrol = Robolectric.buildActivity(EnrollerActivity.class).setup().get();
            server.await("/user/loginCheck");
            WebView web = enrol.findViewById(R.id.work_server_room_webview);
            String url = ConsUrl.SCHOOL_APP_HYBRID_Url + "/newStudent/studentIndex?sessionId=s1&userType=2&appType=android";
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            // Robolectric's WebView records the URL without running a page, so onPageFinished is
            // called by hand to hide the loading view and register returnGlobalMain.
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            assertEquals(View.GONE, enrol.findViewById(R.id.ll_loading).getVisibility());
            Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
            Method send = bridge.getClass().getMethod("send", String.class);
            // setAccessible lets invoke reach send even if the bridge object's class is not
            // public.
            send.setAccessible(true);
            // A bridge message naming the returnGlobalMain handler with empty data, in the form
            // the web page would send it.
            send.invoke(bridge, "{\"handlerName\":\"returnGlobalMain\",\"data\":\"\"}");
            // Idling runs anything the bridge posted to the main thread before isFinishing is
            // checked.
            shadowOf(getMainLooper()).idle();
            assertTrue(enrol.isFinishing());
        } finally {
            ConsUrl.SCHOOL_APP_HYBRID_Url = hybrid;
            UserInfoContext.mUserBean = null;
        }
    }

    /** 小程序：入口只对 id 为 1 的学校显示；手机没有微信时提示先安装，不调微信。 */
    @Test
    public void miniProgramTileOnlyForSchoolOneAndNeedsWeChat() throws Exception {
        server = new StudyServer();
        // School id 1 makes the tile show. The app the toast names is not installed under
        // Robolectric, so the tap ends in that toast.
        PullConfigContext.setSchoolInformation("{\"id\":1}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tile = main.findViewById(R.id.rl_enjoy_work_fyxcx);
        assertEquals(View.VISIBLE, tile.getVisibility());
        tile.performClick();
        assertEquals("检测到手机未安装微信，请先下载微信", ShadowToast.getTextOfLatestToast());

        PullConfigContext.setSchoolInformation("{\"id\":2}");
        // A fresh MainActivity, built after the school id changes to 2, hides the tile.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, other.findViewById(R.id.rl_enjoy_work_fyxcx).getVisibility());
    }

    /** 校园资讯：“享工作”页先取各类最新资讯，点一条看详情；切到科技栏取 type 1 的资讯。 */
    @Test
    public void campusNewsListDetailAndTechnologyTab() throws Exception {
        // The reply holds one item under newses (type 0) and one under technologys (type 1), and
        // the latest-news list shows both.
        server = new StudyServer().answer("/school/school/publish/newses", "{\"newses\":[{\"id\":1,\"type\":0,\"title\":\"开学典礼\",\"create_time\":1700000000000}],"
                + "\"technologys\":[{\"id\":2,\"type\":1,\"title\":\"机器人大赛\",\"create_time\":1700000000000,\"content\":\"<p>获奖</p>\"}]}");
        PullConfigContext.setSchoolInformation("{\"id\":2}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_main_work);
        assertTrue(server.await("/school/school/publish/newses").contains("num=3"));
        assertEquals("享工作", main.tv_center_title.getText().toString());
        // Fragment index 2 is the work page, and its first child fragment holds the news list.
        Fragment work = main.getSupportFragmentManager().getFragments().get(2);
        ListView news = work.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_news_list);
        assertEquals(2, news.getAdapter().getCount());
        // Position 1 is the technology item, so the detail opens with its title under the
        // technology heading.
        news.performItemClick(null, 1, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        assertEquals("机器人大赛", text(detail.getWindow().getDecorView(), R.id.tv_news_detail_title));
        assertEquals(UIUtils.getString(R.string.news_detail_technology_title), text(detail.getWindow().getDecorView(), R.id.tv_center_title));

        ((ViewPager) main.findViewById(R.id.viewpager_school_news)).setCurrentItem(2);
        assertTrue(server.await("/school/school/information/page").contains("page=1&deleted=0&status=0&num=20&type=1"));
    }
}
