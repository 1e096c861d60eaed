/*
 * Per-class check-in counts as five independent ints: signed in, not signed, leave, late and leave
 * early; none is derived from the others, so any total is summed by the caller.
 */
package com.soltera.smartschool.student.bean.attendance;

/**
 * 课堂考勤次数统计
 */
public class CheckinStatusBean {

    private int signIn;
    private int unSign;
    private int leave;
    private int late;
    /**
     * Snake-case field, unlike its siblings; its accessors keep the name as getLeave_early.
     */
    private int leave_early;

    public int getSignIn() {
        return signIn;
    }

    public void setSignIn(int signIn) {
        this.signIn = signIn;
    }

    public int getUnSign() {
        return unSign;
    }

    public void setUnSign(int unSign) {
        this.unSign = unSign;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getLate() {
        return late;
    }

    public void setLate(int late) {
        this.late = late;
    }

    public int getLeave_early() {
        return leave_early;
    }

    public void setLeave_early(int leave_early) {
        this.leave_early = leave_early;
    }
}
