/*
 * Static helpers used across screens: date and week text formatted on the device clock and time
 * zone with a Chinese locale, regex validators that return false for null, masking and number
 * formatting for display, file read, write, delete and size, screen, keyboard, permission and
 * network queries, and session cleanup. Screen size is the only cached state, kept in two static
 * fields that getScreenWidth and getScreenHeight fill lazily through initScreenSize. Other helpers
 * delegate to CircleUtils, UIUtils, ReplaceUrlUtils, SharedPreferenceUtil and the config contexts
 * instead of keeping state here.
 */
package com.soltera.smartschool.student.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.djn.http.okhttp.OkHttpUtils;
import com.djn.http.okhttp.cookie.CookieJarImpl;
import com.soltera.smartschool.student.bean.empty.FloorBean;
import com.soltera.smartschool.student.bean.packagedetail.PhonePromotions;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.ScheduleInfoContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserAccountContext;
import com.soltera.smartschool.student.config.UserConfigContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.config.YikatongPayContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.http.ReplaceUrlUtils;
import com.soltera.smartschool.student.http.UrlFlag;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具：日期、校验、脱敏与格式化、文件、设备与网络、编码。
 */
public class Utils {

    /**
     * A fixed 86,400,000 ms, so arithmetic with it assumes every day is exactly 24 hours.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Sunday comes first because Calendar.DAY_OF_WEEK counts Sunday as 1, so subtracting 1 gives
     * index 0.
     */
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /** 空教室可查询的天数（含今天） */
    private static final int EMPTY_DAYS = 7;

    /**
     * Zero means not yet read; the getters fill both fields on first use.
     */
    private static int screenWidth;
    private static int screenHeight;

    // ---------------------------------------------------------------- 日期、时间

