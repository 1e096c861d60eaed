/*
 * Pairs a list of OrganizesBean departments with a list of EmployeesBean people.
 */
package com.soltera.smartschool.student.bean.assistant;

import java.util.ArrayList;

public class AddReviewBean {

    public ArrayList<OrganizesBean> organizes;
    public ArrayList<EmployeesBean> employees;
}
