/*
 * Click callback that passes which item or action was chosen, plus an accompanying object.
 */
package com.soltera.smartschool.student.callback;

public interface OnclickCallBack {
    public void clickcall(int which,Object obj);

}
