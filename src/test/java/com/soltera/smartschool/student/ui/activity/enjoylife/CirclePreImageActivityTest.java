/*
 * Drives the image pager under Robolectric from a stub opener activity. open() calls
 * CirclePreImageActivity.startImagePagerActivity with two images and start index 1, takes the
 * Intent the opener started from its shadow, and builds the pager from that Intent. Opener records
 * each position passed to dealDeleteImages, so the first test can check the order of the indices
 * the pager reports while deleting. The second test checks the layout with no delete button and no
 * title bar.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CirclePreImageActivityTest {

    /**
     * Minimal BaseActivity host that applies the app theme before super.onCreate, so the theme is
     * set before the base class builds its window.
     */
    public static class Opener extends BaseActivity {
        final List<Integer> deleted = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void dealDeleteImages(int position) {
            // Positions are appended in call order, so the list reads as the delete sequence.
            deleted.add(position);
        }
    }

    /**
     * The three flags pass straight through as title, delete and notify; the null argument and
     * start index 1 are the same for both tests.
     */
    private CirclePreImageActivity open(Opener opener, boolean title, boolean delete, boolean notify) {
        CirclePreImageActivity.startImagePagerActivity(opener, Arrays.asList("a.jpg", "b.jpg"), 1, null, title, delete, notify);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        return Robolectric.buildActivity(CirclePreImageActivity.class, intent).setup().get();
    }

    /** 发布前预览选中的图片：删掉当前页，打开者按位置删掉自己的那张，页码跟着变；删完最后一张就关闭。 */
    @Test
    public void deletingPagesTellsTheOpenerAndClosesWhenNoneLeft() {
        Opener opener = Robolectric.buildActivity(Opener.class).setup().get();
        CirclePreImageActivity preview = open(opener, true, true, true);
        // Start index 1 of two images is the second page, so the title reads 2/2.
        assertEquals("2/2", preview.tv_center_title.getText().toString());

        preview.findViewById(R.id.tv_right_title_layout).performClick();
        assertEquals("1/1", preview.tv_center_title.getText().toString());
        preview.findViewById(R.id.tv_right_title_layout).performClick();

        // Deleting index 1 leaves one image, now at index 0, so the opener sees 1 and then 0, and
        // the pager finishes once no image is left.
        assertEquals("[1, 0]", opener.deleted.toString());
        assertTrue(preview.isFinishing());
    }

    /** 只看图（班级圈、门禁、二维码）：没有删除；不带标题栏时点图片关闭。 */
    @Test
    public void viewOnlyPreviewHasNoDeleteAndClosesOnTapWithoutTitle() {
        Opener opener = Robolectric.buildActivity(Opener.class).setup().get();
        CirclePreImageActivity preview = open(opener, false, false, false);
        assertEquals(View.GONE, preview.findViewById(R.id.tv_right_title_layout).getVisibility());
        assertEquals(View.GONE, preview.rl_title.getVisibility());

        ((View) preview.findViewById(R.id.photoview).getParent()).performClick();
        assertTrue(preview.isFinishing());
    }
}
