/*
 * Shows course rows for course selection, with per-row selection state, favourite state and an
 * optional grade. The host sets three display flags and fills three id lists (confirmed
 * selections, local pending picks and favourites). getView checks each course id against those
 * lists to choose icons and visibility, and rebinds click handlers that report the row position to
 * one OnEventListener. The id lists are the adapter's own, filled by copying, so changes to the
 * caller's lists show only after the setters are called again and the list is refreshed.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.courseselect.CourseBean;
import com.soltera.smartschool.student.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SelectClassAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference. When null, the count, item and id methods act as an empty list.
     */
    private ArrayList<CourseBean> listData;
    /**
     * These flags start false and are read on each bind, so a change shows only after the rows are
     * redrawn.
     */
    private boolean isShowSelect;
    private boolean isShowCollect;
    private boolean isShowGrade;

    /**
     * Matching uses contains, so entries must equal CourseBean.id exactly. Duplicate entries
     * change nothing.
     */
    private ArrayList<String> stuCourseIds = new ArrayList<>();//学生勾选上的
    private ArrayList<String> localCourseIds = new ArrayList<>();//本地临时选择的
    private ArrayList<String> collCourseIds = new ArrayList<>();//收藏课程id
    /**
     * At least one integer digit and exactly two decimals: 85.5 formats as "85.50" and 0.456 as
     * "0.46".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");

    public SelectClassAdapter(Context context, ArrayList<CourseBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    public void setShowSelect(boolean showSelect) {
        this.isShowSelect = showSelect;
    }

    public void setShowCollect(boolean showCollect) {
        this.isShowCollect = showCollect;
    }

    public void setShowGrade(boolean showGrade) {
        this.isShowGrade = showGrade;
    }

    /**
     * @param stuIds 学生勾选上的
     * @param locIds 本地临时选择的
     */
    public void setStuCourseIds(ArrayList<String> stuIds, ArrayList<String> locIds) {
        // Both lists are cleared first, so each call replaces rather than merges. A null or empty
        // stuIds leaves confirmed selections empty, while locIds is added without a check and must
        // be non-null.
        stuCourseIds.clear();
        localCourseIds.clear();
        if (stuIds != null && stuIds.size() > 0) {
            stuCourseIds.addAll(stuIds);
        }
        localCourseIds.addAll(locIds);
    }

    public void setCollCourseIds(ArrayList<String> ids) {
        // Replaces the favourites; null or empty input leaves none.
        collCourseIds.clear();
        if (ids != null && ids.size() > 0) {
            collCourseIds.addAll(ids);
        }
    }

    @Override
    public int getCount() {
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (listData != null) {
            return listData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (listData != null) {
            // Ids are positions, not course ids.
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_course, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // listData is read without a null check here; rows are requested only for positions below
        // getCount.
        CourseBean courseBean = listData.get(position);
        holder.tvSelectClassSchedule.setText(courseBean.course_name);
        holder.tvSelectClassXuefen.setText(courseBean.credit + UIUtils.getString(R.string.score));
        holder.tvSelectClassTeacher.setText(courseBean.teacher_name);
        holder.tvSelectClassAddress.setText(courseBean.building_name + "-" + courseBean.classroom_no);
        holder.tvSelectClassHadNumber.setText(courseBean.student_choosed_size);
        holder.tvSelectClassExpectNumber.setText(courseBean.student_limit_size);

        //是否显示收藏
        holder.llSelectClassLove.setVisibility(isShowCollect ? View.VISIBLE : View.GONE);
        //是否显示分数信息
        holder.llSelectClassGrade.setVisibility(isShowGrade ? View.VISIBLE : View.GONE);

        // Selection mode has two row states. A confirmed course shows the tick and the cancel
        // button and hides the checkbox; any other course shows the checkbox, drawn as ticked when
        // its id is among the local picks. An id in both lists shows as confirmed, because the
        // confirmed check comes first.
        if (isShowSelect) {//显示勾选框
            if (stuCourseIds.contains(courseBean.id)) {//已勾选完成的
                holder.ivSelectClassHadSelectedIcon.setVisibility(View.VISIBLE);
                holder.llSelectClassCancel.setVisibility(View.VISIBLE);
                holder.llSelectClassStatus.setVisibility(View.GONE);
            } else {//没有勾选完成
                holder.ivSelectClassHadSelectedIcon.setVisibility(View.GONE);
                holder.llSelectClassCancel.setVisibility(View.GONE);
                holder.llSelectClassStatus.setVisibility(View.VISIBLE);

                if (localCourseIds.contains(courseBean.id)) {//临时本地选中的放在这里
                    holder.ivSelectClassStatus.setImageResource(R.mipmap.select_class_select_icon);
                } else {
                    holder.ivSelectClassStatus.setImageResource(R.mipmap.select_class_no_select_icon);
                }

            }
        } else {
            // Outside selection mode the checkbox and cancel button are hidden on every row, while
            // the tick still marks confirmed courses.
            holder.llSelectClassStatus.setVisibility(View.GONE);//勾选框隐藏
            if (stuCourseIds.contains(courseBean.id)) {//已勾选完成的
                holder.ivSelectClassHadSelectedIcon.setVisibility(View.VISIBLE);
                holder.llSelectClassCancel.setVisibility(View.GONE);
            } else {
                holder.ivSelectClassHadSelectedIcon.setVisibility(View.GONE);
                holder.llSelectClassCancel.setVisibility(View.GONE);
            }
        }

        //是否收藏
        if (collCourseIds.contains(courseBean.id)) {
            // A favourite row shows cancel_collect and any other row shows collect, so the label
            // matches the change a tap reported through onLove would request.
            holder.ivSelectClassLove.setImageResource(R.mipmap.select_class_love_icon);
            holder.tvSelectClassLove.setText(UIUtils.getString(R.string.cancel_collect));
        } else {
            holder.ivSelectClassLove.setImageResource(R.mipmap.select_class_no_love_icon);
            holder.tvSelectClassLove.setText(UIUtils.getString(R.string.collect));
        }

        /**
         * 给成绩赋值
         */
        if (TextUtils.isEmpty(courseBean.score)) {
            // This overrides the isShowGrade visibility set above: a row without a score never
            // shows the grade block, even when grades are enabled.
            holder.llSelectClassGrade.setVisibility(View.GONE);
        } else {
            holder.llSelectClassGrade.setVisibility(isShowGrade ? View.VISIBLE : View.GONE);
            // score must parse as a number; otherwise Double.valueOf throws NumberFormatException
            // and this bind fails.
            Double scoreD = Double.valueOf(courseBean.score);
            // Example: a score of "59.5" is drawn in comm_red as 59.50 plus the score suffix, and
            // "60" in comm_black as 60.00.
            if (scoreD < 60) {
                holder.tvSelectClassGrade.setTextColor(UIUtils.getColor(R.color.comm_red));
            } else {
                holder.tvSelectClassGrade.setTextColor(UIUtils.getColor(R.color.comm_black));
            }
            holder.tvSelectClassGrade.setText(df.format(scoreD) + UIUtils.getString(R.string.score));
        }

        // Handlers are attached again on every bind, so a recycled row reports its current
        // position rather than the position it had when first built.
        setListener(holder, position);

        return convertView;
    }

    /*设置监听事件*/
    private void setListener(ViewHolder holder, final int pos) {
        //勾选
        holder.llSelectClassStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after binding still
                // receives events. With none set, a tap does nothing.
                if (listener != null) {
                    listener.onSelect(pos);
                }
            }
        });
        //课程表
        holder.llSelectClassSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSchedule(pos);
                }
            }
        });
        //教师
        holder.llSelectClassTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTeacher(pos);
                }
            }
        });
        //时间
        holder.llSelectClassTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTime(pos);
                }
            }
        });
        //收藏
        holder.llSelectClassLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLove(pos);
                }
            }
        });
        //取消
        holder.llSelectClassCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(pos);
                }
            }
        });
    }

    /**
     * One listener is shared by all rows, and setting another replaces it.
     */
    private OnEventListener listener;

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback gets the adapter position of the tapped row; the receiver maps that position
     * back to its course.
     */
    public interface OnEventListener {
        void onSelect(int pos);

        void onSchedule(int pos);

        void onTeacher(int pos);

        void onTime(int pos);

        void onLove(int pos);

        void onCancel(int pos);
    }

    public static class ViewHolder {
        public View rootView;
        private LinearLayout llSelectClassStatus;
        private ImageView ivSelectClassStatus;
        private LinearLayout llSelectClassSchedule;
        private TextView tvSelectClassSchedule;
        private TextView tvSelectClassXuefen;
        private LinearLayout llSelectClassTeacher;
        private TextView tvSelectClassTeacher;
        private LinearLayout llSelectClassTime;
        private TextView tvSelectClassTime;
        private TextView tvSelectClassAddress;
        private TextView tvSelectClassHadNumber;
        private TextView tvSelectClassExpectNumber;
        private LinearLayout llSelectClassLove;
        private ImageView ivSelectClassLove;
        private TextView tvSelectClassLove;
        private LinearLayout llSelectClassGrade;
        private TextView tvSelectClassGrade;
        private ImageView ivSelectClassHadSelectedIcon;
        private LinearLayout llSelectClassCancel;

        /**
         * Looks up every child view once per inflated row. The private fields are still reachable
         * from getView and setListener because the holder is nested in this adapter.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.llSelectClassStatus = (LinearLayout) rootView.findViewById(R.id.ll_select_class_status);
            this.ivSelectClassStatus = (ImageView) rootView.findViewById(R.id.iv_select_class_status);
            this.llSelectClassSchedule = (LinearLayout) rootView.findViewById(R.id.ll_select_class_schedule);
            this.tvSelectClassSchedule = (TextView) rootView.findViewById(R.id.tv_select_class_schedule);
            this.tvSelectClassXuefen = (TextView) rootView.findViewById(R.id.tv_select_class_xuefen);
            this.llSelectClassTeacher = (LinearLayout) rootView.findViewById(R.id.ll_select_class_teacher);
            this.tvSelectClassTeacher = (TextView) rootView.findViewById(R.id.tv_select_class_teacher);
            this.llSelectClassTime = (LinearLayout) rootView.findViewById(R.id.ll_select_class_time);
            this.tvSelectClassTime = (TextView) rootView.findViewById(R.id.tv_select_class_time);
            this.tvSelectClassAddress = (TextView) rootView.findViewById(R.id.tv_select_class_address);
            this.tvSelectClassHadNumber = (TextView) rootView.findViewById(R.id.tv_select_class_had_number);
            this.tvSelectClassExpectNumber = (TextView) rootView.findViewById(R.id.tv_select_class_expect_number);
            this.llSelectClassLove = (LinearLayout) rootView.findViewById(R.id.ll_select_class_love);
            this.ivSelectClassLove = (ImageView) rootView.findViewById(R.id.iv_select_class_love);
            this.tvSelectClassLove = (TextView) rootView.findViewById(R.id.tv_select_class_love);
            this.llSelectClassGrade = (LinearLayout) rootView.findViewById(R.id.ll_select_class_grade);
            this.tvSelectClassGrade = (TextView) rootView.findViewById(R.id.tv_select_class_grade);
            this.ivSelectClassHadSelectedIcon = (ImageView) rootView.findViewById(R.id.iv_select_class_had_selected_icon);
            this.llSelectClassCancel = (LinearLayout) rootView.findViewById(R.id.ll_select_class_cancel);

            // Teacher and time text are underlined here, once per inflated row, so recycled rows
            // keep the underline without setting it again.
            this.tvSelectClassTeacher.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            this.tvSelectClassTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

    }

}
