/*
 * Holds the face licence ID and licence file name as static strings.
 */
package com.soltera.smartschool.student.user.face;

public class Config {
    public static String licenseID = "YOUR_FACE_LICENSE_ID"; // 授权ID
    public static String licenseFileName = "idl-license.face-android"; // 授权文件名
}
