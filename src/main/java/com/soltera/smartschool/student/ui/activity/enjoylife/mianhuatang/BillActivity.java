/*
 * Shows a paged list of bills for the merchant and bill type passed in the launching intent, with
 * pull-to-refresh and load-more driven by a BGARefreshLayout. onCreate wires the views, reads the
 * extras, then asks RequestUtils for page 1. Each reply comes back through the FinalNetCallBack
 * methods, which either replace or extend listData so the inner BillAdapter can redraw from it.
 * The page and totalPage fields carry paging state between replies and the load-more callback. A
 * failure or an empty result swaps the list for a tappable no-data panel that restarts from page
 * 1.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.mianhuatang;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.bill.BillBean;
import com.soltera.smartschool.student.bean.bill.BillPageBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.pay.BillDetailActivity;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

/**
 * 校园网账单列表：充值、购买套餐后的“查看账单”进入，extra merchantId(int)、type(账单类型)。
 * 每页 20 条（flag 22），点击进入账单详情。
 */
public class BillActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout bga_bill_refreshlayout;
    private ListView lv_bill_list;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;

    private int mMerchantId;
    private String mType;
    /**
     * Next page to request. After each successful reply it becomes the server's currentPage plus
     * one, so it only advances when a page actually arrived.
     */
    private int page = 1;
    /**
     * Page count reported by the server as pageNum. It starts at 1 so that load-more is allowed
     * before the first reply, because 1 is not greater than 1.
     */
    private int totalPage = 1;
    /**
     * The one list read by the adapter and by the item click handler, so a position means the same
     * entry in both.
     */
    private final List<BillBean> listData = new ArrayList<>();
    private BillAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        initViews();
        initParams();
        initListeners();
        // Runs after initParams because the request reads mMerchantId and mType, which are only
        // set there.
        requestBills(1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_bill_refreshlayout = (BGARefreshLayout) findViewById(R.id.bga_bill_refreshlayout);
        lv_bill_list = (ListView) findViewById(R.id.lv_bill_list);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.bill_title));
        // Falls back to -1 when the extra is absent, and that value is still sent with requests
        // and detail intents.
        mMerchantId = getIntent().getIntExtra("merchantId", -1);
        mType = getIntent().getStringExtra("type");
        adapter = new BillAdapter();
        lv_bill_list.setAdapter(adapter);
        bga_bill_refreshlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_bill_refreshlayout.setDelegate(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rl_no_data.setOnClickListener(this);
        lv_bill_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BillActivity.this, BillDetailActivity.class);
                // The position indexes listData directly, which matches the rows because getCount
                // and getItem read the same list.
                intent.putExtra("sn", listData.get(position).sn);
                intent.putExtra("merchantId", mMerchantId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_no_data) {
            // Tapping the no-data panel retries from the first page, which the success handler
            // treats as a replacement of the list.
            requestBills(1);
        }
    }

    /**
     * Only the page, merchant id and bill type vary; the remaining arguments are null. The reply
     * arrives in finalOnSucess or in one of the exception callbacks.
     */
    private void requestBills(int requestPage) {
        RequestUtils.newBuilder(this).requestBiiList(requestPage, mMerchantId, null, null, mType, null, null);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestBills(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: after a reply with currentPage 2 and pageNum 2, page is 3 and totalPage is 2.
        // No request is sent, and returning false tells the layout there is nothing more to load.
        if (page > totalPage) {
            return false;
        }
        requestBills(page);
        return true;
    }

    @Override
    public void finalPreExecute(Request request, int id) {
    }

    @Override
    public void finalOnSucess(Object result, int id) {
        // Both indicators are ended because this class does not record whether a refresh or a
        // load-more started the request.
        bga_bill_refreshlayout.endRefreshing();
        bga_bill_refreshlayout.endLoadingMore();
        BaseBean baseBean = (BaseBean) result;
        if (id != FlagUtils.SEE_BILL_FLAG) {
            return;
        }
        if (baseBean.code != 200) {
            // On a non-200 code the mess text is shown as the empty-state message. On success the
            // same field holds the JSON page.
            noData(baseBean.mess);
            return;
        }
        BillPageBean pageBean = JSON.parseObject(baseBean.mess, BillPageBean.class);
        if (pageBean.billPage == null || pageBean.billPage.list == null) {
            noData(UIUtils.getString(R.string.bill_no_record));
            return;
        }
        // 第一页替换列表，之后的页追加
        if (pageBean.billPage.currentPage <= 1) {
            listData.clear();
        }
        listData.addAll(pageBean.billPage.list);
        // Example: a reply with currentPage 1 and pageNum 3 leaves page at 2 and totalPage at 3,
        // so the next load-more asks for page 2.
        page = pageBean.billPage.currentPage + 1;
        totalPage = pageBean.billPage.pageNum;
        adapter.notifyDataSetChanged();
        if (listData.isEmpty()) {
            noData(UIUtils.getString(R.string.bill_no_record));
        } else {
            bga_bill_refreshlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
        }
    }

    private void noData(String tip) {
        // Hiding the refresh layout also hides pull-to-refresh, so tapping the panel becomes the
        // retry path.
        bga_bill_refreshlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(tip);
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Failures end both indicators and show the generic load-failure text. The list contents
        // are kept but hidden.
        bga_bill_refreshlayout.endRefreshing();
        bga_bill_refreshlayout.endLoadingMore();
        noData(UIUtils.getString(R.string.data_load_fail));
    }

    @Override
    public void finalOnNetworkException(int flag) {
        // Network failures reuse the server-failure handling, passing the same flag as both codes.
        finalOnException(flag, flag);
    }

    /**
     * 账单行：用途、流水号、时间、金额和状态
     */
    private class BillAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(BillActivity.this).inflate(R.layout.item_bill, parent, false);
            }
            // Recycled rows are reused but every field is rebound. The label falls back to type
            // when remarks is null, and time is passed to Date as milliseconds. Any status other
            // than "1", "2", "SUCCESS" or "7", including null, shows the failure text.
            BillBean bean = listData.get(position);
            ((TextView) convertView.findViewById(R.id.tv_bill_item_type)).setText(bean.remarks != null ? bean.remarks : bean.type);
            ((TextView) convertView.findViewById(R.id.tv_bill_item_sn)).setText(bean.sn);
            ((TextView) convertView.findViewById(R.id.tv_bill_item_time)).setText(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(bean.time)));
            ((TextView) convertView.findViewById(R.id.tv_bill_item_money)).setText(Utils.setStyleMoney(String.valueOf(bean.money)));
            // 状态码同账单详情: 1 待支付, 2 支付成功, 3 支付失败, 7 订单关闭
            ((TextView) convertView.findViewById(R.id.tv_bill_item_status)).setText("1".equals(bean.status) ? R.string.bill_detail_status_continue
                    : "2".equals(bean.status) || "SUCCESS".equals(bean.status) ? R.string.bill_detail_status_success
                    : "7".equals(bean.status) ? R.string.bill_detail_status_bill_close : R.string.bill_detail_status_fail);
            return convertView;
        }
    }
}
