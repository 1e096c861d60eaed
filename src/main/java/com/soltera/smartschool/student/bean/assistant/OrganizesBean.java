/*
 * Describes one department by names, path, school, id and super_dept_id; Serializable, so Java
 * serialization accepts it.
 */
package com.soltera.smartschool.student.bean.assistant;

import java.io.Serializable;

public class OrganizesBean implements Serializable {

    public String department_name;
    public String dept_short_name;
    public String department_path;
    public String user_id;
    public int school_id;
    public int id;
    public int super_dept_id;
}
