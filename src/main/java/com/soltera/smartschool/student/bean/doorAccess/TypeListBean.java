/*
 * One selectable type, pairing a string id with its display name.
 */
package com.soltera.smartschool.student.bean.doorAccess;

public class TypeListBean {

    /**
     * typeId : 1
     * typeName : 按区域
     */

    public String  typeId;
    public String typeName;
}
