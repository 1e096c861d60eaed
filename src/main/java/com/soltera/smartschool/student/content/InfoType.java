package com.soltera.smartschool.student.content;

/**
 * 请求方式（DataLoader 按 toString() 比较）
 */
public enum InfoType {
    GET_REQUEST,
    POST_REQUEST,
    PUT_REQUEST,
    DELETE_REQUEST
}
