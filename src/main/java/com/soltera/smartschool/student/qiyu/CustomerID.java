/*
 * Holds a single fixed integer constant exposed as a public static field.
 */
package com.soltera.smartschool.student.qiyu;

public class CustomerID {
    public static final Integer ID = 82118;
}
