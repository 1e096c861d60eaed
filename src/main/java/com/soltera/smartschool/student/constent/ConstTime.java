/*
 * Shared timing constants; POLLINGTIME works out to 1000 × 30 = 30000.
 */
package com.soltera.smartschool.student.constent;

public class ConstTime {

    public static final long INTERVALTIME = 1000;
    //---------轮询的time
    public static final long POLLINGTIME = 1000 * 30;
}
