/*
 * Accumulates pages of application summaries into one list. update copies the counters of the
 * incoming page and merges its entries by id, so loading the same page again or refreshing an
 * entry adds no duplicates. The list starts empty and the counters start at zero, so the first
 * update simply appends the entries.
 */
package com.soltera.smartschool.student.bean.unionapply;

import java.util.ArrayList;
import java.util.List;

public class UnionApplyListBean {
    public List<UnionApplyBean> list = new ArrayList<UnionApplyBean>();
    public int currentPage = 0;
    public int num;
    public int pageNum;
    public int totalCount = 0;
    public int start = 0;

    // Copies paging info and merges entries by id: existing ones are replaced, new ones appended
    public void update(UnionApplyListBean bean) {
        // The counters are overwritten, not summed, so they always reflect the latest page passed
        // in.
        this.totalCount = bean.totalCount;
        this.num = bean.num;
        this.currentPage = bean.currentPage;
        this.pageNum = bean.pageNum;
        this.start = bean.start;
        // Reads bean.list directly, so both bean and its list must be non-null or a
        // NullPointerException is thrown.
        for (int i = 0, size = bean.list.size(); i < size; i++) {
            UnionApplyBean bean2 = bean.list.get(i);
            // Re-read on each pass, so entries appended earlier in this call are also matched; for
            // example, an incoming page holding id 7 twice keeps only the later copy.
            int listSize = this.list.size();
            boolean isAdd = true;
            // Scans from the end and stops at the first match, so if this list already held an id
            // twice, only the later copy would be replaced.
            for (int j = listSize - 1; j >= 0; j--) {
                UnionApplyBean bean3 = this.list.get(j);
                if (bean3.id == bean2.id) {
                    // Replaces the entry in place and keeps its position; for example, list
                    // [3,5,7] merged with an incoming 5 stays [3,5,7], holding the new 5.
                    this.list.set(j, bean2);
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {
                this.list.add(bean2);
            }
        }
    }

    public static class UnionApplyBean {
        public long apply_time;
        public boolean cancel;
        public boolean handle;
        public double time_length;
        public String apply_user_id;
        public String apply_user_name;
        public String apply_file;// 文件
        public String apply_type_sub_code;
        public long handle_time;
        public String class_id;// 班级id，可能是多个
        public int id;
        public String user_id;
        public int user_type;
        public String real_name;
        public int campus_id;
        public int department_id;
        public String department_name;
        public String department_path;
        public long date1;
        public long date2;
        public String handler_name;
        public String handler_id;
        public String str1;
        public String str2;
        public String str3;
        public String str4;
        public String num1;
        public String num2;
        public String college_id;
        public String major_id;// 专业id，可能有多个
        public double remainingTime; // 还剩多久
        public String remainingStatus; //申请剩余，开始剩余，结束剩余
        public String remainingParse;
        public int status;// 申请的状态
        public double double1;// 时长
        public String double2;// 单位
        public String apply_type_code;
        public String des; // 申请描述
        public String des2; // 审核描述
        public String inform_user_id;
        public int order_index;
        public String job_num; // 工号
    }
}
