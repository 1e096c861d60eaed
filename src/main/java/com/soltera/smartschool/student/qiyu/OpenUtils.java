/*
 * Declares an empty public class with no fields or methods.
 */
package com.soltera.smartschool.student.qiyu;

public class OpenUtils {
}
