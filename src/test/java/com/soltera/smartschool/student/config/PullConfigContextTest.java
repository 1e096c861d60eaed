package com.soltera.smartschool.student.config;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.mutischool.SchoolBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The school picked at login (from the school list answer) is stored and read back after a
 * restart: SplashActivity asks for that school's config by its id.
 */
@RunWith(RobolectricTestRunner.class)
public class PullConfigContextTest {

    @Test
    public void chosenSchoolSurvivesRestart() {
        SchoolBean schools = JSON.parseObject("{\"list\":[{\"id\":3,\"campus_name\":\"一中\","
                + "\"campus_code\":\"YZ\",\"app_service_url\":\"http://127.0.0.1:9/app\"}]}", SchoolBean.class);
        PullConfigContext.setSchoolInformation(JSON.toJSONString(schools.getList().get(0)));

        PullConfigContext.mschoolBean = null;
        SchoolBean.ListBean stored = PullConfigContext.getSchoolInformation();

        assertEquals(3, stored.getId());
        assertEquals("一中&YZ", stored.getCampus_name() + "&" + stored.getCampus_code());
        assertEquals("http://127.0.0.1:9/app", stored.getApp_service_url());
    }
}
