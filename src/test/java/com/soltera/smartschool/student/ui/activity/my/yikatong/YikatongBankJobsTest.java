package com.soltera.smartschool.student.ui.activity.my.yikatong;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.ui.activity.my.StudyServer;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.view.yikatong.PasswordKeypad;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** 一卡通：缴费（支付宝替身答未支付）、安全设置、银行卡管理与绑卡（华夏卡、他行卡）、快捷支付、协议页 */
@RunWith(RobolectricTestRunner.class)
public class YikatongBankJobsTest {

    private StudyServer server;

    @Before
    public void setUp() throws Exception {
        server = new StudyServer();
        SsoUserInfoContext.setSsoUserBean("{\"realName\":\"张三\",\"idcardNo\":\"110101200001011234\",\"phone\":\"13800138000\"}");
        YikatongInfoContext.setYikatongDetailBean(JSON.parseObject("{\"cardNum\":\"1234567812345678\",\"maxMoney\":\"200\",\"cardNoList\":[]}", YikatongDetailBean.class));
    }

    @After
    public void tearDown() throws Exception {
        // the contexts are static and outlive this test class
        PullConfigContext.mPullAppConfig = null;
        EduInfoContext.mEduInfoBean = null;
        StudentInfoContext.mStudentInfoBean = null;
        UserIdInfoContext.mUserBean = null;
        SsoUserInfoContext.mSsoUserBean = null;
        YikatongInfoContext.mYikatongBean = null;
        server.server.shutdown();
    }

    /** clicks a view guarded by CommUtils.isFastDoubleClick as a user would, well after the last tap */
    private static void tap(View view) throws Exception {
        Field last = CommUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
    }

