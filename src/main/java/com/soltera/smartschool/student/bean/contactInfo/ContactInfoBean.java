/*
 * Holds only an int id, which reads 0 when it is not assigned.
 */
package com.soltera.smartschool.student.bean.contactInfo;

public class ContactInfoBean {
    public int id;
}
