/*
 * Gives a per-install id. A random UUID is written to a private file on the first call, and later
 * calls read that file and cache the result for the life of the process.
 */
package com.soltera.smartschool.student.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 本次安装的唯一标识：第一次使用时生成并写入文件，之后一直读取同一个值。
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";
    /**
     * The id is cached after the first read, so later calls skip file access.
     */
    private static String sID = null;

    /**
     * Synchronized so that two threads on a first call cannot both create the file with different
     * UUIDs.
     */
    public static synchronized String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                // The file is written only when it is absent, so the id lasts until the app's data
                // is cleared.
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (Exception e) {
                // Any I/O failure becomes an unchecked exception, so callers never get a null id.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    /** 客户端唯一识别号（登录设备记录用） */
    public static String getIdetifyId() {
        // Uses the application context from UIUtils, so it returns the same id as id(context).
        return id(UIUtils.getContext());
    }

    /** 推送标识：推送服务按安装区分设备，这里即本次安装的标识 */
    public static String getPushTokenId() {
        return id(UIUtils.getContext());
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // The whole file is read in one go, since it holds a single UUID string.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes, "UTF-8");
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        out.close();
    }
}
