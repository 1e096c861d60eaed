/*
 * Filters schedule entries by week and weekday and turns timestamps into teaching-week numbers.
 * The week methods all anchor on the Sunday before the Monday of the week that holds the semester
 * start, found with getDay. They push the current time forward to the coming Sunday with
 * getCurrentDay and divide the day gap by seven. The class also reads classroom JSON from shared
 * preferences and fills numbered section slots for a day.
 */
package com.soltera.smartschool.student.utils;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.empty.EmptyScheduleBean;
import com.soltera.smartschool.student.bean.schedule.ClassRoomBean;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.constent.Const;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:课程表工具类
 */

public class ScheduleUtils {
	/**
	 * 获取教室信息
	 */
	@SuppressWarnings("unused")
	public static ClassRoomBean getClassRoomBean(int cls_room_id) {
		LogUtil.d("main", "classRoom:::::"+Const.CLASSROOM_INFO);
		String classRoom = SharedPreferenceUtil.getInstance().getString(
				Const.CLASSROOM_INFO, "");
		ClassRoomBean bean = null;
		try {
			// CLASSROOM_INFO holds a JSON object keyed "building_classroom_<id>"; a missing key or
			// unparsable text throws JSONException and leaves bean null.
			JSONObject json = new JSONObject(classRoom);
			bean = JSON.parseObject(
					json.getString("building_classroom_" + cls_room_id),
					ClassRoomBean.class);
		} catch (JSONException e) {
		}
		// Never returns null: an empty ClassRoomBean is returned when the lookup fails.
		return bean == null ? new ClassRoomBean() : bean;
	}

	/**
	 * 根据周号获取课程表
	 */
	public static ArrayList<ScheduleBean> getCurrentWeekSchedule(
			List<ScheduleBean> schedules, int curWeek) {
		ArrayList<ScheduleBean> list = new ArrayList<ScheduleBean>();
		if (schedules == null)
			return list;
		for (ScheduleBean scheduleBean : schedules) {
			// Matches on week_num; a null input gives an empty list.
			if (scheduleBean.week_num==(curWeek)) {
				list.add(scheduleBean);
			}
		}
		return list;
	}
	/**
	 * 获取当天課程數據
	 */
	public static ArrayList<ScheduleBean> getCurrentDaySchedule(
			ArrayList<ScheduleBean> scheduleDatas, int week) {
		ArrayList<ScheduleBean> dataOfDays = new ArrayList<ScheduleBean>();
		if (scheduleDatas == null) {
			return dataOfDays;
		}
		for (ScheduleBean bean : scheduleDatas) {
			// Filters on week_no, a different field from the week_num used by
			// getCurrentWeekSchedule.
			if (bean.week_no==(week)) {
				dataOfDays.add(bean);
			}
		}
		return dataOfDays;
	}
	/**
	 * 获取周号
	 */
	public static int getWeeks(long semesterBeginDate, int weeks) {
		// Example: a start on a Wednesday gives day 3, so mondayTime is 3 days earlier, the Sunday
		// before. On the Thursday of the next week, now is start+8 days, pushed 3 days to Sunday,
		// which is start+11. The gap is 14 days, 14/7 = 2, so week 2.
		long mondayTime = 0;
		// 开学日期是周几(周一为1，周日为7)
		int day = getDay(semesterBeginDate);
		// 开学日期与其所在周周一前一天相差的毫秒值
		long diffTime = day * 24L * 60L * 60L * 1000L;
		// 开学所在周周一前一天的时间戳
		mondayTime = semesterBeginDate - diffTime;
		// 当前时间戳
		long currentDate = new Date().getTime();
		// 当前时间推到本周周日
		long currentDiffDate = currentDate + (7 - getCurrentDay())
				* 24L * 60L * 60L * 1000L;
		// 根据相差的天数算出现在是第几周
		int week = (int) ((currentDiffDate - mondayTime) / 86400000) / 7;
		LogUtil.d("main", "week::::::" + week);
		// Results of 0 or below are raised to 1; the weeks argument plays no part here.
		return week <= 0 ? 1 : week;
	}
	/**
	 * 获取规律周号
	 */
	public static int getSpecialWeeks(long semesterBeginDate, int weeks) {
		long mondayTime = 0;
		// 开学日期是周几(周一为1，周日为7)
		int day = getDay(semesterBeginDate);
		// 开学日期与其所在周周一前一天相差的毫秒值
		long diffTime = day * 24L * 60L * 60L * 1000L;
		// 开学所在周周一前一天的时间戳
		mondayTime = semesterBeginDate - diffTime;
		// 今天零点的时间戳
		Date currentTime = new Date();
		// Hour, minute and second are cleared (milliseconds stay), so the count starts from
		// today's midnight in the default zone.
		currentTime.setHours(0);
		currentTime.setMinutes(0);
		currentTime.setSeconds(0);
		long currentDate = currentTime.getTime();
		// 推到本周周日
		long currentDiffDate = currentDate + (7 - (long) getCurrentDay())
				* 24L * 60L * 60L * 1000L;
		// 根据相差的天数算出现在是第几周
		int week = 0;
		try {
			int days = daysBetween(new Date(currentDiffDate), new Date(
					mondayTime));
			// daysBetween(current, monday) returns monday minus current in days, so both branches
			// give current minus monday as a signed day count. For example, -10 days becomes week
			// -1 after the division, which truncates toward zero.
			week = currentDiffDate > mondayTime ? Math.abs(days)
					: 0 - days;
			week = week / 7;
		} catch (ParseException e1) {
		}
		LogUtil.d("main", "week::::::" + week);
		// Not clamped: before the semester this returns 0 or a negative week, and a parse failure
		// returns 0.
		return week;
	}

