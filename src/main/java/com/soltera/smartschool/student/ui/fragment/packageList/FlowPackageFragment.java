/*
 * Shows a paged list of packages for the current merchant inside a CottonCondyActivity, which
 * every list callback casts its host to, both for the balance view and to end the refresh layout.
 * Loading starts in onVisible or in the refresh layout callbacks, which call initData with a mode.
 * That mode is stored in animFlag, and the shared FinalNetCallBack methods read it to decide
 * whether to replace the list, append a page, or end the matching indicator. First-page replies
 * are written to a per-merchant JSON file, which modes 1 and 2 read back on any failure. A buy tap
 * fetches the package detail and opens PackageDetailActivity.
 */
package com.soltera.smartschool.student.ui.fragment.packageList;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseFragment;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.packagedetail.PackageDetailBean;
import com.soltera.smartschool.student.bean.packagelist.PackageBean;
import com.soltera.smartschool.student.bean.packagelist.TotalPackageBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.pay.PackageDetailActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.mianhuatang.CottonCondyActivity;
import com.soltera.smartschool.student.ui.adapter.PackageListAdapter;
import com.soltera.smartschool.student.utils.MerchantUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Request;

/**
 * The fragment is its own FinalNetCallBack, so one set of callbacks serves both the list and the
 * detail request, told apart by the tag argument.
 */
public class FlowPackageFragment extends BaseFragment implements View.OnClickListener, FinalNetCallBack {


    private ListView lv_flow_package_list;
    /**
     * Handed to the adapter at creation; each change here is followed by notifyDataSetChanged so
     * the ListView shows it.
     */
    private ArrayList<PackageBean> listData = new ArrayList<>();

    private PackageListAdapter adapter;

    /**
     * After a reply it holds the next page to ask for, which is the server's currentPage plus one:
     * a reply for page 2 leaves 3 here.
     */
    private int page =1;//默认为第一页
    /**
     * Taken from pageNum of the last non-empty reply and compared with page in onBeginLoadingMore.
     */
    private int totalPage = 1;
    /**
     * Only the mode of the most recent initData call is kept, so a reply is handled under that
     * mode even if an earlier call requested it.
     */
    private int animFlag = 1;//1:代表初始化加载的数据;2:代表下拉刷新;3:上拉加载更多

    /**
     * File holding the last first-page JSON, used as the fallback when a first-page load fails.
     */
    private String mPath_FlowPackage = null;

