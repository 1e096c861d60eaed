/*
 * Checks how the leave approval chain adapter renders an applicant row and a pending teacher step.
 * Each row comes from the row helper, which inflates and binds a holder through the adapter the
 * way a list would. The test then compares the combined name and status text of each row.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.audit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyHandleBean;
import com.soltera.smartschool.student.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The approval chain of a leave (audit detail): the applicant's row first, then each step with
 * its handler and state.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveAuditCenterHandleAdapterTest {

    @Test
    public void applicantThenEachStepWithItsState() {
        // The Self row is expected to show a fixed applicant label instead of a handleTypeName,
        // followed by its formatted time.
        UnionApplyHandleBean applicant = new UnionApplyHandleBean();
        applicant.handleType = "Self";
        applicant.handleName = "张三";
        // Per the assertions below, status -1 renders as 已申请 and status 0 renders as 待审批.
        applicant.status = -1;
        applicant.time = 1772668800000L;
        UnionApplyHandleBean step = new UnionApplyHandleBean();
        step.handleType = "Teacher";
        step.handleTypeName = "班主任";
        step.handleName = "李老师";
        step.status = 0;
        // Both constructor ints are zero and the list starts null; the rows come only from
        // setNewData.
        LeaveAuditCenterHandleAdapter adapter = new LeaveAuditCenterHandleAdapter(0, 0, null);
        adapter.setNewData(Arrays.asList(new LeaveHandleSectionEntity(applicant), new LeaveHandleSectionEntity(step)));

        // A parent built on a set-up Activity gives the inflated rows a real themed context.
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("申请人 | 张三/已申请    " + Utils.getYearAndDateAndTime(applicant.time), row(adapter, parent, 0));
        // The step row has no time set, so nothing follows its status text.
        assertEquals("班主任 | 李老师/待审批", row(adapter, parent, 1));
    }

    private static String row(LeaveAuditCenterHandleAdapter adapter, FrameLayout parent, int position) {
        // Creates a holder of the position's view type and binds it, as a RecyclerView would, so
        // each call yields a fresh row.
        BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.getView(R.id.tv_name)).getText() + "/" + ((TextView) holder.getView(R.id.tv_status)).getText();
    }
}
