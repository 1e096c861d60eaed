package com.soltera.smartschool.student.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.soltera.smartschool.student.bean.yikatong.PayStyleBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongPayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

/**
 * Rules of Utils and YiKatongUtils that screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** AddLeaveActivity shows picked times with getYearAndDateAndTime and parses the text back. */
    @Test
    public void leaveTimeTextParsesBack() throws Exception {
        long picked = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-03-05 08:30").getTime();
        String text = Utils.getYearAndDateAndTime(picked);
        assertEquals("2026-03-05 08:30", text);
        assertEquals(picked, new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime());
        // bill rows: two parts joined by "#", the day part on top
        long now = System.currentTimeMillis();
        assertEquals("今天#" + Utils.getTimes(now), Utils.compareData(now));
    }

    /** FileCache and the stored password keep text only in encoded form and must read it back. */
    @Test
    public void encodedTextDecodesToTheOriginal() {
        String json = "{\"name\":\"张三\",\"pwd\":\"a1b2c3\"}";
        String stored = Utils.encode(json);
        assertNotEquals(json, stored);
        assertEquals(json, Utils.decode(stored));
    }

    /** Top-up amount input: at most two decimals and one point, shown with two decimals. */
    @Test
    public void moneyInputRules() {
        assertTrue(Utils.isMoney("12.5"));
        assertTrue(Utils.isMoney("0.01"));
        assertFalse(Utils.isMoney("12.345"));
        assertFalse(Utils.isMoney("012"));
        assertFalse(Utils.checkPoint("12.3."));
        assertEquals("12.50", Utils.setStyleMoney("12.5"));
    }

    /** The pay code changes with the counter, is grouped by four and masked after the first four digits. */
    @Test
    public void payCodeChangesAndIsMasked() {
        YikatongPayBean pay = new YikatongPayBean();
        pay.token = "k3y";
        pay.descKey = "1000";
        pay.timeStep = 60;
        PayStyleBean style = new PayStyleBean();
        style.type = 7;
        String first = YiKatongUtils.getZhifuma(pay, "07", style);
        String second = YiKatongUtils.getZhifuma(pay, "08", style);

        assertTrue(first.matches("100070\\d{6}07"));
        assertNotEquals(first, second);
        String shown = YiKatongUtils.setPayCode(first);
        assertEquals(first, shown.replace(" ", ""));
        assertEquals("dddd dddd dddd dd", shown.replaceAll("\\d", "d"));
        assertEquals("1000 **** **** **", YiKatongUtils.hideCode(shown));
    }
}
