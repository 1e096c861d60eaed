/*
 * Binds OnlineDormBean rows into activity_online_dorm_item and fills each row's
 * dorm_room_auto_list container with two small tag TextViews built in code. convert does not read
 * the item, so every row shows the same two tags; the context is kept to build those views and
 * read their colour and background.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.onlinedorm.OnlineDormBean;

import java.util.List;

public class OnlineDormAdapter extends BaseQuickAdapter<OnlineDormBean, BaseViewHolder> {
    private Context mContext;
    private List<OnlineDormBean> onlineDormBeanList;

    public OnlineDormAdapter(int layoutResId, List<OnlineDormBean> data, Context context){
        super(R.layout.activity_online_dorm_item,data);
        this.mContext = context;
        this.onlineDormBeanList = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineDormBean item) {
        
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.dorm_room_auto_list);
        // Clears the tags from a reused row first; without this, each bind would add two more.
        linearLayout.removeAllViews();
        for (int i = 0;i<2;i++){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 5 px to the right of each tag.
            layoutParams.setMargins(0,0,5,0);

            TextView textView = new TextView(mContext);
            textView.setText("男寝");
            // A plain float size is read as sp, giving 10sp text.
            textView.setTextSize(10);
            textView.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.online_dorm_item_text));
            textView.setLayoutParams(layoutParams);
            linearLayout.addView(textView);
        }
    }
}
