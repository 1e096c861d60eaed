/*
 * Shows a paged list of the student's collected elective courses for one school year and term.
 * From it the student can tick courses, select all, submit the choice, unsubscribe a course or
 * drop it from the collection. Page requests go out through RequestUtils and come back through the
 * FinalNetCallBack methods, which branch on requestCode and, for page loads, on animFlag. From
 * there they reach loadCoursePageSuccess, which rebuilds listData and stores the parsed
 * ElectiveCourseBean. listData, mSelectList and electiveCourseBean are shared by the adapter, the
 * select-all logic and submit, so the selection handlers expect a page response to have been
 * parsed first. After a successful choose, unsubscribe or uncollect, refreshData re-fetches from
 * page 1 as many rows as are loaded.
 */
package com.soltera.smartschool.student.ui.activity.enjoystudy.selectclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.courseselect.CourseBean;
import com.soltera.smartschool.student.bean.courseselect.CourseListBean;
import com.soltera.smartschool.student.bean.courseselect.EduYearTermBean;
import com.soltera.smartschool.student.bean.courseselect.ElectiveCourseBean;
import com.soltera.smartschool.student.bean.courseselect.ElectiveDetailBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.CollectSelectClassAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.dialog.SeeContentDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * @描述 选课
 */

public class CollectSelectClassActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack
{

