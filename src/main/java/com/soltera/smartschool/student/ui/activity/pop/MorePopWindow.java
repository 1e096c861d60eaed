/*
 * "More" menu whose one item closes the menu and opens BillActivity for the merchant of the
 * current login.
 */
package com.soltera.smartschool.student.ui.activity.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.config.AuthBean;
import com.soltera.smartschool.student.config.AuthConfigContext;
import com.soltera.smartschool.student.ui.activity.enjoylife.mianhuatang.BillActivity;

/**
 * 校园网页面的“更多”菜单：“我的账单”打开当前商户的账单列表。
 */
public class MorePopWindow extends BasePopWindow {

    @Override
    protected int getLayoutId() {
        return R.layout.pop_cotton_condy_more;
    }

    @Override
    protected void initContent(final Context context, View contentView) {
        contentView.findViewById(R.id.tv_more_bill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is dismissed before the new screen starts, so it is not left open on
                // return.
                closeReplyPopupWindow(context);
                AuthBean authBean = AuthConfigContext.getAuthBean();
                Intent intent = new Intent(context, BillActivity.class);
                // With no AuthBean, the merchant id 0 is sent instead of failing.
                intent.putExtra("merchantId", authBean != null ? authBean.merchantId : 0);
                context.startActivity(intent);
            }
        });
    }
}
