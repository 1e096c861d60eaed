/*
 * Shows a pull-to-refresh list of school activities. The list holds ten local placeholder strings,
 * "0" to "9", added in initParams and shown through SchoolActivitiesAdapter. Tapping any row opens
 * ActivitiesDetailActivity without extras. The refresh callback does nothing, and the load-more
 * callback returns false.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.ui.adapter.SchoolActivitiesAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

public class SchoolActivitiesActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private BGARefreshLayout bga_refershlayout;
    private ListView lv_school_activities_list;
    private SchoolActivitiesAdapter adapter;
    /**
     * Shared with the adapter, so items added here appear once notifyDataSetChanged is called.
     */
    private ArrayList<String> listData = new ArrayList<>();

    private TextView tv_no_data;
    private RelativeLayout rl_no_data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this,ContextCompat.getColor(this,R.color.gradient_green));
        setContentView(R.layout.activity_school_activities);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_school_activities_list = (ListView) findViewById(R.id.lv_school_activities_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.school_activities_title));
        adapter =  new SchoolActivitiesAdapter(this, listData);
        lv_school_activities_list.setAdapter(adapter);
        // The refresh header holder is built with the application context rather than the
        // activity. The activity itself is the delegate that receives refresh and load-more
        // events.
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);

        // Fills positions 0 to 9 with the strings "0" to "9".
        for(int i=0;i<10;i++){
            listData.add("" + i);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lv_school_activities_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is not passed on, so every row opens the same detail screen.
                Intent intent = new Intent(SchoolActivitiesActivity.this, ActivitiesDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false and starts no loading, so the list never grows past the ten placeholder
        // rows.
        return false;
    }
}
