/*
 * Expands each week's course-time record into a ReCourseTimerBean with one detail per weekday
 * whose time field is non-empty. For each such day it parses a JSON array of begin/end pairs,
 * shows only the first pair as "begin~end", and adds the localized weekday label. It also gets the
 * calendar date from getDataTime, using the semester start and week_id. Days come out Monday to
 * Sunday in order, and days with empty fields are skipped.
 */
package com.soltera.smartschool.student.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.courseselect.CourseTimerBean;
import com.soltera.smartschool.student.bean.courseselect.CourseTimerDetailBean;
import com.soltera.smartschool.student.bean.courseselect.ReCourseTimerBean;
import com.soltera.smartschool.student.bean.courseselect.ReCourseTimerDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:选课工具类
 */

public class SelectCourseUtils {
	/**
	 * A null list gives an empty result. Otherwise there is one output entry per input, in input
	 * order, even when no weekday is set; that entry's list is then empty.
	 */
	public static ArrayList<ReCourseTimerBean> getCourseTime(List<CourseTimerBean> list,long startTime){
		ArrayList<ReCourseTimerBean> alist = new ArrayList<ReCourseTimerBean>();
		if(list==null)
			return alist;
		for (int i = 0; i < list.size(); i++) {
			CourseTimerBean bean = list.get(i);
			ReCourseTimerBean dataBean = new ReCourseTimerBean();
			dataBean.week_number = bean.week_id;
			ArrayList<ReCourseTimerDetailBean> alistDate = new ArrayList<ReCourseTimerDetailBean>();
			//周一
			if(!TextUtils.isEmpty(bean.course_time_mon)){
				ReCourseTimerDetailBean beanDetail = new ReCourseTimerDetailBean();
				beanDetail.week = 1;
				beanDetail.weekTip = UIUtils.getString(R.string.select_course_time_one);
				List<CourseTimerDetailBean> timers = null;
				// Malformed JSON is swallowed and leaves timers null. The time then becomes empty,
				// but the day entry is still added.
				try{
					timers = JSON.parseArray(bean.course_time_mon, CourseTimerDetailBean.class);
				}catch (Exception e) {
				}
				if(timers!=null && timers.size()>0){
					// Only the first interval is shown; e.g.
					// [{"begin":"08:00","end":"09:40"},{"begin":"10:00","end":"11:40"}] gives
					// "08:00~09:40".
					beanDetail.time = timers.get(0).begin+"~"+timers.get(0).end;
				}else{
					beanDetail.time = "";
				}
				// week_id is passed as the teaching-week number; weekday 1 is Monday, the same
				// numbering ScheduleUtils.getDay uses for the start date.
				beanDetail.date = getDataTime(startTime, bean.week_id, 1);
				alistDate.add(beanDetail);
			}
			//周二
			if(!TextUtils.isEmpty(bean.course_time_tues)){
				ReCourseTimerDetailBean beanDetail = new ReCourseTimerDetailBean();
				beanDetail.week = 2;
				beanDetail.weekTip = UIUtils.getString(R.string.select_course_time_two);
				List<CourseTimerDetailBean> timers = null;
				try{
					timers = JSON.parseArray(bean.course_time_tues, CourseTimerDetailBean.class);
				}catch (Exception e) {
				}
				if(timers!=null && timers.size()>0){
					beanDetail.time = timers.get(0).begin+"~"+timers.get(0).end;
				}else{
					beanDetail.time = "";
				}
				beanDetail.date = getDataTime(startTime, bean.week_id, 2);
				alistDate.add(beanDetail);
			}
			//周三
			if(!TextUtils.isEmpty(bean.course_time_wednes)){
				ReCourseTimerDetailBean beanDetail = new ReCourseTimerDetailBean();
				beanDetail.week = 3;
				beanDetail.weekTip = UIUtils.getString(R.string.select_course_time_three);
				List<CourseTimerDetailBean> timers = null;
				try{
					timers = JSON.parseArray(bean.course_time_wednes, CourseTimerDetailBean.class);
				}catch (Exception e) {
				}
				if(timers!=null && timers.size()>0){
					beanDetail.time = timers.get(0).begin+"~"+timers.get(0).end;
				}else{
					beanDetail.time = "";
				}
				beanDetail.date = getDataTime(startTime, bean.week_id, 3);
				alistDate.add(beanDetail);
			}
			//周四
			if(!TextUtils.isEmpty(bean.course_time_thurs)){
				ReCourseTimerDetailBean beanDetail = new ReCourseTimerDetailBean();
				beanDetail.week = 4;
				beanDetail.weekTip = UIUtils.getString(R.string.select_course_time_four);
				List<CourseTimerDetailBean> timers = null;
				try{
					timers = JSON.parseArray(bean.course_time_thurs, CourseTimerDetailBean.class);
				}catch (Exception e) {
				}
				if(timers!=null && timers.size()>0){
					beanDetail.time = timers.get(0).begin+"~"+timers.get(0).end;
				}else{
					beanDetail.time = "";
				}
				beanDetail.date = getDataTime(startTime, bean.week_id, 4);
				alistDate.add(beanDetail);
			}
			//周五
			if(!TextUtils.isEmpty(bean.course_time_fri)){
				ReCourseTimerDetailBean beanDetail = new ReCourseTimerDetailBean();
				beanDetail.week = 5;
				beanDetail.weekTip = UIUtils.getString(R.string.select_course_time_five);
				List<CourseTimerDetailBean> timers = null;
				try{
					timers = JSON.parseArray(bean.course_time_fri, CourseTimerDetailBean.class);
				}catch (Exception e) {
				}
				if(timers!=null && timers.size()>0){
					beanDetail.time = timers.get(0).begin+"~"+timers.get(0).end;
				}else{
					beanDetail.time = "";
				}
				beanDetail.date = getDataTime(startTime, bean.week_id, 5);
				alistDate.add(beanDetail);
			}
			//周六
			if(!TextUtils.isEmpty(bean.course_time_satur)){
				ReCourseTimerDetailBean beanDetail = new ReCourseTimerDetailBean();
				beanDetail.week = 6;
				beanDetail.weekTip = UIUtils.getString(R.string.select_course_time_six);
				List<CourseTimerDetailBean> timers = null;
				try{
					timers = JSON.parseArray(bean.course_time_satur, CourseTimerDetailBean.class);
				}catch (Exception e) {
				}
				if(timers!=null && timers.size()>0){
					beanDetail.time = timers.get(0).begin+"~"+timers.get(0).end;
				}else{
					beanDetail.time = "";
				}
				beanDetail.date = getDataTime(startTime, bean.week_id, 6);
				alistDate.add(beanDetail);
			}
			//周日
			if(!TextUtils.isEmpty(bean.course_time_sun)){
				ReCourseTimerDetailBean beanDetail = new ReCourseTimerDetailBean();
				beanDetail.week = 7;
				beanDetail.weekTip = UIUtils.getString(R.string.select_course_time_seven);
				List<CourseTimerDetailBean> timers = null;
				try{
					timers = JSON.parseArray(bean.course_time_sun, CourseTimerDetailBean.class);
				}catch (Exception e) {
				}
				if(timers!=null && timers.size()>0){
					beanDetail.time = timers.get(0).begin+"~"+timers.get(0).end;
				}else{
					beanDetail.time = "";
				}
				beanDetail.date = getDataTime(startTime, bean.week_id, 7);
				alistDate.add(beanDetail);
			}
			dataBean.list = alistDate;
			alist.add(dataBean);
		}
		return alist;
	}
	/**
	 * Finds the date of weekday day (1 = Monday to 7 = Sunday) in teaching week week by moving
	 * startTime by ((week-1)*7 + day - startWeekday) days. For example, a Wednesday start (3),
	 * week 2, day 1 gives 7+1-3 = 5 days later, the next Monday. Returns "" when startTime is 0 or
	 * negative.
	 */
	public static String getDataTime(long startTime,long week,long day){
		String dataTime ="";
		if(startTime>0){
			//获得开学时间是周几
			int currentDay = ScheduleUtils.getDay(startTime);
			if(week==1){
				// In week 1 the offset is day - startWeekday. So Monday with a Wednesday start
				// gives -2 days, a date before the start in the same week.
				if(day>=currentDay){
					dataTime = Utils.getYearAndDate(startTime+(day-currentDay)*24L*60L*60L*1000L);
				}else{
					dataTime = Utils.getYearAndDate(startTime+(day-currentDay)*24L*60L*60L*1000L);
				}
			}else if(week>1){
				dataTime = Utils.getYearAndDate(startTime+((week-1)*7+(day-currentDay))*24L*60L*60L*1000L);
			}else{
				// Week numbers of 0 or below use the same formula and give dates in weeks before
				// the start.
				dataTime = Utils.getYearAndDate(startTime+((week-1)*7+(day-currentDay))*24L*60L*60L*1000L);
			}
		}
		return dataTime;
	}
}
