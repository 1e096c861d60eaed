/*
 * Configuration record with a version string and a separate int version number, an update URL,
 * remarks, force-update and is_new flags, a campus name and two service URLs. Every field is
 * private and reached only through a getter/setter pair that stores and returns the value
 * unchanged, with no validation.
 */
package com.soltera.smartschool.student.bean.mutischool;

public class SchoolConfig {
    private boolean is_new;
    private String app_version;
    /**
     * Kept separately from the app_version string; nothing in this class keeps the two in step.
     */
    private int app_version_no;
    private String url;
    private String remarks;
    private boolean force_update;

    private String campus_name;
    private String app_service_url;
    /**
     * Stored and returned exactly as given; the class does no URL checking on this or the other
     * URL fields.
     */
    private String app_hybrid_applet_url;

    public String getApp_hybrid_applet_url() {
        return app_hybrid_applet_url;
    }

    public void setApp_hybrid_applet_url(String app_hybrid_applet_url) {
        this.app_hybrid_applet_url = app_hybrid_applet_url;
    }

    public String getCampus_name() {
        return campus_name;
    }

    public void setCampus_name(String campus_name) {
        this.campus_name = campus_name;
    }

    public String getApp_service_url() {
        return app_service_url;
    }

    public void setApp_service_url(String app_service_url) {
        this.app_service_url = app_service_url;
    }

    /**
     * Accessor names keep the field's underscore, so the boolean is-prefix produces isIs_new and
     * isForce_update.
     */
    public boolean isIs_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public int getApp_version_no() {
        return app_version_no;
    }

    public void setApp_version_no(int app_version_no) {
        this.app_version_no = app_version_no;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }
}
