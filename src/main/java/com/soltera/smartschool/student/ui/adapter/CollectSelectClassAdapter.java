/*
 * Binds a list of CourseBean records to item_select_course rows for a list of collected courses.
 * It also forwards taps on six areas of each row to a single OnEventListener, passing the row
 * position. The course list comes in at construction. setShowSelect and setStuCourseIds change
 * fields that getView reads each time a row is drawn, so their effect shows only when the list
 * redraws. Ids in stuCourseIds mark courses the student has already chosen. Ids in localCourseIds
 * are checked only in select mode, and only for courses that are not already chosen.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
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

import java.util.ArrayList;

public class CollectSelectClassAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference as passed in, so changes to the caller's list appear on the next redraw;
     * getView indexes it without a null check, while getCount reports 0 for a null list.
     */
    private ArrayList<CourseBean> listData;
    /**
     * When true, rows for courses not yet chosen show a tappable status icon; when false the
     * status area is hidden on every row.
     */
    private boolean isShowSelect;
    /**
     * Ids of courses the student has already chosen; a match shows the chosen icon on the row, and
     * in select mode also the cancel area.
     */
    private ArrayList<String> stuCourseIds = new ArrayList<>();
    /**
     * Ids the status icon checks to pick between the selected and unselected images, for courses
     * not in stuCourseIds.
     */
    private ArrayList<String> localCourseIds = new ArrayList<>();
    /**
     * May stay null; every click handler checks it at click time, so taps before
     * setOnEventListener is called do nothing.
     */
    private OnEventListener listener;

    public CollectSelectClassAdapter(Context context, ArrayList<CourseBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    /**
     * Only stores the flag; rows already on screen keep their look until the list redraws.
     */
    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    /**
     * Empties both lists and refills them from the arguments, so later changes to the caller's
     * lists do not reach the rows. A null or empty stuIds leaves stuCourseIds empty. localIds is
     * added without a null check, so callers must pass a list, which may be empty.
     */
    public void setStuCourseIds(ArrayList<String> stuIds, ArrayList<String> localIds) {
        stuCourseIds.clear();
        localCourseIds.clear();
        if (stuIds != null && stuIds.size() > 0) {
            stuCourseIds.addAll(stuIds);
        }
        localCourseIds.addAll(localIds);
    }

    @Override
    public int getCount() {
        if (listData != null) {
            return listData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (listData != null) {
            return listData.get(position);
        } else {
            return null;
        }
    }

    /**
     * The position itself serves as the id, so an id follows the slot, not the course, if listData
     * is reordered.
     */
    @Override
    public long getItemId(int position) {
        if (listData != null) {
            return position;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // New rows are inflated and their ViewHolder is cached in the view's tag; recycled rows
        // reuse the holder from the tag and skip the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_select_course, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CourseBean courseBean = listData.get(position);
        holder.tvSelectClassSchedule.setText(courseBean.course_name);
        // The credit is joined to the localized score suffix, so a credit of 2 shows "2" followed
        // by that suffix.
        holder.tvSelectClassXuefen.setText(courseBean.credit + UIUtils.getString(R.string.score));
        holder.tvSelectClassTeacher.setText(courseBean.teacher_name);
        // Building name and classroom number are joined with a hyphen, e.g. building "A" and room
        // "101" show "A-101".
        holder.tvSelectClassAddress.setText(courseBean.building_name + "-" + courseBean.classroom_no);
        holder.tvSelectClassHadNumber.setText(courseBean.student_choosed_size);
        holder.tvSelectClassExpectNumber.setText(courseBean.student_limit_size);
        // The favourite area is always shown and the grade area always hidden here. Both are set
        // on every bind because a recycled view keeps whatever visibility it had before.
        holder.llSelectClassLove.setVisibility(View.VISIBLE);
        holder.llSelectClassGrade.setVisibility(View.GONE);
        // Each branch sets every visibility it touches, so a recycled row never keeps the state of
        // the course it showed earlier.
        if (isShowSelect) {
            // In select mode, an already chosen course shows the chosen icon and the cancel area
            // and hides the status toggle, so it cannot be picked again from this row.
            if (stuCourseIds.contains(courseBean.id)) {
                //学生已选择
                holder.ivSelectClassHadSelectedIcon.setVisibility(View.VISIBLE);
                holder.llSelectClassCancel.setVisibility(View.VISIBLE);
                holder.llSelectClassStatus.setVisibility(View.GONE);
            } else {
                //学生未选
                holder.ivSelectClassHadSelectedIcon.setVisibility(View.GONE);
                holder.llSelectClassCancel.setVisibility(View.GONE);
                holder.llSelectClassStatus.setVisibility(View.VISIBLE);
                // For a course not yet chosen, the toggle image follows localCourseIds; e.g. an id
                // in localCourseIds but not in stuCourseIds shows the selected image.
                if (localCourseIds.contains(courseBean.id)) {
                    //已选择
                    holder.ivSelectClassStatus.setImageResource(R.mipmap.select_class_select_icon);
                } else {
                    //未选择
                    holder.ivSelectClassStatus.setImageResource(R.mipmap.select_class_no_select_icon);
                }
            }

        } else {
            // Outside select mode, the status area and the cancel area are hidden on every row;
            // only the chosen icon still reflects stuCourseIds.
            holder.llSelectClassStatus.setVisibility(View.GONE);
            if (stuCourseIds.contains(courseBean.id)) {
                //学生已选择
                holder.ivSelectClassHadSelectedIcon.setVisibility(View.VISIBLE);
                holder.llSelectClassCancel.setVisibility(View.GONE);
            } else {
                //学生未选
                holder.ivSelectClassHadSelectedIcon.setVisibility(View.GONE);
                holder.llSelectClassCancel.setVisibility(View.GONE);
            }
        }
        // The favourite icon and its cancel-collect label are the same on every row of this list.
        holder.ivSelectClassLove.setImageResource(R.mipmap.select_class_love_icon);
        holder.tvSelectClassLove.setText(UIUtils.getString(R.string.cancel_collect));
        // Listeners are attached again on each bind so that the captured position matches the
        // course a recycled view now shows.
        setListener(holder, position);
        return view;
    }

    /**
     * Gives each of the six tappable areas a new click listener that reports pos to the matching
     * callback. The listener field is read when the click happens, not when the row is bound.
     */
    private void setListener(ViewHolder holder, final int pos) {
        holder.llSelectClassStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(pos);
                }
            }
        });
        holder.llSelectClassSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSchedule(pos);
                }
            }
        });
        holder.llSelectClassTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTeacher(pos);
                }
            }
        });
        holder.llSelectClassTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTime(pos);
                }
            }
        });
        holder.llSelectClassLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLove(pos);
                }
            }
        });


        holder.llSelectClassCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel(pos);
                }
            }
        });
    }

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback receives the adapter position; callers map it to a course through getItem or
     * their own copy of the list.
     */
    public interface OnEventListener {
        public void onSelect(int pos);

        public void onSchedule(int pos);

        public void onTeacher(int pos);

        public void onTime(int pos);

        public void onLove(int pos);

        public void onCancel(int pos);
    }


    /**
     * Caches the child views of one inflated row so that binding does not repeat findViewById.
     */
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
            tvSelectClassTeacher.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//设置下划线
            tvSelectClassTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//设置下划线

        }
    }
}
