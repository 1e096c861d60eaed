/*
 * Robolectric tests that drive the one-card activities (home, pay code, bills, charge, payment
 * password) against a local MockWebServer. setUp points PullConfigContext at that server, preloads
 * a card detail and resets the click throttle. The server's dispatcher records every request path
 * into the shared paths list and picks a canned answer by path substring. Each test acts on views,
 * calls awaitAnswers to wait for a number of recorded requests, and then checks the views, started
 * intents, toasts or paths. Only the pay-code test starts BackendStandIn, which tearDown stops
 * along with the server.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongCompleteBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.config.YikatongPayContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.host.BackendStandIn;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.view.viewconfict.NestFullListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** 一卡通：首页、付款码、账单筛选、充值（支付宝替身答未支付）、设置支付密码，服务端由 MockWebServer 代替 */
@RunWith(RobolectricTestRunner.class)
public class YikatongJobsTest {

    /**
     * Paths are kept in arrival order on the server's thread, so tests can assert on the request
     * at each index. Several tests assume the list starts empty, and it is cleared only where a
     * test does so itself.
     */
    private final List<String> paths = new ArrayList<>();
    private MockWebServer server;
    private BackendStandIn backend;

    /**
     * Wraps a payload in the success envelope. toJSONString turns the string argument into a JSON
     * string literal, so data("[1,4,5]") yields {"code":200,"desc":"ok","data":"[1,4,5]"}, with
     * the payload as quoted text.
     */
    private static String data(String json) {
        return "{\"code\":200,\"desc\":\"ok\",\"data\":" + JSON.toJSONString(json) + "}";
    }

