/*
 * Drives the account screens under Robolectric against a local MockWebServer. Each test registers
 * answers by path prefix, builds a screen, types and taps, and then checks three things: what the
 * screen shows, the intent it starts and the request bodies the server recorded. Setup points the
 * base URLs and the pulled config at the server and resets the storage paths, and teardown clears
 * the static user and config contexts. The screens send their requests on OkHttp threads, so tests
 * poll with a condition helper that runs the main looper between checks. An answer must be
 * registered before the screen sends the request that should get it.
 */
package com.soltera.smartschool.student.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.djn.http.okhttp.OkHttpUtils;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserAccountContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.http.ConsUrl;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.ui.activity.WelcomeActivity;
import com.soltera.smartschool.student.ui.activity.my.RecordSoundActivity;
import com.soltera.smartschool.student.ui.activity.my.RelateUserInfoTwoActivity;
import com.soltera.smartschool.student.user.face.FaceDetectExpActivity;
import com.soltera.smartschool.student.user.face.FaceShowChangeActivity;
import com.soltera.smartschool.student.user.face.FaceShowSeleteActivity;
import com.soltera.smartschool.student.utils.RecordUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Account jobs against the backend stand-in: logins, password recovery, registration, profile and settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * A fresh server is made for each test instance, and it listens on a free local port once
     * startBackend runs.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Maps a path prefix to a raw JSON body. Insertion order matters because the dispatcher takes
     * the first prefix that matches. Putting an existing key again replaces its body but keeps its
     * original position.
     */
    private final Map<String, String> answers = new LinkedHashMap<>();
    /**
     * Each entry is "path body". The dispatcher thread appends to it while test code reads it, so
     * readers lock on the list (see sentTo).
     */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Server root without the trailing slash, so that base + "/path" yields a single slash.
     */
    private String base;

    @Before
    public void startBackend() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Records every request, answered or not, before it chooses an answer, so failed
                // calls still show up in the assertion messages of await.
                sent.add(r.getPath() + " " + r.getBody().readUtf8());
                // Matching is a plain startsWith on the full path including the query.
                // "/login?getlt=true" is put before "/login?" because the first one would also
                // match the shorter prefix, so "/login?getlt=true&x" gets the code 301 body and
                // "/login?service=..." gets the ST-1 body.
                for (Map.Entry<String, String> e : answers.entrySet()) {
                    if (r.getPath().startsWith(e.getKey())) return new MockResponse().setBody(e.getValue());
                }
                // Unmatched paths get a code 500 body rather than a connection error, so the
                // screens run their failure branch.
                return new MockResponse().setBody("{\"code\":500,\"desc\":\"无\"}");
            }
        });
        server.start();
        base = server.url("").toString().replaceAll("/$", "");
        // Both school URL fields are static and shared by every test, so each test reassigns them
        // to its own server port.
        ConsUrl.GET_SCHOOL_BASE_URL = ConsUrl.SCHOOL_BASE_URL = base;
        // The three service roots in the pulled config all point at the local server, so requests
        // built from the config land in the dispatcher above.
        PullConfigContext.setPullConfigDataBean("{\"app_interface\":\"" + base + "\",\"sso_api\":\"" + base + "\",\"service\":\"" + base + "\"}");
        // the storage paths are fixed when first read: follow this test's external storage
        PathStorage.init();
        // The support FileProvider keeps its resolved roots per authority in the static map
        // sCache. Emptying it makes the next content URI be built from the paths just
        // re-initialised instead of from an earlier test's storage.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // the CAS login chain (83 -> 85 -> 87)
        answers.put("/login?getlt=true", "{\"code\":301,\"data\":{\"lt\":\"LT-1\",\"execution\":\"e1\"}}");
        // The login form post is answered with the service ticket that the security check step
        // then uses.
        answers.put("/login?", "{\"code\":200,\"data\":\"ST-1\"}");
        // The final step of the chain supplies userId 7 and the campus name that the login and
        // registration tests later read back from UserIdInfoContext.
        answers.put("/j_spring_cas_security_check", "{\"code\":200,\"data\":{\"userId\":\"7\",\"campusName\":\"一中\",\"userInfo\":{},\"account\":{}}}");
    }

    @After
    public void stopBackend() throws Exception {
        // the contexts are static and outlive this test class
        PullConfigContext.mPullAppConfig = null;
        PullConfigContext.mschoolBean = null;
        SsoUserInfoContext.mSsoUserBean = null;
        UserIdInfoContext.mUserBean = null;
        UserInfoContext.mUserBean = null;
        server.shutdown();
    }

    /**
     * Wraps a JSON fragment in the success envelope. For example ok("{}") gives
     * {"code":200,"desc":"成功","data":{}}. A quoted string such as ok("\"x\"") makes data a plain
     * string.
     */
    private static String ok(String data) {
        return "{\"code\":200,\"desc\":\"成功\",\"data\":" + data + "}";
    }

    /**
     * Checks the condition once, then up to 300 more times with a 10 ms sleep and a main looper
     * idle between tries, giving about 3 s plus callback time. On a timeout the failure message
     * lists every recorded request and the latest toast.
     */
    private void await(BooleanSupplier done) throws Exception {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 300 && !ok; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
            ok = done.getAsBoolean();
        }
        assertTrue(sent + " " + ShadowToast.getTextOfLatestToast(), ok);
    }

    /** waits until no request is running, then lets the answers reach the screen */
    private void settle() throws Exception {
        // Only calls that are running are counted. Once they reach zero, the idle delivers the
        // callbacks the answers posted to the main thread.
        await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so successive calls
     * return successive screens. The one-slot array exists only because the lambda cannot assign a
     * local.
     */
    private Intent next(Activity screen) throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Returns the earliest recorded "path body" line that starts with the prefix, or null.
     * Iterating a synchronized list needs this explicit lock, or the dispatcher could append
     * mid-loop.
     */
    private String sentTo(String path) {
        synchronized (sent) {
            for (String s : sent) if (s.startsWith(path)) return s;
        }
        return null;
    }

    /**
     * Sets the text directly, so no key events or IME are involved; text watchers on the field
     * still fire.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Every call costs 850 ms of real time, so tests use plain performClick where the button has
     * no such guard.
     */
    private static void click(Activity a, int id) throws Exception {
        Thread.sleep(850); // the login buttons ignore a second tap within 0.8 s
        a.findViewById(id).performClick();
    }

    @Test
    public void schoolAndStudentNumberLogin() throws Exception {
        answers.put("/campusmanage/appapi/get-campus-list", ok("{\"list\":[{\"id\":3,\"campus_name\":\"一中\",\"campus_code\":\"YZ\"}]}"));
        answers.put("/campusmanage/appapi/app-config", ok("{\"app_service_url\":\"" + base + "\",\"is_new\":true}"));
        answers.put(ConsUrl.REQUEST_CONFIG, ok("{\"app_interface\":\"" + base + "\",\"sso_api\":\"" + base + "\",\"service\":\"" + base + "\"}"));
        answers.put("/user/user/loginBefor", ok("{\"loginId\":\"L-9\"}"));
        // @Before already set a config, so it is cleared here. Without this the wait at 212 would
        // pass at once instead of waiting for the config that choosing the school fetches.
        PullConfigContext.mPullAppConfig = null;

        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        // The school box gets its adapter only after the campus list answer arrives.
        await(() -> login.mSchoolNameAndNum.getAdapter() != null);
        login.mSchoolNameAndNum.setText("一中");
        // Fires the item listener directly for position 0, the single campus in the list answer;
        // the null views are not read by this test.
        login.mSchoolNameAndNum.getOnItemClickListener().onItemClick(null, null, 0, 0);
        await(() -> PullConfigContext.getPullConfigDataBean() != null);
        type(login, R.id.et_login_user, "20230001");
        type(login, R.id.et_login_password, "abc123");
        click(login, R.id.btn_login_commit);

        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        // The form is URL-encoded after the path. campusNo=3 comes from the campus id 3, not from
        // campus_code.
        assertTrue(sentTo("/user/user/loginBefor").contains("account=20230001&password=abc123&appcode=10&campusNo=3"));
        // The CAS login posts the loginId L-9 returned by loginBefor as the username.
        assertTrue(sentTo("/login?service=").contains("username=L-9"));
        // The chosen campus id is persisted as the string "3", which is what lets the second
        // screen below skip choosing the school.
        assertEquals("3", SharedPreferenceUtil.getInstance().getString(Const.SCHOOL_NUMBER, ""));
        assertEquals("一中", UserIdInfoContext.getUserBean().campusName);

        // Clears the log so the check at 232 sees the second login's request; sentTo returns the
        // earliest match, which would otherwise still be the first login's request.
        synchronized (sent) {
            sent.clear();
        }
        LoginActivity2 again = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        assertEquals("一中", again.mSchoolNameAndNum.getText().toString());
        type(again, R.id.et_login_user, "20230001");
        type(again, R.id.et_login_password, "abc123");
        click(again, R.id.btn_login_commit);
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
        assertTrue(sentTo("/user/user/loginBefor").contains("&campusNo=3"));
    }

    @Test
    public void idCardLoginChecksTheNumberAndOffersLinkedAccounts() throws Exception {
        // A code 2031 answer carrying two accounts, sent raw rather than through ok(), is the case
        // that leads to the account-choice screen.
        answers.put("/user/user/loginBefor", "{\"code\":2031,\"data\":[{\"userId\":\"u1\",\"account\":\"a1\"},{\"userId\":\"u2\",\"account\":\"a2\"}]}");
        PullConfigContext.setSchoolInformation("{\"id\":3,\"campus_name\":\"一中\"}");
        LoginActivity3 login = Robolectric.buildActivity(LoginActivity3.class).setup().get();
        type(login, R.id.et_login_user, "12345");
        type(login, R.id.et_login_password, "abc123");
        click(login, R.id.btn_login_commit);
        // A five-digit number fails the local ID check and only a toast results. The next step's
        // request is the first one that reaches the server.
        assertEquals(login.getString(R.string.id_style_error), ShadowToast.getTextOfLatestToast());

        // Eighteen characters ending in X pass the check, so the request goes out.
        type(login, R.id.et_login_user, "11010119900101123X");
        click(login, R.id.btn_login_commit);
        Intent relation = next(login);
        assertEquals(LoginRelationActivity.class.getName(), relation.getComponent().getClassName());
        assertEquals(2, ((List<?>) relation.getSerializableExtra("list")).size());
        // Login by ID card sends no campus number even though a school is set.
        assertFalse(sentTo("/user/user/loginBefor").contains("campusNo"));
    }

    @Test
    public void quickReLoginOfTheRememberedStudent() throws Exception {
        answers.put("/user/user/loginBefor", ok("{\"loginId\":\"L-9\"}"));
        // These three preferences are what the quick-login screen reads to fill the school and
        // account rows without any typing.
        SharedPreferenceUtil.getInstance().setString(Const.SCHOOL_NUMBER, "3");
        SharedPreferenceUtil.getInstance().setString(Const.USERNAME, "20230001");
        SharedPreferenceUtil.getInstance().setInt(Const.LOGIN_TYPE, 1);
        UserIdInfoContext.setUserBean(JSON.parseObject("{\"userId\":\"7\",\"campusName\":\"一中\",\"account\":{}}", UserIdInfoBean.class));
        UserAccountContext.setUserBean(UserIdInfoContext.getUserBean().account);

        LoginActivity4 login = Robolectric.buildActivity(LoginActivity4.class).setup().get();
        assertEquals("一中", text(login, R.id.tv_user_school));
        assertEquals("20230001", text(login, R.id.tv_user_style));
        type(login, R.id.et_login_password, "abc123");
        click(login, R.id.btn_login_commit);

        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(sentTo("/user/user/loginBefor").contains("account=20230001&password=abc123&appcode=10&campusNo=3"));
        // Whatever is stored under PASSWORD after login is not the typed plain text.
        assertFalse("abc123".equals(SharedPreferenceUtil.getInstance().getString(Const.PASSWORD, "")));
    }

    @Test
    public void recoverAForgottenPasswordInThreeSteps() throws Exception {
        // Account search answers with userId 7, which every later step of the recovery sends, and
        // with the full phone number the next check looks at.
        answers.put("/uup/user/account/search", ok("{\"userId\":\"7\",\"username\":\"zhangsan\",\"phone\":\"13812345678\"}"));
        answers.put("/uup/captcha/find_pass/sms", ok("{}"));
        answers.put("/uup/captcha/findPassSms/check", ok("{}"));
        answers.put("/uup/pass/resetBySms", ok("{}"));
        FoundPwdActivity screen = Robolectric.buildActivity(FoundPwdActivity.class).setup().get();
        type(screen, R.id.et_found_pwd_username, "zhangsan");
        screen.findViewById(R.id.btn_found_pwd_submit).performClick();
        await(() -> screen.findViewById(R.id.ll_found_pwd_container_two).getVisibility() == View.VISIBLE);
        String tip = text(screen, R.id.tv_found_pwd_two_tips);
        // The tip shows the phone's last four digits but never the whole number.
        assertTrue(tip, tip.contains("5678") && !tip.contains("13812345678"));

        screen.findViewById(R.id.btn_found_pwd_send_vcode).performClick();
        await(() -> sentTo("/uup/captcha/find_pass/sms") != null);
        type(screen, R.id.et_found_pwd_vcode, "1234");
        screen.findViewById(R.id.btn_found_pwd_submit).performClick();
        await(() -> screen.findViewById(R.id.ll_found_pwd_container_three).getVisibility() == View.VISIBLE);
        type(screen, R.id.et_found_pwd_pwd, "abc1234");
        type(screen, R.id.et_found_pwd_again_pwd, "abc1235");
        screen.findViewById(R.id.btn_found_pwd_submit).performClick();
        // Mismatched entries are refused locally with a toast before any reset request.
        assertEquals(screen.getString(R.string.pwd_and_confirm_pwd_not_same), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_found_pwd_again_pwd, "abc1234");
        screen.findViewById(R.id.btn_found_pwd_submit).performClick();
        // Success closes the screen, and that is the signal that both requests were answered.
        await(screen::isFinishing);
        // endsWith works because each logged line is the path, a space, then the form body, for
        // example "userId=7&captcha=1234".
        assertTrue(sentTo("/uup/captcha/findPassSms/check").endsWith("userId=7&captcha=1234"));
        assertTrue(sentTo("/uup/pass/resetBySms").endsWith("userId=7&pass=abc1234"));
    }

    @Test
    public void registerFromTheWelcomeScreenThenSignIn() throws Exception {
        answers.put("/uup/captcha/regist/sms", ok("{}"));
        answers.put("/uup/ssoUser/registuup", ok("{}"));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btn_welcome_regist).performClick();
        // The registration screen is built from the exact intent the welcome screen started, so
        // any extras it set carry over.
        RegistActivity screen = Robolectric.buildActivity(RegistActivity.class, next(welcome)).setup().get();
        type(screen, R.id.et_regist_phone, "13812345678");
        type(screen, R.id.et_regist_username, "zhangsan");
        click(screen, R.id.btn_regist_send_vcode);
        // The phone field is disabled once the code request is answered, which marks that the send
        // step finished.
        await(() -> !screen.findViewById(R.id.et_regist_phone).isEnabled());
        type(screen, R.id.et_regist_vcode, "1234");
        type(screen, R.id.et_regist_pwd, "abc123");
        // After this tap on the tick, submitting is refused with the agree-first toast checked
        // below.
        screen.findViewById(R.id.iv_register_agree_agreement).performClick();
        click(screen, R.id.btn_regist_submit);
        assertEquals(screen.getString(R.string.regist_please_agree_net_des), ShadowToast.getTextOfLatestToast());
        // agreeing in the agreement dialog ticks the box again
        screen.findViewById(R.id.tv_register_agree_agreement).performClick();
        // The positive button of the agreement dialog ticks the box again, so the second submit
        // goes through.
        ShadowDialog.getLatestDialog().findViewById(R.id.online_offline_bt).performClick();
        click(screen, R.id.btn_regist_submit);

        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(sentTo("/uup/captcha/regist/sms").endsWith("phone=13812345678&username=zhangsan"));
        assertTrue(sentTo("/uup/ssoUser/registuup").endsWith("phone=13812345678&username=zhangsan&captcha=1234&appcode=10&password=abc123"));
        // After registering, the screen runs the CAS login chain with the new username.
        assertTrue(sentTo("/login?service=").contains("username=zhangsan"));
        assertEquals("zhangsan", SharedPreferenceUtil.getInstance().getString(Const.USERNAME, ""));
        // The userId 7 comes from the security check answer registered in startBackend.
        assertEquals("7", UserIdInfoContext.getUserBean().userId);
    }

    /**
     * Puts userId 7, a nickname and a phone-bearing SSO user into the static contexts, which is
     * the state a logged-in screen reads.
     */
    private void signedIn() {
        UserIdInfoContext.setUserBean(JSON.parseObject("{\"userId\":\"7\",\"userType\":2,\"account\":{\"nickName\":\"小张\"},\"userInfo\":{}}", UserIdInfoBean.class));
        UserAccountContext.setUserBean(UserIdInfoContext.getUserBean().account);
        SsoUserInfoContext.setSsoUserBean("{\"username\":\"zhangsan\",\"phone\":\"13812345678\",\"auditState\":5}");
    }

    @Test
    public void profileShowsTheMaskedIdentityAndRenamesTheNickname() throws Exception {
        signedIn();
        answers.put("/uup/ssoUser/info2", ok("{\"username\":\"zhangsan\",\"realName\":\"张三\",\"idcardNo\":\"11010119900101123X\",\"phone\":\"13812345678\",\"email\":\"zs@school.cn\",\"auditState\":1}"));
        answers.put("/school/person/student/photo/info", ok("{\"photoExist\":false}"));
        answers.put("/user/user/nickName/update", ok("\"阿张\""));
        BasicInfoActivity screen = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        // Waits for both answers: the real name from info2, and the face row text produced by
        // photoExist false.
        await(() -> text(screen, R.id.tv_basic_info_realname).equals("张三") && text(screen, R.id.tv_basic_info_repeat_bind_face).equals("未启用"));
        // Masks the phone as its first three and last four digits around four stars.
        assertEquals("138****5678", text(screen, R.id.tv_basic_info_repeat_bind_phone));
        // Masks the email as its first character, four stars, then everything from the @ on.
        assertEquals("z****@school.cn", text(screen, R.id.tv_basic_info_repeat_bind_email));
        // The shown ID hides the birth-date digits.
        assertFalse(text(screen, R.id.tv_basic_info_verified).contains("19900101"));

        screen.findViewById(R.id.rl_basic_info_nickname).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_nickname)).setText("阿张");
        // The positive button sends the update, and the answer's data string becomes the new
        // nickname shown on the row.
        dialog.findViewById(R.id.btn_pos).performClick();
        await(() -> text(screen, R.id.tv_basic_info_nickname).equals("阿张"));
        // The body is URL-encoded, so the Chinese nickname only matches after decoding.
        assertTrue(URLDecoder.decode(sentTo("/user/user/nickName/update"), "UTF-8").contains("阿张"));
        assertEquals("阿张", UserAccountContext.getUserBean().nickName);

        // rows to the other jobs: a student with a phone changes it, one without a face photo takes a first one
        screen.findViewById(R.id.rl_basic_info_repeat_bind_phone).performClick();
        assertEquals(BindNewPhoneActivity.class.getName(), next(screen).getComponent().getClassName());
        screen.findViewById(R.id.rl_basic_info_repeat_bind_face).performClick();
        Intent face = next(screen);
        assertEquals(FirstBindFaceActivity.class.getName(), face.getComponent().getClassName());
        // The extra key is spelled "isfrist" here, and the detect-to-preview intent at 560 uses
        // "isfirst".
        assertTrue(face.getBooleanExtra("isfrist", false));
    }

    @Test
    public void changeThePasswordWithAnSmsCode() throws Exception {
        signedIn();
        answers.put("/uup/captcha/send", ok("{}"));
        answers.put("/uup/ssoUser/reset/pass", ok("{}"));
        // type 1 selects the SMS-code flow, and the phone extra is shown masked in the phone
        // field.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ResetPwdActivity.class).putExtra("phone", "13812345678").putExtra("type", 1);
        ResetPwdActivity screen = Robolectric.buildActivity(ResetPwdActivity.class, start).setup().get();
        assertEquals("138****5678", text(screen, R.id.et_reset_pwd_phone));
        // These early taps, before a code or passwords are typed, are expected to leave the screen
        // open; nothing is asserted about them.
        screen.findViewById(R.id.btn_reset_pwd_submit).performClick();
        screen.findViewById(R.id.btn_reset_pwd_send_vcode).performClick();
        await(() -> sentTo("/uup/captcha/send") != null);
        type(screen, R.id.et_reset_pwd_vcode, "4321");
        screen.findViewById(R.id.btn_reset_pwd_submit).performClick();
        type(screen, R.id.et_reset_pwd_pwd, "abcdef");
        type(screen, R.id.et_reset_pwd_again_pwd, "abcdef");
        screen.findViewById(R.id.btn_reset_pwd_submit).performClick();
        // Letters only, with both fields equal, is refused with the style error, while the letters
        // and digits at 383 pass.
        assertEquals(screen.getString(R.string.pwd_style_error), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_reset_pwd_pwd, "abc1234");
        type(screen, R.id.et_reset_pwd_again_pwd, "abc1234");
        screen.findViewById(R.id.btn_reset_pwd_submit).performClick();
        await(screen::isFinishing);
        assertTrue(sentTo("/uup/ssoUser/reset/pass").endsWith("userId=7&captcha=4321&password=abc1234"));
        // On success the new password is saved encoded with Utils.encode, not as plain text.
        assertEquals(Utils.encode("abc1234"), SharedPreferenceUtil.getInstance().getString(Const.PASSWORD, ""));
    }

    @Test
    public void changeTheBoundPhone() throws Exception {
        signedIn();
        answers.put("/uup/captcha/updPhone/send", ok("{}"));
        answers.put("/uup/ssoUser/phone", ok("\"13912345678\""));
        BindNewPhoneActivity screen = Robolectric.buildActivity(BindNewPhoneActivity.class).setup().get();
        type(screen, R.id.et_repeat_bind_old_phone, "13812345678");
        // Seven digits fail the phone format check, so no code request is sent for this attempt.
        type(screen, R.id.et_repeat_bind_new_phone, "1391234");
        click(screen, R.id.btn_repeat_bind_new_phone_send_vcode);
        assertEquals(screen.getString(R.string.phone_style_error), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_repeat_bind_new_phone, "13912345678");
        click(screen, R.id.btn_repeat_bind_new_phone_send_vcode);
        await(() -> sentTo("/uup/captcha/updPhone/send") != null);
        type(screen, R.id.et_repeat_bind_new_phone_vcode, "5678");
        click(screen, R.id.btn_repeat_bind_new_phone_submit);
        await(screen::isFinishing);
        assertTrue(sentTo("/uup/captcha/updPhone/send").contains("oldPhone=13812345678"));
        // The new phone from the answer's data is written into the SSO context, as the check at
        // 409 confirms.
        assertTrue(sentTo("/uup/ssoUser/phone").endsWith("userId=7&captcha=5678&phone=13912345678"));
        assertEquals("13912345678", SsoUserInfoContext.getSsoUserBean().phone);
    }

    @Test
    public void bindAFirstEmail() throws Exception {
        signedIn();
        answers.put("/uup/captcha/updEmail/send", ok("{}"));
        answers.put("/uup/ssoUser/email", ok("\"zs@school.cn\""));
        FirstBindEmailActivity screen = Robolectric.buildActivity(FirstBindEmailActivity.class).setup().get();
        type(screen, R.id.et_bind_new_email, "zs@school.cn");
        click(screen, R.id.btn_bind_new_email_send_vcode);
        await(() -> sentTo("/uup/captcha/updEmail/send") != null);
        type(screen, R.id.et_bind_new_email_vcode, "2468");
        click(screen, R.id.btn_bind_new_email_submit);
        await(screen::isFinishing);
        // The form fields are URL-encoded in this order, so the email's @ appears as %40.
        assertTrue(sentTo("/uup/ssoUser/email").contains("captcha=2468&email=zs%40school.cn&userId=7"));
        assertEquals("zs@school.cn", SsoUserInfoContext.getSsoUserBean().email);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * returns null when none matches. It finds dialog rows that the test has no id for.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** the camera answers the capture intent by writing a small JPEG where the screen asked for it */
    private static void takePhoto(Activity screen) throws Exception {
        // The chooser sheet is the latest dialog, which the tap before this call must have opened.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        withText(sheet, screen.getString(R.string.portrait_dialog_take_photo)).performClick();
        // Throws a NullPointerException if the screen did not start an activity for result.
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri out = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The file is named after the output URI's last segment and placed in IMAGE_PATH. The
        // screen reads the photo from the location it asked the camera to write to.
        jpeg(new File(PathStorage.IMAGE_PATH, out.getLastPathSegment()));
        // Result data is null, as with a camera that wrote to EXTRA_OUTPUT, so the screen must
        // rely on the file alone.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
    }

    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream stream = new java.io.FileOutputStream(file)) {
            // A 40 by 30 bitmap compressed at quality 90 gives a small but real JPEG that decoders
            // accept.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return file;
    }

    @Test
    public void realNameVerificationWithTheIdPhoto() throws Exception {
        signedIn();
        // The permissions are granted up front, so tapping the photo opens the chooser instead of
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        answers.put("/uup/ssoAudit/uploadAuditPhoto", ok("{\"photoUrl\":\"/img/id-7.jpg\"}"));
        // setUserinfo answers code 201, not 200, with data whose auditState is 4; the check at 476
        // shows that this data still updates the SSO context.
        answers.put("/uup/ssoAudit/setUserinfo", "{\"code\":201,\"desc\":\"待审核\",\"data\":{\"username\":\"zhangsan\",\"auditState\":4}}");
        BindCardIdActivity screen = Robolectric.buildActivity(BindCardIdActivity.class).setup().get();
        click(screen, R.id.iv_bind_id_id_img);
        takePhoto(screen);
        await(() -> sentTo("/uup/ssoAudit/uploadAuditPhoto") != null);
        type(screen, R.id.et_bind_id_real_name, "张三");
        type(screen, R.id.et_bind_id_real_id, "11010119900101123X");
        // The upload answer must reach the screen before binding, because its photoUrl is part of
        // the form checked at 475.
        settle();
        screen.findViewById(R.id.btn_bind_id_bind).performClick();
        await(screen::isFinishing);
        // The upload is multipart, so the body carries a filename header for the photo.
        assertTrue(sentTo("/uup/ssoAudit/uploadAuditPhoto").contains("filename=\""));
        assertTrue(URLDecoder.decode(sentTo("/uup/ssoAudit/setUserinfo"), "UTF-8").contains("name=张三&cardid=11010119900101123X&appcode=10&photoUrl=/img/id-7.jpg"));
        assertEquals(4, SsoUserInfoContext.getSsoUserBean().auditState);
    }

    @Test
    public void linkTheVisitorAccountAndLogInAgain() throws Exception {
        signedIn();
        // Replaces the SSO user from signedIn with one that carries an ID card number, and the
        // screen shows that user's phone masked.
        SsoUserInfoContext.setSsoUserBean("{\"phone\":\"13812345678\",\"idcardNo\":\"11010119900101123X\"}");
        SharedPreferenceUtil.getInstance().setInt(Const.LOGIN_TYPE, 2);
        SharedPreferenceUtil.getInstance().setString(Const.USERNAME, "11010119900101123X");
        // The stored password is encoded, and the check at 497 shows that the login request
        // carries it decoded as "abc123".
        SharedPreferenceUtil.getInstance().setString(Const.PASSWORD, Utils.encode("abc123"));
        answers.put("/user/user/check/info/new", ok("{\"realName\":\"张三\",\"className\":\"1班\",\"studentId\":\"20230001\"}"));
        answers.put("/user/user/relation/info/new", ok("{}"));
        answers.put("/user/user/loginBefor", ok("{\"loginId\":\"L-9\"}"));
        RelateUserInfoTwoActivity screen =
                Robolectric.buildActivity(RelateUserInfoTwoActivity.class).setup().get();
        await(() -> text(screen, R.id.tv_ll_relate_userinfo_had_data_realname).equals("张三"));
        assertEquals("138****5678", text(screen, R.id.tv_relate_userinfo_two_phone));
        screen.findViewById(R.id.btn_relate_userinfo_one_submit).performClick();
        Intent main = next(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is opened with CLEAR_TOP, so the screens stacked above it are removed.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(sentTo("/user/user/loginBefor").contains("account=11010119900101123X&password=abc123&appcode=10&format"));
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void aboutChecksForANewVersionAndDownloadsIt() throws Exception {
        // is_new false together with a download URL on the local server is the case that offers an
        // update dialog.
        answers.put(ConsUrl.REQUEST_CONFIG, ok("{\"app_interface\":\"" + base + "\",\"is_new\":false,\"forceUpdate\":false,\"downloadUrl\":\"" + base + "/app.apk\"}"));
        answers.put("/app.apk", "APK");
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        screen.findViewById(R.id.btn_about_call_phone).performClick();
        // The call button starts an intent whose data is the tel: URI of the number set in the
        // screen.
        assertEquals("tel:555-010-0000", shadowOf(screen).getNextStartedActivity().getData().toString());

        screen.findViewById(R.id.tv_about_check_new_version).performClick();
        final View[] update = new View[1];
        // The update dialog appears only after the config answer arrives, so the test polls for
        // its positive button.
        await(() -> (update[0] = ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos)) != null);
        update[0].performClick();
        // After the download finishes, the screen starts an ACTION_VIEW intent to install the
        // file.
        Intent install = next(screen);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(sentTo("/app.apk") != null);
    }

    @Test
    public void feedbackWithAPhoto() throws Exception {
        signedIn();
        // The campus name is set so that the check at 540 can find it in the feedback form.
        UserIdInfoContext.getUserBean().campusName = "一中";
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        answers.put("/app/feedback/add", ok("{}"));
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        screen.findViewById(R.id.iv_feedback_upload_pic_one).performClick();
        takePhoto(screen);
        // A first photo makes the second photo slot visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_feedback_upload_pic_two).getVisibility());
        screen.findViewById(R.id.btn_feedback_submit).performClick();
        // Submitting with no type chosen and no text gives the feedback-missing toast and sends
        // nothing.
        assertEquals(screen.getString(R.string.feedback_not_write_des), ShadowToast.getTextOfLatestToast());
        ((RadioButton) screen.findViewById(R.id.rb_feedback_problem)).setChecked(true);
        type(screen, R.id.et_feedback_suggestion_content, "课表打不开");
        type(screen, R.id.et_feedback_phone, "13812345678");
        screen.findViewById(R.id.btn_feedback_submit).performClick();
        await(screen::isFinishing);
        String sentForm = sentTo("/app/feedback/add");
        // Checks raw multipart layout: the part named type carries "2" for the problem choice, and
        // the photo travels as a part named files.
        assertTrue(sentForm, sentForm.contains("name=\"files\"; filename=") && sentForm.contains("课表打不开") && sentForm.contains("一中")
                && sentForm.contains("name=\"type\"\r\nContent-Length: 1\r\n\r\n2\r\n"));
    }

    @Test
    public void firstFacePhotoIsSentForTheClassMastersApproval() throws Exception {
        signedIn();
        // Class 12 and teacher t-5 are the values the apply form must carry, as the check at 570
        // requires.
        StudentInfoContext.setStudentInfoBean("{\"clasz\":12}");
        EduInfoContext.setEduInfoBean(JSON.parseObject("{\"masterTeacher\":\"t-5\"}", EduInfoBean.class));
        answers.put("/school/person/student/photo/info", ok("{\"photoExist\":false}"));
        answers.put("/school/person/student/photo/apply", ok("{\"checkSuccess\":true}"));
        grant(Manifest.permission.CAMERA);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FirstBindFaceActivity.class).putExtra("index", 0).putExtra("isfrist", true);
        // The tapped button starts the camera screen. The chain then goes to
        // FaceDetectExpActivity, to the preview, to the accept screen and finally to the slot
        // editor; each screen is built from the intent the previous one started.
        FirstBindFaceActivity first = Robolectric.buildActivity(FirstBindFaceActivity.class, start).setup().get();
        first.findViewById(R.id.stat_get_face).performClick();
        Intent camera = next(first);
        FaceDetectExpActivity detect = Robolectric.buildActivity(FaceDetectExpActivity.class, camera).setup().get();
        // the front camera hands over its compressed shot
        detect.onCompressSuccess(jpeg(new File(PathStorage.IMAGE_PATH, "face.jpg")));
        Intent preview = next(detect);
        // The first-photo flag survives the hop from the camera screen to the preview.
        assertTrue(preview.getBooleanExtra("isfirst", false));
        FaceShowSeleteActivity accept = Robolectric.buildActivity(FaceShowSeleteActivity.class, preview).setup().get();
        accept.findViewById(R.id.use_get_face).performClick();
        Intent editor = next(accept);
        FaceShowChangeActivity slots = Robolectric.buildActivity(FaceShowChangeActivity.class, editor).setup().get();
        // The editor asks for the photo info on start. Waiting for that request, then settling,
        // lets its answer reach the screen before the title button is tapped.
        await(() -> sentTo("/school/person/student/photo/info") != null);
        settle();
        slots.findViewById(R.id.tv_right_title).performClick();
        await(() -> sentTo("/school/person/student/photo/apply") != null);
        String apply = sentTo("/school/person/student/photo/apply");
        // The apply request is multipart with the photo as a part named file. It includes the
        // compressed face.jpg name, the class master and a classId field.
        assertTrue(apply, apply.contains("name=\"file\"; filename=\"") && apply.contains("face.jpg") && apply.contains("t-5") && apply.contains("name=\"classId\""));
    }

    @Test
    public void clearTheCacheAndOpenTheSosAlarm() throws Exception {
        signedIn();
        UserInfoContext.setUserBean("{\"userId\":\"7\",\"userType\":2}");
        // This flag is set false before the main screen starts.
        SharedPreferenceUtil.getInstance().setBoolean(Const.IS_ALARM_ADD, false);
        PullConfigContext.setSchoolInformation("{\"id\":3,\"campus_name\":\"一中\"}");
        File cached = new File(PathStorage.CACHE_PATH, "list.json");
        cached.getParentFile().mkdirs();
        // 4096 zero bytes under CACHE_PATH give a cache size other than "0KB".
        Files.write(cached.toPath(), new byte[4096]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_main_my);
        shadowOf(getMainLooper()).idle();
        assertFalse(text(main, R.id.tv_my_cache_size).equals("0KB"));
        main.findViewById(R.id.rl_my_cache).performClick();
        // Clearing resets the label to "0KB" and deletes the file itself.
        assertEquals("0KB", text(main, R.id.tv_my_cache_size));
        assertFalse(cached.exists());

        // The main screen may already have started activities; dropping them makes next() return
        // the one from the long press.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.iv_my_record_sound).performLongClick();
        assertEquals(RecordSoundActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void sosAlarmReportsEachRecordingWithTheLocation() throws Exception {
        signedIn();
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        answers.put("/user/alarm/add", ok("{\"id\":\"A1\"}"));
        answers.put("/user/alarm/stop", ok("{}"));
        RecordSoundActivity screen =
                Robolectric.buildActivity(RecordSoundActivity.class).setup().get();
        // the location service reports a fix, which starts the first three-minute recording
        AMapLocation fix = new AMapLocation("gps");
        // Error code 0 marks the fix as usable, which starts the recording and the add request.
        fix.setErrorCode(0);
        fix.setAddress("一中东门");
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        screen.onLocationChanged(fix);
        await(() -> sentTo("/user/alarm/add") != null);
        settle();
        // The decoded form carries the fix's address, longitude and latitude in that order.
        assertTrue(URLDecoder.decode(sentTo("/user/alarm/add"), "UTF-8").contains("address=一中东门&longitude=114.3&latitude=30.5"));

        // the microphone wrote the running segment where the recorder was told to
        java.lang.reflect.Field recorder = screen.getClass().getDeclaredField("recordUtils");
        recorder.setAccessible(true);
        java.lang.reflect.Field path = RecordUtils.class.getDeclaredField("path");
        path.setAccessible(true);
        // Writes three bytes at the recorder's segment path, so stopping has a file to upload.
        Files.write(java.nio.file.Paths.get((String) path.get(recorder.get(screen))), new byte[]{1, 2, 3});
        screen.findViewById(R.id.tv_record_sound_end).performClick();
        // The end tap asks for confirmation; only the positive button sends the stop request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        await(screen::isFinishing);
        String stop = sentTo("/user/alarm/stop");
        // The stop request is multipart and carries the alarm id A1 from the add answer together
        // with the segment file.
        assertTrue(stop, stop.contains("name=\"alarmId\"") && stop.contains("A1") && stop.contains("name=\"file\"; filename="));
    }

    @Test
    public void settingsSignOutLogsOutAndOpensTheLogin() throws Exception {
        signedIn();
        // The logout path includes the noauth=0 query, and it is registered as a prefix like every
        // other answer.
        answers.put("/app/logout?noauth=0", ok("{}"));
        // Logout is built from yjf_front_api, which the config set in startBackend lacks, so it is
        // pointed at the server here.
        PullConfigContext.getPullConfigDataBean().yjf_front_api = base;
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.findViewById(R.id.btn_setting_exit).performClick();
        // Signing out opens LoginActivity1.
        assertEquals(LoginActivity1.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(sent.toString(), sentTo("/app/logout?noauth=0") != null);
    }
}
