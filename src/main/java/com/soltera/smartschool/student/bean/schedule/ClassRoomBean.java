/*
 * Describes one classroom by its ids, building, floor, area, people count and status, using plain
 * fields only.
 */
package com.soltera.smartschool.student.bean.schedule;

public class ClassRoomBean {

	public int id;
	public int campusId;
	public int bulidId;
	public int floorNum;
	public String classroomNo;
	public String buildingName;
	public double area;
	public int peopleNum;
	public int status;
}
