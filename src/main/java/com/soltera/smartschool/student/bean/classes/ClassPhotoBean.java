/*
 * One class photo: creator, creation time, download path, stored file path, suffix and thumbnail.
 */
package com.soltera.smartschool.student.bean.classes;

import java.io.Serializable;

public class ClassPhotoBean implements Serializable {

    public int id;

    public long create_time;

    public String creator_id;

    public String creator_name;

    //下载路径  下载的时候直接调用就可以显示
    public String download_path;

    //文件路径    存储到oss时候的路径
    public String file_path;

    //后缀名
    public String file_suffix_name;

    //缩略图
    public String thumbnail;
    /**
     * thumbnailKey is camelCase, while the other fields use snake_case names.
     */
    public String thumbnailKey;




}