    /** types 111111 on the payment-password keypad the screen has shown */
    private static void typePassword(FragmentActivity activity) {
        shadowOf(getMainLooper()).idle();
        PasswordKeypad keypad = (PasswordKeypad) activity.getSupportFragmentManager().findFragmentByTag("PasswordKeypad");
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) keypad.getView().findViewById(R.id.ll_keypad_keys)).getChildAt(0);
        for (int i = 0; i < 6; i++) {
            firstRow.getChildAt(0).performClick();
        }
    }

    private static String body(RecordedRequest request) {
        return request.getBody().readUtf8();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 缴费：列表点一笔进详情；支付宝下单后替身答未支付；未绑卡时银行卡一项先验密码再去绑卡 */
    @Test
    public void payFeeListDetailAlipayUnpaidAndBindCardRow() throws Exception {
        server.answer("/onecard/receive/student/app/page", "{\"currentPage\":1,\"pageNum\":1,\"list\":[{\"id\":\"B1\",\"receive_name\":\"学费\",\"money\":\"1200\",\"pay_status\":1,\"status\":1,\"end_time\":1700000000000}]}")
                .answer("/onecard/receive/stu/detail", "{\"receive\":{\"name\":\"学费\",\"receiverDept\":\"财务处\",\"endTime\":1700000000000},\"bill\":{\"id\":\"B1\",\"money\":\"1200\",\"payStatus\":1},\"list\":[]}")
                .answer("/onecard/onecard/get/campus/paytype", "[1,5]")
                .answer("/onecard/receive/pay/alipay", "\"orderInfo\"")
                .answer("/onecard/vcard/checkpass", "null");
        PayFeeActivity list = Robolectric.buildActivity(PayFeeActivity.class).setup().get();
        assertTrue(server.take().getPath().contains("/onecard/receive/student/app/page?classId=12&page=1&num=20"));
        ListView fees = list.findViewById(R.id.lv_fee_list);
        assertEquals("学费", ((TextView) fees.getAdapter().getView(0, null, fees).findViewById(R.id.tv_pay_fee_title)).getText().toString());
        shadowOf(fees).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("B1", detail.getStringExtra("id"));

        PayFeeDetailActivity activity = Robolectric.buildActivity(PayFeeDetailActivity.class, detail).setup().get();
        assertTrue(server.take().getPath().contains("/onecard/receive/stu/detail?receiveBillId=B1&"));
        assertEquals("财务处", text(activity, R.id.tv_pay_fee_detail_payfee_dep));
        assertEquals(activity.getString(R.string.pay_fee_detail_no_pay), text(activity, R.id.tv_pay_fee_detail_pay_status));
        tap(activity.findViewById(R.id.btn_pay_fee_detail_submit));
        assertTrue(server.take().getPath().contains("paytype?application=3"));
        ListView styles = (ListView) field(activity, "listiview_popwindow_pay_style");
        assertEquals(2, styles.getAdapter().getCount());
        styles.performItemClick(null, 0, 0);
        RecordedRequest alipay = server.take();
        assertTrue(alipay.getPath().startsWith("/app/onecard/receive/pay/alipay"));
        assertTrue(body(alipay).contains("receiveBillId=B1"));
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());

        styles.performItemClick(null, 1, 1);
        typePassword(activity);
        assertTrue(body(server.take()).contains("password=111111&action=6"));
        assertEquals(BindBankActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 安全设置：首次点开关先问有没有密码，验密（action 4）后锁定本机；小额免密开启并选额度；每日限额提交后回写 */
    @Test
    public void securitySettingsLockToPhoneSmallFreeAndDailyLimit() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        server.answer("/onecard/vcard/haspass", "\"true\"").answer("/onecard/vcard/checkpass", "null")
                .answer("/onecard/vcard/set/paycheck", "null").answer("/onecard/vcard/enable/smallMoney", "null")
                .answer("/onecard/vcard/set/smallMoney", "null").answer("/onecard/vcard/set/maxMoney", "null");
        YikatongSettingActivity settings = Robolectric.buildActivity(YikatongSettingActivity.class).setup().get();
        assertEquals("200.00", text(settings, R.id.tv_yikatong_setting_everyday_pay));
        tap(settings.findViewById(R.id.iv_yikatong_setting_limit_self_device));
        assertTrue(server.take().getPath().contains("/onecard/vcard/haspass"));
        typePassword(settings);
        assertTrue(body(server.take()).contains("password=111111&action=4"));
        RecordedRequest lock = server.take();
        assertTrue(lock.getPath().startsWith("/app/onecard/vcard/set/paycheck"));
        assertTrue(body(lock).contains("mac=AA%3ABB%3ACC%3ADD%3AEE%3AFF&checked=true"));
        assertTrue(YikatongInfoContext.getYikatongDetailBean().payChecked);
        ImageView lockSwitch = settings.findViewById(R.id.iv_yikatong_setting_limit_self_device);
        assertEquals(R.mipmap.open_auto_use_package, shadowOf(lockSwitch.getDrawable()).getCreatedFromResId());

        tap(settings.findViewById(R.id.rl_yikatong_setting_small_freen_pwd));
        typePassword(settings);
        server.take();
        assertEquals(SmallFreePwdActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        SmallFreePwdActivity small = Robolectric.buildActivity(SmallFreePwdActivity.class).setup().get();
        small.findViewById(R.id.rl_yikatong_smallfreepwd_turn).performClick();
        assertTrue(body(server.take()).contains("enabled=true"));
        tap(small.findViewById(R.id.rl_smallfreepwd_one));
        assertTrue(body(server.take()).contains("money=100"));
        assertTrue(YikatongInfoContext.getYikatongDetailBean().enableSmallMoney);
        assertEquals("100", YikatongInfoContext.getYikatongDetailBean().smallMoney);

        EveryDayPayLimitActivity limit = Robolectric.buildActivity(EveryDayPayLimitActivity.class).setup().get();
        limit.findViewById(R.id.rl_yikatong_everyday_pay_limit_two).performClick();
        tap(limit.findViewById(R.id.btn_yikatong_everyday_pay_limit_submit));
        assertTrue(body(server.take()).contains("money=400"));
        assertEquals("400", YikatongInfoContext.getYikatongDetailBean().maxMoney);
        assertTrue(limit.isFinishing());
    }

    /** 银行卡：列出华夏卡和他行卡；他行卡详情查电子账户（默认打码，可显示）；未签约可重开快捷支付；输密码解绑 */
    @Test
    public void bankCardsListDetailAccountQuickPayAndUnbind() throws Exception {
        server.answer("/onecard/vcard/detail2", "{\"cardNum\":\"1234567812345678\",\"cardNoList\":[{\"id\":3,\"eleAcctType\":\"HXB\",\"acctNo\":\"6789\",\"signNo\":\"S1\"},{\"id\":4,\"eleAcctType\":\"ICBC\",\"acctNo\":\"4321\",\"fictCarNo\":\"F4\"}]}")
                .answer("/onecard/vcard/accunt/info", "{\"payerName\":\"张三\",\"payAcctNo\":\"62220001\",\"certNo\":\"110101200001011234\",\"phoneNo\":\"13800138000\",\"fictCarNo\":\"F4\"}")
                .answer("/onecard/vcard/contract/apply", "null").answer("/onecard/vcard/unbind/bcard", "null");
        MyBankCardActivity cards = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        assertTrue(server.take().getPath().contains("/onecard/vcard/detail2"));
        assertEquals("**** ***** **** 6789", text(cards, R.id.my_bank_card_huaxia_cardno));
        assertEquals("**** ***** **** 4321", text(cards, R.id.other_bank_card_no));
        assertEquals(View.GONE, cards.findViewById(R.id.my_bank_card_other_add).getVisibility());
        cards.findViewById(R.id.my_bank_card_other).performClick();
        Intent intent = shadowOf(cards).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isotherbank", false));

        MyBankCardDetailActivity detail = Robolectric.buildActivity(MyBankCardDetailActivity.class, intent).setup().get();
        assertTrue(body(server.take()).contains("id=4"));
        detail.findViewById(R.id.query_my_count).performClick();
        ElectronicAccountActivity account = Robolectric.buildActivity(ElectronicAccountActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(body(server.take()).contains("id=4"));
        assertEquals("张*", text(account, R.id.electronic_name));
        assertEquals("622*0001", text(account, R.id.electronic_id));
        account.findViewById(R.id.show_or_hide).performClick();
        assertEquals("13800138000", text(account, R.id.electronic_phone));

        assertEquals(View.VISIBLE, detail.findViewById(R.id.query_quick_pay).getVisibility());
        detail.findViewById(R.id.query_quick_pay).performClick();
        assertTrue(body(server.take()).contains("id=4&carNo=F4"));
        Intent three = shadowOf(detail).getNextStartedActivity();
        assertEquals(OpenQuickPayThreeActivity.class.getName(), three.getComponent().getClassName());
        assertEquals("13800138000", three.getStringExtra("phone"));

        detail.findViewById(R.id.tv_my_bank_delete).performClick();
        typePassword(detail);
        assertTrue(body(server.take()).contains("password=111111&cardId=4"));
        assertTrue(detail.isFinishing());
        assertTrue(YikatongInfoContext.getYikatongDetailBean().cardNoList.isEmpty());
    }
}
