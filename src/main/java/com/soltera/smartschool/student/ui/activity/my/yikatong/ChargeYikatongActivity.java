/*
 * Lets the user top up a card balance: enter an amount, pick a payment route (Alipay, WeChat Pay
 * or a bound bank card), then submit. The chosen route lives in mAc and the validated amount in
 * mMoney. requestPayKey either charges the bank card at once or first fetches a pay key, whose
 * reply leads to requestCharge and, for Alipay or WeChat, to dealCharge, which launches the
 * payment SDK. Server replies return through the FinalNetCallBack methods keyed by request code,
 * and the keypad callbacks use mFlag to tell the bind-bank password check (1) from the
 * password-confirmed charge (2). Alipay results reach the UI through mHandler, and a pay broadcast
 * registered in initParams is handled by PayReceiver until onDestroy.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.bean.yikatong.BankBean;
import com.soltera.smartschool.student.bean.yikatong.CardMessage;
import com.soltera.smartschool.student.bean.yikatong.PayStyleBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.PayStyleAdapter;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.popwindow.BackgroundDarkPopupWindow;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.yikatong.PasswordKeypad;
import com.soltera.smartschool.student.zhifubao.AliayResultResponse;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

/**
 * Serves as the network callback for every RequestUtils call it starts and as the password
 * keypad's Callback, so both kinds of result are handled inside this activity.
 */
