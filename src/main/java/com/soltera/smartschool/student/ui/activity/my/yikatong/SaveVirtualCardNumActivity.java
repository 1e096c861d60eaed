/*
 * Sends the virtual card number the user typed, together with the card id from the extras, through
 * RequestUtils and handles the reply in the FinalNetCallBack methods. On code 200 the returned
 * CardMessage is added to the card list of the cached YikatongDetailBean. If the card already has
 * a signNo, the bank card list opens next; otherwise the first quick-pay step opens with the
 * card's id, virtual number and phone. Every callback closes the progress dialog opened in
 * finalPreExecute.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.yikatong.CardMessage;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * Name:SaveVirtualCardNumActivity
 * Desc：保存多银行卡的虚拟卡号
 */
public class SaveVirtualCardNumActivity extends BaseActivity implements FinalNetCallBack{

	/**
	 * Package-visible so the binding class can assign it; null until ButterKnife.bind runs in
	 * onCreate.
	 */
	EditText mEtVirtualCardNum;
	TextView mTvSure;
	private Bundle mBundle;
	private String id;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 先设置状态栏颜色再加载布局
		StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));

		setContentView(R.layout.activity_save_virtual_card_num);
		// Must run right after setContentView and before initListeners, which uses mTvSure and
		// mEtVirtualCardNum.
		ButterKnife.bind(this);
		initViews();
		initParams();
		initListeners();
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		//点击完成
		mTvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = mEtVirtualCardNum.getText().toString().trim();
				// Both the number and the id must be non-empty; with no extras id stays null and
				// the same prompt appears, while a bundle without cardId gives "0", which passes.
				if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(id)) {
					//发起网络请求
					RequestUtils.newBuilder(SaveVirtualCardNumActivity.this).requestBackFillVirtualCard(id, num);
				} else {
					CustomToast.show("请输入虚拟银行卡号", 0);
				}
			}
		});
	}

	@Override
	protected void initParams() {
		super.initParams();
		tv_center_title.setText(UIUtils.getString(R.string.bind_other_save_virtual_card));

		if ((mBundle = getIntent().getExtras()) != null){
			id = ""+mBundle.getInt("cardId");
			phone = mBundle.getString("phone");
		}

	}

	@Override
	protected void initViews() {
		super.initViews();

	}

	@Override
	public void finalPreExecute(Request request, int taskId) {
		// 显示进度条
		showProgressDialog(null);
	}

	@Override
	public void finalOnSucess(Object result, int taskId) {
		BaseBean baseBean = (BaseBean) result;
		switch (taskId) {
			case FlagUtils.BACK_FILL_CARD_NUM:
				if (baseBean.code == 200) {
					//增加一张银行卡成功，保存卡数据
					CardMessage bean = JSON.parseObject(baseBean.data, CardMessage.class);
					// YikatongInfoContext must already hold a detail bean; a missing card list is
					// created before the new card is added, and the bean is then stored back.
					YikatongDetailBean yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
					if (yikatongDetailBean.cardNoList!=null){
						//有卡就加进去
						yikatongDetailBean.cardNoList.add(bean);
					}else {
						yikatongDetailBean.cardNoList = new ArrayList<>();
						yikatongDetailBean.cardNoList.add(bean);
					}
					YikatongInfoContext.setYikatongDetailBean(yikatongDetailBean);

					if (!TextUtils.isEmpty(bean.signNo)){
						//已经开通快捷支付就直接跳到银行卡列表界面
						startActivity(new Intent(getBaseContext(), MyBankCardActivity.class));
						finish();
					}else {
						//跳转到开通快捷支付
						Intent intent = new Intent(getBaseContext(), OpenQuickPayOneActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("cardId", bean.id+"");	//卡ID
						bundle.putString("fictCarNo", bean.fictCarNo); //虚拟卡号
						bundle.putString("phone", phone);
						intent.putExtras(bundle);
						// Unlike the signNo path, this screen is not finished here, so going back
						// returns to it.
						startActivity(intent);
					}

				}else {
					//失败
					CustomToast.show(baseBean.desc, 1);
				}
				break;
		}
		// 隐藏进度条
		removeProgressDialog();
	}

	@Override
	public void finalOnException(int errorCode, int requestCode) {
		// Any task id gets the same server-error toast here.
		CustomToast.show(UIUtils.getString(R.string.request_server_exception), 0);
		// 隐藏进度条
		removeProgressDialog();
	}

	@Override
	public void finalOnNetworkException(int taskId) {
		CustomToast.show(UIUtils.getString(R.string.net_error), 0);
		// 隐藏进度条
		removeProgressDialog();
	}
}