    private static String format(String pattern, long time) {
        // A new formatter is made on every call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** yyyy-MM-dd */
    public static String getYearAndDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getYearAndDate1(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** yyyy-MM-dd HH:mm（请假等界面按这个格式再解析回来） */
    public static String getYearAndDateAndTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** HH:mm */
    public static String getTimes(long time) {
        return format("HH:mm", time);
    }

    /** MM月dd日 */
    public static String getDate(long time) {
        return format("MM月dd日", time);
    }

    /** 星期几 */
    public static String getWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Example: a Wednesday gives DAY_OF_WEEK 4, index 3, 星期三.
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 1~7（周一~周日）-> 星期几 */
    public static String getWeek(String week) {
        int day = Integer.parseInt(week.trim());
        // "7" gives 7 % 7 = 0, 星期日, and "3" gives 星期三; a non-numeric string throws
        // NumberFormatException and null throws NullPointerException.
        return WEEK_NAMES[day % 7];
    }

    public static boolean isToday(long time) {
        // Compares local calendar dates as text, so any two instants on the same local day match
        // whatever their hour.
        return getYearAndDate(time).equals(getYearAndDate(System.currentTimeMillis()));
    }

    /** 毫秒字符串 -> yyyy-MM-dd HH:mm:ss；不是数字时原样返回 */
    public static String setStyleTime(String time) {
        try {
            // Surrounding spaces are trimmed before parsing; only NumberFormatException is caught,
            // so a null argument still throws.
            return getYearAndDate1(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /** 当前时间 HH:mm */
    public static String getSystemTime() {
        return getTimes(System.currentTimeMillis());
    }

    /** 今天：MM月dd日 星期几 */
    public static String getSystemMothAndDayAndWeek() {
        long now = System.currentTimeMillis();
        return getDate(now) + " " + getWeek(now);
    }

    /** 毫秒字符串 -> 刚刚 / N分钟前 / ... */
    public static String getLaterTimes(String time) {
        // No fallback here: a non-numeric string throws, unlike setStyleTime.
        return CircleUtils.getTimeFormatText(Long.parseLong(time.trim()));
    }

    /** 第一个时间是否早于第二个 */
    public static boolean comTime(long first, long second) {
        return first < second;
    }

    /**
     * 账单时间分两行显示，用 "#" 隔开：今天、昨天或 MM-dd 在前，HH:mm 在后。
     */
    public static String compareData(long time) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // start is today's local midnight, so the ranges below follow the calendar day, not the
        // last 24 hours.
        long start = today.getTimeInMillis();
        String top;
        // The ranges are half-open: 23:59 the previous evening gives 昨天, while tomorrow's midnight
        // or any later time falls through to MM-dd.
        if (time >= start && time < start + DAY) {
            top = "今天";
        } else if (time >= start - DAY && time < start) {
            top = "昨天";
        } else {
            top = format("MM-dd", time);
        }
        // Gives, for example, "今天#08:30"; the caller splits on "#" for the two lines.
        return top + "#" + getTimes(time);
    }

    /**
     * 课表显示周相对本周的偏移（毫秒）：本周在教学周内为 0；学期前显示第 1 周，学期后显示最后一周。
     */
    public static long getScheduleTime(int weekNum, int actWeeks) {
        int showWeek = actWeeks;
        // The clamp to weekNum comes first and the floor of 1 second, so a weekNum of 0 or less
        // still shows week 1.
        if (showWeek > weekNum) {
            showWeek = weekNum;
        }
        if (showWeek <= 0) {
            showWeek = 1;
        }
        // With 18 teaching weeks: actWeeks 20 gives (18-20)*7 days, i.e. -14 days; actWeeks -2
        // gives +21 days; actWeeks 5 gives 0. The 7L keeps the multiplication in long arithmetic.
        return (showWeek - actWeeks) * 7L * DAY;
    }

    /** 空教室可选日期：从今天起 7 天（当天零点） */
    public static List<Long> getTimeList() {
        Calendar calendar = Calendar.getInstance();
        // Starts from local midnight today, so every entry is a day boundary usable as a query
        // date.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < EMPTY_DAYS; i++) {
            // i * DAY is long arithmetic because DAY is long; entries are fixed 24-hour steps, not
            // calendar days.
            list.add(calendar.getTimeInMillis() + i * DAY);
        }
        return list;
    }

    /** 与 getTimeList 对应的文字：MM月dd日 星期几 */
    public static List<String> getTimeListStr() {
        List<String> list = new ArrayList<>();
        // Calls getTimeList again, so labels match the millisecond list only when both are taken
        // on the same day.
        for (Long time : getTimeList()) {
            list.add(getDate(time) + " " + getWeek(time));
        }
        return list;
    }

    /** 每个日期一组楼栋名，第 0 项为全部楼层 */
    public static List<List<String>> getFloorList(ArrayList<FloorBean> floors, List<String> dates) {
        List<List<String>> result = new ArrayList<>();
        // Every date gets its own identical copy of the names; dates supplies only the count, and
        // null floors leave just "全部楼层".
        for (int i = 0; i < dates.size(); i++) {
            List<String> names = new ArrayList<>();
            names.add("全部楼层");
            if (floors != null) {
                for (FloorBean floor : floors) {
                    names.add(floor.building_name);
                }
            }
            result.add(names);
        }
        return result;
    }

    // ---------------------------------------------------------------- 校验

    private static boolean matches(String regex, String input) {
        // Pattern.matches must match the whole input and compiles the pattern on each call; null
        // input gives false instead of throwing.
        return input != null && Pattern.matches(regex, input);
    }

    /** 大陆手机号 */
    public static boolean isMobile(String mobile) {
        // "13812345678" passes; "12812345678" fails on the second digit, and a 10- or 12-digit
        // string fails on length.
        return matches("^1[3-9]\\d{9}$", mobile);
    }

    public static boolean isEmail(String email) {
        return matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /** 短信验证码：4~6 位数字 */
    public static boolean isVcode(String vcode) {
        return matches("^\\d{4,6}$", vcode);
    }

    /** 身份证号：15 位数字，或 17 位数字加数字/X */
    public static boolean isIdCard(String id) {
        // The last character of the 18-digit form may be X or x; other lengths fail.
        return matches("^(\\d{15}|\\d{17}[\\dXx])$", id);
    }

    /** 设置密码：6~16 位，必须同时包含字母和数字 */
    public static boolean isPassword(String pwd) {
        // The two lookaheads reject all-digit and all-letter strings: "abc123" passes, "123456"
        // and "abcdef" fail, and "abc12!" fails because only letters and digits are allowed.
        return matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$", pwd);
    }

    /** 登录密码：6~20 位，不含空白 */
    public static boolean isCheckPassword(String pwd) {
        return matches("^\\S{6,20}$", pwd);
    }

    /** 用户名：字母开头，4~16 位字母、数字、下划线 */
    public static boolean isUserName(String name) {
        // A leading letter plus 3 to 15 more characters gives 4 to 16 in all.
        return matches("^[a-zA-Z][a-zA-Z0-9_]{3,15}$", name);
    }

    /** 真实姓名：2~15 个汉字（可含间隔号） */
    public static boolean isRealName(String name) {
        // The class covers the basic CJK ideograph range plus the middle dot, so Latin letters and
        // spaces fail.
        return matches("^[\\u4e00-\\u9fa5·]{2,15}$", name);
    }

    /** 学校编号：字母或数字 */
    public static boolean isSchoolNumber(String number) {
        return matches("^[A-Za-z0-9]{1,20}$", number);
    }

    /** 银行卡号：16~19 位数字 */
    public static boolean isBankCard(String card) {
        return matches("^\\d{16,19}$", card);
    }

    /** 金额：整数部分无多余的 0，最多两位小数 */
    public static boolean isMoney(String money) {
        // "0.5" and "12.30" pass; "01", "1." and "1.234" fail.
        return matches("^(0|[1-9]\\d*)(\\.\\d{1,2})?$", money);
    }

    /** 输入的金额最多一个小数点 */
    public static boolean checkPoint(String input) {
        // True for zero or one dot, since first and last index are then equal (both -1 when there
        // is none); null input throws.
        return input.indexOf('.') == input.lastIndexOf('.');
    }

    /** 教室号：1~10 位字母或数字 */
    public static boolean isClassRoomNumber(String number) {
        return matches("^[A-Za-z0-9]{1,10}$", number);
    }

    /** 是否含表情符号 */
    public static boolean containsEmoji(String source) {
        for (int i = 0; i < source.length(); ) {
            // codePointAt plus charCount steps over a surrogate pair as one code point, so emoji
            // outside the BMP are tested as whole values.
            int cp = source.codePointAt(i);
            if ((cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0xFE00 && cp <= 0xFE0F) || cp == 0x200D || (cp >= 0xE000 && cp <= 0xF8FF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    // ---------------------------------------------------------------- 脱敏、格式化

    /** 138****1234 */
    public static String hidePhone(String phone) {
        // "13812345678" gives "138****5678"; the mask is always four stars, and strings shorter
        // than 7 come back unchanged.
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** a****@qq.com */
    public static String hideEmail(String email) {
        if (TextUtils.isEmpty(email) || email.indexOf('@') < 1) {
            return email == null ? "" : email;
        }
        return email.charAt(0) + "****" + email.substring(email.indexOf('@'));
    }

    /** 身份证号只显示前 4 位和后 4 位 */
    public static String hideID(String id) {
        if (TextUtils.isEmpty(id) || id.length() < 9) {
            return id == null ? "" : id;
        }
        StringBuilder sb = new StringBuilder(id.substring(0, 4));
        // The star count is length minus 8, so the result keeps the input's length: 18 characters
        // give 4 + 10 + 4, and 9 give 4 + 1 + 4.
        for (int i = 8; i < id.length(); i++) {
            sb.append('*');
        }
        return sb.append(id.substring(id.length() - 4)).toString();
    }

    /** 用户名只显示首尾各一个字符 */
    public static String hideUserName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name == null ? "" : name;
        }
        // "zhangsan" gives "z***n"; the mask is three stars for any length of 2 or more.
        return name.charAt(0) + "***" + name.charAt(name.length() - 1);
    }

    /** 金额保留两位小数，如 "12.5" -> "12.50" */
    public static String setStyleMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0.00";
        }
        // BigDecimal keeps the decimal text exact, and DecimalFormat rounds HALF_EVEN by default:
        // "12.345" gives "12.34", "12.355" gives "12.36"; non-numeric text throws
        // NumberFormatException.
        return new DecimalFormat("0.00").format(new BigDecimal(money.trim()));
    }

    /** 隐藏余额 */
    public static String setStyleHideMoney(String money) {
        // The argument is ignored; the result is four stars for any input.
        return "****";
    }

    /** 卡号每 4 位一组 */
    public static String setStyleCardNumber(String cardNum) {
        if (cardNum == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cardNum.length(); i++) {
            // A space goes before every 4th character after the first, so there is never a
            // trailing space: "6222021234567890" gives "6222 0212 3456 7890".
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(cardNum.charAt(i));
        }
        return sb.toString();
    }

    /** 折扣 0.85 -> "8.5"（折） */
    public static String getDiscount(double discount) {
        // Going through String.valueOf avoids the binary expansion of new BigDecimal(double): 0.85
        // gives "8.5", 0.9 gives "9", and 1.0 gives "10" because toPlainString avoids the "1E+1"
        // form.
        return new BigDecimal(String.valueOf(discount)).multiply(BigDecimal.TEN).stripTrailingZeros().toPlainString();
    }

    /** 已选中的手机号优惠的位置，没有选中时为 -1 */
    public static int checkPhone(ArrayList<PhonePromotions> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // The first chosen item wins; any later chosen ones are ignored.
                if (list.get(i).chosed) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** 字节数 -> B/KB/MB/GB */
    public static String getFormatSize(long size) {
        double kb = size / 1024.0;
        // 512 gives "512B" and 1536 gives "1.50KB"; a negative size also stays in the byte branch.
        if (kb < 1) {
            return size + "B";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        double mb = kb / 1024;
        if (mb < 1) {
            return df.format(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return df.format(mb) + "MB";
        }
        return df.format(gb) + "GB";
    }

    /**
     * 图片地址：相对路径加上配置的接口地址，完整地址不变。
     */
    public static String replaceImageUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // A leading slash is added when missing: "upload/a.png" is passed on as "/upload/a.png";
        // null and empty input are returned unchanged.
        return ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, url.startsWith("/") ? url : "/" + url);
    }

    // ---------------------------------------------------------------- 文件

    public static void string2File(String content, String path) {
        File file = new File(path);
        // Missing parent directories are created first; the file is then overwritten with UTF-8
        // text.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "utf-8");
            writer.write(content);
            // Errors are printed and swallowed, so the caller cannot tell whether the write
            // succeeded; closing again in finally has no effect on a closed writer.
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String file2String(File file, String charset) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
            char[] buf = new char[4096];
            int len;
            while ((len = reader.read(buf)) != -1) {
                sb.append(buf, 0, len);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            // null means failure (missing file, unreadable file or unknown charset), which callers
            // can tell apart from "" for an empty file.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return sb.toString();
    }

    /** 删除文件或目录（含目录下的全部文件） */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // Children are removed first because File.delete fails on a non-empty directory; every
        // failed delete is ignored.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    public static long getFileSize(File file) {
        // A missing file counts as 0 bytes.
        return file.exists() ? file.length() : 0;
    }

    public static long getFolderSize(File file) {
        long size = 0;
        // listFiles returns null for a plain file or an unreadable directory, and both then count
        // as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /** 以省内存的方式读取本地图片资源 */
    public static Bitmap readBitMap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888 and drops alpha, so images with
        // transparency lose it.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(UIUtils.getResources(), resId, opt);
    }

    // ---------------------------------------------------------------- 设备、网络

    public static void initScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int getScreenWidth() {
        // If the display reports 0, the read is repeated on every call.
        if (screenWidth == 0) {
            initScreenSize(UIUtils.getContext());
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            initScreenSize(UIUtils.getContext());
        }
        return screenHeight;
    }

    public static int dip2px(int dip) {
        return UIUtils.dip2Px(dip);
    }

    public static int dpToPx(Context context, int dp) {
        // Same half-up rounding as UIUtils.dip2Px, but using the given context's density.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxTodp(Context context, int px) {
        // 45 px at density 3 gives 15 + 0.5 = 15.5, truncated to 15 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 设置当前界面亮度（0~255） */
    public static void setLight(Context context, int brightness) {
        // The context must be an Activity or the cast throws ClassCastException.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0 to 255 onto the window's 0.0 to 1.0 scale, so 128 gives about 0.50; only this
        // window changes, not the system setting.
        lp.screenBrightness = brightness / 255.0f;
        activity.getWindow().setAttributes(lp);
    }

    public static void showSoftInput(Context context, View view) {
        // The view is focused first because showSoftInput acts on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 意见反馈需要相机和存储权限，没有时申请 */
    public static void requestPermission(Context context) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> need = new ArrayList<>();
        for (String permission : permissions) {
            // Only the permissions not yet granted are collected, so nothing is requested when
            // both are granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                need.add(permission);
            }
        }
        if (!need.isEmpty()) {
            // Request code 1 comes back to the Activity's onRequestPermissionsResult; the context
            // must be an Activity.
            ActivityCompat.requestPermissions((Activity) context, need.toArray(new String[0]), 1);
        }
    }

    /** 版本名 */
    public static String getVersion(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives "" instead of throwing.
            return "";
        }
    }

    /** 系统版本 */
    public static String getPhoneVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 本机 WLAN 的 MAC 地址（大写，冒号分隔），取不到时为 "" */
    public static String getMacCode(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            // A null address or one equal to this fixed value is treated as unavailable, and the
            // network interfaces are tried instead.
            if (info != null && info.getMacAddress() != null && !"02:00:00:00:00:00".equals(info.getMacAddress())) {
                return info.getMacAddress().toUpperCase(Locale.US);
            }
        }
        try {
            // Only the interface named wlan0 is used, and the first match returns; an exception,
            // including no interface list at all, ends in the catch and gives "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Formatter treats a negative byte as unsigned, so each byte prints as exactly
                    // two uppercase hex digits.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives false.
        return info != null && info.isConnected();
    }

    /** 网络类型：-1 无网络，1 wifi，2 移动网络 */
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        // A connected network of any other type gives 0.
        return 0;
    }

    // ---------------------------------------------------------------- 登录状态、编码

    /** 清除会话 Cookie（请求客户端中的和本地保存的） */
    public static void clearCookies() {
        // The cast assumes the shared OkHttp client uses CookieJarImpl; the in-memory store and
        // the copy saved under Const.COOKIES are both removed.
        CookieJarImpl cookieJar = (CookieJarImpl) OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
        cookieJar.getCookieStore().removeAll();
        SharedPreferenceUtil.getInstance().removeValue(Const.COOKIES);
    }

    /** 丢弃内存中缓存的用户数据，下次读取时按当前用户重新加载 */
    public static void clearLocalShare() {
        UserIdInfoContext.setUserBeanNull();
        UserInfoContext.setUserBeanNull();
        UserAccountContext.setUserBeanNull();
        UserConfigContext.setUserBeanNull();
        SsoUserInfoContext.setSsoUserBeanNull();
        StudentInfoContext.setStudentInfoNull();
        EduInfoContext.setEduNull();
        ScheduleInfoContext.setScheduleInfoNull();
        YikatongInfoContext.setYikatongDetailBeanNull();
        YikatongPayContext.setYikatongPayBeanNull();
    }

    /** 本地保存的可逆编码（Base64） */
    public static String encode(String str) {
        try {
            // NO_WRAP keeps the output on one line; Base64 is plain encoding, so decode gets the
            // original back. On failure the input is returned unchanged.
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return str;
        }
    }

    public static String decode(String str) {
        try {
            // Invalid Base64 throws IllegalArgumentException, which is caught, so a string that
            // was never encoded comes back as it is.
            return new String(Base64.decode(str, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    /** MD5，32 位小写 */
    public static String md5Encode(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns each signed byte into 0 to 255, so every byte gives two digits
                // and the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so this wraps an exception that
            // standard platforms do not throw.
            throw new RuntimeException(e);
        }
    }
}
