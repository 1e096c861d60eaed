/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.soltera.smartschool.student.http;

public class HttpClientUtil {
}
