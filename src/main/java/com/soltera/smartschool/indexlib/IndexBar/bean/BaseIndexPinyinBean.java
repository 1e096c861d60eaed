/*
 * Base for items listed beside an index bar: IndexBar converts getTarget to pinyin and writes the
 * pinyin and its tag back through these setters, and SuspensionDecoration later reads the tag.
 */
package com.soltera.smartschool.indexlib.IndexBar.bean;

/**
 * 索引栏数据的基类：子类给出要转成拼音的文字（getTarget），
 * 索引栏据此填入拼音和首字母索引，用于排序和悬停分组
 */
public abstract class BaseIndexPinyinBean {

    /**
     * 首字母索引，如 "A"、"#"
     */
    private String baseIndexTag;
    /**
     * Uppercase toneless pinyin of getTarget; IndexBar sorts by it within a tag.
     */
    private String baseIndexPinyin;

    public abstract String getTarget();

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
