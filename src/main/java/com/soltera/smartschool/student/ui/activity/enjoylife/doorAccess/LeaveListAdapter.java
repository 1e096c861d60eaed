/*
 * Binds one leave application per row. The status chooses the result text, color and icon. The
 * other fields fill time, duration, location, reason and remaining time. The reply and expiry
 * views appear only when their data is present. Headers draw nothing.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyListBean;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.Utils;

import java.util.List;

public class LeaveListAdapter extends BaseSectionQuickAdapter<LeaveSectionEntity, BaseViewHolder> {

    /**
     * The layout arguments are not used; one fixed layout serves both item rows and header rows.
     */
    public LeaveListAdapter(int layoutResId, int sectionHeadResId, List<LeaveSectionEntity> data) {
        super(R.layout.item_recycler_door_access_audit, R.layout.item_recycler_door_access_audit, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveSectionEntity item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveSectionEntity leaveSectionEntity) {
        UnionApplyListBean.UnionApplyBean entry = leaveSectionEntity.t;
        String resultText;

        // Known statuses are -1, 0, 3 and 4. Anything else shows the error prefix with the raw
        // value in red, so status 2 gives "错误: 2". Case -1 and the default set no icon background,
        // so the icon keeps what the reused view last had.
        switch (entry.status) {
            case -1:
                helper.setTextColor(R.id.leave_result, Color.rgb(128, 128, 128));
                resultText = "已撤销";
                break;
            case 0:
                helper.setTextColor(R.id.leave_result, Color.rgb(80, 80, 80));
                helper.setBackgroundRes(R.id.leave_result_img, R.mipmap.teacher_leave_15);
                resultText = "未审核";
                break;
            case 3:
                helper.setTextColor(R.id.leave_result, Color.rgb(98, 209, 114));
                helper.setBackgroundRes(R.id.leave_result_img, R.mipmap.teacher_leave_16);
                resultText = "已通过";
                break;
            case 4:
                helper.setTextColor(R.id.leave_result, Color.rgb(212, 48, 48));
                helper.setBackgroundRes(R.id.leave_result_img, R.mipmap.teacher_leave_9);
                resultText = "未通过";
                break;
            default:
                helper.setTextColor(R.id.leave_result, Color.rgb(212, 48, 48));
                resultText = "错误: " + entry.status;
                break;
        }

        //时间
        LogUtil.d(TAG, entry.id + "=" + resultText);
        helper.setText(R.id.leave_time_request, Utils.getYearAndDateAndTime(entry.apply_time));

        //时长
        helper.setText(R.id.leave_time_length, entry.str3);

        //审核结果
        helper.setText(R.id.leave_result, resultText);

        //申请位置
        if (entry.str1 != null && !entry.str1.isEmpty()) {
            helper.setText(R.id.leave_type, entry.str1);
        } else {
            // A null or empty str1 falls back to the unbound-location placeholder.
            helper.setText(R.id.leave_type, "未绑定位置");
        }

        // Hidden first so that a recycled row from an entry with a reply does not keep the reply
        // section visible. It is shown again only for a non-empty des2.
        helper.setVisible(R.id.leave_callback_layout, false);
        if (entry.des2 != null && !entry.des2.isEmpty()) {
            helper.setVisible(R.id.leave_callback_layout, true);
            helper.setText(R.id.leave_callback, entry.des2);
        }

        helper.setText(R.id.leave_reason, entry.str4);
        helper.setText(R.id.leave_remaining, entry.remainingParse);
        // Same reset pattern: the expiry marker appears, in red, only when remainingStatus is
        // exactly "3". Null or any other value keeps it hidden.
        helper.setVisible(R.id.leave_remaining_status, false);
        if (entry.remainingStatus != null && entry.remainingStatus.equals("3")) {
            helper.setVisible(R.id.leave_remaining_status, true);
            helper.setText(R.id.leave_remaining_status, "(已过期)");
            helper.setTextColor(R.id.leave_remaining_status, ContextCompat.getColor(mContext, R.color.red));
        }
    }
}