	/**
	 * Formats and re-parses each date as yyyy-MM-dd to drop the time of day, then returns end
	 * minus start in whole days. For example, start Monday 23:00 and end Wednesday 01:00 gives 2.
	 */
	public static int daysBetween(Date startDate, Date endDate)
			throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		startDate = sdf.parse(sdf.format(startDate));
		endDate = sdf.parse(sdf.format(endDate));
		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(endDate);
		long time2 = cal.getTimeInMillis();
		long between_days = (time2 - time1) / (1000 * 3600 * 24);
		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * 获取周号，不超过总周数
	 */
	public static int getOtherWeeks(long semesterBeginDate, int weeks) {
		long mondayTime = 0;
		// 开学日期是周几(周一为1，周日为7)
		int day = getDay(semesterBeginDate);
		// 开学日期与其所在周周一前一天相差的毫秒值
		long diffTime = day * 24L * 60L * 60L * 1000L;
		// 开学所在周周一前一天的时间戳
		mondayTime = semesterBeginDate - diffTime;
		// 当前时间戳
		long currentDate = new Date().getTime();
		// 当前时间推到本周周日
		long currentDiffDate = currentDate + (7 - getCurrentDay())
				* 24L * 60L * 60L * 1000L;
		// 根据相差的天数算出现在是第几周
		int week = (int) ((currentDiffDate - mondayTime) / 86400000) / 7;
		// The result is capped at weeks first, then raised to at least 1. For example, weeks 18
		// with a computed 20 gives 18, and weeks 0 still gives 1.
		if (week > weeks) {
			week = weeks;
		}
		if (week <= 0) {
			week = 1;
		}
		LogUtil.d("main", "week::::::" + week);
		return week;
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7) to Monday 1 to Sunday 7 in the device's
	 * default zone. For example, Sunday (1) becomes 7 and Tuesday (3) becomes 2.
	 */
	public static int getDay(long mondayTime) {
		// 获取传递的时间戳
		Date date = new Date(mondayTime);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		String mondayWeek = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
		int day = 0;
		if ("1".equals(mondayWeek)) {
			day = 7;
		} else if ("2".equals(mondayWeek)) {
			day = 1;
		} else if ("3".equals(mondayWeek)) {
			day = 2;
		} else if ("4".equals(mondayWeek)) {
			day = 3;
		} else if ("5".equals(mondayWeek)) {
			day = 4;
		} else if ("6".equals(mondayWeek)) {
			day = 5;
		} else if ("7".equals(mondayWeek)) {
			day = 6;
		}
		return day;
	}

	/**
	 * Same mapping for the current moment, but read in GMT+8, while getDay uses the device's
	 * default zone.
	 */
	public static int getCurrentDay() {
		Calendar calendar = Calendar.getInstance();
		// 设置时区
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String mondayWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		int currentDay = 0;
		if ("1".equals(mondayWeek)) {
			currentDay = 7;
		} else if ("2".equals(mondayWeek)) {
			currentDay = 1;
		} else if ("3".equals(mondayWeek)) {
			currentDay = 2;
		} else if ("4".equals(mondayWeek)) {
			currentDay = 3;
		} else if ("5".equals(mondayWeek)) {
			currentDay = 4;
		} else if ("6".equals(mondayWeek)) {
			currentDay = 5;
		} else if ("7".equals(mondayWeek)) {
			currentDay = 6;
		}
		return currentDay;
	}

	/**
	 * 获取当天正确的课程
	 */
	public static ArrayList<ScheduleBean> getCurrentDayCorrectSchedule(
			int currentSection, ArrayList<ScheduleBean> daySchedule) {
		ArrayList<ScheduleBean> list = new ArrayList<ScheduleBean>();
		for (ScheduleBean bean : daySchedule) {
			// Keeps sections up to and including currentSection; daySchedule must not be null.
			if (bean.section<=currentSection) {
				list.add(bean);
			}
		}
		return list;
	}

	/**
	 * 获取行课数据
	 */
	public static ArrayList<EmptyScheduleBean> getEmptyScheduleData(
			int sectionNum, List<EmptyScheduleBean> schedules) {
		ArrayList<EmptyScheduleBean> data = new ArrayList<EmptyScheduleBean>();
		// Builds exactly sectionNum slots numbered from 1 and fills gaps with an empty bean that
		// carries only its section. For example, sectionNum 4 with entries for 2 and 4 gives
		// [empty 1, entry 2, empty 3, entry 4]. Entries above sectionNum are dropped, and a
		// sectionNum of 0 or below gives an empty list.
		for (int i = 1; i <= sectionNum; i++) {
			EmptyScheduleBean scheduleBean = getEmptyScheduleBean(i, schedules);
			if (scheduleBean == null) {
				EmptyScheduleBean emptyScheduleBean = new EmptyScheduleBean();
				emptyScheduleBean.section=(i);
				data.add(emptyScheduleBean);
			} else {
				data.add(scheduleBean);
			}
		}
		return data;
	}
	/**
	 * 指定节课课程
	 */
	public static EmptyScheduleBean getEmptyScheduleBean(int section,
			List<EmptyScheduleBean> schedules) {
		// Linear search that returns the first entry with that section, so later duplicates are
		// ignored; it returns null when nothing matches or the list is null.
		if(schedules==null)
			return null;
		for (int i = 0; i < schedules.size(); i++) {
			EmptyScheduleBean scheduleBean = schedules.get(i);
			if (section==scheduleBean.section) {
				return scheduleBean;
			}
		}
		return null;
	}
}
