package com.soltera.smartschool.student.bean.contacts;

import com.soltera.smartschool.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * Contact entry for the pinyin index bar; sorting and grouping key off real_name through
 * getTarget.
 */
public class ContactsBean extends BaseIndexPinyinBean {
    public String user_id;
    public String head_img;//头像 String 可空
    public String real_name;//姓名 String 不可空
    public String phone;//电话 String 不可空
    public boolean reward;//true 有奖励， false则无
    public boolean punish;//true 有惩罚，false 则无

    /**
     * 实现字段的抽象方法
     *
     * @return 返回需要转换成拼音的字段
     */
    @Override
    public String getTarget() {
        return real_name;
    }
}