    @Before
    public void setUp() throws Exception {
        // as if the last tap were long ago: the pay buttons ignore a second tap within 800 ms
        Field last = CommUtils.class.getDeclaredField("lastClickTime");
        // lastClickTime is not public, so reflection must open it before the write.
        last.setAccessible(true);
        // The null target works because the field is static.
        last.setLong(null, 0);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // The dispatcher runs on the server's thread while the test thread reads the list,
                // so additions are guarded by the list's own lock.
                synchronized (paths) {
                    paths.add(r.getPath());
                }
                String p = r.getPath();
                // The first matching substring wins, so these checks must stay distinct. The
                // userInfoId, cardNum and mac here also form the MQTT topic used in the pay-code
                // test.
                if (p.contains("/vcard/detail2")) return new MockResponse().setBody(data("{\"money\":\"88.5\",\"mac\":\"AA:BB:CC:DD:EE:FF\",\"userInfoId\":42,\"cardNum\":\"1234567812345678\",\"maxMoney\":\"200\"}"));
                if (p.contains("/lately/order/list")) return new MockResponse().setBody(data("{\"list\":[{\"money\":\"3.5\",\"trade_type\":2,\"pay_status\":1,\"type\":7,\"create_time\":1700000000000,\"business_name\":\"一食堂\"}]}"));
                if (p.contains("/order/page")) return new MockResponse().setBody(data("{\"list\":[{\"startTime\":\"2026-03-01\",\"endTime\":\"2026-03-31\",\"cost\":12.5,\"list\":[{\"money\":\"12.5\",\"trade_type\":2,\"type\":7,\"create_time\":1700000000000,\"business_name\":\"超市\"}]}]}"));
                if (p.contains("/paytype")) return new MockResponse().setBody(data("[1,4,5]"));
                if (p.contains("/paykey")) return new MockResponse().setBody(data("key1"));
                if (p.contains("/sess/sync")) return new MockResponse().setBody(data("{\"token\":\"abc\",\"descKey\":\"1000\",\"timeStep\":60}"));
                // Any other path gets this fallback answer. That covers setpass and the alipay
                // charge order.
                return new MockResponse().setBody(data("orderInfo"));
            }
        });
        server.start();
        PullConfigDataBean config = new PullConfigDataBean();
        // server.url("") ends in a slash, and the regex strips it. The app's paths then join
        // without a double slash.
        config.app_interface = server.url("").toString().replaceAll("/$", "");
        PullConfigContext.setPullConfigDataBean(config);
        YikatongDetailBean detail = new YikatongDetailBean();
        detail.money = "88.5";
        detail.cardNoList = new ArrayList<>();
        // The empty card list keeps the preloaded detail non-null for activities that read
        // YikatongInfoContext before any answer arrives.
        YikatongInfoContext.setYikatongDetailBean(detail);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // backend stays null in every test except the pay-code one.
        if (backend != null) {
            backend.stop();
        }
    }

    /** Waits until the stand-in has seen count requests, then lets their answers reach the main thread. */
    private void awaitAnswers(int count) throws InterruptedException {
        // Polls up to 500 × 10 ms, about 5 s, until count paths are recorded, idling the main
        // looper on each pass so queued callbacks can issue follow-up requests.
        for (int i = 0; i < 500 && paths.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // After the count is reached, 30 more idled passes (about 300 ms) let the answers'
        // callbacks post to and run on the main thread.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** 首页：余额默认隐藏，点眼睛显示；最近交易列出；充值先取学校支付方式再带着它们打开充值页 */
    @Test
    public void homeShowsBalanceRecentBillsAndOpensCharge() throws Exception {
        YikatongActivity activity = Robolectric.buildActivity(YikatongActivity.class).setup().get();
        // Setup issues the detail and recent-order requests, so the test waits for two.
        awaitAnswers(2);
        NestFullListView recent = activity.findViewById(R.id.list_yikatong_recently);
        assertEquals("一食堂", ((TextView) recent.getChildAt(0).findViewById(R.id.tv_yikatong_xiaofei_place)).getText().toString());
        // The answer's money "3.5" with trade_type 2 shows as "-3.50".
        assertEquals("-3.50", ((TextView) recent.getChildAt(0).findViewById(R.id.tv_yikatong_xiaofei_money)).getText().toString());
        TextView balance = activity.findViewById(R.id.tv_yikatong_extra);
        assertEquals("****", balance.getText().toString());
        activity.findViewById(R.id.iv_yikatong_extra_visible).performClick();
        // "88.5" appears with two decimals only after the eye toggle. Until then the balance reads
        // "****".
        assertEquals("88.50", balance.getText().toString());

        activity.findViewById(R.id.rl_yikatong_charge).performClick();
        // The charge tap adds the third request, /paytype. Its [1,4,5] answer becomes the "type"
        // extra.
        awaitAnswers(3);
        Intent charge = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeYikatongActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals(Arrays.asList(1, 4, 5), charge.getIntegerArrayListExtra("type"));
    }

    /** 付款码：首页点付款码，取支付方式、同步会话后打开；本地生成条形码和二维码，数字默认隐藏可查看；MQTT 扫码支付成功消息打开支付结果页 */
    @Test
    public void payCodeShowsCodesAndOpensResultOnSweepPaySuccess() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
        // The shadowed WifiManager reports a connected network with this MAC address.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // This preference is set to true before the home screen is built, and the pay tap must
        // open the pay-code screen afterwards.
        SharedPreferenceUtil.getInstance().setBoolean(Const.YIKATONG_PWD_CONFIG, true);
        // Clearing the pay bean makes the token asserted below come from this test's sync answer.
        YikatongPayContext.cleanYikatongPayBean();
        UserIdInfoBean user = new UserIdInfoBean();
        user.campusId = 1;
        user.campusType = "1";
        UserIdInfoContext.setUserBean(user);
        backend = new BackendStandIn().start();
        PullConfigContext.getPullConfigDataBean().mqtt_url = backend.mqttUrl();
        YikatongActivity home = Robolectric.buildActivity(YikatongActivity.class).setup().get();
        awaitAnswers(2);
        home.findViewById(R.id.rl_yikatong_pay).performClick();
        awaitAnswers(4);
        // Requests 0 and 1 come from the home setup. The tap adds 2 and 3, and the last of these
        // must be the session sync.
        assertTrue(paths.toString(), paths.get(3).contains("/onecard/user/sess/sync"));
        assertEquals("abc", YikatongPayContext.getYikatongPayBean().token);
        Intent open = shadowOf(home).getNextStartedActivity();
        PayCodeActivity activity = Robolectric.buildActivity(PayCodeActivity.class, open).setup().get();
        assertTrue(((ImageView) activity.findViewById(R.id.iv_pay_code_erweima)).getDrawable() != null);
        assertTrue(((ImageView) activity.findViewById(R.id.iv_pay_code_tiaoxingma)).getDrawable() != null);
        TextView code = activity.findViewById(R.id.tv_pay_code_code);
        // The code digits start masked with asterisks. After the see tap they show as digits and
        // spaces.
        assertTrue(code.getText().toString().contains("*"));
        activity.findViewById(R.id.tv_pay_code_see).performClick();
        assertTrue(code.getText().toString().matches("[0-9 ]+"));

        // the card server's side: the payment result goes through the broker on the topic of this card and phone
        String topic = "sweepBillPaySucc.1.42.1234567812345678.AA:BB:CC:DD:EE:FF";
        backend.publish(topic, "{\"messageType\":\"sweepPaySuccess\",\"status\":2,\"money\":\"5\",\"sn\":\"S9\"}");
        Intent result = null;
        // Polls up to 250 × 20 ms for the MQTT message to arrive off the main thread and start the
        // result screen.
        for (int i = 0; i < 250 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            result = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(YikatongPayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("5", ((YikatongCompleteBean) result.getSerializableExtra("bean")).money);
        // Clears the pay bean so its token does not leak into tests that run later.
        YikatongPayContext.cleanYikatongPayBean();
    }

    /** 账单按时间段分组；分组头的时间筛选选了月份后，重新请求带上 thetime */
    @Test
    public void billsGroupByPeriodAndFilterByMonth() throws Exception {
        ActivityController<YikatongBillNewActivity> controller = Robolectric.buildActivity(YikatongBillNewActivity.class).setup();
        YikatongBillNewActivity activity = controller.get();
        awaitAnswers(1);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The /order/page answer holds one period containing one bill, and the adapter counts 2
        // items.
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_yikatong_bill_filter_time).performClick();
        Intent filter = shadowOf(activity).getNextStartedActivityForResult().intent;
        SeleteActivity selete = Robolectric.buildActivity(SeleteActivity.class, filter).setup().get();
        selete.findViewById(R.id.tv_right_title_layout).performClick();
        // Returns SeleteActivity's result intent to the bill screen under request code 21.
        shadowOf(activity).receiveResult(filter, 21, shadowOf(selete).getResultIntent());
        // Old paths are dropped so that index 0 below is the reload request.
        paths.clear();
        // The pause and resume cycle is what issues the new request, which must carry the chosen
        // month.
        controller.pause().resume();
        awaitAnswers(1);
        // The thetime value must equal the "moon" extra that SeleteActivity put in its result.
        assertTrue(paths.toString(), paths.get(0).contains("&thetime=" + shadowOf(selete).getResultIntent().getStringExtra("moon")));
    }

    /** 充值：选支付宝、输金额，先取 paykey 再下单；支付宝替身答未支付，提示支付失败 */
    @Test
    public void chargeByAlipayAnswersUnpaid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeYikatongActivity.class)
                .putIntegerArrayListExtra("type", new ArrayList<>(Arrays.asList(1, 4)));
        ChargeYikatongActivity activity = Robolectric.buildActivity(ChargeYikatongActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.et_charge_yikatong_money)).setText("10");
        // The pay-style list is a private field, so it is reached by reflection. Clicking position
        // 0 picks the first offered type, 1.
        Field styles = ChargeYikatongActivity.class.getDeclaredField("listiview_popwindow_pay_style");
        styles.setAccessible(true);
        ((ListView) styles.get(activity)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.btn_charge_yikatong_submit2).performClick();
        awaitAnswers(2);
        // The order is fixed: paykey with application=1&type=1 first, then the alipay charge
        // order.
        assertTrue(paths.get(0).contains("/paykey/new?application=1&type=1"));
        assertTrue(paths.get(1).startsWith("/onecard/pay/charge/alipay"));
        // The charge order gets the "orderInfo" fallback answer, and the expected outcome is the
        // payment-failed toast.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    /** 设置支付密码：两次不一致只提示；一致则提交 setpass，type 1 回到一卡通首页，type 2 同步会话后打开付款码 */
    @Test
    public void setPaymentPasswordThenHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YikatongResetPwdActivity.class).putExtra("type", 1);
        YikatongResetPwdActivity activity = Robolectric.buildActivity(YikatongResetPwdActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.et_yikatong_reset_pwd_new_pwd)).setText("123456");
        ((TextView) activity.findViewById(R.id.et_yikatong_reset_pwd_confirm_pwd)).setText("123455");
        activity.findViewById(R.id.btn_yikatong_reset_pwd_confirm).performClick();
        // The mismatch is checked before any request, so the toast is asserted without waiting.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.et_yikatong_reset_pwd_confirm_pwd)).setText("123456");
        activity.findViewById(R.id.btn_yikatong_reset_pwd_confirm).performClick();
        awaitAnswers(1);
        // paths is not cleared in this test. The first submit's setpass is at index 0.
        assertTrue(paths.get(0).startsWith("/onecard/vcard/setpass"));
        assertEquals(YikatongActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // type 2（从付款码来）：设置成功后先同步会话，再打开付款码
        intent.putExtra("type", 2);
        // The intent is reused with type 2. The new request indices continue from the first run: 1
        // is the second setpass and 2 is the sync.
        activity = Robolectric.buildActivity(YikatongResetPwdActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.et_yikatong_reset_pwd_new_pwd)).setText("123456");
        ((TextView) activity.findViewById(R.id.et_yikatong_reset_pwd_confirm_pwd)).setText("123456");
        activity.findViewById(R.id.btn_yikatong_reset_pwd_confirm).performClick();
        awaitAnswers(3);
        assertTrue(paths.get(2).contains("/onecard/user/sess/sync"));
        assertEquals(PayCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The sync answer's token would otherwise stay in the pay context for later tests.
        YikatongPayContext.cleanYikatongPayBean();
    }
}
