/*
 * Lists the user's card bills, fetched through RequestUtils with the filter held in bean and
 * reported back through the FinalNetCallBack methods. Each fetch goes through initData. initData
 * records in animFlag what started the fetch: 1 for a plain load or new filter, 2 for
 * pull-to-refresh, 3 for load-more. The callbacks read animFlag to decide between the progress
 * dialog, the refresh header, the load-more footer or error toasts. The filter window and the date
 * screen update bean. Because onResume always reloads page 1, returning from the date screen or a
 * detail screen refreshes the list with the current filter. Tapping a bill opens the fee-payment
 * or bill detail screen depending on its trade kind.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongBill;
import com.soltera.smartschool.student.bean.yikatong.YikatongBillListBeanNew;
import com.soltera.smartschool.student.bean.yikatong.YikatongFilterBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.YikatongBillNewAdapter2;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.groupadapter.widget.StickyHeaderLayout;
import com.soltera.smartschool.student.view.scrollselect.BillFilterLister;
import com.soltera.smartschool.student.view.scrollselect.BillFilterWindow;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class YikatongBillNewActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener,SuperSwipeRefreshLayout.OnPushLoadMoreListener,
									FinalNetCallBack,BillFilterLister,YikatongBillNewAdapter2.OnEventClickListener
{
	private BillFilterWindow window;
	private StickyHeaderLayout stickyLayout;
	private SuperSwipeRefreshLayout superSwipeRefreshLayout;
	private ImageView mHeaderChrysanthemumIv;
	private ImageView mHeaderArrowIv;
	private TextView mHeaderStatusTv;
	private AnimationDrawable mHeaderChrysanthemumAd;
	private String mPullDownRefreshText = "下拉刷新";
	private String mReleaseRefreshText = "释放更新";
	private String mRefreshingText = "加载中...";
	private ImageView iv_right_title;
	private RelativeLayout search;
	/**
	 * Current filter criteria. Every request reads all of its fields. OnFilter sets the amount,
	 * status, type and way fields, and onActivityResult sets the month or date range.
	 */
	private YikatongFilterBean bean = new YikatongFilterBean();
	/**
	 * Reset to 1 by initData for flags 1 and 2. For flag 3 the request uses whatever value page
	 * currently holds.
	 */
	private int page = 1;
	private int totalPage = 1;
	private RecyclerView rvList;
	private YikatongBillNewAdapter2 adapter;
	private LinearLayout ll_no_data;
	private TextView no_data_txt;
	/**
	 * Records what started the latest request: 1 plain or filter load, 2 pull-to-refresh, 3
	 * load-more. It is set in initData before the request and read by every network callback.
	 */
	private int animFlag = 1;
	/**
	 * The same list object is handed to the adapter. Responses replace its contents in place with
	 * clear and addAll, so the adapter keeps a valid reference.
	 */
	private List<YikatongBillListBeanNew.ListBeanX> listData = new ArrayList<>();
	private ImageView iv_no_data_tip;
	private RelativeLayout rl_no_data;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.gradient_green));
		setContentView(R.layout.activity_yikatong_bill_new);
		initViews();
		initParams();
		initListeners();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes 21 tie this to the startActivityForResult call in click. A missing "ismoon"
		// extra counts as true.
		if(data!=null && requestCode==21 && resultCode==21)
		{
			String moon;
			String startday;
			String endday;
			Boolean isMoon = data.getBooleanExtra("ismoon",true);

			// A month and a day range are mutually exclusive: storing one nulls the other. No
			// request is made here. onResume runs after this callback and reloads page 1 with the
			// new dates.
			if(isMoon)
			{
				moon = data.getStringExtra("moon");
				bean.moon = moon;
				bean.startday = null;
				bean.endday = null;
			}
			else
			{
				startday = data.getStringExtra("startday");
				endday = data.getStringExtra("endday");
				bean.moon = null;
				bean.startday = startday;
				bean.endday = endday;
			}
		}
	}

	@Override
	protected void initViews()
	{
		super.initViews();
		superSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		stickyLayout = (StickyHeaderLayout) findViewById(R.id.sticky_layout);
		ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
		no_data_txt = (TextView) findViewById(R.id.tv_no_data);
		rvList = (RecyclerView) findViewById(R.id.rv_list);
		iv_no_data_tip = (ImageView) findViewById(R.id.iv_no_data_tip);
		rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
		iv_right_title = (ImageView) findViewById(R.id.iv_right_title);
		search = (RelativeLayout) findViewById(R.id.yikatong_bill_search);
	}

	@Override
	protected void initParams()
	{
		super.initParams();
		tv_center_title.setText(UIUtils.getString(R.string.yikatong_bill_title));
		iv_right_title.setVisibility(View.VISIBLE);
		iv_right_title.setPadding(5,5,5,5);
		iv_right_title.setImageResource(R.mipmap.bill_filter);
		adapter = new YikatongBillNewAdapter2(this,listData);
		adapter.setOnEventClickListener(YikatongBillNewActivity.this);
		rvList.setAdapter(adapter);
		// 监听点击选择筛选
		window = new BillFilterWindow(getBaseContext(),this);
		rvList.setLayoutManager(new LinearLayoutManager(this));

		// Sets how far the header must be pulled before a refresh starts.
		superSwipeRefreshLayout.setDistanceToTriggerSync(110);
		superSwipeRefreshLayout.setHeaderView(createHeaderView());
		superSwipeRefreshLayout.setOnPullRefreshListener(this);
		// Both views come from the same layout and overwrite the same mHeader fields. The
		// animation methods therefore act on the views built by the last of these two calls.
		superSwipeRefreshLayout.setHeaderView(createFootView());
		superSwipeRefreshLayout.setOnPushLoadMoreListener(this);

		rvList.setOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				// getChildAt(0) is the first visible row. A top of 0 or more means the list is at
				// its start, so pull-to-refresh is allowed. A top of, for example, -40 means the
				// list is scrolled and pull-to-refresh is disabled.
				int firstItemTop = 0;
				if (recyclerView != null && recyclerView.getChildCount() != 0)
					firstItemTop = recyclerView.getChildAt(0).getTop();
				//firstItemTop 等于0的时候，将下拉刷新打开
				superSwipeRefreshLayout.setEnabled(firstItemTop >= 0);
			}
		});
	}

	@Override
	protected void initListeners()
	{
		super.initListeners();
		iv_right_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				dealClickSelect();
			}
		});
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				startActivity(new Intent(YikatongBillNewActivity.this,YikatongBillSearchActivity.class));
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs each time the screen returns to the foreground, including right after
		// onActivityResult, and reloads page 1 with the progress dialog.
		initData(1);
	}

	@Override
	public void finalPreExecute(Request request, int requestCode)
	{
		// Only flag 1 uses the dialog. Refresh and load-more rely on the layout's own indicators.
		if(animFlag==1)
		{
			showProgressDialog(null);
		}
	}

	@Override
	public void finalOnSucess(Object result, int requestCode)
	{
		BaseBean baseBean = (BaseBean) result;
		String data = baseBean.data;
		// Only the bill-page request is handled. For flags 1 and 2, a response code other than 200
		// leaves the list as it was.
		if (requestCode == FlagUtils.ONECARD_BILL_PAGE_FLAG)
		{
			if(animFlag==1)
			{
				removeProgressDialog();
				if (baseBean.code == 200)
				{
					YikatongBillListBeanNew yikatongBillListBeanNew = JSON.parseObject(data, YikatongBillListBeanNew.class);
					if(yikatongBillListBeanNew.getList()!=null&&yikatongBillListBeanNew.getList().size()>0)
					{
						ll_no_data.setVisibility(View.GONE);
						listData.clear();
						listData.addAll(yikatongBillListBeanNew.getList());
						adapter.notifyDataSetChanged();
					}
					else
					{
						// An empty result shows the no-data view over the list. listData is not
						// cleared here.
						ll_no_data.setVisibility(View.VISIBLE);
						rl_no_data.setVisibility(View.VISIBLE);
						no_data_txt.setText("没有找到相关订单");
					}
				}
			}
			// Pull-to-refresh first resets the header and refresh state, then replaces the list
			// the same way as a plain load.
			if(animFlag==2)
			{
				stopAnimation();
				superSwipeRefreshLayout.setRefreshing(false);
				if (baseBean.code == 200)
				{
					YikatongBillListBeanNew yikatongBillListBeanNew = JSON.parseObject(data, YikatongBillListBeanNew.class);
					if(yikatongBillListBeanNew.getList()!=null&&yikatongBillListBeanNew.getList().size()>0)
					{
						ll_no_data.setVisibility(View.GONE);
						listData.clear();
						listData.addAll(yikatongBillListBeanNew.getList());
						adapter.notifyDataSetChanged();
					}
					else
					{
						ll_no_data.setVisibility(View.VISIBLE);
						rl_no_data.setVisibility(View.VISIBLE);
						no_data_txt.setText("没有找到相关订单");
					}
				}
			}
			// For load-more, only the footer indicator is ended and the response body is not read.
			if(animFlag==3)
			{
				superSwipeRefreshLayout.setLoadMore(false);
			}
		}
	}
	
	@Override
	public void finalOnException(int errorCode, int requestCode)
	{
		// The message passed depends on animFlag, and showErrorView then chooses how to present
		// it, also by animFlag.
		if(animFlag == 1)
		{
			showErrorView(requestCode,UIUtils.getString(R.string.request_server_busy_and_please_retry));
		}
		if(animFlag == 2)
		{
			showErrorView(requestCode,UIUtils.getString(R.string.request_server_exception));
		}
		else
		{
			showErrorView(requestCode,UIUtils.getString(R.string.request_server_exception));
		}
	}

	@Override
	public void finalOnNetworkException(int requestCode)
	{
		// A plain load gets the "please retry" network message. Refresh and load-more get the
		// shorter one.
		if(animFlag == 1)
		{
			showErrorView(requestCode,UIUtils.getString(R.string.net_error_and_please_retry));
		}
		else
		{
			showErrorView(requestCode,UIUtils.getString(R.string.net_error));
		}
	}

	private void dealClickSelect()
	{
		window.setFocusable(true);
		// The filter window drops down below view_stroke. Its selections come back through
		// OnFilter.
		window.showAsDropDown(view_stroke);
	}
	
	private void requestbillorder(int page, int pay_type,int pay_status,int pay_way,double minMoney,double maxMoney,String startday,String endday,String moon,String sn)
	{
		// This activity is given to the builder, and the response reaches the callbacks above
		// under the bill-page request code.
		RequestUtils.newBuilder(this).requestYikatongBill( page, pay_type,pay_status, pay_way, minMoney, maxMoney, startday, endday, moon, sn);
	}

	/**
	 * 刷新加载
	 */
	@Override
	public void onRefresh()
	{
		// The spinner starts at once, but the request is sent after 1000 ms, so the refresh header
		// stays visible for at least that long.
		startAnimation();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				initData(2);
			}
		}, 1000L);
	}

	private View createHeaderView()
	{
		View headerView = LayoutInflater.from(superSwipeRefreshLayout.getContext()).inflate(R.layout.view_refresh_header_normal_new, null);
		mHeaderStatusTv = (TextView) headerView.findViewById(R.id.tv_normal_refresh_header_status);
		mHeaderArrowIv = (ImageView) headerView.findViewById(R.id.iv_normal_refresh_header_arrow);
		mHeaderChrysanthemumIv = (ImageView) headerView.findViewById(R.id.iv_normal_refresh_header_chrysanthemum);
		// The cast requires the spinner image in this layout to be an AnimationDrawable.
		mHeaderChrysanthemumAd = (AnimationDrawable) mHeaderChrysanthemumIv.getDrawable();
		mHeaderStatusTv.setText(mPullDownRefreshText);
		return headerView;
	}

	private View createFootView()
	{
		View footView = LayoutInflater.from(superSwipeRefreshLayout.getContext()).inflate(R.layout.view_refresh_header_normal_new, null);
		mHeaderStatusTv = (TextView) footView.findViewById(R.id.tv_normal_refresh_header_status);
		mHeaderArrowIv = (ImageView) footView.findViewById(R.id.iv_normal_refresh_header_arrow);
		mHeaderChrysanthemumIv = (ImageView) footView.findViewById(R.id.iv_normal_refresh_header_chrysanthemum);
		mHeaderChrysanthemumAd = (AnimationDrawable) mHeaderChrysanthemumIv.getDrawable();
		mHeaderStatusTv.setText(mPullDownRefreshText);
		return footView;
	}

	private void startAnimation()
	{
		// Swaps the arrow for the running spinner and shows the loading text.
		mHeaderStatusTv.setText(mRefreshingText);
		mHeaderArrowIv.clearAnimation();
		mHeaderArrowIv.setVisibility(View.INVISIBLE);
		mHeaderChrysanthemumIv.setVisibility(View.VISIBLE);
		mHeaderChrysanthemumAd.start();
	}


	private void stopAnimation()
	{
		// Reverses startAnimation and also clears the refreshing state of the layout.
		mHeaderStatusTv.setText(mReleaseRefreshText);
		mHeaderChrysanthemumIv.setVisibility(View.INVISIBLE);
		mHeaderChrysanthemumAd.stop();
		mHeaderArrowIv.setVisibility(View.VISIBLE);
		superSwipeRefreshLayout.setRefreshing(false);
	}


	private void initData(int flag)
	{
		animFlag = flag;
		// Flags 1 and 2 start again from the first page. Flag 3 leaves page unchanged.
		if(flag==1||flag == 2)
		{
			page = 1;
		}
		requestbillorder(page, bean.pay_type,bean.pay_status,bean.pay_way,bean.minMoney,bean.maxMoney,bean.startday,bean.endday,bean.moon,bean.sn);
	}

	private void showErrorView(int requestCode,String exception)
	{
		if (animFlag==1)
		{
			// A failed plain load only re-enables the no-data area and closes the dialog, without
			// a toast.
			rl_no_data.setEnabled(true);
			removeProgressDialog();
		}
		else if(animFlag==2)
		{
			stopAnimation();
			superSwipeRefreshLayout.setRefreshing(false);
			CustomToast.show(exception, Toast.LENGTH_LONG);
		}
		else
		{
			superSwipeRefreshLayout.setLoadMore(false);
			CustomToast.show(exception,Toast.LENGTH_LONG);
		}
	}

	@Override
	public void OnFilter(YikatongFilterBean r_bean)
	{
		// Only the amount range, status, type and way are copied. The month, date range and sn
		// keep their current values. The list reloads from page 1 before the window closes.
		this.bean.minMoney = r_bean.minMoney;
		this.bean.maxMoney = r_bean.maxMoney;
		this.bean.pay_status = r_bean.pay_status;
		this.bean.pay_type = r_bean.pay_type;
		this.bean.pay_way = r_bean.pay_way;
		initData(1);
		window.dismiss();
	}

	@Override
	public void click(int id, Object obj)
	{
		// The adapter reports the time-filter row by its view id. Every other id is treated as a
		// tap on a bill, with obj being a YikatongBill.
		if(id==R.id.ll_yikatong_bill_filter_time)
		{
			startActivityForResult(new Intent(this,SeleteActivity.class),21);
		}
		else
		{
			YikatongBill bean = (YikatongBill) obj;
			// Fee payments (trade_type 3) open their own screen with obj_id passed as a string.
			// All other trades send the whole Serializable bill to YikatongBillDetailActivity
			// under "bean".
			if(bean.trade_type == 3)
			{
				Intent intent = new Intent(YikatongBillNewActivity.this,PayFeeDetailActivity.class);
				intent.putExtra("id",""+bean.obj_id);
				startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(YikatongBillNewActivity.this,YikatongBillDetailActivity.class);
				intent.putExtra("bean",bean);
				startActivity(intent);
			}

		}

	}

	/**
	 * 下拉刷新过程中，会不断回掉该函数上报下拉距离，供打开自定义动画使用
	 *
	 * @param i 下拉距离
	 */
	@Override
	public void onPullDistance(int i)
	{

	}

	@Override
	public void onPullEnable(boolean b)
	{

	}

	/**
	 * 上拉加载过程中，会不断回掉该函数上报上拉距离，供打开自定义动画使用
	 *
	 * @param i 上拉距离
	 */
	@Override
	public void onPushDistance(int i)
	{

	}

	@Override
	public void onPushEnable(boolean b)
	{

	}

	@Override
	public void onLoadMore()
	{
		// Waits 1000 ms before sending the load-more request with flag 3.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				initData(3);
			}
		}, 1000L);
	}
}
