/*
 * One door pass record: the device serial, photo, location, time and in/out flags.
 */
package com.soltera.smartschool.student.bean.doorAccess;

public class PassListBean {
    /**
     * id : 5d528ef7b85c46fd95468a1fbfbbfebd
     * sn : 4E8A164090B2F2FEBD8D89B22A427150
     * photourl :
     * time : 1509593401000
     * in_door : 0
     * out_door : 1
     * rec_mode : 230
     */

    public String id;
    public String sn;
    public String photourl;
    public String device_location_name;
    /**
     * A boxed Long, so unlike the int fields it can hold null.
     */
    public Long time;
    public int in_door;
    public int out_door;
    public int rec_mode;
}
