/*
 * Shows the list of praises for the item whose id arrives as the "dynamicsId" extra, or a message
 * panel when the list is empty or the request fails. initParams binds the adapter to listData and
 * sends the request. finalPreExecute shows a progress dialog, and each callback for this request
 * removes it. A 200 reply is parsed into PraiseBean rows and the title shows their count. Other
 * outcomes hide the list and show a message in rl_no_data.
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
import com.soltera.smartschool.student.bean.circle.PraiseBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.PraiseAdapter;
import com.soltera.smartschool.student.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class PraiseActivity extends BaseActivity implements FinalNetCallBack{
    private String dynamicsId;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private ListView listview_praise;
    private PraiseAdapter adapter;

    /**
     * The adapter holds this same list, which is cleared and refilled in place, so
     * notifyDataSetChanged is enough to refresh it.
     */
    private ArrayList<PraiseBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this,ContextCompat.getColor(this,R.color.gradient_green));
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
        dynamicsId = getIntent().getStringExtra("dynamicsId");
        adapter =  new PraiseAdapter(this, listData);
        listview_praise.setAdapter(adapter);
        requestPraiseList(dynamicsId);
    }

    public void requestPraiseList(String dynamicsId) {
        RequestUtils.newBuilder(this).requestDynamicsPraises(dynamicsId);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        listview_praise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Tapping the empty area retries the request. It is enabled by ErrorView and by a non-200
        // 92 reply and disabled by a 200 one, so a plain "no data" state cannot be retried.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPraiseList(dynamicsId);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Shown for every request, including retries from the empty panel.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        BaseBean baseBean = (BaseBean) result;
        String dataJson = baseBean.data;
        // Removed before the request-code check, whereas the exception handlers only remove it for
        // the praise request.
        removeProgressDialog();
        if(requestCode== FlagUtils.DYNAMICS_PRAISES_FLAG){
            rl_no_data.setEnabled(false);
            if(baseBean.code==200){
                initView(dataJson);
            }else{
                // Without data the title falls back to the plain text with no count.
                tv_center_title.setText(UIUtils.getString(R.string.praise_detail_title));
                rl_no_data.setEnabled(true);
                noData(baseBean.desc);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if(requestCode== FlagUtils.DYNAMICS_PRAISES_FLAG){
            removeProgressDialog();
            tv_center_title.setText(UIUtils.getString(R.string.praise_detail_title));
            ErrorView(UIUtils.getString(R.string.request_server_busy_and_please_retry));
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if(requestCode== FlagUtils.DYNAMICS_PRAISES_FLAG){
            removeProgressDialog();
            tv_center_title.setText(UIUtils.getString(R.string.praise_detail_title));
            ErrorView(UIUtils.getString(R.string.net_error_and_please_retry));
        }
    }
    /*****************************************************************    初始化View     **********************************************************************/

    private void initView(String respose) {
        listData.clear();
        List<PraiseBean> praiseList = JSON.parseArray(respose, PraiseBean.class);
        // A null result and an empty list both go to the no-data branch.
        if (praiseList != null && praiseList.size() >0){
            // Example: three praises give "3" followed by the praise_detail_title_tip text.
            tv_center_title.setText(praiseList.size()+UIUtils.getString(R.string.praise_detail_title_tip));
            listview_praise.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            listData.addAll(praiseList);
            adapter.notifyDataSetChanged();
        }else{
            tv_center_title.setText(UIUtils.getString(R.string.praise_detail_title));
            noData(UIUtils.getString(R.string.praise_detail_no_data));
        }
    }

    /**
     * 无数据
     */
    private void noData(String msg) {
        listData.clear();
        listview_praise.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }

    /**
     * 服务器异常
     */
    private void ErrorView(String msg) {
        // Enables the retry tap itself, because exception callbacks never pass through
        // finalOnSucess, which otherwise sets the enabled state.
        rl_no_data.setEnabled(true);
        listData.clear();
        listview_praise.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }
}
