/*
 * Key and value pair; DataLoader reads them as form field name and file path.
 */
package com.soltera.smartschool.student.http;

public class ParamBean {
    public String mKey;
    public String mValue;
}
