/*
 * Returns a random UUID as 32 hex characters with the hyphens removed.
 */
package com.soltera.smartschool.student.utils;

import java.util.UUID;

/**
 * 生成唯一标识（用于文件名）。
 */
public class GUIDGenerator {

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