    /**
     * Read again on each initData, sent with detail requests, and passed on to the detail screen.
     */
    public String mMerchantId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_flow_package, container, false);
    }

    /**
     * 初始化
     */
    @Override
    protected void onInits() {
        // The order matters: initParams needs the ListView found by initViews, and initListeners
        // needs the adapter created by initParams.
        initViews(getView());
        initParams();
        initListeners();
    }
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        lv_flow_package_list = (ListView) view.findViewById(R.id.lv_flow_package_list);
    }

    @Override
    protected void initParams() {
        super.initParams();
        LogUtil.d("main", "onCreateView............FlowPackageFragment");
        mMerchantId = MerchantUtils.getMerchant();
        adapter = new PackageListAdapter(listData, getActivity());

        lv_flow_package_list.setAdapter(adapter);

        StringBuilder builder = new StringBuilder();
        // The cache path is built once from the merchant read here. For example, merchant "12"
        // gives CACHE_PATH + "12/flowpackage.json". initData rebuilds the path each time it reads
        // the merchant again.
        builder.append(PathStorage.CACHE_PATH).append(mMerchantId).append("/flowpackage.json");
        mPath_FlowPackage = builder.toString();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // A buy tap on a row goes to requestPackageDetail; its reply is handled in the
        // BUYPACKAGE_DETAIL_FLAG branches of the callbacks below.
        adapter.setOnDealBuyListener(new PackageListAdapter.OnDealBuyListener() {
            @Override
            public void onBuy(PackageBean bean) {

                requestPackageDetail(bean);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Every time the fragment becomes visible it reloads page 1 in mode 1, the only list mode
        // that shows the progress dialog.
        initData(1);
    }


    /**
     * Modes 1 and 2 request page 1; page itself moves only when a response (or the cached copy)
     * arrives. Mode 3 requests the page already advanced by the last successful response.
     */
    public void initData(int animFlag) {
        mMerchantId = MerchantUtils.getMerchant();
        mPath_FlowPackage = PathStorage.CACHE_PATH + mMerchantId + "/flowpackage.json";
        // Set before the request is sent so that the callbacks for this request read the new mode.
        this.animFlag = animFlag;
        int requestPage = page;
        if(animFlag == 1 || animFlag == 2){
            requestPage = 1;
        }
        // The reply is handled in the callback branches that test REQUEST_BUYPACKGE_LIST.
        RequestUtils.newBuilder(this).requestBuyPackgeList(requestPage, mMerchantId, 2);
    }
    /**
     * 请求并进入相关套餐详情
     *
     * @param bean
     */
    private void requestPackageDetail(PackageBean bean) {
        String packageId = bean.id;
        // Uses the merchant read by the last initData; the dialog for this request opens in
        // finalPreExecute and is closed in every detail branch of the result callbacks.
        RequestUtils.newBuilder(this).requestPackgeDetail(packageId, mMerchantId);
    }

    /**
     * 加载套餐列表及账户余额
     * @param mess
     */
    private void initView(String mess) {
        // Clearing first means the result always replaces the list, never appends. If the response
        // has no items, the list stays empty, page restarts at 1 and totalPage keeps its old value.
        // The balance is updated in either case.
        listData.clear();
        page = 1;
        // Notifies at once, so the ListView is told the list is empty before the reply is parsed.
        adapter.notifyDataSetChanged();
        TotalPackageBean listBean = JSON.parseObject(mess, TotalPackageBean.class);
        ((CottonCondyActivity)getActivity()).tv_cottoncondy_money_extra.setText(Utils.setStyleMoney(String.valueOf(listBean.money)));
        if (listBean.page.list.size() > 0) {
            // Example: a page-1 reply with pageNum 3 leaves page 2 and totalPage 3, so the next
            // load-more asks for page 2.
            page = listBean.page.currentPage + 1;
            totalPage = listBean.page.pageNum;
            listData.addAll(listBean.page.list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finalPreExecute(Request request, int tag) {
        if (tag == FlagUtils.REQUEST_BUYPACKGE_LIST){
            if(animFlag == 1){
                // Modes 2 and 3 show no dialog; they use the refresh layout's own indicators,
                // which the result callbacks end.
                showProgressDialog(null);
            }
        }else if (tag == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object data, int tag) {
        BaseBean result = (BaseBean) data;
        if (tag == FlagUtils.REQUEST_BUYPACKGE_LIST){
            if(result.code == 200) {
                // The reply is parsed here only to read currentPage. Outside mode 3 a page above 1
                // is not applied.
                if (animFlag != 3 && JSON.parseObject(result.mess, TotalPackageBean.class).page.currentPage > 1) {
                    // A load-more reply arriving after a first-page request started is dropped.
                    ((CottonCondyActivity)getActivity()).endLoadMore();
                    return;
                }
                if (animFlag == 1) {
                    // Modes 1 and 2 get here only with a page at or below 1, so the cache file
                    // never holds a later page.
                    Utils.string2File(result.mess, mPath_FlowPackage);
                    removeProgressDialog();
                    initView(result.mess);
                } else if (animFlag == 2) {
                    Utils.string2File(result.mess, mPath_FlowPackage);
                    ((CottonCondyActivity)getActivity()).endRefreshing();
                    initView(result.mess);
                } else {
                    // Mode 3 appends and then moves page on. Example: a reply for page 2 of 3
                    // leaves page 3, so one more load is still allowed.
                    TotalPackageBean bean = JSON.parseObject(result.mess, TotalPackageBean.class);
                    page = bean.page.currentPage + 1;
                    totalPage = bean.page.pageNum;
                    listData.addAll(bean.page.list);
                    adapter.notifyDataSetChanged();
                    ((CottonCondyActivity)getActivity()).endLoadMore();
                }
            }else{
                // On a non-200 code, modes 1 and 2 show the cached first page if the file exists;
                // without it the current list stays as it is.
                if(animFlag == 1 || animFlag == 2) {
                    File file = new File(mPath_FlowPackage);
                    if (file.exists()) {
                        initView(Utils.file2String(file, "utf-8"));
                    }
                }
                // Ends the indicator that mode 2 or 3 started; the dialog is then removed for
                // every mode.
                if (animFlag == 2) {
                    ((CottonCondyActivity)getActivity()).endRefreshing();
                } else if (animFlag != 1) {
                    ((CottonCondyActivity)getActivity()).endLoadMore();
                }
                removeProgressDialog();
            }

        } else if (tag == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            removeProgressDialog();
            // On code 200 the parsed detail is passed as the "detail" extra; otherwise the reply's
            // mess text is shown as the message.
            if (result.code == 200) {
                PackageDetailBean packgeDetailBean = JSON.parseObject(result.mess, PackageDetailBean.class);
                Intent intent = new Intent(getActivity(), PackageDetailActivity.class);
                intent.putExtra("detail", packgeDetailBean);
                // The merchant id is added only when it is set, and Integer.valueOf needs it to be
                // a decimal number.
                if (!TextUtils.isEmpty(mMerchantId)) {
                    intent.putExtra("merchantId", Integer.valueOf(mMerchantId));
                }
                startActivity(intent);
            } else {
                CustomToast.show(result.mess, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // The load-failure toast is shown for every request code, before the tag is checked.
        CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
        if (requestCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            // Modes 1 and 2 fall back to the cached first page. Mode 3 keeps what is already
            // loaded and only ends the load-more indicator.
            if(animFlag == 1){
                File file = new File(mPath_FlowPackage);
                if(file.exists()){
                    initView(Utils.file2String(file, "utf-8"));
                }
                removeProgressDialog();
            } else if (animFlag == 2) {
                File file = new File(mPath_FlowPackage);
                if(file.exists()){
                    initView(Utils.file2String(file, "utf-8"));
                }
                ((CottonCondyActivity)getActivity()).endRefreshing();
            } else {
                ((CottonCondyActivity)getActivity()).endLoadMore();
            }
        }else if (requestCode == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            // For a failed detail request it only closes the dialog; no screen is opened.
            removeProgressDialog();
        }

    }

    /**
     * Handles a network failure the same way as finalOnException, but shows the network-error
     * message.
     */
    @Override
    public void finalOnNetworkException(int tag) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);

        if (tag == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            if(animFlag == 1){
                File file = new File(mPath_FlowPackage);
                if(file.exists()){
                    initView(Utils.file2String(file, "utf-8"));
                }
                removeProgressDialog();

            } else if (animFlag == 2) {
                File file = new File(mPath_FlowPackage);
                if(file.exists()){
                    initView(Utils.file2String(file, "utf-8"));
                }
                ((CottonCondyActivity)getActivity()).endRefreshing();
            } else {
                ((CottonCondyActivity)getActivity()).endLoadMore();
            }
        }else if (tag == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            removeProgressDialog();
        }

    }


    /**
     * 下拉刷新套餐列表
     */
    public void onBeginRefreshing(BGARefreshLayout refreshLayout) {
       // A refresh always asks for page 1, and its reply replaces the whole list.
       initData(2);
    }

    /**
     * 加载更多数据
     * @param refreshLayout
     * @return
     */
    public boolean onBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Both values at 1 is the starting state, and also what an empty reply leaves when
        // totalPage was 1; there is nothing more to load.
        if(page == totalPage && page == 1){
            return false;
        }


        // Because page is the next page to fetch, it may equal totalPage. With pageNum 3, page is
        // 3 after page 2 and that page is still loaded; after page 3 it becomes 4 and loading
        // stops.
        if (page <= totalPage) {
            initData(3);
            return true;
        } else {
            // Example: a one-page list leaves page 2 with totalPage 1, so it stops without a
            // toast; a two-page list ends at page 3 and shows one.
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
    }


}
