/*
 * Shows a refreshable list of messages. onCreate binds the views, initData attaches a
 * MessageAdapter to the messages list and fills that list, and initListener makes each row open
 * MessageDetailActivity. The adapter and the activity share the same ArrayList, so the rows change
 * only when that list is edited and notifyDataSetChanged is called. The activity also acts as the
 * refresh layout's delegate for pull-to-refresh and load-more callbacks.
 */
package com.soltera.smartschool.student.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.utils.ResUtil;
import com.soltera.smartschool.student.ui.adapter.MessageAdapter;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity implements BGARefreshLayout.Delegate {

    private BGARefreshLayout refreshLayout;
    private ListView listView;
    private TextView tvNoData;
    private RelativeLayout rlNoData;

    private ArrayList<String> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);

        // initView must run first, because initData and initListener use the views it looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        listView = (ListView) findViewById(R.id.lv_msg_list);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initData() {
        super.initData();

        titleView.setText(ResUtil.getString(R.string.message_center_title));
        adapter = new MessageAdapter(this,messages);
        listView.setAdapter(adapter);

        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        refreshLayout.setDelegate(this);

        // Adds the ten strings "0" through "9". Without the notifyDataSetChanged call below, the
        // list view would not redraw to show them.
        for (int i=0;i<10;i++){
            messages.add("" +i);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens the same detail screen, because no position or message text is
                // put into the intent.
                Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefreshBegin(BGARefreshLayout refreshLayout) {

    }

    /**
     * Returning false means the layout starts no load-more after this callback.
     */
    @Override
    public boolean onRefreshLoadMore(BGARefreshLayout refreshLayout) {
        return false;
    }
}
