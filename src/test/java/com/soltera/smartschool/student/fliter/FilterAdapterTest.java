package com.soltera.smartschool.student.fliter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The login's school field: typing a school's code finds it, the row and the picked text are the
 * name alone, which the login then compares with the school list's names.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterAdapterTest {

    @Test
    public void codeFindsTheSchoolAndPickingGivesItsName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FilterAdapter<String> adapter = new FilterAdapter<>(app, android.R.layout.simple_dropdown_item_1line,
                android.R.id.text1, Arrays.asList("第一中学&1001", "第二中学&2002"));
        adapter.getFilter().filter("2002");
        for (int i = 0; i < 100 && adapter.getCount() != 1; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(1, adapter.getCount());
        assertEquals("第二中学", ((TextView) adapter.getView(0, null, null)).getText().toString());
        assertEquals("第二中学", adapter.getFilter().convertResultToString(adapter.getItem(0)).toString());
    }
}
