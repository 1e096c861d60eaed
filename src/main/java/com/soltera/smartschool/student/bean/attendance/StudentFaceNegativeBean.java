/*
 * Holds the result of a photo check: whether the check passed, whether a photo exists, an
 * application status, three file results and a pending photo application. Nested FileBean holds
 * each file's success flag, message and URL. PhotoApplyBean holds the application's applicant,
 * handler, reasons and status. All three types are private fields behind plain getters and
 * setters, and the field names match the keys in the sample below.
 */
package com.soltera.smartschool.student.bean.attendance;

public class StudentFaceNegativeBean {


    /**
     * checkSuccess : false
     * photoExist : true
     * applyStatus : 3
     * file : {"success":false,"mes":"地址或空间不存在","url":""}
     * file1 : {"success":false,"mes":"地址或空间不存在","url":""}
     * file2 : {"success":false,"mes":"地址或空间不存在","url":""}
     */

    private boolean checkSuccess;
    /**
     * checkSuccess and photoExist default to false when never set.
     */
    private boolean photoExist;
    /**
     * A String, while the sample above shows the value as a bare number, 3; it is stored and
     * returned as text.
     */
    private String applyStatus;
    /**
     * file, file1 and file2 share the FileBean type; each is null until set, and the sample shows
     * all three failing with an empty url.
     */
    private FileBean file;
    private FileBean file1;
    private FileBean file2;
    /**
     * photoApply does not appear in the sample; it stays null when never set.
     */
    private PhotoApplyBean photoApply;

    public boolean isCheckSuccess() {
        return checkSuccess;
    }

    public void setCheckSuccess(boolean checkSuccess) {
        this.checkSuccess = checkSuccess;
    }

    public boolean isPhotoExist() {
        return photoExist;
    }

    public void setPhotoExist(boolean photoExist) {
        this.photoExist = photoExist;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public FileBean getFile() {
        return file;
    }

    public void setFile(FileBean file) {
        this.file = file;
    }

    public FileBean getFile1() {
        return file1;
    }

    public void setFile1(FileBean file1) {
        this.file1 = file1;
    }

    public FileBean getFile2() {
        return file2;
    }

    public void setFile2(FileBean file2) {
        this.file2 = file2;
    }

    public PhotoApplyBean getPhotoApply() {
        return photoApply;
    }

    public void setPhotoApply(PhotoApplyBean photoApply) {
        this.photoApply = photoApply;
    }

    /**
     * Describes one file result: a success flag, the message mes, and url, which the sample shows
     * empty when success is false.
     */
    public static class FileBean {
        /**
         * success : false
         * mes : 地址或空间不存在
         * url :
         */

        private boolean success;
        private String mes;
        private String url;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMes() {
            return mes;
        }

        public void setMes(String mes) {
            this.mes = mes;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One photo application with applicant fields (user_id, real_name, head_img, apply_reason,
     * apply_time), handler fields and a status. It is static, so it can be built without an outer
     * StudentFaceNegativeBean.
     */
    public static class PhotoApplyBean {

        private long apply_time;
        private int class_id;
        private String handler_name;
        private String real_name;
        private int campus_id;
        private String handler_user_id;
        /**
         * Typed Object, so a value of any type, or null, fits; callers must cast or inspect it
         * before use.
         */
        private Object handle_reason;
        private String apply_reason;
        private String user_id;
        /**
         * applyId is a String, separate from the int id below; the two are set independently.
         */
        private String applyId;
        private int id;
        /**
         * A String here, as applyStatus is on the outer class.
         */
        private String status;
        private String head_img;
        private int handler_type;

        public int getHandler_type() {
            return handler_type;
        }

        public void setHandler_type(int handler_type) {
            this.handler_type = handler_type;
        }

        /**
         * Declared between methods, but it is an ordinary instance field like the others.
         */
        private String waitDoId;

        public String getWaitDoId() {
            return waitDoId;
        }

        public void setWaitDoId(String waitDoId) {
            this.waitDoId = waitDoId;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getApplyId() {
            return applyId;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getHandler_name() {
            return handler_name;
        }

        public void setHandler_name(String handler_name) {
            this.handler_name = handler_name;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public long getApply_time() {
            return apply_time;
        }

        public void setApply_time(long apply_time) {
            this.apply_time = apply_time;
        }

        public String getHandler_user_id() {
            return handler_user_id;
        }

        public void setHandler_user_id(String handler_user_id) {
            this.handler_user_id = handler_user_id;
        }

        public int getCampus_id() {
            return campus_id;
        }

        public void setCampus_id(int campus_id) {
            this.campus_id = campus_id;
        }

        public Object getHandle_reason() {
            return handle_reason;
        }

        public void setHandle_reason(Object handle_reason) {
            this.handle_reason = handle_reason;
        }

        public String getApply_reason() {
            return apply_reason;
        }

        public void setApply_reason(String apply_reason) {
            this.apply_reason = apply_reason;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
