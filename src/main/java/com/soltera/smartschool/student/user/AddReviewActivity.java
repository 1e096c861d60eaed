/*
 * Lets the user pick a reviewer by walking an organization tree or by searching names, and returns
 * the chosen name to the caller. listData2 is a breadcrumb of visited departments shown in a
 * horizontal RecyclerView; it starts with a synthetic "all" entry whose id is 0. listData holds
 * the current level shown in the ListView. Tapping a department appends it to the breadcrumb and
 * requests its children, and tapping a breadcrumb entry trims the path back to it and reloads that
 * level. Level replies and search replies both rebuild listData in finalOnSucess, and picking a
 * person ends the activity with result code 4000 and the name under "review".
 */
package com.soltera.smartschool.student.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.assistant.AddReviewBean;
import com.soltera.smartschool.student.bean.assistant.EmployeesBean;
import com.soltera.smartschool.student.bean.assistant.OrganizesBean;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.AddReviewAdapter;
import com.soltera.smartschool.student.ui.adapter.AddReviewPeopleAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AddReviewActivity extends BaseActivity implements AdapterView.OnItemClickListener, FinalNetCallBack {

    private ImageView ivAddReviewSearch;
    private EditText etAddReviewContent;
    private RecyclerView recycleviewAddReview;
    private ListView listviewAddReview;

    /**
     * Breadcrumb path; index 0 always holds the "all" root from initParams, because trimming keeps
     * entries up to the tapped index and new entries are appended.
     */
    private ArrayList<OrganizesBean> listData2 = new ArrayList<>();
    /**
     * Entries of the level currently shown: departments from organizes first, then people
     * converted to OrganizesBean.
     */
    private ArrayList<OrganizesBean> listData = new ArrayList<>();
    private AddReviewAdapter adapter;


    /**
     * Root id requested on open and when the root crumb is tapped; it equals the root entry's id
     * of 0.
     */
    private int topId = 0;
    private AddReviewPeopleAdapter addReviewPeopleAdapter;
    /**
     * Last parsed level reply.
     */
    private AddReviewBean addReviewBeen;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        recycleviewAddReview = (RecyclerView) findViewById(R.id.recycleview_add_review);
        listviewAddReview = (ListView) findViewById(R.id.listview_add_review);
        etAddReviewContent = (EditText) findViewById(R.id.et_add_review_content);
        ivAddReviewSearch = (ImageView) findViewById(R.id.iv_add_review_search);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.add_review_title));
        //顶部联系人列表
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleviewAddReview.setLayoutManager(lm);

        OrganizesBean organizesBean = new OrganizesBean();
        organizesBean.department_name = UIUtils.getString(R.string.add_review_all);
        organizesBean.id = 0;
        listData2.add(organizesBean);
        addReviewPeopleAdapter = new AddReviewPeopleAdapter(this, listData2);
        recycleviewAddReview.setAdapter(addReviewPeopleAdapter);
        //联系人列表
        adapter = new AddReviewAdapter(this, listData);
        listviewAddReview.setAdapter(adapter);

        //请求评阅人物列表
        requestReviewList(topId);
    }

    private void requestReviewList(int topId) {
        RequestUtils.newBuilder(this).requestReivewList(String.valueOf(topId));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ivAddReviewSearch.setOnClickListener(this);
        listviewAddReview.setOnItemClickListener(this);
        addReviewPeopleAdapter.setOnItemClickListener(new AddReviewPeopleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final Integer index) {
                //删除
                ArrayList<OrganizesBean> listCopy = new ArrayList<>();
                listCopy.addAll(listData2);
                listData2.clear();
                for(int i=0;i<listCopy.size();i++){
                    if(i<=index){
                        listData2.add(listCopy.get(i));
                    }
                }
                addReviewPeopleAdapter.notifyDataSetChanged();
                if(index == 0){
                    requestReviewList(topId);
                }else{
                    //请求拿评阅数据
                    OrganizesBean organizesBean = listData2.get(index);
                    requestReviewList(organizesBean.id);
                }

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrganizesBean organizesBean = listData.get(position);
        // An entry with an empty department_path is a person, whose name is sent back with result
        // code 4000. Employee entries built below set only name and user_id, so they always land
        // here. Any other entry is a department: it is pushed onto the breadcrumb and its children
        // are requested.
        if (TextUtils.isEmpty(organizesBean.department_path)) {
            Intent intent = new Intent();
            intent.putExtra("review", organizesBean.department_name);
            setResult(4000, intent);
            finish();
        } else {
            listData2.add(organizesBean);
            addReviewPeopleAdapter.notifyDataSetChanged();
            //请求拿评阅数据
            requestReviewList(organizesBean.id);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add_review_search:
                //搜索
                dealSearch();
                break;
        }
    }

    /**
     * 处理搜索
     */
    private void dealSearch() {
        // Search leaves the breadcrumb as it is; its results replace the list, and an empty name
        // is still sent.
        String teacherName = etAddReviewContent.getText().toString().trim();
        requestQueryTeacher(teacherName);
    }


    public void requestQueryTeacher(String teacherName) {
        RequestUtils.newBuilder(this).requestQueryTeacherList(teacherName);
    }

    @Override
    public void finalPreExecute(Request request, int requestId) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object data, int requestId) {
        removeProgressDialog();
        // Both reply types are cast to BaseBean; only REVIEW_LIST_FLAG and QUERY_TEACHER_LIST_FLAG
        // replies change the list.
        BaseBean baseBean = (BaseBean) data;
        if(requestId==FlagUtils.REVIEW_LIST_FLAG){
            //评阅人物列表
            if (baseBean.code == 200) {
                // Cleared only on success, so after a failed level reply listData keeps its old
                // entries while noData hides the list view.
                listData.clear();
                addReviewBeen = JSON.parseObject(baseBean.data, AddReviewBean.class);
                listData.addAll(addReviewBeen.organizes);
                ArrayList<EmployeesBean> employeesList = addReviewBeen.employees;
                if(employeesList!=null){
                    // Converted people are added after the departments, so they appear below them
                    // in the list.
                    for(EmployeesBean employeesBean:employeesList){
                        OrganizesBean organizesBean = new OrganizesBean();
                        organizesBean.department_name = employeesBean.real_name;
                        organizesBean.user_id = employeesBean.user_id;
                        listData.add(organizesBean);
                    }
                }
                // A non-empty result shows the list and hides the empty view; an empty one shows
                // the no_data message.
                if(listData!=null&&listData.size()>0){
                    listviewAddReview.setVisibility(View.VISIBLE);
                    rl_no_data.setVisibility(View.GONE);
                }else{
                    noData(UIUtils.getString(R.string.no_data));
                }
                adapter.notifyDataSetChanged();

            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                noData(baseBean.desc);
            }
        }
        if (requestId == FlagUtils.QUERY_TEACHER_LIST_FLAG) {
            //按姓名搜索
            listData.clear();
            if (baseBean.code == 200) {
                List<EmployeesBean> employeesList = JSON.parseArray(baseBean.data, EmployeesBean.class);
                if(employeesList!=null){
                    for(EmployeesBean employeesBean:employeesList){
                        OrganizesBean organizesBean = new OrganizesBean();
                        organizesBean.department_name = employeesBean.real_name;
                        organizesBean.user_id = employeesBean.user_id;
                        listData.add(organizesBean);
                    }
                }
                if(listData!=null&&listData.size()>0){
                    listviewAddReview.setVisibility(View.VISIBLE);
                    rl_no_data.setVisibility(View.GONE);
                }else{
                    noData(UIUtils.getString(R.string.no_data));
                }
                adapter.notifyDataSetChanged();

            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                noData(baseBean.desc);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Server failures and network failures both show the same server-exception message, in a
        // toast and in the empty view.
        showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int requestId) {
        showErrorView(requestId, UIUtils.getString(R.string.request_server_exception));
    }

    public void showErrorView(int code, String message) {
        CustomToast.show(message, Toast.LENGTH_LONG);
        removeProgressDialog();
        noData(message);

    }

    /**
     * Hides the list and shows the message in the empty-state view; listData itself is left as it
     * is.
     */
    private void noData(String data){
        listviewAddReview.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(data);
    }
}
