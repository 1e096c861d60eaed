/*
 * Covers CommentListView's rendering and click routing for a reply row, and CirclePresenter's
 * mapping from a CommentConfig type to the commentType string passed to the view. Clicks are
 * simulated by tap, which turns a character offset into coordinates through the row's text layout.
 * The row must therefore be measured and laid out before tapping.
 */
package com.soltera.smartschool.student.circle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.circle.CommentBean;
import com.soltera.smartschool.student.circle.bean.CommentConfig;
import com.soltera.smartschool.student.circle.mvp.contract.CircleContract;
import com.soltera.smartschool.student.circle.mvp.presenter.CirclePresenter;
import com.soltera.smartschool.student.circle.widgets.CommentListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class-circle comments: the row text, the click routing between name spans and the row, and the
 * comment type the presenter hands to the screen's request.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleCommentTest {

    @Test
    public void replyRowReadsAndOnlyTapsOffTheNamesReachTheRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListView list = new CommentListView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(list);
        CommentBean reply = new CommentBean();
        reply.com_user_name = "张三";
        reply.comment_type = 2;
        reply.reply_user_name = "李四";
        // Stored URL-encoded with + for a space; the row shows it decoded, as the assert below
        // states.
        reply.comment = "%E4%BD%A0%E5%A5%BD+ok";
        list.setDatas(new ArrayList<>(Collections.singletonList(reply)));
        final List<Integer> clicked = new ArrayList<>();
        list.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clicked.add(position);
            }
        });
        TextView row = (TextView) list.getChildAt(0).findViewById(R.id.tv_comment);
        assertEquals("张三回复李四: 你好 ok", row.getText().toString());

        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1000, row.getMeasuredHeight());
        tap(row, 0);                                   // on "张三"
        // The name is a clickable span, and its click does not also reach the row listener.
        assertEquals(0, clicked.size());
        tap(row, row.getText().length() - 1);          // on the comment text
        assertEquals(Collections.singletonList(0), clicked);
    }

    private static void tap(TextView view, int offset) {
        Layout layout = view.getLayout();
        // x is the midpoint between this character's start and the next one's, so the tap lands
        // inside the character; y is the middle of the first line, and both are shifted by the
        // view's padding.
        float x = view.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        float y = view.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs any click the view posted instead of handling at once.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void replySendsCommentTypeTwoAndAPostCommentOne() {
        final List<String> sent = new ArrayList<>();
        CirclePresenter presenter = new CirclePresenter(new CircleContract.View() {
            // The other view callbacks are left empty; only update2AddComment is recorded.
            public void update2DeleteCircle(String circleId, int circlePosition) { }
            public void update2AddFavorite(int circlePosition) { }
            public void update2DeleteFavort(int circlePosition) { }
            public void update2AddComment(CommentConfig config, String content, String commentType) {
                sent.add(content + "/" + commentType);
            }
            public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) { }
            public void update2loadData(int loadType) { }
        });
        CommentConfig onPost = new CommentConfig();
        onPost.commentType = CommentConfig.Type.PUBLIC;
        CommentConfig reply = new CommentConfig();
        reply.commentType = CommentConfig.Type.REPLY;
        presenter.addComment("a", onPost);
        presenter.addComment("b", reply);
        // After recycle the presenter no longer reaches the view, so "c" never arrives.
        presenter.recycle();
        presenter.addComment("c", reply);
        // PUBLIC maps to "1" and REPLY to "2".
        assertEquals(java.util.Arrays.asList("a/1", "b/2"), sent);
    }
}
