/*
 * Holds today's schedule response (classes, the period table and server time) and turns it into
 * timed, flagged classes. todaylistUtil looks up each class's period by section, writes start and
 * end times, and sets the isafter, iscurrent and isBefore flags against the device clock.
 * removeDuplicateSchedule then keeps the first class per section. getCourrent picks the class to
 * show from that flagged list, and intimes tests a start and end time against TimeManager's server
 * time.
 */
package com.soltera.smartschool.student.bean.attendance;

import android.widget.Toast;

import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.utils.TimeManager;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StudentTodayList {
    /**
     * scheduleList : [{}]
     * timerList : [{}]
     * serverCurrentTime : 1506762746801
     */
    private List<ScheduleBean> scheduleList;
    private List<TimerListBean> timerList;
    private long serverCurrentTime;

    public List<ScheduleBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<ScheduleBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public List<TimerListBean> getTimerList() {
        return timerList;
    }

    public void setTimerList(List<TimerListBean> timerList) {
        this.timerList = timerList;
    }

    public long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(long serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public static class TimerListBean {
        /**
         * id : 1
         * start_time : 08:00
         * sect : 1
         * teach_set_id : 1
         * duration : 45
         */

        private int id;
        private String start_time;
        private int sect;
        private int teach_set_id;
        private String duration;

        public int getSect() {
            return sect;
        }

        public void setSect(int sect) {
            this.sect = sect;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public int getTeach_set_id() {
            return teach_set_id;
        }

        public void setTeach_set_id(int teach_set_id) {
            this.teach_set_id = teach_set_id;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }


    /**
     * 根据节次时间给每节课填上起止时间，并标记它相对当前时间是未开始、进行中还是已结束，
     * 同一节次只保留第一条。
     */
    public static List<ScheduleBean> todaylistUtil(StudentTodayList todaylist, int onday) throws ParseException {
        List<ScheduleBean> schedulBeans = new ArrayList<>();
        List<ScheduleBean> list = todaylist.getScheduleList();
        List<StudentTodayList.TimerListBean> szBeanList = todaylist.getTimerList();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        // Formats now to HH:mm and parses it back, so currentTime is the hour and minute on the
        // same base date that df.parse gives the period start times; the comparisons below ignore
        // the calendar day.
        long currentTime = df.parse(df.format(new Date())).getTime();
        for (int i = 0; i < list.size(); i++) {
            ScheduleBean schedulBean = list.get(i);
            schedulBean.onday = onday;

            // Needs at least section entries in timerList, since section is 1-based; otherwise it
            // shows the toast and stops the loop, returning only the classes already processed.
            if (szBeanList == null || szBeanList.size() < schedulBean.section) {
                CustomToast.show("教学设置未设置，请联系管理员", Toast.LENGTH_LONG);
                break;
            } else {
                StudentTodayList.TimerListBean szBean = szBeanList.get(schedulBean.section - 1);
                schedulBean.starttime = szBean.getStart_time();
                long staetTime = df.parse(szBean.getStart_time()).getTime();
                // duration is in minutes: a start of 08:30 with duration 45 adds 45*60*1000 =
                // 2,700,000 ms, so endtime formats as 09:15.
                long endTime = staetTime + Integer.parseInt(szBean.getDuration()) * 60 * 1000;
                schedulBean.endtime = df.format(new Date(endTime));

                // For that class at 09:00, isafter is false, iscurrent true and isBefore false; at
                // exactly 08:30 or 09:15 iscurrent is also true, since both ends are inclusive.
                if (currentTime < staetTime) {
                    schedulBean.isafter = true;
                } else {
                    schedulBean.isafter = false;
                }
                if (staetTime <= currentTime && currentTime <= endTime) {
                    schedulBean.iscurrent = true;
                } else {
                    schedulBean.iscurrent = false;
                }
                if (endTime < currentTime) {
                    schedulBean.isBefore = true;
                } else {
                    schedulBean.isBefore = false;
                }
                schedulBeans.add(schedulBean);
            }
        }
        return removeDuplicateSchedule(schedulBeans);
    }

    /**
     * The list must be non-empty, because get(0) runs unconditionally. The last iscurrent entry is
     * taken first, but a first entry not yet started or a last entry already ended overrides it.
     */
    public static ScheduleBean getCourrent(List<ScheduleBean> scheduleBeen) {

        ScheduleBean currBean = null;

        for (ScheduleBean bean : scheduleBeen) {
            if (bean.iscurrent) {
                currBean = bean;
            }
        }
        if (scheduleBeen.get(0).isafter) {
            currBean = scheduleBeen.get(0);
        }
        if (scheduleBeen.get(scheduleBeen.size() - 1).isBefore) {
            currBean = scheduleBeen.get(scheduleBeen.size() - 1);
        }

        // Reached only when the first entry is not isafter, so the first isafter found has i >= 1
        // and i - 1 is valid. For a class starting 09:20, intimes opens at 09:15: at 09:17 that
        // upcoming class is returned, and at 09:10 the previous entry is returned.
        if (currBean == null) {
            for (int i = 0; i < scheduleBeen.size(); i++) {
                if (scheduleBeen.get(i).isafter) {
                    currBean = scheduleBeen.get(i);
                    int res = intimes(currBean.starttime, currBean.endtime);
                    if (res == 1) {
                        return currBean;
                    }
                    return scheduleBeen.get(i - 1);
                }
            }
        }
        return currBean;
    }

    /**
     * Returns the last entry whose section equals position, or null if there is none; after
     * removeDuplicateSchedule each section appears once.
     */
    public static ScheduleBean getCourrent(List<ScheduleBean> scheduleBeen, int position) {
        ScheduleBean currBean = null;

        for (ScheduleBean bean : scheduleBeen) {
            if (bean.section == position) {
                currBean = bean;
            }
        }
        return currBean;
    }

    /**
     * Keeps the first entry for each section in list order and drops later ones and nulls; the
     * section number, as a string, is the map key.
     */
    private static List<ScheduleBean> removeDuplicateSchedule(List<ScheduleBean> allSchedule) {
        List<ScheduleBean> result = new ArrayList<>();
        HashMap<String, ScheduleBean> hashMap = new HashMap<>();
        for (ScheduleBean bean : allSchedule) {
            if (bean == null) {
                continue;
            }
            String key = bean.section + "";
            if (key == null)
                continue;
            // 节次相同就是重复日程
            ScheduleBean oldBean = hashMap.get(key);
            if (oldBean == null) {
                hashMap.put(key, bean);
                result.add(bean);
            }
        }
        hashMap.clear();
        return result;
    }

    /**
     * Returns 0 before, 1 within and 2 after a window widened by 5 minutes before the start and 4
     * after the end, counted in minutes since midnight on TimeManager's server time, not the
     * device clock. For 08:30 to 09:15 the window is 505 to 559, so 08:25 gives 1 and 09:20 gives
     * 2. Each string needs a colon with numbers on both sides, or parsing throws.
     */
    public static int intimes(String startDayTime, String endDayTime) {
        String[] AMstart = startDayTime.split(":");
        String[] PMend = endDayTime.split(":");
        int am = Integer.parseInt(AMstart[0]);
        int amM = Integer.parseInt(AMstart[1]);
        int pm = Integer.parseInt(PMend[0]);
        int pmM = Integer.parseInt(PMend[1]);
        int startTime = am * 60 + amM - 5; // 开始的时间 以分钟为单位
        int endTime = pm * 60 + pmM + 4; // 结束时间 以分钟为单位

        int nowTime;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(TimeManager.getInstance().getServiceTime()));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        nowTime = hour * 60 + minute;
        if (nowTime < startTime)
            return 0;
        else if (nowTime > endTime)
            return 2;
        else
            return 1;
    }
}