    private RelativeLayout rl_select_class_had_data;
    private BGARefreshLayout bga_refershlayout;
    private ListView listview_select_class;
    /**
     * Rows currently shown. loadCoursePageSuccess clears and refills it, load-more responses
     * append to it, and the adapter's row positions index into it.
     */
    private ArrayList<CourseBean> listData = new ArrayList<>();
    private CollectSelectClassAdapter adapter;
    /**
     * Next page to request. After a normal load it becomes the response's currentPage + 1, so
     * loading page 1 leaves it at 2.
     */
    private int page = 1;
    /**
     * Page count from the server's pageNum; onBGARefreshLayoutBeginLoadingMore compares it with
     * page.
     */
    private int totalPage = 1;
    private SeeContentDialog courseInfoDialog;
    private SeeContentDialog teacherInfoDialog;
    private LinearLayout ll_select_class_bottom;
    private LinearLayout ll_collect_select_course_all;
    private ImageView iv_collect_select_course_all;
    private TextView tv_collect_select_course_all;
    private TextView tv_select_class_had_number;
    private TextView tv_select_class_local_number;
    private TextView tv_select_class_commit;
    /**
     * Year/term passed in by the starting Intent under "bean". Its year_id and term_id go into
     * every page and choose request, and teach_start_time is forwarded to the timetable screen.
     */
    private EduYearTermBean bean;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    /**
     * Kind of page request in flight: 1 is a full load with progress dialog, 2 is pull-to-refresh,
     * 3 is load more. The callbacks read it to pick which indicator to stop and whether rows are
     * replaced or appended.
     */
    private int animFlag = 1;
    /**
     * Ids ticked locally but not yet submitted; select-all skips ids already in
     * electiveCourseBean.stuCourseIds. Its size is shown in tv_select_class_local_number and
     * decides whether submit is enabled.
     */
    private ArrayList<String> mSelectList = new ArrayList<>();
    /**
     * Last parsed page response. Its stuCourseIds (courses already chosen on the server) and
     * detail are read by the selection, select-all and submit logic.
     */
    private ElectiveCourseBean electiveCourseBean;
    /**
     * True for initData requests, false for refreshData. Only when true does a successful full
     * load move page and totalPage.
     */
    private boolean isNormal;
    /**
     * Row position of the pending uncollect request; the success handler reads it to drop that
     * course from mSelectList.
     */
    private int mCancelCollectPos;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_collect_select_course);
        // initParams uses the views found here and starts the first request, and initListeners
        // registers on the adapter created in initParams, so the three calls must stay in this
        // order.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        rl_select_class_had_data = (RelativeLayout) findViewById(R.id.rl_select_class_had_data);
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        listview_select_class = (ListView) findViewById(R.id.listview_select_class);
        ll_select_class_bottom = (LinearLayout) findViewById(R.id.ll_select_class_bottom);
        ll_collect_select_course_all = (LinearLayout) findViewById(R.id.ll_collect_select_course_all);
        iv_collect_select_course_all = (ImageView) findViewById(R.id.iv_collect_select_course_all);
        tv_collect_select_course_all = (TextView) findViewById(R.id.tv_collect_select_course_all);
        tv_select_class_had_number = (TextView) findViewById(R.id.tv_select_class_had_number);
        tv_select_class_local_number = (TextView) findViewById(R.id.tv_select_class_local_number);
        tv_select_class_commit = (TextView) findViewById(R.id.tv_select_class_commit);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams()
    {
        super.initParams();
        Intent intent = getIntent();
        // initData reads year_id and term_id from this object, so the starting Intent has to
        // supply it under "bean".
        bean = (EduYearTermBean) intent.getSerializableExtra("bean");
        tv_center_title.setText(UIUtils.getString(R.string.collect_select_class_title));
        adapter = new CollectSelectClassAdapter(this, listData);
        listview_select_class.setAdapter(adapter);
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);

        //初始化已选数量
        tv_select_class_had_number.setText("0");
        // mSelectList is still empty here, so this also shows 0.
        tv_select_class_local_number.setText(String.valueOf(mSelectList.size()));

        //请求数据
        initData(1);
    }

    @Override
    protected void initListeners()
    {
        super.initListeners();
        ll_collect_select_course_all.setOnClickListener(this);
        tv_select_class_commit.setOnClickListener(this);
        // Row taps do nothing; every row action arrives through the adapter's OnEventListener
        // below, each with the row's index in listData.
        listview_select_class.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            }
        });
        adapter.setOnEventListener(new CollectSelectClassAdapter.OnEventListener()
        {
            @Override
            public void onSelect(int pos)
            {
                dealSelect(pos);
            }

            @Override
            public void onCancel(int pos)
            {
                dealCancel(pos);
            }

            @Override
            public void onSchedule(int pos)
            {
                showSchedule(pos);
            }

            @Override
            public void onTeacher(int pos)
            {
                showTeacher(pos);
            }

            @Override
            public void onTime(int pos)
            {
                showTime(pos);
            }

            @Override
            public void onLove(int pos)
            {
                requestCollect(pos);
            }
        });
        // Tapping the empty-state view retries as a mode-1 load, which shows the progress dialog
        // and replaces the rows.
        rl_no_data.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                initData(1);
            }
        });
    }

    /**
     * Toggles one course in mSelectList. Removing always unchecks the select-all control, because
     * the selection can no longer be complete. Adding calls dealUpdateAllUi to recheck whether
     * every selectable row is now ticked. Both branches push stuCourseIds and the ticks to the
     * adapter, then refresh the count and the submit button; electiveCourseBean must already be
     * set by a page load.
     */
    private void dealSelect(int pos)
    {
        CourseBean bean = listData.get(pos);
        if (mSelectList.contains(bean.id))
        {
            // id is a String, so this is remove(Object): it drops the first matching entry, not an
            // index.
            mSelectList.remove(bean.id);
            iv_collect_select_course_all.setImageResource(R.mipmap.select_class_no_select_icon);
            tv_collect_select_course_all.setText(UIUtils.getString(R.string.select_collect_select_course_all));
            adapter.setStuCourseIds(electiveCourseBean.stuCourseIds, mSelectList);
            adapter.notifyDataSetChanged();
        } else
        {
            mSelectList.add(bean.id);
            dealUpdateAllUi();
            adapter.setStuCourseIds(electiveCourseBean.stuCourseIds, mSelectList);
            adapter.notifyDataSetChanged();
        }
        tv_select_class_local_number.setText(String.valueOf(mSelectList.size()));
        checkIsSelectCourse();
    }

    /**
     * Asks for confirmation and then sends the unsubscribe request. The result arrives in
     * finalOnSucess under COURSE_SLECTIVE_CANCEL_FLAG, which reloads the list. courseBean is final
     * so the anonymous listener can capture it.
     */
    private void dealCancel(int pos)
    {
        final CourseBean courseBean = listData.get(pos);
        //退订提示
        AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(UIUtils.getString(R.string.select_class_cancel_tip));
        dialog.setPositiveButton(UIUtils.getString(R.string.yes), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //退订
                RequestUtils.newBuilder(CollectSelectClassActivity.this).requestCourseSlectiveCancel(courseBean.id);
            }
        }).setNegativeButton(UIUtils.getString(R.string.no), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });
        dialog.show();
    }

    /**
     * Sends the request that removes this course from the collection. The position is stored first
     * because the success handler looks the row up again through mCancelCollectPos.
     */
    private void requestCollect(int pos)
    {
        mCancelCollectPos = pos;
        CourseBean bean = listData.get(pos);
        //取消收藏
        RequestUtils.newBuilder(CollectSelectClassActivity.this).requestCourseSlectiveCancelCollection(bean.id);
    }

    private void showSchedule(int pos)
    {
        CourseBean bean = listData.get(pos);
        // The dialog is built on first use and then reused; each call replaces its title and sets
        // the content from the tapped row's elective_course_des.
        if (courseInfoDialog == null)
        {
            courseInfoDialog = new SeeContentDialog(this).builder();
        }
        courseInfoDialog.setCancelable(true);
        courseInfoDialog.setTitle(UIUtils.getString(R.string.select_class_course_info));
        courseInfoDialog.setContent(bean.elective_course_des);
        courseInfoDialog.show();
    }

    private void showTeacher(int pos)
    {
        CourseBean bean = listData.get(pos);
        // Built once and reused like courseInfoDialog; the content is the tapped row's
        // teacher_des.
        if (teacherInfoDialog == null)
        {
            teacherInfoDialog = new SeeContentDialog(this).builder();
        }
        teacherInfoDialog.setCancelable(true);
        teacherInfoDialog.setTitle(UIUtils.getString(R.string.select_class_teacher_info));
        teacherInfoDialog.setContent(bean.teacher_des);
        teacherInfoDialog.show();
    }

    private void showTime(int pos)
    {
        CourseBean bean = listData.get(pos);
        //跳课表
        Intent intent = new Intent(this, SelectCourseTimeActivity.class);
        intent.putExtra("bean", bean);
        // this.bean is needed because the local bean shadows the year/term field.
        intent.putExtra("time", this.bean.teach_start_time);
        startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        // super.onClick lets the base activity handle its own views first. The cases below cover
        // only the two views registered in initListeners.
        super.onClick(v);
        int id = v.getId();
        switch (id)
        {
            case R.id.ll_collect_select_course_all:
                //全选 or 取消
                dealAllSelect();
                break;
            case R.id.tv_select_class_commit:
                //提交选课
                dealClickSubmit();
                break;
        }
    }

    /**
     * Counts loaded rows already chosen on the server (number), so the selectable rows are
     * listData.size() - number. If mSelectList already holds that many ids, everything counts as
     * selected and the ticks are cleared. Otherwise each selectable id not yet present is added.
     * Example: 5 rows with 2 already chosen; 3 ticks gives 3 == 5 - 2, so all are cleared. With 1
     * tick, the other 2 selectable ids are added, giving 3.
     */
    private void dealAllSelect()
    {
        ArrayList<String> stuCourseIds = electiveCourseBean.stuCourseIds;

        int number = 0;
        if (stuCourseIds != null)
        {
            for (CourseBean bean : listData)
            {
                if (stuCourseIds.contains(bean.id))
                {
                    number++;
                }
            }
        }

        //已经全选 or 新的全选
        if (mSelectList.size() == listData.size() - number)
        {
            mSelectList.clear();
            adapter.setStuCourseIds(electiveCourseBean.stuCourseIds, mSelectList);
            adapter.notifyDataSetChanged();
            iv_collect_select_course_all.setImageResource(R.mipmap.select_class_no_select_icon);
            tv_collect_select_course_all.setText(UIUtils.getString(R.string.select_collect_select_course_all));
        } else
        {
            // With no server-chosen ids, every loaded row is selectable.
            if (stuCourseIds == null)
            {
                for (CourseBean bean : listData)
                {
                    if (!mSelectList.contains(bean.id))
                    {
                        mSelectList.add(bean.id);
                    }
                }
            } else
            {
                for (CourseBean bean : listData)
                {
                    //没选过且没有被手动选择的
                    if (!stuCourseIds.contains(bean.id) && !mSelectList.contains(bean.id))
                    {
                        mSelectList.add(bean.id);
                    }
                }
            }
            adapter.setStuCourseIds(electiveCourseBean.stuCourseIds, mSelectList);
            adapter.notifyDataSetChanged();
            iv_collect_select_course_all.setImageResource(R.mipmap.select_class_select_icon);
            tv_collect_select_course_all.setText(UIUtils.getString(R.string.select_collect_select_course_all_cancel));
        }
        tv_select_class_local_number.setText(String.valueOf(mSelectList.size()));
        checkIsSelectCourse();
    }

    /**
     * Submit is enabled with the green background only while at least one course is ticked, and
     * greyed out otherwise. loadCoursePageSuccess also calls it when the status is "now".
     */
    public void checkIsSelectCourse()
    {
        if (mSelectList.size() <= 0)
        {
            tv_select_class_commit.setEnabled(false);
            tv_select_class_commit.setBackgroundColor(UIUtils.getColor(R.color.comm_font_gray));
        } else
        {
            tv_select_class_commit.setEnabled(true);
            tv_select_class_commit.setBackgroundColor(UIUtils.getColor(R.color.comm_gradient_green));
        }
    }

    private void dealClickSubmit()
    {
        // Nothing happens when the last response had no detail; loadCoursePageSuccess shows the
        // not-started message in that case.
        if (electiveCourseBean.detail != null)
        {
            if (mSelectList.size() > 0)
            {
                //确定框
                AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                dialog.setTitle(UIUtils.getString(R.string.tip));
                dialog.setMsg(UIUtils.getString(R.string.select_class_submit_tip));
                dialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Joins the ids in mSelectList order, separated by commas. For example,
                        // ["12","30","7"] becomes "12,30,7": the first id gets no leading comma.
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < mSelectList.size(); i++)
                        {
                            String str = mSelectList.get(i);
                            if (i == 0)
                            {
                                builder.append(str);
                            } else
                            {
                                builder.append(",").append(str);
                            }
                        }
                        //选课
                        RequestUtils.newBuilder(CollectSelectClassActivity.this)
                                .requestCourseSlectiveChoose(CollectSelectClassActivity.this.bean.year_id,
                                        CollectSelectClassActivity.this.bean.term_id, builder.toString());
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                });
                dialog.show();
            } else
            {
                CustomToast.show("" + UIUtils.getString(R.string.select_class_course_error), 1);
            }
        }
    }

    /**
     * Mode 1 restarts at page 1. Mode 2 requests page 1 and resets page only when its response
     * arrives. Mode 3 requests the stored next page. Pages are requested in sizes of 20.
     */
    private void initData(int animFlag)
    {
        // Marks this as a paging request, so a successful full load updates page and totalPage.
        isNormal = true;
        this.animFlag = animFlag;
        if (animFlag == 1)
        {
            page = 1;
        }
        // Example for mode 2: with page at 3, a pull-to-refresh asks for page 1. If it succeeds,
        // page is set to 1 and then to currentPage + 1 = 2; if it fails, page stays 3.
        RequestUtils.newBuilder(this).requestCourseSlectiveCollectionPage(bean.year_id, bean.term_id, animFlag == 2 ? 1 : page, "20");
    }

    /**
     * 从第一页重新拉取已加载的条数
     *
     * @param index 条数
     */
    private void refreshData(int index)
    {
        // isNormal false keeps page and totalPage unchanged. animFlag 1 makes the response show
        // the progress dialog and replace the rows instead of appending them.
        isNormal = false;
        animFlag = 1;
        RequestUtils.newBuilder(this).requestCourseSlectiveCollectionPage(bean.year_id, bean.term_id, 1, String.valueOf(index));
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout)
    {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout)
    {
        // This branch covers the state before any successful load, while both counters still hold
        // their initial 1.
        if (page == totalPage && page == 1)
        {
            return false;
        }
        // Once the last page is loaded, page exceeds totalPage. Example: with totalPage 3, loading
        // page 3 sets page to 4, so the "no more" toast shows. With totalPage 1, page is 2, so it
        // returns quietly.
        if (page > totalPage)
        {
            if (page > 2)
            {
                CustomToast.show(getString(R.string.no_more), 0);
            }
            return false;
        }
        // The return value reports whether a load-more request started; the mode-3 callbacks end
        // it with endLoadingMore.
        initData(3);
        return true;
    }

    @Override
    protected void onDestroy()
    {
        // Dismisses each reusable dialog only if it was ever built.
        super.onDestroy();
        if (courseInfoDialog != null)
        {
            courseInfoDialog.disMiss();
        }
        if (teacherInfoDialog != null)
        {
            teacherInfoDialog.disMiss();
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode)
    {
        // Page loads show the progress dialog only in mode 1, because modes 2 and 3 have the
        // layout's own indicators. Every other request code shows it, and each of their callbacks
        // removes it.
        switch (requestCode)
        {
            case FlagUtils.SLECTIVE_COURSE_COLLETION_PAGE_FLAG:
                //下拉刷新和加载更多时不显示进度框
                if (animFlag == 1)
                {
                    showProgressDialog(null);
                }
                break;
            default:
                showProgressDialog(null);
                break;
        }
    }

    @Override
    public void finalOnSucess(Object obj, int requestCode)
    {

        // Every response is read as a BaseBean. Code 200 counts as success, and otherwise desc
        // carries the message shown.
        BaseBean baseBean = (BaseBean) obj;
        switch (requestCode)
        {
            case FlagUtils.SLECTIVE_COURSE_COLLETION_PAGE_FLAG:
                // refreshData also sets animFlag 1, so its responses take case 1 as well.
                switch (animFlag)
                {
                    case 1:
                        removeProgressDialog();
                        if (baseBean.code == 200)
                        {
                            loadCoursePageSuccess(baseBean.data);
                        } else
                        {
                            loadCoursePageFail(baseBean.desc);
                        }
                        break;
                    case 2:
                        bga_refershlayout.endRefreshing();
                        // page is reset before loadCoursePageSuccess, which sets it to currentPage
                        // + 1 because initData set isNormal.
                        page = 1;
                        if (baseBean.code == 200)
                        {
                            loadCoursePageSuccess(baseBean.data);
                        } else
                        {
                            loadCoursePageFail(baseBean.desc);
                        }
                        break;
                    case 3:
                        bga_refershlayout.endLoadingMore();
                        if (baseBean.code == 200)
                        {
                            // Appends the next page without clearing and replaces
                            // electiveCourseBean. It always moves the cursor, since only
                            // initData(3) sets mode 3. Example: currentPage 2 with pageNum 3 gives
                            // page 3 and totalPage 3. Status controls and the adapter's chosen ids
                            // are not updated here.
                            ElectiveCourseBean bean = JSON.parseObject(baseBean.data, ElectiveCourseBean.class);
                            this.electiveCourseBean = bean;
                            CourseListBean coursePage = bean.coursePage;
                            page = coursePage.currentPage + 1;
                            totalPage = coursePage.pageNum;
                            listData.addAll(coursePage.list);
                            adapter.notifyDataSetChanged();
                        } else
                        {
                            CustomToast.show(baseBean.desc, 1);
                        }
                        break;
                }
                break;
            case FlagUtils.COURSE_SLECTIVE_CANCEL_COLLECTION_FLAG:
                removeProgressDialog();
                if (baseBean.code == 200)
                {
                    // The stored row is read before the reload replaces listData. It is dropped
                    // from the local ticks, and then the same number of rows is fetched again from
                    // page 1.
                    CourseBean bean = listData.get(mCancelCollectPos);
                    if (mSelectList.contains(bean.id))
                    {
                        mSelectList.remove(bean.id);
                    }
                    refreshData(listData.size());
                } else
                {
                    CustomToast.show(baseBean.desc, 1);
                }
                break;
            case FlagUtils.COURSE_SLECTIVE_CHOOSE_FLAG:
                removeProgressDialog();
                if (baseBean.code == 200)
                {
                    // Local ticks are cleared before the refresh, so the reloaded rows show only
                    // the server's chosen ids and submit becomes disabled.
                    mSelectList.clear();
                    //刷新
                    refreshData(listData.size());
                } else
                {
                    CustomToast.show(baseBean.desc, 1);
                }
                break;
            case FlagUtils.COURSE_SLECTIVE_CANCEL_FLAG:
                removeProgressDialog();
                // A successful unsubscribe keeps mSelectList as it is and only reloads the rows.
                if (baseBean.code == 200)
                {
                    //刷新
                    refreshData(listData.size());
                } else
                {
                    CustomToast.show(baseBean.desc, 1);
                }
                break;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode)
    {
        switch (requestCode)
        {
            case FlagUtils.SLECTIVE_COURSE_COLLETION_PAGE_FLAG:
                // On a failure with no rows shown, or in mode 1, the empty-state view shows the
                // retry message. Tapping it calls initData(1).
                removeProgressDialog();
                if (animFlag == 2)
                {
                    bga_refershlayout.endRefreshing();
                } else if (animFlag == 3)
                {
                    bga_refershlayout.endLoadingMore();
                }
                if (animFlag == 1 || listData.isEmpty())
                {
                    loadCoursePageFail(UIUtils.getString(R.string.request_server_busy_and_please_retry));
                } else
                {
                    CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry), 1);
                }
                break;
            // For the three action requests, a failure only removes the dialog and shows a toast;
            // rows and ticks stay unchanged.
            case FlagUtils.COURSE_SLECTIVE_CANCEL_COLLECTION_FLAG:
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
                break;
            case FlagUtils.COURSE_SLECTIVE_CHOOSE_FLAG:
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
                break;
            case FlagUtils.COURSE_SLECTIVE_CANCEL_FLAG:
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
                break;
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode)
    {
        // Mirrors finalOnException but with network-error messages. A failed page load stops
        // whichever indicator mode 2 or 3 started. Mode 1 or an empty list shows the empty-state
        // view; otherwise a toast appears and the loaded rows stay visible.
        switch (requestCode)
        {
            case FlagUtils.SLECTIVE_COURSE_COLLETION_PAGE_FLAG:
                removeProgressDialog();
                if (animFlag == 2)
                {
                    bga_refershlayout.endRefreshing();
                } else if (animFlag == 3)
                {
                    bga_refershlayout.endLoadingMore();
                }
                if (animFlag == 1 || listData.isEmpty())
                {
                    loadCoursePageFail(UIUtils.getString(R.string.net_error_and_please_retry));
                } else
                {
                    CustomToast.show(UIUtils.getString(R.string.net_error_and_please_retry), 1);
                }
                break;
            case FlagUtils.COURSE_SLECTIVE_CANCEL_COLLECTION_FLAG:
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.net_error), 1);
                break;
            case FlagUtils.COURSE_SLECTIVE_CHOOSE_FLAG:
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.net_error), 1);
                break;
            case FlagUtils.COURSE_SLECTIVE_CANCEL_FLAG:
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.net_error), 1);
                break;
        }
    }

    /**
     * Used both for request failures and for responses with nothing to show. It swaps the list
     * container for the empty-state view and leaves listData itself untouched.
     */
    private void loadCoursePageFail(String desc)
    {
        rl_select_class_had_data.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
    }

    /**
     * Rebuilds listData from a page response and sets up the screen from its status. Empty data or
     * a missing detail shows the not-started message. "now" turns on selection, the bottom bar and
     * the select-all state. "before" shows the bar with submit disabled and selection hidden.
     * "after" and any other value hide the bar and the right title button. Rows are added only
     * when the response's list is non-empty.
     */
    private void loadCoursePageSuccess(String data)
    {
        //刷新已勾选数量
        tv_select_class_local_number.setText(String.valueOf(mSelectList.size()));
        // Cleared before parsing, so every branch below starts from an empty list.
        listData.clear();
        if (TextUtils.isEmpty(data))
        {
            loadCoursePageFail(UIUtils.getString(R.string.select_class_no_start));
        } else
        {
            //解析数据
            ElectiveCourseBean bean = JSON.parseObject(data, ElectiveCourseBean.class);
            // Stored before the status branches because dealUpdateAllUi, called below, reads
            // electiveCourseBean.stuCourseIds.
            this.electiveCourseBean = bean;
            CourseListBean coursePage = bean.coursePage;
            if (bean != null)
            {
                ElectiveDetailBean detail = bean.detail;
                if (detail != null)
                {
                    //更新UI
                    if (bean.status.equals("now"))
                    {
                        //选课阶段
                        //顶部右侧按钮
                        tv_right_title_layout.setVisibility(View.VISIBLE);
                        //显示课程按钮
                        adapter.setShowSelect(true);
                        //底部已选课程
                        ArrayList<String> stuCourseIds = bean.stuCourseIds;
                        if (stuCourseIds != null && stuCourseIds.size() > 0)
                        {
                            // Shows how many courses the server already records as chosen; a null
                            // or empty list shows 0.
                            tv_select_class_had_number.setText(String.valueOf(bean.stuCourseIds.size()));
                        } else
                        {
                            tv_select_class_had_number.setText("0");
                        }
                        //显示底部
                        ll_select_class_bottom.setVisibility(View.VISIBLE);
                        //按钮状态
                        checkIsSelectCourse();

                        //适配器更新已选课程 & 勾选
                        adapter.setStuCourseIds(bean.stuCourseIds, mSelectList);
                        //判断全选按钮状态
                        dealUpdateAllUi();
                    } else if (bean.status.equals("before"))
                    {
                        //选课准备阶段
                        //显示底部
                        ll_select_class_bottom.setVisibility(View.VISIBLE);
                        // In this stage submit stays disabled whatever mSelectList holds.
                        tv_select_class_commit.setEnabled(false);
                        tv_select_class_commit.setBackgroundColor(UIUtils.getColor(R.color.comm_font_gray));
                        //顶部右侧按钮
                        tv_right_title_layout.setVisibility(View.VISIBLE);
                        //控制显示
                        adapter.setShowSelect(false);
                    } else if (bean.status.equals("after"))
                    {
                        //选课结束阶段
                        //隐藏底部
                        ll_select_class_bottom.setVisibility(View.GONE);
                        //适配器
                        adapter.setStuCourseIds(bean.stuCourseIds, mSelectList);
                        //顶部右侧按钮
                        tv_right_title_layout.setVisibility(View.GONE);
                        //控制显示
                        adapter.setShowSelect(false);
                    } else
                    {
                        //选课其他阶段
                        //隐藏底部
                        ll_select_class_bottom.setVisibility(View.GONE);
                        //适配器
                        adapter.setStuCourseIds(bean.stuCourseIds, mSelectList);
                        //顶部右侧按钮
                        tv_right_title_layout.setVisibility(View.GONE);
                        //控制显示
                        adapter.setShowSelect(false);
                    }

                    StringBuilder builderTime = new StringBuilder();
                    builderTime.append(Utils.getYearAndDateAndTime(detail.electBeginTime));
                    builderTime.append("~");
                    builderTime.append(Utils.getYearAndDateAndTime(detail.electEndTime));

                    StringBuilder builderNum = new StringBuilder();
                    builderNum.append(detail.chooseSizeLeast);
                    builderNum.append("~");
                    builderNum.append(detail.chooseSizeMost);
                    builderNum.append(UIUtils.getString(R.string.select_class_number_unit));

                    // When the list is missing or empty, the no-data message replaces the rows
                    // even though the status controls were already set above.
                    if (coursePage != null && coursePage.list != null && coursePage.list.size() > 0)
                    {
                        rl_no_data.setVisibility(View.GONE);
                        rl_select_class_had_data.setVisibility(View.VISIBLE);
                        // A refreshData response asks for N rows in one page and reports
                        // currentPage 1. Skipping this keeps the cursor: with 40 rows over two
                        // pages of 20, page stays 3 instead of dropping to 2.
                        if (isNormal)
                        {
                            page = coursePage.currentPage + 1;
                            totalPage = coursePage.pageNum;
                        }
                        listData.addAll(coursePage.list);
                        adapter.notifyDataSetChanged();
                    } else
                    {
                        rl_select_class_had_data.setVisibility(View.GONE);
                        rl_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText(UIUtils.getString(R.string.select_class_no_data));
                    }
                } else
                {
                    loadCoursePageFail(UIUtils.getString(R.string.select_class_no_start));
                }
            } else
            {
                loadCoursePageFail(UIUtils.getString(R.string.net_error_and_please_retry));
            }
        }
    }

    /**
     * Checks the select-all control only when every selectable loaded row is ticked, by comparing
     * sizes. With no server ids, ticks must equal listData.size(); otherwise they must equal
     * listData.size() minus the loaded rows already chosen. Example: 4 rows with 1 chosen and 3
     * ticks shows the control as checked. No ticks always shows it unchecked.
     */
    private void dealUpdateAllUi()
    {
        ArrayList<String> stuCourseIds = electiveCourseBean.stuCourseIds;

        if (stuCourseIds == null)
        {
            if (mSelectList.size() <= 0)
            {
                iv_collect_select_course_all.setImageResource(R.mipmap.select_class_no_select_icon);
                tv_collect_select_course_all.setText(UIUtils.getString(R.string.select_collect_select_course_all));
            } else
            {
                if (mSelectList.size() == listData.size())
                {
                    iv_collect_select_course_all.setImageResource(R.mipmap.select_class_select_icon);
                    tv_collect_select_course_all.setText(UIUtils.getString(R.string.select_collect_select_course_all_cancel));
                } else
                {
                    iv_collect_select_course_all.setImageResource(R.mipmap.select_class_no_select_icon);
                    tv_collect_select_course_all.setText(UIUtils.getString(R.string.select_collect_select_course_all));
                }
            }
        } else
        {
            if (mSelectList.size() <= 0)
            {
                iv_collect_select_course_all.setImageResource(R.mipmap.select_class_no_select_icon);
                tv_collect_select_course_all.setText(UIUtils.getString(R.string.select_collect_select_course_all));
            } else
            {
                int number = 0;
                if (stuCourseIds != null)
                {
                    for (CourseBean bean : listData)
                    {
                        if (stuCourseIds.contains(bean.id))
                        {
                            number++;
                        }
                    }
                }

                if (mSelectList.size() == listData.size() - number)
                {
                    iv_collect_select_course_all.setImageResource(R.mipmap.select_class_select_icon);
                    tv_collect_select_course_all.setText(UIUtils.getString(R.string.select_collect_select_course_all_cancel));
                } else
                {
                    iv_collect_select_course_all.setImageResource(R.mipmap.select_class_no_select_icon);
                    tv_collect_select_course_all.setText(UIUtils.getString(R.string.select_collect_select_course_all));
                }
            }
        }
    }
}
