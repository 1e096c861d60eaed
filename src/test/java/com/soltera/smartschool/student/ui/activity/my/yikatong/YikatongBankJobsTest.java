/*
 * Tests the campus card screens: paying a fee, security settings, the bank card list and detail,
 * binding cards of several kinds, quick payment and the agreement pages. setUp starts a
 * StudyServer, which fills the class, term, user and app_interface contexts, and adds the SSO user
 * and a card detail with a daily limit of 200 and no bound cards; tearDown clears those six static
 * contexts, resets the double-tap clock and stops the server. Tests register answers by path,
 * drive clicks, read requests in order with take(), and rebuild each next activity from the intent
 * the previous one started. Private helpers tap guarded buttons, type the payment password and
 * read private fields by reflection.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.soltera.smartschool.student.bean.yikatong.BankBean;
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

import okhttp3.mockwebserver.MockResponse;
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

    /**
     * Made fresh for each test; tearDown shuts its MockWebServer.
     */
    private StudyServer server;

    @Before
    public void setUp() throws Exception {
        server = new StudyServer();
        // The SSO user supplies the real name, ID number and phone that the bind forms prefill and
        // build their masked texts from.
        SsoUserInfoContext.setSsoUserBean("{\"realName\":\"张三\",\"idcardNo\":\"110101200001011234\",\"phone\":\"13800138000\"}");
        // cardNoList starts empty, so screens take their no-card paths unless a test replaces the
        // bean; maxMoney 200 is the daily limit shown as 200.00.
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
        // Resets the double-tap clock so the next test's first tap is not dropped.
        forgetLastClick();
        server.server.shutdown();
    }

    /** clicks a view guarded by CommUtils.isFastDoubleClick as a user would, well after the last tap */
    private static void tap(View view) throws Exception {
        // Clearing the clock first means the guarded handler sees a long gap since the previous
        // tap and does not drop this click.
        forgetLastClick();
        view.performClick();
    }

    private static void forgetLastClick() throws Exception {
        // lastClickTime is a private static field of CommUtils, so it is set by reflection with a
        // null owner; 0 makes the current time look far from the last click.
        Field last = CommUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** types 111111 on the payment-password keypad the screen has shown */
    private static void typePassword(FragmentActivity activity) {
        // Idles the main looper so the keypad fragment's pending transaction is committed before
        // it is looked up by its 'PasswordKeypad' tag.
        shadowOf(getMainLooper()).idle();
        PasswordKeypad keypad = (PasswordKeypad) activity.getSupportFragmentManager().findFragmentByTag("PasswordKeypad");
        // The first key of the first row of ll_keypad_keys is the digit 1.
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) keypad.getView().findViewById(R.id.ll_keypad_keys)).getChildAt(0);
        // Six presses fill the six-digit password 111111, which the later request bodies carry.
        for (int i = 0; i < 6; i++) {
            firstRow.getChildAt(0).performClick();
        }
    }

    private static String body(RecordedRequest request) {
        // Reads the body as UTF-8 form text; this consumes the Okio buffer, so each request body
        // can be read once.
        return request.getBody().readUtf8();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only sees fields declared by the object's own class, not inherited
        // ones.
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
        // paytype answers two pay types, 1 and 5, giving two rows in the pay-style popup.
        server.answer("/onecard/receive/student/app/page", "{\"currentPage\":1,\"pageNum\":1,\"list\":[{\"id\":\"B1\",\"receive_name\":\"学费\",\"money\":\"1200\",\"pay_status\":1,\"status\":1,\"end_time\":1700000000000}]}")
                .answer("/onecard/receive/stu/detail", "{\"receive\":{\"name\":\"学费\",\"receiverDept\":\"财务处\",\"endTime\":1700000000000},\"bill\":{\"id\":\"B1\",\"money\":\"1200\",\"payStatus\":1},\"list\":[]}")
                .answer("/onecard/onecard/get/campus/paytype", "[1,5]")
                .answer("/onecard/receive/pay/alipay", "\"orderInfo\"")
                .answer("/onecard/vcard/checkpass", "null");
        PayFeeActivity list = Robolectric.buildActivity(PayFeeActivity.class).setup().get();
        // classId=12 is the student class from StudyServer; the list asks for page 1 of 20 rows.
        assertTrue(server.take().getPath().contains("/onecard/receive/student/app/page?classId=12&page=1&num=20"));
        ListView fees = list.findViewById(R.id.lv_fee_list);
        assertEquals("学费", ((TextView) fees.getAdapter().getView(0, null, fees).findViewById(R.id.tv_pay_fee_title)).getText().toString());
        shadowOf(fees).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("B1", detail.getStringExtra("id"));

        PayFeeDetailActivity activity = Robolectric.buildActivity(PayFeeDetailActivity.class, detail).setup().get();
        // The detail is loaded by receiveBillId, the id B1 passed from the list row.
        assertTrue(server.take().getPath().contains("/onecard/receive/stu/detail?receiveBillId=B1&"));
        assertEquals("财务处", text(activity, R.id.tv_pay_fee_detail_payfee_dep));
        // payStatus 1 is shown as the not-paid status.
        assertEquals(activity.getString(R.string.pay_fee_detail_no_pay), text(activity, R.id.tv_pay_fee_detail_pay_status));
        // The submit button is guarded against double taps, so it is pressed through tap.
        tap(activity.findViewById(R.id.btn_pay_fee_detail_submit));
        // Submitting first asks for the campus pay types with application=3.
        assertTrue(server.take().getPath().contains("paytype?application=3"));
        // The pay-style list lives in a popup held in a private field, read by reflection.
        ListView styles = (ListView) field(activity, "listiview_popwindow_pay_style");
        assertEquals(2, styles.getAdapter().getCount());
        // Row 0 is pay type 1, which orders through the alipay path with the bill id.
        styles.performItemClick(null, 0, 0);
        RecordedRequest alipay = server.take();
        assertTrue(alipay.getPath().startsWith("/app/onecard/receive/pay/alipay"));
        assertTrue(body(alipay).contains("receiveBillId=B1"));
        // The payment outcome arrives asynchronously; polls for up to about a second until a toast
        // appears.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // With only the order string answered, the payment ends unpaid and shows pay_fail.
        assertEquals(activity.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());

        // Row 1 is pay type 5; with no bound card it asks for the password, checks it with action
        // 6 and then starts the bind-card form.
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
        // Gives the wifi manager a connection with a known MAC so the device-lock request has one
        // to send.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // All six settings endpoints answer success; haspass answers the string true.
        server.answer("/onecard/vcard/haspass", "\"true\"").answer("/onecard/vcard/checkpass", "null")
                .answer("/onecard/vcard/set/paycheck", "null").answer("/onecard/vcard/enable/smallMoney", "null")
                .answer("/onecard/vcard/set/smallMoney", "null").answer("/onecard/vcard/set/maxMoney", "null");
        YikatongSettingActivity settings = Robolectric.buildActivity(YikatongSettingActivity.class).setup().get();
        // maxMoney 200 from setUp is shown with two decimals.
        assertEquals("200.00", text(settings, R.id.tv_yikatong_setting_everyday_pay));
        // The first press of the device-lock switch asks whether a payment password exists before
        // showing the keypad.
        tap(settings.findViewById(R.id.iv_yikatong_setting_limit_self_device));
        assertTrue(server.take().getPath().contains("/onecard/vcard/haspass"));
        typePassword(settings);
        // action=4 marks the password check made for the device lock; the lock request follows it.
        assertTrue(body(server.take()).contains("password=111111&action=4"));
        RecordedRequest lock = server.take();
        assertTrue(lock.getPath().startsWith("/app/onecard/vcard/set/paycheck"));
        // The MAC is sent upper-cased and form-encoded, colons as %3A, with checked=true.
        assertTrue(body(lock).contains("mac=AA%3ABB%3ACC%3ADD%3AEE%3AFF&checked=true"));
        // On success the stored card bean is updated and the switch image changes to the open
        // drawable.
        assertTrue(YikatongInfoContext.getYikatongDetailBean().payChecked);
        ImageView lockSwitch = settings.findViewById(R.id.iv_yikatong_setting_limit_self_device);
        assertEquals(R.mipmap.open_auto_use_package, shadowOf(lockSwitch.getDrawable()).getCreatedFromResId());

        // The small password-free row is behind a password check too; its checkpass request is
        // consumed unchecked.
        tap(settings.findViewById(R.id.rl_yikatong_setting_small_freen_pwd));
        typePassword(settings);
        server.take();
        assertEquals(SmallFreePwdActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        SmallFreePwdActivity small = Robolectric.buildActivity(SmallFreePwdActivity.class).setup().get();
        // Turning the switch on sends enabled=true.
        small.findViewById(R.id.rl_yikatong_smallfreepwd_turn).performClick();
        assertTrue(body(server.take()).contains("enabled=true"));
        tap(small.findViewById(R.id.rl_smallfreepwd_one));
        small.findViewById(R.id.rl_smallfreepwd_two).performClick();
        // The amount goes out as money=100 and is written back to the stored bean together with
        // the enabled flag.
        assertTrue(body(server.take()).contains("money=100"));
        assertTrue(YikatongInfoContext.getYikatongDetailBean().enableSmallMoney);
        assertEquals("100", YikatongInfoContext.getYikatongDetailBean().smallMoney);

        EveryDayPayLimitActivity limit = Robolectric.buildActivity(EveryDayPayLimitActivity.class).setup().get();
        // Option two selects the limit that the later successful request sends as money=400.
        limit.findViewById(R.id.rl_yikatong_everyday_pay_limit_two).performClick();
        // The MockResponse overload matches the full path, so '/app' is written out; this answer
        // has code 500 and a desc message.
        server.answer("/app/onecard/vcard/set/maxMoney", new MockResponse().setBody("{\"code\":500,\"desc\":\"限额不能低于免密金额\"}"));
        tap(limit.findViewById(R.id.btn_yikatong_everyday_pay_limit_submit));
        server.take();
        // A failed answer shows its desc as a toast, leaves the screen open and hides the progress
        // indicator.
        assertEquals("限额不能低于免密金额", ShadowToast.getTextOfLatestToast());
        assertFalse(limit.isFinishing());
        assertFalse(limit.isProgressShowing());
        // Replacing the answer with code 200 lets the same submit succeed.
        server.answer("/app/onecard/vcard/set/maxMoney", new MockResponse().setBody("{\"code\":200,\"desc\":\"ok\",\"data\":null}"));
        tap(limit.findViewById(R.id.btn_yikatong_everyday_pay_limit_submit));
        assertTrue(body(server.take()).contains("money=400"));
        // The new limit is written back as the string 400 and the screen closes.
        assertEquals("400", YikatongInfoContext.getYikatongDetailBean().maxMoney);
        assertTrue(limit.isFinishing());
    }

    /** 银行卡：列出华夏卡和他行卡；他行卡详情查电子账户（默认打码，可显示）；未签约可重开快捷支付；输密码解绑 */
    @Test
    public void bankCardsListDetailAccountQuickPayAndUnbind() throws Exception {
        // Card 3 is of type HXB and has a signNo; card 4 is of another type with a fictCarNo and
        // no signNo.
        server.answer("/onecard/vcard/detail2", "{\"cardNum\":\"1234567812345678\",\"cardNoList\":[{\"id\":3,\"eleAcctType\":\"HXB\",\"acctNo\":\"6789\",\"signNo\":\"S1\"},{\"id\":4,\"eleAcctType\":\"ICBC\",\"acctNo\":\"4321\",\"fictCarNo\":\"F4\"}]}")
                .answer("/onecard/vcard/accunt/info", "{\"payerName\":\"张三\",\"payAcctNo\":\"62220001\",\"certNo\":\"110101200001011234\",\"phoneNo\":\"13800138000\",\"fictCarNo\":\"F4\"}")
                .answer("/onecard/vcard/contract/apply", "null").answer("/onecard/vcard/unbind/bcard", "null");
        MyBankCardActivity cards = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        assertTrue(server.take().getPath().contains("/onecard/vcard/detail2"));
        // Both numbers are masked to a fixed prefix plus the last four digits of acctNo.
        assertEquals("**** ***** **** 6789", text(cards, R.id.my_bank_card_huaxia_cardno));
        assertEquals("**** ***** **** 4321", text(cards, R.id.other_bank_card_no));
        // With an other-bank card present, its add entry is hidden.
        assertEquals(View.GONE, cards.findViewById(R.id.my_bank_card_other_add).getVisibility());
        cards.findViewById(R.id.my_bank_card_other).performClick();
        Intent intent = shadowOf(cards).getNextStartedActivity();
        // Opening the other card marks the detail with isotherbank=true.
        assertTrue(intent.getBooleanExtra("isotherbank", false));

        MyBankCardDetailActivity detail = Robolectric.buildActivity(MyBankCardDetailActivity.class, intent).setup().get();
        // The detail and the electronic account screens both post id=4.
        assertTrue(body(server.take()).contains("id=4"));
        detail.findViewById(R.id.query_my_count).performClick();
        ElectronicAccountActivity account = Robolectric.buildActivity(ElectronicAccountActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(body(server.take()).contains("id=4"));
        // The name keeps its first character; the account number keeps its first three and last
        // four digits, so 62220001 becomes 622*0001.
        assertEquals("张*", text(account, R.id.electronic_name));
        assertEquals("622*0001", text(account, R.id.electronic_id));
        // The show toggle reveals the full phone number.
        account.findViewById(R.id.show_or_hide).performClick();
        assertEquals("13800138000", text(account, R.id.electronic_phone));

        // Card 4 has no signNo and the quick-pay entry is shown; pressing it applies with the card
        // id and its fictCarNo.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.query_quick_pay).getVisibility());
        detail.findViewById(R.id.query_quick_pay).performClick();
        assertTrue(body(server.take()).contains("id=4&carNo=F4"));
        Intent three = shadowOf(detail).getNextStartedActivity();
        assertEquals(OpenQuickPayThreeActivity.class.getName(), three.getComponent().getClassName());
        // The phone is passed on from the account answer.
        assertEquals("13800138000", three.getStringExtra("phone"));

        // Deleting asks for the password and posts it with cardId=4; on success the screen closes
        // and the stored card list is empty.
        detail.findViewById(R.id.tv_my_bank_delete).performClick();
        typePassword(detail);
        assertTrue(body(server.take()).contains("password=111111&cardId=4"));
        assertTrue(detail.isFinishing());
        assertTrue(YikatongInfoContext.getYikatongDetailBean().cardNoList.isEmpty());
    }

    /** 绑华夏卡：验密（action 6）后进绑卡页，本人信息预填；未勾协议只提示；短信验证后绑卡，再申请快捷支付进短信开通页 */
    @Test
    public void bindHuaxiaCardBySmsThenQuickPay() throws Exception {
        // detail2 answers no cards, so the add entry for the huaxia card is shown.
        server.answer("/onecard/vcard/detail2", "{\"cardNoList\":[]}").answer("/onecard/vcard/checkpass", "null")
                .answer("/user/captcha/bind/bankcard/send", "null").answer("/onecard/vcard/bind/bcard2", "{\"id\":9,\"fictCarNo\":\"F9\"}")
                .answer("/onecard/vcard/contract/apply", "null");
        MyBankCardActivity cards = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        server.take();
        assertEquals(View.VISIBLE, cards.findViewById(R.id.my_bank_card_huaxia_add).getVisibility());
        cards.findViewById(R.id.my_bank_card_huaxia_add_btn).performClick();
        typePassword(cards);
        // Adding a card first checks the password with action 6.
        assertTrue(body(server.take()).contains("password=111111&action=6"));

        BindHuaxiaBankActivity form = Robolectric.buildActivity(BindHuaxiaBankActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        // The name is prefilled from the SSO user.
        assertEquals("张三", text(form, R.id.tv_bind_bank_card_name));
        ((TextView) form.findViewById(R.id.et_bind_bank_card)).setText("6228480000000000000");
        form.findViewById(R.id.btn_bind_bank_card_submit).performClick();
        // Without the agreement box ticked, submit only shows a reminder toast.
        assertEquals(form.getString(R.string.bind_other_card_no_read_lay_remark), ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.other_bank_select_myself_read_lay)).setChecked(true);
        form.findViewById(R.id.btn_bind_bank_card_submit).performClick();

        IdentifyingCodeActivity2 sms = Robolectric.buildActivity(IdentifyingCodeActivity2.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // The phone is masked as its first three digits, four stars and its last four digits.
        assertEquals("138****8000,请按提示操作", text(sms, R.id.identifying_phone));
        tap(sms.findViewById(R.id.btn_bind_bank_card_send_vcode));
        assertTrue(body(server.take()).contains("phoneNo=13800138000"));
        ((TextView) sms.findViewById(R.id.identifying_checkcode)).setText("123456");
        tap(sms.findViewById(R.id.identifying_code_confirm));
        // Confirming the SMS code binds with cardType=0, then applies for quick pay with id 9 and
        // fictCarNo F9 taken from the bind answer.
        assertTrue(body(server.take()).contains("acctNo=6228480000000000000&cardType=0&phoneNo=13800138000&captcha=123456"));
        assertTrue(body(server.take()).contains("id=9&carNo=F9"));
        Intent three = shadowOf(sms).getNextStartedActivity();
        assertEquals(OpenQuickPayThreeActivity.class.getName(), three.getComponent().getClassName());
        // The quick-pay SMS screen receives that fictCarNo.
        assertEquals("F9", three.getStringExtra("fictCarNo"));
    }

    /** 绑他行卡（本人）：不选身份只提示；缺身份证照片只提示；选银行填卡号手机号后，短信页发短信、带照片提交；无虚拟卡号时去填卡号 */
    @Test
    public void bindOtherBankCardWithOwnId() throws Exception {
        // The SMS send and the bind both answer success; the bind returns card id 11.
        server.answer("/onecard/vcard/bind/otherbcard/sms", "null").answer("/onecard/vcard/bind/otherbcard", "{\"id\":11}");
        BindOtherBankCardSelectActivity select = Robolectric.buildActivity(BindOtherBankCardSelectActivity.class).setup().get();
        // Next without choosing an identity is refused with a toast.
        select.findViewById(R.id.other_bank_select_next).performClick();
        assertEquals("请选择用户身份后再试", ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.other_bank_select_myself).performClick();
        select.findViewById(R.id.other_bank_select_next).performClick();

        BindOtherCardMyselfCardActivity own = Robolectric.buildActivity(BindOtherCardMyselfCardActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        // The ID number is prefilled from the SSO user.
        assertEquals("110101200001011234", text(own, R.id.other_bank_select_myself_idcard));
        own.findViewById(R.id.other_bank_myself_canfirm).performClick();
        // Confirming without photos reports the missing front picture.
        assertEquals(own.getString(R.string.bind_other_card_no_frontpic_remark), ShadowToast.getTextOfLatestToast());
        // Real temporary files, so the photo paths exist and their names can be found in the
        // upload body.
        File front = File.createTempFile("front", ".jpg");
        File back = File.createTempFile("back", ".jpg");
        // the ID-card dialog hands each cropped photo over through showImage
        own.findViewById(R.id.bind_other_card_positive).performClick();
        own.showImage(front.getAbsolutePath());
        // The negative side is chosen before the second showImage, so that path becomes the back
        // picture.
        own.findViewById(R.id.bind_other_card_negative).performClick();
        own.showImage(back.getAbsolutePath());
        own.findViewById(R.id.other_bank_myself_canfirm).performClick();

        BOCMyselfCardActivity card = Robolectric.buildActivity(BOCMyselfCardActivity.class, shadowOf(own).getNextStartedActivity()).setup().get();
        ((TextView) card.findViewById(R.id.other_bank_cardno)).setText("6212260000000000000");
        ((TextView) card.findViewById(R.id.other_bank_phoneno)).setText("13800138000");
        ((CheckBox) card.findViewById(R.id.other_bank_select_myself_read_lay)).setChecked(true);
        card.findViewById(R.id.other_bank_bind_canfirm).performClick();

        IdentifyingCodeActivity sms = Robolectric.buildActivity(IdentifyingCodeActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        tap(sms.findViewById(R.id.btn_bind_bank_card_send_vcode));
        // The SMS request sends the typed phone with the SSO ID number as certNo.
        assertTrue(body(server.take()).contains("phoneNo=13800138000&certNo=110101200001011234"));
        ((TextView) sms.findViewById(R.id.identifying_checkcode)).setText("1234");
        tap(sms.findViewById(R.id.identifying_code_confirm));
        String bind = body(server.take());
        // The bind upload carries the card number, the bank type and both photo file names.
        assertTrue(bind, bind.contains("6212260000000000000") && bind.contains("ICBC") && bind.contains(front.getName()) && bind.contains(back.getName()));
        Intent two = shadowOf(sms).getNextStartedActivity();
        assertEquals(OpenQuickPayTwoActivity.class.getName(), two.getComponent().getClassName());
        // cardId is the id 11 from the bind answer, passed as a string.
        assertEquals("11", two.getStringExtra("cardId"));
    }

    /** 快捷支付：填虚拟卡号申请（发短信）；短信页空码只提示，提交验证码开通后回银行卡页 */
    @Test
    public void openQuickPayWithVirtualCardThenSmsCode() throws Exception {
        server.answer("/onecard/vcard/contract/apply", "null").answer("/onecard/vcard/contract/handle", "null");
        // Starts at the second quick-pay step with card id 11 and the phone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenQuickPayTwoActivity.class).putExtra("cardId", "11").putExtra("phone", "13800138000");
        OpenQuickPayTwoActivity enter = Robolectric.buildActivity(OpenQuickPayTwoActivity.class, intent).setup().get();
        ((TextView) enter.findViewById(R.id.activity_open_quick_two_et_card)).setText("F11");
        enter.findViewById(R.id.activity_open_quick_two_tv_next).performClick();
        // Next applies with the card id and the typed virtual card number.
        assertTrue(body(server.take()).contains("id=11&carNo=F11"));

        OpenQuickPayThreeActivity sms = Robolectric.buildActivity(OpenQuickPayThreeActivity.class, shadowOf(enter).getNextStartedActivity()).setup().get();
        // The tip shows the phone masked to its first three and last four digits.
        assertEquals(sms.getString(R.string.bind_other_open_quick_three_tip, "138****8000"), text(sms, R.id.activity_open_quick_three_tv_tips));
        tap(sms.findViewById(R.id.activity_open_quick_three_tv_sure));
        // An empty code is refused with a toast and no request.
        assertEquals(sms.getString(R.string.bind_other_card_no_checkcode_remark), ShadowToast.getTextOfLatestToast());
        ((TextView) sms.findViewById(R.id.activity_open_quick_three_et_code)).setText("654321");
        tap(sms.findViewById(R.id.activity_open_quick_three_tv_sure));
        assertTrue(body(server.take()).contains("validCode=654321"));
        // Submitting the code as validCode reopens the bank card list and closes this screen.
        assertEquals(MyBankCardActivity.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sms.isFinishing());
    }

    /** 协议页：绑卡页的协议链接按 protocolType 打开 app_interface 下对应的协议，带学校和学生名 */
    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        // Sets the campus and student names on the beans StudyServer stored, for the agreement
        // query strings.
        UserIdInfoContext.getUserBean().campusName = "一中";
        StudentInfoContext.getStudentInfoBean().realName = "李四";
        String base = PullConfigContext.getPullConfigDataBean().app_interface;
        // Built with no extras, the form's first protocol link opens the fast-payment agreement
        // with only campusName.
        BindHuaxiaBankActivity form = Robolectric.buildActivity(BindHuaxiaBankActivity.class).setup().get();
        form.findViewById(R.id.bind_bank_card_protocol1).performClick();
        ProtocolWebActivity page = Robolectric.buildActivity(ProtocolWebActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.activity_protocol_web_view);
        // The URL is app_interface plus the agreement path, with the name left unencoded.
        assertEquals(base + "/onecard/argument/HXBfFastPaymentAgreement?campusName=一中", shadowOf(web).getLastLoadedUrl());

        // protocolType 3 selects the authorization agreement, which adds studentName before
        // campusName.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtocolWebActivity.class).putExtra("protocolType", 3);
        page = Robolectric.buildActivity(ProtocolWebActivity.class, intent).setup().get();
        web = page.findViewById(R.id.activity_protocol_web_view);
        assertEquals(base + "/onecard/argument/SCAuthorizationAgreement?studentName=李四&campusName=一中", shadowOf(web).getLastLoadedUrl());
    }

    /** 待办打开的缴费（object_id）：已绑卡付款超出免密额度（601）时弹密码键盘，带密码和卡重付，成功后关闭 */
    @Test
    public void payFeeByBankCardOverLimitAsksPassword() throws Exception {
        // Replaces the card bean with one bound card whose eleano 7 goes into the payment.
        YikatongInfoContext.setYikatongDetailBean(JSON.parseObject("{\"cardNoList\":[{\"eleano\":7,\"eleAcctType\":\"HXB\",\"acctNo\":\"6789\"}]}", YikatongDetailBean.class));
        // The only pay type is 5; nopass answers code 601 through the full-path overload, and the
        // pass endpoint succeeds.
        server.answer("/onecard/receive/stu/detail", "{\"receive\":{\"name\":\"书费\",\"endTime\":1700000000000},\"bill\":{\"id\":\"B2\",\"money\":\"80\",\"payStatus\":1},\"list\":[]}")
                .answer("/onecard/onecard/get/campus/paytype", "[5]")
                .answer("/app/onecard/receive/pay/nopass", new MockResponse().setBody("{\"code\":601,\"desc\":\"超出免密额度\"}"))
                .answer("/onecard/receive/pay/pass", "null");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayFeeDetailActivity.class).putExtra("object_id", "R5");
        PayFeeDetailActivity activity = Robolectric.buildActivity(PayFeeDetailActivity.class, intent).setup().get();
        // Opened by object_id, the detail is loaded by receiveId instead of receiveBillId.
        assertTrue(server.take().getPath().contains("/onecard/receive/stu/detail?receiveId=R5&"));
        tap(activity.findViewById(R.id.btn_pay_fee_detail_submit));
        // Consumes the pay-type request; its single type 5 is row 0.
        server.take();
        ((ListView) field(activity, "listiview_popwindow_pay_style")).performItemClick(null, 0, 0);
        assertTrue(body(server.take()).contains("receiveBillId=B2&payType=5&eleano=7"));
        // Code 601 brings up the keypad; the retry posts the password with the same bill, type and
        // card, and success closes the screen.
        typePassword(activity);
        assertTrue(body(server.take()).contains("receiveBillId=B2&password=111111&payType=5&eleano=7"));
        assertTrue(activity.isFinishing());
    }

    /** 简单绑卡页（缴费、充值无卡时进入）：卡号格式不对只提示；发验证码到本人手机，绑卡成功后关闭 */
    @Test
    public void bindBankSimpleFormChecksCardThenBinds() throws Exception {
        server.answer("/user/captcha/bind/bankcard/send", "null").answer("/onecard/vcard/bind/bcard2", "null");
        BindBankActivity form = Robolectric.buildActivity(BindBankActivity.class).setup().get();
        // The phone is prefilled from the SSO user.
        assertEquals("13800138000", text(form, R.id.tv_bind_bank_card_phone));
        tap(form.findViewById(R.id.btn_bind_bank_card_send_vcode));
        assertTrue(body(server.take()).contains("phoneNo=13800138000"));
        ((TextView) form.findViewById(R.id.et_bind_bank_card_vcode)).setText("1234");
        ((TextView) form.findViewById(R.id.et_bind_bank_card)).setText("6228");
        tap(form.findViewById(R.id.btn_bind_bank_card_submit));
        // A four-digit card number fails the format check with bank_style_error and sends nothing.
        assertEquals(form.getString(R.string.bank_style_error), ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_bind_bank_card)).setText("6228480000000000000");
        tap(form.findViewById(R.id.btn_bind_bank_card_submit));
        // A full number binds with the typed code; success closes the form.
        assertTrue(body(server.take()).contains("acctNo=6228480000000000000&cardType=0&phoneNo=13800138000&captcha=1234"));
        assertTrue(form.isFinishing());
    }

    /** 绑亲情卡：选家长→填家长姓名、身份证和两面照片→选银行、读家长协议（带家长名）→填卡号手机号后带着家长身份去短信页 */
    @Test
    public void bindParentCardChoosesBankAndReadsParentAgreement() throws Exception {
        BindOtherBankCardSelectActivity select = Robolectric.buildActivity(BindOtherBankCardSelectActivity.class).setup().get();
        // Choosing the parent identity leads to the parent details form.
        select.findViewById(R.id.other_bank_select_parent).performClick();
        select.findViewById(R.id.other_bank_select_next).performClick();
        BindOtherCardParentMessageActivity parent = Robolectric.buildActivity(BindOtherCardParentMessageActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        ((TextView) parent.findViewById(R.id.bind_other_card_name)).setText("张父");
        ((TextView) parent.findViewById(R.id.bind_other_card_idcard)).setText("110101197001011234");
        parent.findViewById(R.id.bind_other_card_positive).performClick();
        parent.showImage(File.createTempFile("front", ".jpg").getAbsolutePath());
        parent.findViewById(R.id.bind_other_parent_card_next).performClick();
        // With only the front photo, next reports the missing back picture.
        assertEquals(parent.getString(R.string.bind_other_card_no_afterpic_remark), ShadowToast.getTextOfLatestToast());
        parent.findViewById(R.id.bind_other_card_negative).performClick();
        parent.showImage(File.createTempFile("back", ".jpg").getAbsolutePath());
        parent.findViewById(R.id.bind_other_parent_card_next).performClick();

        BindOtherCardParentCardActivity card = Robolectric.buildActivity(BindOtherCardParentCardActivity.class, shadowOf(parent).getNextStartedActivity()).setup().get();
        card.findViewById(R.id.other_bank_select).performClick();
        // The bank list sits in the latest popup window; row 1 is matched against index 1 of
        // BankBean.getBankBeans().
        ListView banks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_select_bank);
        banks.performItemClick(null, 1, 1);
        BankBean chosen = BankBean.getBankBeans().get(1);
        assertEquals(chosen.getAcctname(), text(card, R.id.other_bank_name));
        card.findViewById(R.id.bind_bank_card_service_protocol1).performClick();
        ProtocolWebActivity page = Robolectric.buildActivity(ProtocolWebActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        // The parent agreement URL ends with the parent name typed on the previous screen.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.activity_protocol_web_view)).getLastLoadedUrl().endsWith("&studentFatherName=张父"));

        ((TextView) card.findViewById(R.id.other_bank_cardno)).setText("6212260000000000000");
        ((TextView) card.findViewById(R.id.other_bank_phoneno)).setText("13900139000");
        ((CheckBox) card.findViewById(R.id.other_bank_readlay)).setChecked(true);
        card.findViewById(R.id.other_bank_bind_canfirm).performClick();
        Intent sms = shadowOf(card).getNextStartedActivity();
        assertEquals(IdentifyingCodeActivity.class.getName(), sms.getComponent().getClassName());
        // The SMS screen receives isparent 2, the chosen bank's acctType as cardtype, and the
        // parent name.
        assertEquals("2", sms.getStringExtra("isparent"));
        assertEquals(chosen.getAcctType(), sms.getStringExtra("cardtype"));
        assertEquals("张父", sms.getStringExtra("name"));
    }
}
