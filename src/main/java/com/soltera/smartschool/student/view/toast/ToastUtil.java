/*
 * A static forwarder that passes the same arguments to CustomToast.show, giving a new toast per
 * call.
 */
package com.soltera.smartschool.student.view.toast;

/**
 * 同 CustomToast.show
 */
public class ToastUtil {

    public static void show(String msg, int duration) {
        CustomToast.show(msg, duration);
    }
}
