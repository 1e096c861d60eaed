/*
 * Drives the campus-network screens through Robolectric against a single local HTTP server. Its
 * /yjf paths serve the front API and its /portal paths serve the portal. @Before fakes a
 * connectivity change so that the app's receiver logs in through the portal and stores merchant 5
 * and auth a1, which later requests must carry. Each test registers canned answers per path, taps
 * views, reads the requests back in sending order with until, and checks their query or form body.
 * It also checks the texts, dialogs, toasts and intents that the screens produce. @After clears
 * the static contexts and stops the server.
 */
package com.soltera.smartschool.student.pay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.bean.packagedetail.PackageDetailBean;
import com.soltera.smartschool.student.config.AuthConfigContext;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserConfigContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.ui.activity.enjoylife.mianhuatang.BillActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.mianhuatang.CottonCondyActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.mianhuatang.EffectivePackageActivity;
import com.soltera.smartschool.student.ui.activity.my.StudyServer;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.MerchantUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The campus-network screens (dashboard, packages, top-ups, bills) started directly with their callers' extras, after the
 * network receiver's portal login, against the stand-in for {yjf_front_api} and the portal {black_url}. Payments stay unpaid (the Alipay stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class CampusNetworkJobsTest {
    /**
     * A new server per test. answer registers a response for a path and returns the server so
     * calls chain, take hands back the next recorded request, and server is the underlying
     * MockWebServer.
     */
    private StudyServer backend;

    @Before
    public void startBackend() throws Exception {
        // clickLater runs first so that no tap time left over from an earlier test class can
        // swallow this test's first pay tap.
        backend = new StudyServer();
        clickLater();
        PullConfigDataBean config = PullConfigContext.getPullConfigDataBean();
        // Both URLs must be set before the broadcast below, because the receiver's login reads
        // them. One server then serves both hosts, told apart by the path prefix.
        config.yjf_front_api = backend.server.url("/yjf").toString();
        config.black_url = backend.server.url("/portal").toString();
        // The username zs set here is what tempForPay and the continue-charge body later send.
        SsoUserInfoContext.setSsoUserBean("{\"username\":\"zs\"}");
        // autoPackage starts at 0, so the auto-use switch in effectivePackagesManaged turns it to
        // 1.
        UserConfigContext.setUserBean("{\"username\":\"zs\",\"autoPackage\":0}");
        // the network receiver's portal login: getauth names the auth, /authstr answers the auth bean with its merchant
        backend.answer("/portal", new MockResponse().setBody("getauth(\"a1\")"))
                .answer("/yjf/authstr", mess(200, "{\"merchantId\":5,\"identify\":\"mac1\",\"auth\":\"a1\"}"));
        // The broadcast is only delivered when the main looper runs, so idle follows. until then
        // waits for the HTTP call that the receiver starts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        until("/yjf/authstr");
        // The 5 is the merchantId from the /yjf/authstr answer just registered, stored as a
        // string.
        assertEquals("5", MerchantUtils.getMerchant());
        // the portal lets the device through with a redirect; its target answers an empty page
        backend.answer("/portal", new MockResponse().setResponseCode(302).addHeader("Location", "/portal/ok"))
                .answer("/portal/ok", new MockResponse())
                .answer("/yjf/app/api/tempForPay", mess(200, "ok"));
    }

    @After
    public void stopBackend() throws Exception {
        // the contexts are static and outlive this test class
        PullConfigContext.mPullAppConfig = null;
        AuthConfigContext.mAuthBean = null;
        SsoUserInfoContext.mSsoUserBean = null;
        UserConfigContext.mUserBean = null;
        EduInfoContext.mEduInfoBean = null;
        StudentInfoContext.mStudentInfoBean = null;
        UserIdInfoContext.mUserBean = null;
        // Shuts down this test's server and frees its port; the next test's @Before builds a new
        // one.
        backend.server.shutdown();
    }

    /** as if the last tap were long ago: the pay buttons ignore a second tap within 800 ms (CommUtils.isFastDoubleClick) */
    private static void clickLater() throws Exception {
        // The field is read by name. If it is renamed, setup fails with NoSuchFieldException.
        // setLong on a null target works only because the field is a static long.
        Field last = CommUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /**
     * Wraps every answer in the app's envelope. mess is put as a string, so a JSON payload such as
     * the package list travels as an escaped string that the app must parse a second time. For
     * example, mess(500, "库存不足") yields code 500, and its mess text is what the toast later shows.
     */
    private static MockResponse mess(int code, String mess) {
        JSONObject body = new JSONObject();
        body.put("code", code);
        body.put("mess", mess);
        body.put("desc", "1"); // the bill type an open-bill answer (2017) names
        return new MockResponse().setBody(body.toJSONString());
    }

    /** takes requests until one to path (from the server root, query left off) */
    private RecordedRequest until(String path) throws Exception {
        // Requests for other paths are taken and thrown away. Tests must therefore await paths in
        // the order the app sends them, because asking for an earlier one after a later one finds
        // nothing.
        RecordedRequest r;
        do {
            r = backend.take();
        } while (r != null && !r.getPath().split("\\?")[0].equals(path));
        assertNotNull(path, r);
        return r;
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogMsg() {
        // Reads R.id.txt_msg in the most recently shown dialog, so it only works for the app's
        // dialogs that use that layout.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString();
    }

    /** the Alipay stand-in answers on its own thread: waits for its "payment failed" */
    private static void awaitUnpaid(Activity a) throws Exception {
        String fail = a.getString(R.string.pay_fail);
        // Up to 300 rounds of 10 ms plus a looper idle, about three seconds, for the failure toast
        // posted from the payment thread.
        for (int i = 0; i < 300 && !fail.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(fail, ShadowToast.getTextOfLatestToast());
        // A failed payment must leave the screen open.
        assertFalse(a.isFinishing());
    }

    /**
     * The online flag decides the switch's label: 0 shows the turn-on text and 1 the turn-off
     * text. It is registered again before each switch so that any reload the screen makes
     * afterwards agrees with the state the test expects.
     */
    private void answerDashboard(int online) {
        backend.answer("/yjf/app/terminal/currentPackage", mess(200, "{\"merchantName\":\"东区校园网\",\"money\":12.5,\"online\":" + online
                        + ",\"enabled\":1,\"currentPackage\":{\"percent\":40},\"userInfo\":{\"username\":\"zs\"}}"))
                .answer("/yjf/app/terminal/packages", mess(200, "{\"list\":[{\"rid\":7,\"name\":\"包月\",\"status\":2,\"type\":\"包时\",\"price\":{\"price\":30}}]}"))
                .answer("/yjf/app/terminal/buyPackages", mess(200, "{\"money\":12.5,\"page\":{\"currentPage\":1,\"pageNum\":1,"
                        + "\"list\":[{\"id\":\"9\",\"name\":\"月包\",\"type\":\"计时\",\"price\":20}]}}"));
    }

    /** Dashboard (and its more-menu to the bill list): package and state shown; online via device switch and portal pass; offline. */
    @Test
    public void dashboardGoesOnlineAndOffline() throws Exception {
        answerDashboard(0);
        CottonCondyActivity a = Robolectric.buildActivity(CottonCondyActivity.class).setup().get();
        // identify and merchantId come from the authstr answer stored in @Before.
        assertTrue(until("/yjf/app/terminal/currentPackage").getPath().contains("identify=mac1&merchantId=5"));
        assertTrue(until("/yjf/app/terminal/buyPackages").getPath().contains("merchantId=5"));
        assertEquals("东区校园网", text(a, R.id.tv_cottoncondy_current_merchant_name));
        // The list is filled from buyPackages' single entry, not from the packages answer.
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_package_list)).getAdapter().getCount());
        assertEquals(a.getString(R.string.cottoncondy_turn_on_wifi), text(a, R.id.tv_cottoncondy_wifi_turn));

        answerDashboard(1);
        // Auth answers 1006, so the screen asks to confirm; only after confirming does it call
        // auth/change. The 201 answer of auth/change leads to the portal pass.
        backend.answer("/yjf/api/auth", mess(1006, "")).answer("/yjf/api/auth/change", mess(201, "已切换"));
        a.findViewById(R.id.tv_cottoncondy_wifi_turn).performClick();
        assertTrue(until("/yjf/api/auth").getPath().contains("auth=a1"));
        assertEquals(a.getString(R.string.current_devices_is_online), dialogMsg());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        until("/yjf/api/auth/change");
        // The pass goes to the portal under black_url, with the auth from @Before.
        assertTrue(until("/portal").getPath().contains("auth=a1&location=com.soltera.marshmallow&reqtype=pass"));
        assertEquals(a.getString(R.string.cottoncondy_turn_off_wifi), text(a, R.id.tv_cottoncondy_wifi_turn));

        answerDashboard(0);
        // Going offline sends the device identify and merchant, not the auth.
        backend.answer("/yjf/api/noauth", mess(200, "ok"));
        a.findViewById(R.id.tv_cottoncondy_wifi_turn).performClick();
        assertTrue(until("/yjf/api/noauth").getPath().contains("identify=mac1&merchantId=5"));
        assertEquals(a.getString(R.string.cottoncondy_turn_on_wifi), text(a, R.id.tv_cottoncondy_wifi_turn));

        a.findViewById(R.id.tv_right_title_layout).performClick();
        // The more-menu is a popup window, reached through the application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_more_bill).performClick();
        Intent bills = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BillActivity.class.getName(), bills.getComponent().getClassName());
        // The merchant is passed on as an int extra, so getIntExtra with a default of -1 would
        // reveal a missing extra.
        assertEquals(5, bills.getIntExtra("merchantId", -1));
    }

    /** A listed package opens its detail and is bought from the balance (ac 5); the new package is then started online. */
    @Test
    public void packageBoughtFromBalance() throws Exception {
        answerDashboard(0);
        CottonCondyActivity a = Robolectric.buildActivity(CottonCondyActivity.class).setup().get();
        until("/yjf/app/terminal/buyPackages");
        // Answers the detail request that the buy tap sends; its fields fill the detail screen
        // built next.
        backend.answer("/yjf/api/packages/details", mess(200, "{\"packageId\":9,\"packageName\":\"月包\",\"packageTypeStr\":\"计时\","
                + "\"capacity\":30,\"packageUnitStr\":\"天\",\"oldPrice\":20,\"usableMoney\":30}"));
        ListView list = a.findViewById(R.id.lv_package_list);
        // A fresh row from the adapter is enough, because the buy view's click listener is bound
        // in getView.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_item_package_buy).performClick();
        // The detail request is a form POST, so its parameters are in the body, not the query.
        assertEquals("packageId=9&merchantId=5", until("/yjf/api/packages/details").getBody().readUtf8());
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(5, detail.getIntExtra("merchantId", -1));

        // Built from the very intent the dashboard started, so its extras are what the real flow
        // passes.
        PackageDetailActivity d = Robolectric.buildActivity(PackageDetailActivity.class, detail).setup().get();
        assertEquals("月包", text(d, R.id.tv_package_detail_package_name));
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_package_detail_extra_top).getVisibility());
        // Buying answers 200, which raises the dialog about starting the new package. Confirming
        // sends auth, which answers 201, and then the portal pass.
        backend.answer("/yjf/app/terminal/buyPackage", mess(200, "")).answer("/yjf/api/auth", mess(201, ""));
        d.findViewById(R.id.btn_package_detail_normal_pay).performClick();
        assertTrue(until("/yjf/app/terminal/buyPackage").getPath().contains("merchantId=5&packageId=9&ac=5"));
        assertEquals(d.getString(R.string.dialog_start_new_package_msg), dialogMsg());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        until("/yjf/api/auth");
        until("/portal");
        // After starting the package, the screen returns to the dashboard and closes itself.
        assertEquals(CottonCondyActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertTrue(d.isFinishing());
    }

    /** Phone promotion: its block replaces the normal pay; the SMS code is sent and the package paid with it. */
    @Test
    public void packageBoughtWithPhonePromotion() throws Exception {
        // The detail bean is passed as the extra directly, so the /details request is skipped. Its
        // chosen phone promotion is what swaps the visible pay buttons.
        PackageDetailBean detail = JSON.parseObject("{\"packageId\":9,\"packageName\":\"月包\",\"packageTypeStr\":\"计时\",\"oldPrice\":20,"
                + "\"price\":10,\"usableMoney\":30,\"phonePromotions\":[{\"name\":\"移动\",\"price\":10,\"phoneList\":[\"138\"],\"chosed\":true}]}", PackageDetailBean.class);
        PackageDetailActivity d = Robolectric.buildActivity(PackageDetailActivity.class, new Intent().putExtra("detail", detail).putExtra("merchantId", 5)).setup().get();
        assertFalse(d.findViewById(R.id.btn_package_detail_normal_pay).isShown());
        assertTrue(d.findViewById(R.id.btn_package_detail_use_vcode_pay).isShown());
        // The buy answer carries code 500 so that the test can check that its mess text reaches
        // the toast.
        backend.answer("/yjf/api/captcha/send", mess(200, "{\"response\":\"已发送\"}")).answer("/yjf/app/terminal/buyPackage", mess(500, "库存不足"));
        d.findViewById(R.id.btn_package_detail_send_vcode).performClick();
        assertTrue(until("/yjf/api/captcha/send").getPath().contains("ac=38"));
        ((EditText) d.findViewById(R.id.et_package_detail_vcode)).setText("1234");
        // The send-code tap just before may have recorded a tap time; without resetting it, the
        // pay tap could be dropped as a double click.
        clickLater();
        d.findViewById(R.id.btn_package_detail_use_vcode_pay).performClick();
        // The captcha typed into the field travels in the query together with the package and
        // payment parameters.
        assertTrue(until("/yjf/app/terminal/buyPackage").getPath().contains("packageId=9&ac=5&client=app&captcha=1234"));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
    }

    /** First use of a package, the auto-use switch, its bound devices and unbinding one. */
    @Test
    public void effectivePackagesManaged() throws Exception {
        // totalCount 1 is what the count label shows; rid 7 is the id later sent to orderPackage
        // and commitApplication.
        backend.answer("/yjf/app/terminal/packages", mess(200, "{\"totalCount\":1,\"currentPage\":1,\"pageNum\":1,"
                + "\"list\":[{\"rid\":7,\"name\":\"包月\",\"status\":1,\"type\":\"包时\",\"bind\":1,\"price\":{\"price\":30}}]}"));
        EffectivePackageActivity e = Robolectric.buildActivity(EffectivePackageActivity.class, new Intent().putExtra("merchantId", 5)).setup().get();
        assertTrue(until("/yjf/app/terminal/packages").getPath().contains("page=1&num=20&merchantId=5"));
        assertEquals("1", text(e, R.id.tv_effect_package_num));
        ListView list = e.findViewById(R.id.lv_effect_package_list);
        View row = list.getAdapter().getView(0, null, list);

        backend.answer("/yjf/api/terminal/orderPackage", mess(200, "已启用"));
        row.findViewById(R.id.tv_effect_package_use).performClick();
        // Using the package posts its rid as packageIds in a form body.
        assertEquals("packageIds=7&merchantId=5", until("/yjf/api/terminal/orderPackage").getBody().readUtf8());

        backend.answer("/yjf/api/terminal/setAutoPackage", mess(200, ""));
        e.findViewById(R.id.iv_effect_package_auto_use_package).performClick();
        // The switch toggles the stored 0 to 1, sends it, and writes it back into the static user
        // bean.
        assertEquals("autoPackage=1", until("/yjf/api/terminal/setAutoPackage").getBody().readUtf8());
        assertEquals(1, UserConfigContext.getUserBean().autoPackage);

        backend.answer("/yjf/app/terminal/pack/bindDevices", mess(200, "[{\"identify\":\"AA:BB\",\"remarks\":\"手机\"}]"))
                .answer("/yjf/app/terminal/commitApplication", mess(200, "已提交"));
        row.findViewById(R.id.ll_effective_useable_device).performClick();
        until("/yjf/app/terminal/pack/bindDevices");
        Dialog devices = ShadowDialog.getLatestDialog();
        assertTrue(devices.isShowing());
        ListView macs = devices.findViewById(R.id.listview_dialog_mac_list);
        // The expanded state outlives the view: a fresh getView of the same row shows the unbind
        // form open. The state is therefore kept per item, not in the view.
        macs.getAdapter().getView(0, null, macs).findViewById(R.id.tv_item_unbind_mac).performClick();
        View mac = macs.getAdapter().getView(0, null, macs);
        assertEquals(View.VISIBLE, mac.findViewById(R.id.ll_unbind_detail_container).getVisibility());
        ((EditText) mac.findViewById(R.id.et_unbind_detail_content)).setText("换手机");
        mac.findViewById(R.id.btn_unbind_detail_confirm).performClick();
        RecordedRequest unbind = until("/yjf/app/terminal/commitApplication");
        // The package name and remarks travel URL-encoded in the query, hence the decode. The
        // device identify is form-encoded in the body, where its colon becomes %3A.
        assertTrue(URLDecoder.decode(unbind.getPath(), "UTF-8").contains("packageRname=包月&remarks=换手机"));
        assertEquals("identify=AA%3ABB&merchantId=5&packageRid=7", unbind.getBody().readUtf8());
    }

    /** A 50 yuan top-up by Alipay while offline gets a temporary pass, then stays unpaid; an open bill leads to the bill list. */
    @Test
    public void rechargeStaysUnpaid() throws Exception {
        ChargeActivity c = Robolectric.buildActivity(ChargeActivity.class, new Intent().putExtra("merchantId", 5)).setup().get();
        ((RadioButton) c.findViewById(R.id.rb_fivety_yuan)).performClick();
        backend.answer("/yjf/api/charge", mess(200, "alipay-order"));
        c.findViewById(R.id.btn_confirm_pay).performClick();
        assertTrue(until("/yjf/api/charge").getPath().contains("number=50&ac=1"));
        // While offline, a successful charge order first asks for a temporary pass with the stored
        // auth and username, and then hits the portal with reqtype=temp.
        assertTrue(until("/yjf/app/api/tempForPay").getPath().contains("auth=a1&username=zs"));
        assertTrue(until("/portal").getPath().contains("reqtype=temp&groupName=alipay"));
        awaitUnpaid(c);

        // A charge code of 2017 makes the screen offer the open bill instead of paying.
        backend.answer("/yjf/api/charge", mess(2017, ""));
        // The second pay tap follows the first within the double-click window, so the tap time is
        // cleared again.
        clickLater();
        c.findViewById(R.id.btn_confirm_pay).performClick();
        until("/yjf/api/charge");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Intent bills = shadowOf(c).getNextStartedActivity();
        assertEquals(BillActivity.class.getName(), bills.getComponent().getClassName());
        // The bill type comes from the answer's desc field, which mess always sets to "1".
        assertEquals("1", bills.getStringExtra("type"));
    }

    /** The recipient is found by phone, then the top-up for them stays unpaid. */
    @Test
    public void rechargeForOtherStaysUnpaid() throws Exception {
        ForOtherChargeActivity f = Robolectric.buildActivity(ForOtherChargeActivity.class, new Intent().putExtra("merchantId", 5)).setup().get();
        // Pay stays disabled until a recipient has been found.
        assertFalse(f.findViewById(R.id.btn_for_other_charge_confirm_pay).isEnabled());
        backend.answer("/uup/user/account/search", "{\"username\":\"lisi\",\"phone\":\"13800000000\"}");
        ((EditText) f.findViewById(R.id.et_for_other_charge_phone)).setText("13800000000");
        f.findViewById(R.id.iv_for_other_charge_search).performClick();
        // The search posts the typed phone as the form field key.
        assertEquals("key=13800000000", until("/app/uup/user/account/search").getBody().readUtf8());
        assertEquals(View.VISIBLE, f.findViewById(R.id.rl_for_other_charge_userinfo).getVisibility());
        assertTrue(f.findViewById(R.id.btn_for_other_charge_confirm_pay).isEnabled());
        backend.answer("/yjf/api/charge", mess(200, "alipay-order"));
        f.findViewById(R.id.btn_for_other_charge_confirm_pay).performClick();
        // The found username becomes acceptName. The amount is 20 because no amount is picked
        // here.
        assertTrue(until("/yjf/api/charge").getPath().contains("number=20&acceptName=lisi&ac=1"));
        until("/portal");
        awaitUnpaid(f);
    }

    /** The bill list opens an unpaid bill; continuing it stays unpaid, closing it closes the screen. */
    @Test
    public void billContinuedThenClosed() throws Exception {
        // A status of "1" marks the bill as unpaid, so the row must show the continue text.
        backend.answer("/yjf/api/terminal/bills/bynew", mess(200, "{\"billPage\":{\"currentPage\":1,\"pageNum\":1,"
                + "\"list\":[{\"sn\":\"S1\",\"money\":20,\"time\":1700000000000,\"status\":\"1\",\"remarks\":\"充值\"}]}}"));
        BillActivity b = Robolectric.buildActivity(BillActivity.class, new Intent().putExtra("merchantId", 5)).setup().get();
        assertTrue(until("/yjf/api/terminal/bills/bynew").getPath().contains("page=1&num=20&merchantId=5"));
        ListView bills = b.findViewById(R.id.lv_bill_list);
        View row = bills.getAdapter().getView(0, null, bills);
        assertEquals(b.getString(R.string.bill_detail_status_continue), ((TextView) row.findViewById(R.id.tv_bill_item_status)).getText().toString());
        // The row click opens the detail screen with the bill's sn as a string extra.
        bills.performItemClick(row, 0, 0);
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals("S1", next.getStringExtra("sn"));

        backend.answer("/yjf/app/terminal/billInfo", mess(200, "{\"sn\":\"S1\",\"status\":\"1\",\"type\":\"1\",\"ac\":\"1\",\"money\":20,"
                + "\"time\":1700000000000,\"closeNum\":3,\"remarks\":\"充值\",\"username\":\"zs\"}"));
        BillDetailActivity d = Robolectric.buildActivity(BillDetailActivity.class, next).setup().get();
        assertTrue(until("/yjf/app/terminal/billInfo").getPath().contains("sn=S1"));
        assertEquals(d.getString(R.string.bill_detail_status_continue), text(d, R.id.tv_bill_detail_pay_status));
        assertTrue(d.findViewById(R.id.tv_bill_detail_close_bill_number).isShown());
        // closeNum 3 from the bill answer is shown as a count of 3 bills.
        assertTrue(text(d, R.id.tv_bill_detail_close_bill_number).endsWith("3笔"));

        backend.answer("/yjf/api/pay/continue/charge", mess(200, "alipay-order"));
        d.findViewById(R.id.btn_bill_detail_continue_pay).performClick();
        // Continuing posts the bill's sn, the user and the payment type in the body, then goes
        // through the portal like a new top-up.
        assertTrue(until("/yjf/api/pay/continue/charge").getBody().readUtf8().startsWith("billSn=S1&username=zs&ac=1"));
        until("/portal");
        awaitUnpaid(d);

        backend.answer("/yjf/app/terminal/chargeBill", mess(200, ""));
        d.findViewById(R.id.btn_bill_detail_close_bill).performClick();
        assertTrue(until("/yjf/app/terminal/chargeBill").getPath().contains("sn=S1"));
        // Closing the bill sends its sn and then finishes the detail screen.
        assertTrue(d.isFinishing());
    }
}
