/*
 * Renders approval-step rows in a RecyclerView through BaseQuickAdapter, choosing between two
 * arrangements of one item layout from the row's data. A non-empty socre name marks a level that
 * leads further, with a next arrow and no score column. Any other row shows the score column,
 * holding either a department and real name or a sub-item name with its score.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.qualitycredit.QCApplyStepBean;

import java.util.List;

public class QCApplyStepAdapter extends BaseQuickAdapter<QCApplyStepBean.DataBean,BaseViewHolder> {

    public QCApplyStepAdapter( int type,List<QCApplyStepBean.DataBean> list) {
        super(R.layout.recycle_item_qc_apply_step, list);

    }

    @Override
    protected void convert(BaseViewHolder helper, QCApplyStepBean.DataBean item) {
        if(!TextUtils.isEmpty(item.getSocre_name())){
            //第一级
            helper.setText(R.id.recycle_item_qc_apply_name, item.getSocre_name());
            // Both visibilities are set in every branch because a reused holder may last have
            // shown the other kind of row.
            helper.setVisible(R.id.recycle_item_qc_apply_iv_next,true);
            helper.setVisible(R.id.recycle_item_qc_apply_tv_score,false);
        }else{
            //最后一级
            helper.setVisible(R.id.recycle_item_qc_apply_tv_score,true);
            helper.setVisible(R.id.recycle_item_qc_apply_iv_next,false);
            // A non-empty user id picks the person variant, drawn in tv_867f7f. Rows without one
            // fall to the score variant.
            if(!TextUtils.isEmpty(item.getUser_id())){
                helper.setTextColor(R.id.recycle_item_qc_apply_tv_score, ContextCompat.getColor(mContext,R.color.tv_867f7f));
                helper.setText(R.id.recycle_item_qc_apply_name, item.getDepart_name());
                helper.setText(R.id.recycle_item_qc_apply_tv_score, item.getReal_name());
            }else{
                //显示每一项的分数
                helper.setTextColor(R.id.recycle_item_qc_apply_tv_score, ContextCompat.getColor(mContext,R.color.tv_e80c16));
                helper.setText(R.id.recycle_item_qc_apply_name, item.getSocre_name_sub());
                // The score is shown with a 分 suffix, for example 5 becomes "5分".
                helper.setText(R.id.recycle_item_qc_apply_tv_score, item.getQuality_score() + "分");
            }

        }
    }
}
