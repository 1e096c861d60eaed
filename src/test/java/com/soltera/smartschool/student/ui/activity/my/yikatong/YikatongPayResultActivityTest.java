/*
 * Checks that the payment result screen, started with a completed payment bean in the "bean"
 * extra, shows the charged amount as a negative figure with two decimals and the order serial
 * number.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.yikatong.YikatongCompleteBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YikatongPayResultActivityTest {

    /** 付款码支付成功后的结果页显示扣款金额和订单号 */
    @Test
    public void showsPaidMoneyAndSn() {
        YikatongCompleteBean bean = new YikatongCompleteBean();
        bean.status = 2;
        bean.messageType = "sweepPaySuccess";
        bean.money = "12.5";
        bean.sn = "SN20260301";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YikatongPayResultActivity.class).putExtra("bean", bean);
        YikatongPayResultActivity activity = Robolectric.buildActivity(YikatongPayResultActivity.class, intent).setup().get();

        // The bean's money "12.5" must come back as "-12.50": the screen puts a minus sign in
        // front and pads the amount to two decimals, so changing either formatting step fails this
        // check.
        assertEquals("-12.50", ((TextView) activity.findViewById(R.id.tv_yikatong_pay_result_money)).getText().toString());
        assertEquals("SN20260301", ((TextView) activity.findViewById(R.id.tv_yikatong_pay_result_sn)).getText().toString());
    }
}
