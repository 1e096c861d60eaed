/*
 * One floor: id, building name and storey; Serializable, so it can be passed whole.
 */
package com.soltera.smartschool.student.bean.empty;

import java.io.Serializable;

public class FloorBean implements Serializable {
    public int id;
    public String building_name;
    public int storey;
}
