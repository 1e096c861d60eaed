/*
 * Binds recent quality-credit records into RecyclerView rows: event name, score with a 分 suffix,
 * approval status label and colour, apply date, and a plus or minus icon. The numeric status code
 * picks the label, and only code 3 moves the colour away from the default.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.qualitycredit.RecentRecordBean;
import com.soltera.smartschool.student.utils.DateUtil;

import java.util.List;

public class QualityCreditAdapter extends BaseQuickAdapter<RecentRecordBean.DataBean.ListBean,BaseViewHolder> {

    public QualityCreditAdapter(int type, List<RecentRecordBean.DataBean.ListBean> list) {
        super(R.layout.recycle_item_quality_credit, list);

    }

    @Override
    protected void convert(BaseViewHolder helper, RecentRecordBean.DataBean.ListBean item) {
        helper.setText(R.id.recycle_item_quality_tv_event, item.getSocre_name_sub());
        // A negative score keeps its sign, for example -2 becomes "-2分".
        helper.setText(R.id.recycle_item_quality_tv_num, item.getQuality_score() + "分");

        String status = "";
        // This default colour is kept for every status except 3. Any code other than 0 to 4 also
        // keeps the empty label.
        int color = ContextCompat.getColor(mContext,R.color.tv_e80c16);
        if(item.getStatus()== 0){
            status = mContext.getString(R.string.quality_credit_status_wait);
        }else if(1 == item.getStatus()){
            status = mContext.getString(R.string.quality_credit_status_wait_review);
        }else if(2 == item.getStatus() || 4 == item.getStatus()){
            status = mContext.getString(R.string.quality_credit_status_reject);
        }else if(3 == item.getStatus()){
            status = mContext.getString(R.string.quality_credit_status_passed);
            color = ContextCompat.getColor(mContext,R.color.tv_52c96d);
        }

        helper.setTextColor(R.id.recycle_item_quality_tv_approval_status,color);
        helper.setText(R.id.recycle_item_quality_tv_approval_status, status);
        helper.setText(R.id.recycle_item_quality_tv_date, DateUtil.long2string(item.getApply_time()));

        // Zero counts as a plus: a score of -2 shows the less icon, while 0 and 3 show the plus
        // icon.
        if(item.getQuality_score() < 0){
            helper.setImageResource(R.id.recycle_item_quality_iv_status, R.mipmap.quality_credit_less);
        }else{
            helper.setImageResource(R.id.recycle_item_quality_iv_status, R.mipmap.quality_credit_plus);
        }
    }
}
