/*
 * Tests the exam-arrangement and grade screens against StudyServer: each builds the list activity,
 * reads its form POST through take(), clicks a row, then rebuilds the detail activity from the
 * started intent and checks the detail request and what it shows. The grade test then reloads the
 * detail with an empty answer to reach the no-data state.
 */
package com.soltera.smartschool.student.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.exam.ExamBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ExamArrangeActivityTest {

    /** 考试安排：列出本学期的考试，点开一场看它的考场安排 */
    @Test
    public void examListOpensArrangement() throws Exception {
        StudyServer s = new StudyServer()
                .answer("/exam/exam/query/student/page", "{\"currentPage\":1,\"pageNum\":1,\"list\":[{\"id\":5,\"exam_name\":\"期中考试\",\"term_name\":\"第一学期\"},{\"id\":6,\"exam_name\":\"期末考试\"}]}")
                .answer("/exam/arrange/queryStudentArrange", "{\"currentPage\":1,\"pageNum\":1,\"list\":[{\"course_name\":\"高等数学\",\"classroom_no\":\"301\"}]}");
        ExamArrangeActivity arrange = Robolectric.buildActivity(ExamArrangeActivity.class).setup().get();
        RecordedRequest list = s.take();
        // The list request is a form POST; termId=7 matches the EduInfoBean id StudyServer sets.
        assertTrue(list.getBody().readUtf8().contains("termId=7"));
        ListView exams = arrange.findViewById(R.id.lv_exam_arrange_list);
        assertEquals(2, exams.getAdapter().getCount());
        // With rows present the no-data panel is hidden.
        assertEquals(View.GONE, arrange.findViewById(R.id.rl_no_data).getVisibility());

        exams.performItemClick(exams, 0, 0);
        Intent open = shadowOf(arrange).getNextStartedActivity();
        // Row 0 hands its ExamBean, id 5, to the detail screen under 'bean'.
        assertEquals(5, ((ExamBean) open.getSerializableExtra("bean")).id);

        ExamDetailActivity detail = Robolectric.buildActivity(ExamDetailActivity.class, open).setup().get();
        assertTrue(s.take().getBody().readUtf8().contains("examId=5"));
        // The title joins term name and exam name with no separator.
        assertEquals("第一学期期中考试", detail.tv_center_title.getText().toString());
        assertEquals(1, ((ListView) detail.findViewById(R.id.lv_exam_detail_list)).getAdapter().getCount());
    }

    /** 成绩查询：列出考试，点开一场看各科成绩；没有成绩时显示提示 */
    @Test
    public void gradeListOpensScores() throws Exception {
        StudyServer s = new StudyServer()
                .answer("/exam/score/queryMobilePage", "{\"currentPage\":1,\"pageNum\":1,\"list\":[{\"exam_id\":9,\"exam_name\":\"期末考试\",\"term_name\":\"第一学期\"}]}")
                .answer("/exam/score/query/page", "{\"list\":[{\"course_name\":\"英语\",\"result\":88.5}]}");
        QueryGradeActivity grades = Robolectric.buildActivity(QueryGradeActivity.class).setup().get();
        String list = s.take().getBody().readUtf8();
        // studentId is the user id u1 from UserIdInfoBean, followed by deleted=0.
        assertTrue(list, list.contains("studentId=u1&deleted=0&"));
        ListView exams = grades.findViewById(R.id.lv_grade_list);
        exams.performItemClick(exams, 0, 0);

        GradeDetailActivity detail = Robolectric.buildActivity(GradeDetailActivity.class, shadowOf(grades).getNextStartedActivity()).setup().get();
        String query = s.take().getBody().readUtf8();
        // The score query carries exam_id 9 from the clicked row and the student class 12.
        assertTrue(query.contains("examId=9") && query.contains("majorClassId=12"));
        ListView scores = detail.findViewById(R.id.listview_grade_detail);
        assertEquals(1, scores.getAdapter().getCount());
        // A score of 88.5 is printed with two decimals and the 分 suffix.
        assertEquals("88.50分", ((TextView) scores.getAdapter().getView(0, null, scores).findViewById(R.id.tv_item_comm_grade)).getText().toString());

        // Answering the same path again replaces the earlier JSON, so the next load gets an empty
        // list.
        s.answer("/exam/score/query/page", "{\"list\":[]}");
        detail.findViewById(R.id.rl_no_data).setEnabled(true);
        // Calls the loader directly to fetch again; take() waits for it and lets the empty result
        // reach the view.
        detail.requestGradeDetail();
        s.take();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_no_data).getVisibility());
        assertEquals("暂无成绩", ((TextView) detail.findViewById(R.id.tv_no_data)).getText().toString());
    }
}
