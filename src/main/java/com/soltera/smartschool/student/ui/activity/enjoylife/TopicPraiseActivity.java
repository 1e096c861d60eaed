/*
 * Shows who praised a topic. The topic id comes from the intent, the list is fetched once the
 * adapter is attached, and the server's JSON array fills listData behind a ListView. One empty
 * view serves both for no data and for errors, and it doubles as a retry button whose enabled
 * state the reply callbacks set. The title shows the count when the list is not empty and a plain
 * title otherwise.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.topic.TopicPraiseBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.TopicPraiseAdapter;
import com.soltera.smartschool.student.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * des:话题点赞详情界面
 */
public class TopicPraiseActivity extends BaseActivity implements FinalNetCallBack {
    private ListView listview_praise;
    private TopicPraiseAdapter adapter;
    /**
     * The adapter's backing list; it is cleared on every reply and refilled only when the server
     * returns a non-empty array.
     */
    private ArrayList<TopicPraiseBean> listData = new ArrayList<TopicPraiseBean>();
    private TextView tv_no_data;
    /**
     * Holds the empty or error message and sends the request again when tapped, if it is enabled.
     */
    private RelativeLayout rl_no_data;
    /**
     * Read from the "topicId" extra and reused for each retry.
     */
    private String topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_praise);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        listview_praise = (ListView) findViewById(R.id.listview_praise);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        topicId = getIntent().getStringExtra("topicId");
        adapter = new TopicPraiseAdapter(this, listData);
        listview_praise.setAdapter(adapter);
        // The fetch starts only after the adapter is attached, so the reply always has a list to
        // fill.
        requestPraiseList(topicId);
    }

    public void requestPraiseList(String topicId) {
        RequestUtils.newBuilder(this).requestTopicPraises(topicId);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        listview_praise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Retry: tapping the empty view sends the same request again; the callbacks decide whether
        // the view is enabled.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPraiseList(topicId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finalPreExecute(Request request, int taskId) {
        // Shown for each request, retries included; every reply for this task removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object object, int taskId) {
        // The cast and the read of data happen before the task id is checked, so any object passed
        // here must be a BaseBean.
        BaseBean bean = (BaseBean) object;
        String result = bean.data;
        removeProgressDialog();
        if (taskId == FlagUtils.TOPIC_PRAISE_FLAG) {
            // Any server reply disables tapping the empty view. ErrorView and a non-200 code turn it
            // back on, so a retry is offered after failed requests and non-200 codes but not after
            // an empty list.
            rl_no_data.setEnabled(false);
            if (bean.code == 200) {
                initView(result);
            } else {
                //请求不成功
                rl_no_data.setEnabled(true);
                noData(bean.desc);
                tv_center_title.setText(UIUtils.getString(R.string.praise_detail_title));
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (requestCode == FlagUtils.TOPIC_PRAISE_FLAG) {
            removeProgressDialog();
            ErrorView(UIUtils.getString(R.string.request_server_busy_and_please_retry));
            tv_center_title.setText(UIUtils.getString(R.string.praise_detail_title));
        }
    }

    @Override
    public void finalOnNetworkException(int taskId) {
        if (taskId == FlagUtils.TOPIC_PRAISE_FLAG) {
            removeProgressDialog();
            ErrorView(UIUtils.getString(R.string.net_error_and_please_retry));
            tv_center_title.setText(UIUtils.getString(R.string.praise_detail_title));
        }
    }

    private void initView(String result) {
        listData.clear();
        // Parses data as a JSON array of TopicPraiseBean; a null or empty result both lead to the
        // no-data message.
        List<TopicPraiseBean> topicSchoolUploadBeen = JSON.parseArray(result, TopicPraiseBean.class);
        if (topicSchoolUploadBeen != null && topicSchoolUploadBeen.size() > 0) {
            //请求成功
            tv_center_title.setText(topicSchoolUploadBeen.size() + UIUtils.getString(R.string.praise_detail_title_tip));
            listview_praise.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            listData.addAll(topicSchoolUploadBeen);
            adapter.notifyDataSetChanged();
        } else {
            noData(UIUtils.getString(R.string.praise_detail_no_data));
            tv_center_title.setText(UIUtils.getString(R.string.praise_detail_title));
        }
    }

    /**
     * Hides the list and shows desc in the empty view without changing its enabled state; callers
     * set that.
     */
    private void noData(String desc) {
        listData.clear();
        listview_praise.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
    }

    /**
     * Shows the same display as noData but also enables the view, so a failed request can be
     * retried by tapping.
     */
    private void ErrorView(String desc) {
        rl_no_data.setEnabled(true);
        listData.clear();
        listview_praise.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
    }
}