public class ChargeYikatongActivity extends BaseActivity implements
		FinalNetCallBack, com.soltera.smartschool.student.view.yikatong.Callback {

	private EditText et_charge_yikatong_money;
	//支付宝
	private RelativeLayout rl_charge_yikatong_pay_zhifubao;
	private ImageView iv_charge_yikatong_pay_zhifubao;
	private TextView tv_charge_yikatong_pay_zhifubao;
	private TextView tv_charge_yikatong_zhifubao_tip;
	//微信
	private RelativeLayout rl_charge_yikatong_pay_weixin;
	private ImageView iv_charge_yikatong_pay_weixin;
	private TextView tv_charge_yikatong_pay_weixin;
	private TextView tv_charge_yikatong_weixin_tip;
	//银行卡
	private RelativeLayout rl_charge_yikatong_pay_bank;
	private ImageView iv_charge_yikatong_pay_bank;
	private TextView tv_charge_yikatong_pay_bank;
	private TextView tv_charge_yikatong_bank_tip;
	
	private Button btn_charge_yikatong_submit;
	private Button btn_charge_yikatong_submit2;
	
	/**
	 * Trimmed amount text taken at submit time; every charge request reads it later, so it must be
	 * set before requestPayKey runs.
	 */
	private String mMoney;
	// AC = 1为阿里 AC = 4为微信 AC = 5为银行卡充值
	private int mAc = 0;
	
	/**
	 * Password dialog shared by the bind-bank check and the bank charge that needs a password; its
	 * input comes back through onInputCompleted.
	 */
	private PasswordKeypad mKeypad;
	
	/**
	 * Tells onInputCompleted and onPasswordCorrectly which flow opened the keypad: 1 from
	 * dealToBindBank, 2 from dealBankMaxCharge, 0 until either runs.
	 */
	public int mFlag = 0;
	
	//银行卡列表
	private YikatongDetailBean yikatongDetailBean;
	//支付方式选择
	private LinearLayout ll_pay_code_style;
	private TextView tv_pay_code_style;
	private BackgroundDarkPopupWindow pWindow;
	private View contentView;
	// 可用的支付方式类型
	ArrayList<Integer> payTypelist;
	// 得到对应的数据列表
	public ArrayList<PayStyleBean> listPayDatas = new ArrayList<PayStyleBean>();
	private ListView listiview_popwindow_pay_style;
	private ImageView iv_popwindow_pay_style_back;
	private PayStyleAdapter mPayStyleAdapter;
	/**
	 * Last route picked in the popup list; its type becomes mAc and its name is shown in
	 * tv_pay_code_style.
	 */
	private PayStyleBean mBean;
	
	private AlertCustomDialog alertCustomDialog;
	
	/**
	 * Data from the pay-key reply; it is sent with the Alipay and WeChat charge requests, and for
	 * WeChat it is also passed to registerApp.
	 */
	private String paykey;
	/**
	 * Payment payload from the charge reply: given as-is to the Alipay PayTask, or parsed as a
	 * JSON object for WeChat.
	 */
	private String mPayData;
	private PayReceiver mReceiver;
	/**
	 * Order number read from the WeChat payload; requestPayResult sends it.
	 */
	private String mSn;
	
	/**
	 * Id of the bank card to charge. It is set from the first bound card by dealClickBank or from
	 * the tapped popup row, and sent with both bank-card charge requests.
	 */
	private int eleano = 0;
	/**
	 * Message code that marks an Alipay result posted by the worker thread in dealCharge.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Created during field initialisation on the main thread, so results posted from the payment
	 * thread are handled on the UI thread, where toasts can be shown.
	 */
	private Handler mHandler = new Handler() { 
		@Override
		public void handleMessage(Message msg) { 
 			LogUtil.d("main", "回调 。。。。"+msg.what);
			switch (msg.what) { 
			case SDK_PAY_FLAG: { 
				AliayResultResponse resultResponse = new AliayResultResponse(
						(String) msg.obj); 
				resultResponse.getResult();
 				String resultStatus = resultResponse.getResultStatus(); 
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
 					CustomToast.show(UIUtils.getString(R.string.pay_success), 
							Toast.LENGTH_LONG); 
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
 						CustomToast.show(UIUtils.getString(R.string.paying), 
								Toast.LENGTH_LONG);
 					} else {
						// 其他值就可以判断为支付失败
 						CustomToast.show(
								UIUtils.getString(R.string.pay_fail), 
								Toast.LENGTH_LONG);
 					} 
				}
 				break; 
			}
			default:
				break;
			} 
		};
	};
	
	/**
	 * Order matters. The popup window, its list and its adapter must exist before initParams calls
	 * dealData, which fills listPayDatas and refreshes mPayStyleAdapter. initListeners runs last,
	 * once every view has been found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
		setContentView(R.layout.activity_charge_yikatong);
		initViews();
		initPopWindow();
		initPopWindowView();
		initPopWindowData();
		initPopWindowListener();
		initParams();
		initListeners();
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		et_charge_yikatong_money = (EditText) findViewById(R.id.et_charge_yikatong_money);

		rl_charge_yikatong_pay_zhifubao = (RelativeLayout) findViewById(R.id.rl_charge_yikatong_pay_zhifubao);
		iv_charge_yikatong_pay_zhifubao = (ImageView) findViewById(R.id.iv_charge_yikatong_pay_zhifubao);
		tv_charge_yikatong_pay_zhifubao = (TextView) findViewById(R.id.tv_charge_yikatong_pay_zhifubao);
		tv_charge_yikatong_zhifubao_tip = (TextView) findViewById(R.id.tv_charge_yikatong_zhifubao_tip);
		
		rl_charge_yikatong_pay_weixin = (RelativeLayout) findViewById(R.id.rl_charge_yikatong_pay_weixin);
		iv_charge_yikatong_pay_weixin = (ImageView) findViewById(R.id.iv_charge_yikatong_pay_weixin);
		tv_charge_yikatong_pay_weixin = (TextView) findViewById(R.id.tv_charge_yikatong_pay_weixin);
		tv_charge_yikatong_weixin_tip = (TextView) findViewById(R.id.tv_charge_yikatong_weixin_tip);
		
		rl_charge_yikatong_pay_bank = (RelativeLayout) findViewById(R.id.rl_charge_yikatong_pay_bank);
		iv_charge_yikatong_pay_bank = (ImageView) findViewById(R.id.iv_charge_yikatong_pay_bank);
		tv_charge_yikatong_pay_bank = (TextView) findViewById(R.id.tv_charge_yikatong_pay_bank);
		tv_charge_yikatong_bank_tip = (TextView) findViewById(R.id.tv_charge_yikatong_bank_tip);
		
		btn_charge_yikatong_submit = (Button) findViewById(R.id.btn_charge_yikatong_submit);
		btn_charge_yikatong_submit2 = (Button) findViewById(R.id.btn_charge_yikatong_submit2);
		
		//支付方式选择与密码键盘
		ll_pay_code_style = (LinearLayout) findViewById(R.id.ll_pay_code_style);
		tv_pay_code_style = (TextView) findViewById(R.id.tv_pay_code_style);
		mKeypad = new PasswordKeypad();
		// Number of characters the keypad collects.
		mKeypad.setPasswordCount(6);
		mKeypad.setCallback(this);
	}
	
	@Override
	protected void initParams() {
		super.initParams();
		//获取银行卡列表
		yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
		// Route codes passed by the launching activity under the key type; dealData turns each
		// code into one or more popup rows.
		payTypelist = getIntent().getIntegerArrayListExtra("type");
		tv_center_title.setText(UIUtils.getString(R.string.charge));
		et_charge_yikatong_money.requestFocus();
		dealData();
		// 先注册广播
		mReceiver = new PayReceiver();
		// Registered once here and paired with unregisterReceiver in onDestroy.
		regcistBroadcast(mReceiver);
	}
	
	 /**
	  * Limits the receiver to the app's pay action; PayReceiver reads the result extra from those
	  * broadcasts.
	  */
	 private void regcistBroadcast(PayReceiver mPayReceiver2) {
	        /*
	         * IntentFilter表示过滤器：只会接受满足过滤器的广播消息，我们需要明确指定过滤
	         * 过滤的是消息所携带的action
	         */
	        IntentFilter filter = new IntentFilter();
	        //添加我们需要指定的action
	        filter.addAction("com.soltera.marshmallow.pay");
	        registerReceiver((BroadcastReceiver) mPayReceiver2, filter);

	    }
	
	/**
	 * 初始化位弹窗
	 */
	private void initPopWindow() {
		// The popup is half the screen high, rounded to the nearest pixel: a 1920 px screen gives
		// (int)(960 + 0.5) = 960, and a 1921 px screen gives (int)(960.5 + 0.5) = 961.
		int screenHeight = Utils.getScreenHeight();
		// 获取弹窗布局，宽度为全屏，高度为屏幕的一半
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.pay_style_popup_window, null);
		double percent = 1.0 / 2.0;
		int height = (int) (screenHeight * percent + 0.5);
		pWindow = new BackgroundDarkPopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, height);

		// 设置弹出窗体可点击
		pWindow.setFocusable(true);
		pWindow.setOutsideTouchable(true);
		// A non-null background, together with setOutsideTouchable, lets a touch outside the popup
		// dismiss it.
		pWindow.setBackgroundDrawable(new ColorDrawable());

		pWindow.setDarkStyle(-1);
		pWindow.setDarkColor(UIUtils.getColor(R.color.popwindow_dark));
		pWindow.resetDarkPosition();

	}

	/**
	 * Looks up views inside the layout inflated by initPopWindow, so it must run after that
	 * method.
	 */
	private void initPopWindowView() {
		// 初始化视图
		iv_popwindow_pay_style_back = (ImageView) contentView
				.findViewById(R.id.iv_pay_style_back);
		listiview_popwindow_pay_style = (ListView) contentView
				.findViewById(R.id.listiview_pay_style);

	}

	/**
	 * The adapter holds listPayDatas itself, so rows that dealData adds later appear after
	 * notifyDataSetChanged.
	 */
	private void initPopWindowData() {
		// 初始化数据
		mPayStyleAdapter = new PayStyleAdapter(ChargeYikatongActivity.this,
				listPayDatas);
		listiview_popwindow_pay_style.setAdapter(mPayStyleAdapter);

	}
	
	/**
	 * Builds popup rows from payTypelist: Alipay for 1 and WeChat for 4. For 5 it adds a row for
	 * each of the first two bound cards, or one disabled not-bound row when no card is bound.
	 * Other codes add nothing. For example, types [1, 5] with three bound cards yield Alipay, card
	 * 0, card 1.
	 */
	private void dealData() {
		Iterator<Integer> iterator = payTypelist.iterator();
		while (iterator.hasNext()) {
			int payType = iterator.next();
			PayStyleBean payStyleBean = null;
			switch (payType) {
				case 1 :
					payStyleBean = new PayStyleBean();
					payStyleBean.type = 1;
					payStyleBean.isUsed = true;
					payStyleBean.name = "支付宝";
					listPayDatas.add(payStyleBean);
					break;
				case 4 :
					payStyleBean = new PayStyleBean();
					payStyleBean.type = 4;
					payStyleBean.isUsed = true;
					payStyleBean.name = "微信";
					listPayDatas.add(payStyleBean);
					break;
				case 5 :
					payStyleBean = new PayStyleBean();
					PayStyleBean payStyleBean2 = new PayStyleBean();
					payStyleBean.type = 5;
					payStyleBean2.type = 5;
					// Each card row is labelled with the bank name and the account number in
					// brackets, and takes that card's eleano so a later tap charges that card.
					if (yikatongDetailBean.cardNoList != null && yikatongDetailBean.cardNoList.size() != 0) {
						payStyleBean.isUsed = true;
						
						CardMessage cardMessage = yikatongDetailBean.cardNoList.get(0);
						BankBean bankBean = BankBean.getBankBean(cardMessage.eleAcctType);
						StringBuilder sb = new StringBuilder();
						sb.append(bankBean.getAcctname()).append("(")
						.append(cardMessage.acctNo).append(")");
						payStyleBean.name = sb.toString();
						payStyleBean.icon = bankBean.getAccticon();
						payStyleBean.eleano = cardMessage.eleano;
						listPayDatas.add(payStyleBean);		
						
						// Only the second card gets its own row; cards after index 1 are not
						// listed.
						if (yikatongDetailBean.cardNoList != null && yikatongDetailBean.cardNoList.size() > 1) {
							payStyleBean2.isUsed = true;
							CardMessage cardMessage1 = yikatongDetailBean.cardNoList.get(1);
							BankBean bankBean1 = BankBean.getBankBean(cardMessage1.eleAcctType);
							StringBuilder sb2 = new StringBuilder();
							sb2.append(bankBean1.getAcctname()).append("(")
							.append(cardMessage1.acctNo).append(")");
							payStyleBean2.name = sb2.toString();
							payStyleBean2.icon = bankBean1.getAccticon();
							payStyleBean2.eleano = cardMessage1.eleano;
							listPayDatas.add(payStyleBean2);
						}
					} else {
						// isUsed false makes the popup click handler open the bind-bank dialog
						// instead of selecting this row.
						payStyleBean.isUsed = false;
						StringBuilder sb = new StringBuilder();
						sb.append(UIUtils.getString(R.string.my_bank_name))
						.append("(").append(UIUtils.getString(R.string.my_bank_no_bind)).append(")");
						payStyleBean.name = sb.toString();
						listPayDatas.add(payStyleBean);
					}
					break;
					default :
						break;
			}
			
		}
		// Highlights the first row by default. mAc is not changed here, so no route counts as
		// chosen until the user taps one.
		mPayStyleAdapter.setSelectPos(0);
		mPayStyleAdapter.notifyDataSetChanged();
	}
	
	private void initPopWindowListener() {
		listiview_popwindow_pay_style
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Alipay and WeChat rows can always be selected; a bank row only when it
						// stands for a bound card.
						PayStyleBean bean = listPayDatas.get(position);
						if (bean.type == 1
								|| bean.type == 4
								|| (bean.type == 5 && bean.isUsed)) {
							mBean = bean;
							mAc = mBean.type;//AC = 1为阿里 AC = 4为微信
							// eleano is copied from the tapped row, so picking the second card
							// charges that card.
							if (mAc == 5) {
								eleano = listPayDatas.get(position).eleano;
							}
							tv_pay_code_style.setText(mBean.name);
							// Refreshes the list only when the highlight actually moves.
							if (position != mPayStyleAdapter.getSelectPos()) {
								mPayStyleAdapter.setSelectPos(position);
								mPayStyleAdapter.notifyDataSetChanged();
							}

						} else {
							
							// The dialog is built once and reused; its title, message and buttons
							// are set again on every show.
							if (alertCustomDialog == null) {
								alertCustomDialog = new AlertCustomDialog(ChargeYikatongActivity.this).builder();
							} 
							alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
							alertCustomDialog.setMsg(UIUtils.getString(R.string.charge_yikatong_bind_bank_tip));
							alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.go_bind), new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dealToBindBank();
								}
							}).setNegativeButton(UIUtils.getString(R.string.know), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
							alertCustomDialog.show();
						}
						// The popup closes after any tap, whether a route was chosen or the bind
						// dialog opened.
						pWindow.dismiss();

					}
				});

		// 弹窗消失
		iv_popwindow_pay_style_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pWindow.dismiss();
			}
		});

	}
	
	/**
	 * 显示选择支付方式
	 */
	private void dealSelectStyle() {
		// Shown at the bottom of the window at full width, with the half-screen height set in
		// initPopWindow.
		pWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		rl_charge_yikatong_pay_zhifubao.setOnClickListener(this);
		rl_charge_yikatong_pay_weixin.setOnClickListener(this);
		rl_charge_yikatong_pay_bank.setOnClickListener(this);
		btn_charge_yikatong_submit.setOnClickListener(this);
		btn_charge_yikatong_submit2.setOnClickListener(this);
		ll_pay_code_style.setOnClickListener(this);
		// Attaches the live validation that rewrites the amount while it is typed.
		setInputListener(et_charge_yikatong_money);
		
	}
	
	/**
	 * Tile clicks set mAc and restyle the tiles, the two submit buttons run different checks
	 * before paying, and ll_pay_code_style opens the route popup.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.rl_charge_yikatong_pay_zhifubao:
				dealClickZhifubao();
				break;
			case R.id.rl_charge_yikatong_pay_weixin:
				dealClickWeixin();
				break;
			case R.id.rl_charge_yikatong_pay_bank:
				dealClickBank();
				break;
			case R.id.btn_charge_yikatong_submit:
				dealClickConfirmPay();
				break;
			case R.id.btn_charge_yikatong_submit2:
				dealClickConfirmPay2();
				break;
			case R.id.ll_pay_code_style:
				dealSelectStyle();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Selects Alipay (mAc 1). The Alipay tile gets the selected look and the WeChat and bank tiles
	 * are reset to unselected, so only one tile ever looks chosen.
	 */
	private void dealClickZhifubao() {
		mAc = 1;
		rl_charge_yikatong_pay_zhifubao.setBackgroundResource(R.drawable.zhifubao_select_shape);
		tv_charge_yikatong_zhifubao_tip.setVisibility(View.GONE);
		iv_charge_yikatong_pay_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_select_icon);
		tv_charge_yikatong_pay_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_white));
		
		rl_charge_yikatong_pay_weixin.setBackgroundResource(R.drawable.paymethod_no_select_shape);
		tv_charge_yikatong_weixin_tip.setVisibility(View.GONE);
		iv_charge_yikatong_pay_weixin.setBackgroundResource(R.mipmap.weixin_money_normal_icon);
		tv_charge_yikatong_pay_weixin.setTextColor(UIUtils.getColor(R.color.comm_black));
		
		rl_charge_yikatong_pay_bank.setBackgroundResource(R.drawable.paymethod_no_select_shape);
		tv_charge_yikatong_bank_tip.setVisibility(View.GONE);
		iv_charge_yikatong_pay_bank.setBackgroundResource(R.mipmap.bank_money_normal_icon);
		tv_charge_yikatong_pay_bank.setTextColor(UIUtils.getColor(R.color.comm_black));
	}
	
	/**
	 * Selects WeChat Pay (mAc 4) and restyles the three tiles the same way as the Alipay handler,
	 * with WeChat shown as selected.
	 */
	private void dealClickWeixin() {
		mAc = 4;
		
		rl_charge_yikatong_pay_weixin.setBackgroundResource(R.drawable.weixin_select_shape);
		tv_charge_yikatong_weixin_tip.setVisibility(View.GONE);
		iv_charge_yikatong_pay_weixin.setBackgroundResource(R.mipmap.weixin_money_select_icon);
		tv_charge_yikatong_pay_weixin.setTextColor(UIUtils.getColor(R.color.comm_white));
		
		rl_charge_yikatong_pay_zhifubao.setBackgroundResource(R.drawable.paymethod_no_select_shape);
		tv_charge_yikatong_zhifubao_tip.setVisibility(View.GONE);
		iv_charge_yikatong_pay_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_normal_icon);
		tv_charge_yikatong_pay_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_black));
		
		rl_charge_yikatong_pay_bank.setBackgroundResource(R.drawable.paymethod_no_select_shape);
		tv_charge_yikatong_bank_tip.setVisibility(View.GONE);
		iv_charge_yikatong_pay_bank.setBackgroundResource(R.mipmap.bank_money_normal_icon);
		tv_charge_yikatong_pay_bank.setTextColor(UIUtils.getColor(R.color.comm_black));
		
	}
	
	/**
	 * Reads the card list from YikatongInfoContext. With at least one card it selects mAc 5, takes
	 * the first card's eleano and marks the bank tile. Otherwise mAc is left as it was and the
	 * dialog offers to bind a card.
	 */
	private void dealClickBank() {
		YikatongDetailBean yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
		if (yikatongDetailBean.cardNoList != null && yikatongDetailBean.cardNoList.size() > 0) {
			mAc = 5;
			eleano = yikatongDetailBean.cardNoList.get(0).eleano;
			rl_charge_yikatong_pay_bank.setBackgroundResource(R.drawable.bank_select_shape);
			tv_charge_yikatong_bank_tip.setVisibility(View.GONE);
			iv_charge_yikatong_pay_bank.setBackgroundResource(R.mipmap.bank_money_select_icon);
			tv_charge_yikatong_pay_bank.setTextColor(UIUtils.getColor(R.color.comm_white));
			
			rl_charge_yikatong_pay_weixin.setBackgroundResource(R.drawable.paymethod_no_select_shape);
			tv_charge_yikatong_weixin_tip.setVisibility(View.GONE);
			iv_charge_yikatong_pay_weixin.setBackgroundResource(R.mipmap.weixin_money_normal_icon);
			tv_charge_yikatong_pay_weixin.setTextColor(UIUtils.getColor(R.color.comm_black));
			
			rl_charge_yikatong_pay_zhifubao.setBackgroundResource(R.drawable.paymethod_no_select_shape);
			tv_charge_yikatong_zhifubao_tip.setVisibility(View.GONE);
			iv_charge_yikatong_pay_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_normal_icon);
			tv_charge_yikatong_pay_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_black));
		} else {
			if (alertCustomDialog == null) {
				alertCustomDialog = new AlertCustomDialog(ChargeYikatongActivity.this).builder();
			} 
			alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
			alertCustomDialog.setMsg(UIUtils.getString(R.string.charge_yikatong_bind_bank_tip));
			alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.go_bind), new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dealToBindBank();
				}
			}).setNegativeButton(UIUtils.getString(R.string.know), new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			alertCustomDialog.show();
		}
		
	}
	
	/**
	 * Binding starts with a password check: mFlag 1 sends the keypad input to requestToBindBank
	 * and, once the password is correct, opens BindBankActivity.
	 */
	private void dealToBindBank() {
		mFlag = 1;
		mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
	}
	
	/**
	 * Runs when the passwordless charge replies 601. mFlag 2 sends the keypad input to
	 * requestPassCharge, which repeats the charge with the password.
	 */
	private void dealBankMaxCharge() {
		mFlag = 2;
		mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
	}
	
	/**
	 * Validates the amount first. When no route is chosen (mAc 0), it returns after validation
	 * without a message, unlike dealClickConfirmPay2.
	 */
	private void dealClickConfirmPay() {
		// Ignores a second tap that follows too quickly, so one order is not submitted twice.
		if (CommUtils.isFastDoubleClick()) 
			return;
		
		mMoney = et_charge_yikatong_money.getText().toString().trim();
		LogUtil.d("main", "::"+mMoney);
		// Only text accepted by Utils.isMoney reaches the range check, which accepts 0.01 to
		// 9999.99 inclusive; 0.001 or 10000 is rejected and the field is marked.
		if (Utils.isMoney(mMoney)) {
			// 判断金额输入的大小
			if (Double.parseDouble(mMoney) < 0.01
					|| Double.parseDouble(mMoney) > 9999.99) {
				CustomToast.show(getString(R.string.input_money_check_nine),
						Toast.LENGTH_LONG);
				// dealMoneyInput switches back to the normal background when a later edit without
				// a decimal point passes isMoney and stays at or below 9999.99.
				et_charge_yikatong_money
						.setBackgroundResource(R.drawable.yikatong_money_error_shape);
				return;
			}
			// 金额正常，提交请求
			if (mAc != 0)
				requestPayKey();
		} else {
			CustomToast.show(getString(R.string.money_style_error), Toast.LENGTH_LONG);
			et_charge_yikatong_money
					.setBackgroundResource(R.drawable.yikatong_money_error_shape);
		}
	}
	
	/**
	 * Checks that a route is chosen and asks for one if not, then applies the same amount checks
	 * as dealClickConfirmPay.
	 */
	private void dealClickConfirmPay2() {
		if (CommUtils.isFastDoubleClick()) 
			return;
		if (mAc == 0) {
			CustomToast.show("请选择支付方式", Toast.LENGTH_LONG);
			return;
		}
		mMoney = et_charge_yikatong_money.getText().toString().trim();
		LogUtil.d("main", "::"+mMoney);
		if (Utils.isMoney(mMoney)) {
			// 判断金额输入的大小
			if (Double.parseDouble(mMoney) < 0.01
					|| Double.parseDouble(mMoney) > 9999.99) {
				CustomToast.show(getString(R.string.input_money_check_nine),
						Toast.LENGTH_LONG);
				et_charge_yikatong_money
						.setBackgroundResource(R.drawable.yikatong_money_error_shape);
				return;
			}
			// 金额正常，提交请求
			requestPayKey();
		} else {
			CustomToast.show(getString(R.string.money_style_error), Toast.LENGTH_LONG);
			et_charge_yikatong_money
					.setBackgroundResource(R.drawable.yikatong_money_error_shape);
		}
	}
	
	/**
	 * Runs after the pay key arrives. Alipay and WeChat send the amount with the key; the bank
	 * branch sends the passwordless charge with the campus name and card id.
	 */
	private void requestCharge() {
		if (mAc == 1) {
			// 支付宝支付
			RequestUtils.newBuilder(this).requestYikatongZhifubaoCharge(mMoney, paykey);
		} else if (mAc == 4) {
			// 微信支付
			RequestUtils.newBuilder(this).requestYikatongWeixinCharge(mMoney, paykey);
		} else if (mAc == 5) {//银行卡无密码充值
			UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
			RequestUtils.newBuilder(this).requestYikatongBankChargeNoPass(mMoney, userIdInfoBean.campusName, eleano);
		}
	}
	
	/**
	 * The bank route skips the pay key and charges directly. Other routes first request a key with
	 * the route code, and a 200 reply under REQUEST_ONECARD_PAY_KEY_FLAG leads to requestCharge.
	 */
	private void requestPayKey() {
		if (mAc == 5) {
			UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
			RequestUtils.newBuilder(this).requestYikatongBankChargeNoPass(mMoney, userIdInfoBean.campusName, eleano);
		} else {
			RequestUtils.newBuilder(this).requestOneCardPayKey(1, mAc);
		}
	}
	
	//银行卡充值 用户再次输入密码充值
	private void requestPassCharge(String pwd) {
		// Same charge as the passwordless one plus the typed password; the reply under
		// PAY_CHARGE_BANKCARD_PASS_FLAG sets the keypad's pass or fail state.
		UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
		RequestUtils.newBuilder(this).requestYikatongBankChargePass(mMoney, userIdInfoBean.campusName, pwd, eleano);
	}
	
	//绑定银行卡，输入密码
	private void requestToBindBank(String pwd) {
		RequestUtils.newBuilder(this).requestCheckYikatongPwd(pwd,"6");
	}
	
	/**
	 * Validation runs in onTextChanged. Each setText inside dealMoneyInput fires this watcher
	 * again, so every correction is checked again as new text.
	 */
	private void setInputListener(EditText editText) {
		
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String tem = s.toString();
				switch (editText.getId()) {
				case R.id.et_charge_yikatong_money:
					dealMoneyInput(tem);
					break;

				default:
					break;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	/**
	 * 处理用户输入的金额
	 * 
	 * @param tem
	 */
	private void dealMoneyInput(String tem) {
		// Branches are tried in order and the first match wins. A leading dot clears the field, a
		// leading 00 becomes 0, text failing checkPoint loses its last character, a two-character
		// entry like 05 becomes 5, and a third decimal digit is cut off.
		if (tem.startsWith(".")) {
			CustomToast.showOne(getString(R.string.input_money_check_one),
					Toast.LENGTH_LONG);
			et_charge_yikatong_money.setText("");
			et_charge_yikatong_money.setSelection(0);
		} else if (tem.startsWith("00")) {
			CustomToast.showOne(getString(R.string.input_money_check_two),
					Toast.LENGTH_LONG);
			// For example, 00 becomes 0, with the cursor placed after it.
			et_charge_yikatong_money.setText("0");
			et_charge_yikatong_money.setSelection(1);
		} else if (!Utils.checkPoint(tem)) {
			CustomToast.showOne(getString(R.string.input_money_check_three),
					Toast.LENGTH_LONG);
			// Removes the final character and puts the cursor at the end of the shortened text.
			tem = tem.substring(0, tem.length() - 1);
			et_charge_yikatong_money.setText(tem);
			et_charge_yikatong_money.setSelection(tem.length());

		} else if (tem.startsWith("0") && !tem.startsWith("0.")
				&& tem.length() == 2) {
			// Reached for two-character entries such as 05 (but not 0.): the zero is dropped,
			// leaving 5.
			CustomToast.showOne(getString(R.string.input_money_check_four),
					Toast.LENGTH_LONG);
			tem = tem.substring(1, tem.length());
			et_charge_yikatong_money.setText(tem);
			et_charge_yikatong_money.setSelection(tem.length());
		} else if (tem.contains(".")) {
			// Only text containing a dot gets here; an entry with three digits after the point,
			// such as 12.345, matches and is shortened.
			String regex = "^[+]?([0-9]+(.[0-9]{3})?)$"; // 小数点后有三位时截去最后一位
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(tem);
			if (m.matches()) {
				CustomToast.showOne(getString(R.string.input_money_check_five),
						Toast.LENGTH_LONG);
				// Rebuilds the text as the part before the first dot plus the last dot and two
				// digits: 12.345 gives 12 + .34 = 12.34.
				String ss1 = tem.substring(tem.lastIndexOf("."), tem.length());
				String ss = tem.substring(0,tem.indexOf('.'))+ ss1.substring(0, 3); 
				et_charge_yikatong_money.setText(ss);
				et_charge_yikatong_money.setSelection(ss.length());
			}
		} else {
			// Text without a dot reaches here. 10000 shows the cap error and the error background,
			// while 9999 restores the normal one if isMoney accepts it.
			if (tem.length() > 0) {
				// 判断金额最高不能超过9999.99
				if (Double.parseDouble(tem) > 9999.99) {
					CustomToast.show(getString(R.string.input_money_check_eight),
							Toast.LENGTH_LONG);
					et_charge_yikatong_money
					.setBackgroundResource(R.drawable.yikatong_money_error_shape);
				} else {
					if (Utils.isMoney(tem)) {
						et_charge_yikatong_money
						.setBackgroundResource(R.drawable.yikatong_money_input_selector);
					}
				}
			}
		}
	}

	/**
	 * Shows the progress dialog for the Alipay, WeChat, WeChat-result and passwordless bank
	 * requests. The pay-key, password-charge and password-check requests show none.
	 */
	@Override
	public void finalPreExecute(Request request, int requestCode) {
		if (requestCode == FlagUtils.ONECARD_ZHIFUBAO_FLAG
				|| requestCode == FlagUtils.ONECARD_WEIXIN_FLAG
				|| requestCode == FlagUtils.ONECARD_WEIXIN_RESULT_FLAG || requestCode == FlagUtils.PAY_CHARGE_BANKCARD_NOPASS_FLAG) {
			showProgressDialog(null);
		}

	}

	/**
	 * Dispatches on requestCode. Every branch casts the response to BaseBean and reads its code,
	 * where 200 means success.
	 */
	@Override
	public void finalOnSucess(Object response, int requestCode) {
		if (requestCode == FlagUtils.ONECARD_ZHIFUBAO_FLAG) {
			BaseBean resultBean = (BaseBean) response;
			mPayData = resultBean.data;
			// On 200 the dialog stays up; dealCharge removes it before starting the Alipay thread.
			if (resultBean.code == 200) {
				dealCharge();
			} else {
				removeProgressDialog();
				CustomToast.show(resultBean.desc, Toast.LENGTH_LONG);
			}
		} else if (requestCode == FlagUtils.ONECARD_WEIXIN_FLAG) {
			BaseBean resultBean = (BaseBean) response;
			mPayData = resultBean.data;
			if (resultBean.code == 200) {
				dealCharge();
			} else {
				removeProgressDialog();
				CustomToast.show(resultBean.desc, Toast.LENGTH_LONG);
			}
		} else if (requestCode == FlagUtils.PAY_CHARGE_BANKCARD_NOPASS_FLAG) {
			// A 601 reply opens the keypad so the user can confirm the charge with a password; any
			// other code just shows the server's message.
			BaseBean resultBean = (BaseBean) response;
			removeProgressDialog();
			if (resultBean.code == 200) {// 无密码
				CustomToast.show(resultBean.desc, Toast.LENGTH_LONG);
			} else if (resultBean.code == 601) {//最高金额
				dealBankMaxCharge();
			} else {
				CustomToast.show(resultBean.desc, Toast.LENGTH_LONG);
			}
		}  else if (requestCode == FlagUtils.PAY_CHARGE_BANKCARD_PASS_FLAG) {
			BaseBean resultBean = (BaseBean) response;
			if (resultBean.code == 200) {
				mKeypad.setPasswordState(true);
			} else {
				mKeypad.setPasswordState(false, resultBean.desc);
			}
		}  else if (requestCode == FlagUtils.ONECARD_WEIXIN_RESULT_FLAG) {
			BaseBean resultBean = (BaseBean) response;
			removeProgressDialog();
			CustomToast.show(resultBean.desc, Toast.LENGTH_LONG);
		}else if (requestCode == FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG) {
			BaseBean resultBean = (BaseBean) response;
			if (resultBean.code == 200) {
				mKeypad.setPasswordState(true);
			} else {
				mKeypad.setPasswordState(false, resultBean.desc);
			}
		}else if (requestCode == FlagUtils.REQUEST_ONECARD_PAY_KEY_FLAG) {
			// Only a 200 reply saves the key and goes on to requestCharge.
			BaseBean resultBean = (BaseBean) response;
			if (resultBean.code == 200) {
				paykey = resultBean.data;
				requestCharge();
			}
		}
	}

	/**
	 * Any failed request, whatever its code, shows the server error toast and closes the progress
	 * dialog.
	 */
	@Override
	public void finalOnException(int errorCode, int requestCode) {
		CustomToast.show(UIUtils.getString(R.string.request_server_exception),
				Toast.LENGTH_LONG);
		removeProgressDialog();
	}

	@Override
	public void finalOnNetworkException(int requestCode) {
		CustomToast.show(UIUtils.getString(R.string.net_error),
				Toast.LENGTH_LONG);
		removeProgressDialog();
	}
	
	//去支付
	private void dealCharge() {
		// mAc picks the SDK: 1 starts the Alipay flow and 4 the WeChat flow.
		if (mAc == 1) {
			removeProgressDialog();
			// 支付宝支付
			// 异步充值
			final Runnable payRunnable = new Runnable() {

			@Override 
			public void run() { 
				// 这里的mPayData是从服务器端获取的 
				PayTask alipay = new PayTask(ChargeYikatongActivity.this); 
				// pay blocks until the Alipay flow ends, which is why it runs on its own thread;
				// the result string goes to mHandler as SDK_PAY_FLAG.
				String result = alipay.pay(mPayData, true); 
				Message msg = new Message(); 
				msg.what = SDK_PAY_FLAG; 
				msg.obj = result; 
				mHandler.sendMessage(msg); 
 			} 

		}; 

			// 必须异步调用 
			Thread payThread = new Thread(payRunnable); 
			payThread.start(); 
	
		} else if (mAc == 4) {
			// 微信支付
			// 创建一个api实例
			IWXAPI api = WXAPIFactory.createWXAPI(this, null);
			// 用获取到的paykey注册
			api.registerApp(paykey);
			// 判断微信是否安装并支持支付，否则弹框提醒。
			boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
			// Every PayReq field comes from the server JSON. A missing key throws JSONException,
			// caught below, and then no request is sent.
			if (isPaySupported) {
				try {
					JSONObject json = new JSONObject(mPayData);
					PayReq req = new PayReq();
					req.appId = json.getString("appid");
					req.timeStamp = json.getString("timestamp");
					req.nonceStr = json.getString("noncestr");
					req.packageValue = json.getString("package");
					req.sign = json.getString("sign");
					req.partnerId = json.getString("partnerid");
					req.prepayId = json.getString("prepayid");
					// Order number kept for requestPayResult.
					mSn = json.getString("sn");
					api.sendReq(req);
					LogUtil.e("-------------->", "调微信支付");
				} catch (JSONException e) {
					e.printStackTrace();
					CustomToast.showOne(getString(R.string.request_server_exception), Toast.LENGTH_LONG);	
				}
			} else {
				CustomToast.showOne(getString(R.string.weixin_not_install),
						Toast.LENGTH_LONG);
			}
			// Closes the dialog on every WeChat outcome, including the not-installed and
			// JSON-error cases.
			removeProgressDialog();
		}
	}

	/**
	 * Closes the keypad before opening the password reset screen.
	 */
	@Override
	public void onForgetPassword() {
		mKeypad.dismiss();
		startActivity(new Intent(this, ForgetPwdActivity.class));
	}

	/**
	 * mFlag 1 checks the password for binding; any other value sends the typed text with a
	 * password-confirmed bank charge.
	 */
	@Override
	public void onInputCompleted(CharSequence text) {
		if (mFlag == 1) {
			requestToBindBank(text.toString());
		} else {
			requestPassCharge(text.toString());
		}
	}

	/**
	 * The keypad is closed first. Then mFlag 1 goes on to bank binding and mFlag 2 reports the
	 * finished charge.
	 */
	@Override
	public void onPasswordCorrectly() {
		mKeypad.dismiss();
		if (mFlag == 1) {
			startActivity(new Intent(this, BindBankActivity.class));
		} else if (mFlag == 2) {
			CustomToast.show(UIUtils.getString(R.string.pay_success), Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onCancel() {
		mKeypad.dismiss();
	}
	 /**
	  * Result 0 shows success and opens YikatongActivity, -1 shows failure and -2 cancel. A
	  * missing extra defaults to 1, which matches no case and does nothing.
	  */
	 public class PayReceiver extends BroadcastReceiver {


	        @Override
	        public void onReceive(Context context, Intent intent) {

	            int result= intent.getIntExtra("result", 1);
	            LogUtil.d("main", "paymentActivity我收到了，自定义的广播。。。"+result);
	            switch (result){
	                case 0:
	                    CustomToast.showOne(getString(R.string.pay_success),Toast.LENGTH_LONG);	
						Intent intent2 = new Intent(ChargeYikatongActivity.this, YikatongActivity.class);
						startActivity(intent2);
	                    break;
	                case -1:
	                	CustomToast.showOne(getString(R.string.pay_fail),Toast.LENGTH_LONG);	
	                    break;
	                case -2:
	                	CustomToast.showOne(getString(R.string.pay_cancel),Toast.LENGTH_LONG);	
	                    break;
	                default:
	                    break;
	            }
	        }
	    }
	 /**
	  * Sends the order number saved in dealCharge to ask the server for the outcome.
	  */
	 private void requestPayResult() {
		RequestUtils.newBuilder(this).requestYikatongWeixinResult(mSn);
	}


	/**
	 * Unregisters the receiver from initParams so it does not outlive the activity, and dismisses
	 * the bind dialog if it was ever built.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);

		 if (alertCustomDialog != null)
					alertCustomDialog.disMiss();
	}
}
