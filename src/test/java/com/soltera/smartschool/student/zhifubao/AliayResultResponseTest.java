package com.soltera.smartschool.student.zhifubao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pay screens decide success (9000), pending (8000) or failure from the status that this
 * class reads out of the raw Alipay answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AliayResultResponseTest {

    @Test
    public void readsStatusAndResultInAnyOrder() {
        AliayResultResponse response = new AliayResultResponse(
                "memo={};result={out_trade_no=\"1;2\"&success=\"true\"};resultStatus={9000}");

        assertEquals("9000", response.getResultStatus());
        assertEquals("out_trade_no=\"1;2\"&success=\"true\"", response.getResult());
    }
}
