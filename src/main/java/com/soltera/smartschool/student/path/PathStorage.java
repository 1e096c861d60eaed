/*
 * Builds absolute paths on external storage where the student app keeps images, recordings,
 * compressed images, JSON caches and APKs, with each user's files under
 * "smartschoolstudent/<username>/". The public static fields are first filled at class load using
 * the username "default". init() then reads the saved username from shared preferences and
 * reassigns every field. Call init() after the username is stored and before any path is read. A
 * caller that copied a path string earlier keeps the old value, because init() only replaces the
 * static fields.
 */
package com.soltera.smartschool.student.path;

import android.os.Environment;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

import java.io.File;

/**
 * 学生端路径存贮
 */

public class PathStorage {

    /**
     * Must stay declared above the path fields, because their initializers read it by simple name.
     * Until init() runs it holds "default", so every per-user path points at the shared "default"
     * folder.
     */
    public static String username = "default";

    /**
     * Per-user root folder. With an external storage root of /storage/emulated/0 and username
     * "default", this gives /storage/emulated/0/smartschoolstudent/default/. Some fields below use
     * a literal "/" and others File.separator; on Android both give the same path.
     */
    public static String PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"smartschoolstudent/"+username+File.separator;

    /**和图片相关*/
    public static String IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"images/";
    /**和缓存相关*/
    public static String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/";
    /**存放apk 这个不按用户隔离*/
    public static  String APKPATH = Environment.getExternalStorageDirectory().getAbsolutePath() +"/smartschoolstudent/apk/";
    /**和录音相关*/
    public static String RECORD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/smartschoolstudent/"+ username +File.separator+"record/";

    /**和图片压缩相关*/
    public static String COMPRESS_IMAGE_PATH= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"compressimages/";

    /**
     * 学生端 通讯录 缓存
     * */
    public static String STUDENT_CONTACTS_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/student_cantacts.json";
    /**
     * 资讯 的缓存
     * */
    public static String ZIXUN_MAIN_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/zixun_main.json";
    /**
     * Each cache file lives inside the CACHE_PATH folder, but its full string is built again here
     * rather than reusing CACHE_PATH. Changing the folder layout means editing every one of these
     * lines and the matching line in init().
     */
    public static String SCHOOL_NEWS_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/newses.json";
    public static String EMPLOYS_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/employs.json";
    public static String GUIDE_NEWS_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/guides.json";
    public static String TECHNOLOGY_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/technologys.json";

    /**
     * 考试成绩相关
     * */
    public static String EXAM_ARRANGE_LIST_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/exam_arrange_list.json";
    /**
     * Exam arrangement and grade lists are cached as separate JSON files in the same per-user
     * cache folder.
     */
    public static String GRADE_ARRANGE_LIST_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/grade_arrange_list.json";

    /**
     * 班级相关
     * */
    public static String CLASS_PHOTO_PATH= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/class_photo.json";
    /**
     * Class photos and the class circle each get their own cache file, so refreshing one does not
     * overwrite the other.
     */
    public static String CLASS_CIRCLE_PATH= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/class_circle.json";

    /**
     * 社区相关
     * */
    public static String COMMUNITY_LIST_PATH= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/community_list.json";

    /**
     * 一卡通
     * */
    public static String YIKATONG_LATELY_BILL_LIST_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/yikatong_lately_list.json";
    /**
     * The recent-bill list and the full bill list are kept in different files.
     */
    public static String YIKATONG_BILL_LIST_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/yikatong_bill_list.json";



    // 动态改变username的值 这样调用的 PATH 或者 IMAGE_PATH 或者  CACHE_PATH 就会自动更新路径为对应username的路径
    public static void init(){
        // Falls back to "default" when no username is saved, so a user without a stored name
        // shares the folder used at class load.
        username = SharedPreferenceUtil.getInstance().getString(Const.USERNAME, "default");
        // Logs the username that was picked, so you can check which per-user folder the paths
        // below will use.
        LogUtil.d("main","username::::::::::::::::"+ username);
        // Each assignment repeats the matching field initializer with the new username. The two
        // sets must stay textually identical, or a path will change between class load and the
        // first init() call. APKPATH has no username, so calling init() leaves it unchanged.
        PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"smartschoolstudent/"+username+File.separator;
        /**和图片相关*/
        IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"images/";
        /**和缓存相关*/
        CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/";
        /**存放apk 这个不按用户隔离*/
        APKPATH = Environment.getExternalStorageDirectory().getAbsolutePath() +"/smartschoolstudent/apk/";
        /**和录音相关*/
        RECORD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/smartschoolstudent/"+ username +File.separator+"record/";
        /**和图片压缩相关*/
        COMPRESS_IMAGE_PATH= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"compressimages/";
        /**
         * 学生端 通讯录 缓存
         * */
        STUDENT_CONTACTS_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/student_cantacts.json";

        /**
         * 资讯 的缓存
         * */
        ZIXUN_MAIN_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/zixun_main.json";
        // News, employment, guide and technology caches are rebuilt under the new user's cache
        // folder. Data saved under the previous username stays in that user's folder.
        SCHOOL_NEWS_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/newses.json";
        EMPLOYS_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/employs.json";
        GUIDE_NEWS_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/guides.json";
        TECHNOLOGY_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/technologys.json";

        /**
         * 考试成绩相关
         * */
        EXAM_ARRANGE_LIST_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/exam_arrange_list.json";
        // Exam and grade caches now point to the current user's folder. Any reader that kept the
        // old strings will still see the previous user's files.
        GRADE_ARRANGE_LIST_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/grade_arrange_list.json";

        /**
         * 班级相关
         * */
        CLASS_PHOTO_PATH= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/class_photo.json";
        // Class photo and class circle caches move to the new user's folder together with the rest
        // of the cache paths.
        CLASS_CIRCLE_PATH= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/class_circle.json";

        /**
         * 社区相关
         * */
        COMMUNITY_LIST_PATH= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/community_list.json";

        /**
         * 一卡通
         * */
        YIKATONG_LATELY_BILL_LIST_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/yikatong_lately_list.json";
        // This is the last path rebuilt. Adding a new path field means adding both its initializer
        // above and an assignment in this method; otherwise it stays fixed to "default".
        YIKATONG_BILL_LIST_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartschoolstudent/"+username+File.separator+"cache/yikatong_bill_list.json";


        }
}
