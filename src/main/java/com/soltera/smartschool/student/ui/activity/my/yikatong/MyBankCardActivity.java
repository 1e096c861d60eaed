/*
 * Lists the user's bound bank cards in two slots, one for a card whose eleAcctType is "HXB" and
 * one for any other type, and offers to add a card to an empty slot. Each onStart requests the
 * card details. The reply is parsed, cached in YikatongInfoContext and drawn by
 * showCardInfomation, which makes either the card or its add panel visible in each slot. Tapping a
 * shown card opens MyBankCardDetailActivity with the stored CardMessage. Tapping an add button
 * records addCardType and opens a six-digit PasswordKeypad whose digits the server checks.
 * onPasswordCorrectly then opens the bind screen that matches addCardType.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.yikatong.BankBean;
import com.soltera.smartschool.student.bean.yikatong.CardMessage;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.yikatong.Callback;
import com.soltera.smartschool.student.view.yikatong.PasswordKeypad;

import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 我的银行卡页面：展示已绑定的华夏银行卡和非华夏银行卡，并可增加绑定
 */
public class MyBankCardActivity extends BaseActivity implements Callback, FinalNetCallBack {

  /**
   * These view fields are package-private rather than private so that
   * MyBankCardActivity_ViewBinding, in the same package, can assign them during ButterKnife.bind.
   */
  LinearLayout myBankCardHuaxia, myBankCardHuaxiaAdd, myBankCardOther, myBankCardOtherAdd;

  TextView myBankCardHuaxiaAddBtn, myBankCardOtherAddBtn, myBankCardHuaxiaCardno, otherBankCardName, otherBankCardNo;

  ImageView otherBankCardIcon, mIvOtherBankCardBg;

  private YikatongDetailBean mYikatongDetailBean;
  private PasswordKeypad mKeypad;
  /**
   * Set just before the keypad is shown and read in onPasswordCorrectly. It is never reset to 0,
   * so it keeps the last button chosen.
   */
  int addCardType = 0;//增加卡的类型 0表示不增加，1表示增加华夏银行卡，2表示增加非华夏银行卡
  /**
   * The cards last drawn in each slot, passed to the detail screen. Each stays null until a card
   * of its kind has been drawn.
   */
  CardMessage huaxiacard, othercard;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
    setContentView(R.layout.activity_my_bank_card);
    // bind has to come before initListeners, which attaches click listeners to the bound views.
    ButterKnife.bind(this);
    initViews();
    initParams();
    initListeners();
  }



  @Override
  protected void initViews() {
    super.initViews();

    mKeypad = new PasswordKeypad();
    mKeypad.setPasswordCount(6);
    mKeypad.setCallback(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on every onStart, so returning from a bind or detail screen reloads the card list.
    requestYikatongDetail();
  }
  /**
   * Rebuilds both slots from the cached bean. With no cards, both add panels show. With one card,
   * its slot shows along with the other slot's add panel. With two or more cards, only the first
   * two entries are read, index 1 first and then index 0, and no add panel is shown. If both cards
   * have the same type, index 0's values end up on screen because they are written last.
   */
  private void showCardInfomation() {
    //先隐藏所有控件
    myBankCardHuaxiaAdd.setVisibility(View.GONE);
    // Hiding everything first keeps a slot from an earlier refresh from staying visible.
    myBankCardHuaxia.setVisibility(View.GONE);
    myBankCardOtherAdd.setVisibility(View.GONE);
    myBankCardOther.setVisibility(View.GONE);


    // finalOnSucess sets this bean just before calling here. Each card's eleAcctType must be
    // non-null, since equals is called on it.
    mYikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
    List<CardMessage> cardMessages = mYikatongDetailBean.cardNoList;
    if (cardMessages == null || cardMessages.size() == 0) {
      myBankCardHuaxiaAdd.setVisibility(View.VISIBLE);
      myBankCardOtherAdd.setVisibility(View.VISIBLE);
    } else {
      if (cardMessages.size() == 1) {
        CardMessage message = cardMessages.get(0);
        // "HXB" selects the first slot. Any other value is passed to BankBean.getBankBean to pick
        // the second slot's background, icon and name.
        if (message.eleAcctType.equals("HXB")) {
          huaxiacard = message;

          myBankCardHuaxia.setVisibility(View.VISIBLE);
          myBankCardOtherAdd.setVisibility(View.VISIBLE);
          // Only acctNo is appended to a fixed masked prefix; the rest of the card number is never
          // shown.
          myBankCardHuaxiaCardno.setText("**** ***** **** " + message.acctNo);
        } else {
          othercard = message;
          mIvOtherBankCardBg.setImageResource(BankBean.getBankBean(message.eleAcctType).getBgId());
          otherBankCardIcon.setImageResource(BankBean.getBankBean(message.eleAcctType).getAccticon());
          myBankCardOther.setVisibility(View.VISIBLE);
          myBankCardHuaxiaAdd.setVisibility(View.VISIBLE);
          otherBankCardName.setText(BankBean.getBankBean(message.eleAcctType).getAcctname());
          otherBankCardNo.setText("**** ***** **** " + message.acctNo);
        }
      } else if (cardMessages.size() > 1) {
        // The second entry is drawn first, so the first entry, drawn below, overwrites it when
        // both share a slot.
        CardMessage message = cardMessages.get(1);
        if (message.eleAcctType.equals("HXB")) {
          myBankCardHuaxia.setVisibility(View.VISIBLE);
          huaxiacard = message;
          myBankCardHuaxiaCardno.setText("**** ***** **** " + message.acctNo);
        } else {
          othercard = message;
          mIvOtherBankCardBg.setImageResource(BankBean.getBankBean(message.eleAcctType).getBgId());
          otherBankCardIcon.setImageResource(BankBean.getBankBean(message.eleAcctType).getAccticon());
          myBankCardOther.setVisibility(View.VISIBLE);
          otherBankCardName.setText(BankBean.getBankBean(message.eleAcctType).getAcctname());
          otherBankCardNo.setText("**** ***** **** " + message.acctNo);
        }
        message = cardMessages.get(0);
        if (message.eleAcctType.equals("HXB")) {
          huaxiacard = message;
          myBankCardHuaxia.setVisibility(View.VISIBLE);
          myBankCardHuaxiaCardno.setText("**** ***** **** " + message.acctNo);
        } else {
          othercard = message;
          myBankCardOther.setVisibility(View.VISIBLE);
          otherBankCardIcon.setImageResource(BankBean.getBankBean(message.eleAcctType).getAccticon());
          mIvOtherBankCardBg.setImageResource(BankBean.getBankBean(message.eleAcctType).getBgId());
          otherBankCardName.setText(BankBean.getBankBean(message.eleAcctType).getAcctname());
          otherBankCardNo.setText("**** ***** **** " + message.acctNo);
        }
      }
    }

  }

  @Override
  protected void initParams() {
    super.initParams();

    tv_center_title.setText(UIUtils.getString(R.string.my_bank_title));

  }

  @Override
  protected void initListeners() {
    super.initListeners();
    // Only the add buttons are clickable, not the add panels that contain them.
    myBankCardHuaxia.setOnClickListener(MyBankCardActivity.this);
    myBankCardHuaxiaAddBtn.setOnClickListener(MyBankCardActivity.this);
    myBankCardOther.setOnClickListener(MyBankCardActivity.this);
    myBankCardOtherAddBtn.setOnClickListener(MyBankCardActivity.this);
  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  @Override
  public void onClick(View v) {

    super.onClick(v);
    Intent i = null;

    switch (v.getId()) {
      case R.id.my_bank_card_huaxia:
        //进入我的华夏银行卡明细
        i = new Intent(getBaseContext(), MyBankCardDetailActivity.class);
        i.putExtra("isotherbank", false);
        // putExtra accepting a CardMessage means the type is Serializable or Parcelable. The value
        // is whichever card was last drawn in this slot.
        i.putExtra("cardmessage", huaxiacard);
        startActivity(i);
        break;
      case R.id.my_bank_card_huaxia_add_btn:
        // Records which bind screen to open once the password is accepted: 1 here, 2 for the other
        // slot.
        addCardType = 1;
        mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");

        break;
      case R.id.my_bank_card_other:
        //进入我的非华夏银行卡明细
        i = new Intent(getBaseContext(), MyBankCardDetailActivity.class);
        i.putExtra("isotherbank", true);
        i.putExtra("cardmessage", othercard);
        startActivity(i);
        break;
      case R.id.my_bank_card_other_add_btn:
        addCardType = 2;
        mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
        break;
    }
  }

  /**
   * 请求依卡通详情接口
   */
  public void requestYikatongDetail() {
    RequestUtils.newBuilder(this).requestYikatongDetail();
  }

  @Override
  public void onForgetPassword() {
    mKeypad.dismiss();
    startActivity(new Intent(MyBankCardActivity.this, ForgetPwdActivity.class));
  }

  private void requestToBindBank(String pwdNumber) {
    // The untrimmed digits are sent with the literal "6". The reply is handled by the
    // ONECARD_VCARD_CHECKPASS_FLAG branch of finalOnSucess.
    RequestUtils.newBuilder(this).requestCheckYikatongPwd(pwdNumber, "6");
  }

  @Override
  public void onInputCompleted(CharSequence pwdNumber) {
    requestToBindBank(pwdNumber.toString());
  }

  @Override
  public void onPasswordCorrectly() {
    Log.e("main", "onPasswordCorrectly: ");
    // With addCardType still 0, no screen opens and the dialog is only dismissed. This activity
    // stays open, so its onStart reloads the list when the user comes back.
    switch (addCardType) {
      case 1:
        Intent intent = new Intent(getBaseContext(), BindHuaxiaBankActivity.class);
        startActivity(intent);
        break;
      case 2:
        // Reuses the intent variable declared in case 1, which is in scope here because all switch
        // cases share one block; it is assigned before use.
        intent = new Intent(getBaseContext(), BindOtherBankCardSelectActivity.class);
        startActivity(intent);
        break;
    }
    mKeypad.dismiss();
  }

  @Override
  public void onCancel() {
    Log.e("main", "onCancel: ");
    mKeypad.dismiss();
  }

  @Override
  public void finalPreExecute(Request request, int what) {
    showProgressDialog(null);
  }

  @Override
  public void finalOnSucess(Object result, int what) {
    // The cast happens before either request code is checked, so every reply here has to be a
    // BaseBean.
    BaseBean baseBean = (BaseBean) result;

    if(what == FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG){//校验支付密码
      if (baseBean.code == 200) {
        mKeypad.setPasswordState(true);
      } else {
        mKeypad.setPasswordState(false, baseBean.desc);
      }
    } else if (what == FlagUtils.ONECARD_VCARD_DETAIL_FLAG) {//依卡通详情
      if(baseBean.code == 200){
        // fastjson parses the data string into the bean, which is cached before drawing because
        // showCardInfomation reads from YikatongInfoContext. A non-200 reply leaves the slots as
        // they were.
        mYikatongDetailBean = JSON.parseObject(baseBean.data, YikatongDetailBean.class);
        YikatongInfoContext.setYikatongDetailBean(mYikatongDetailBean);
        showCardInfomation();
      }
    }

    // The progress dialog is removed last, after any keypad or list update.
    removeProgressDialog();
  }

  @Override
  public void finalOnException(int errorCode, int requestCode) {
    // Shown for every request code, including the password check, and the keypad state is not
    // changed.
    CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_SHORT);
    removeProgressDialog();
  }

  @Override
  public void finalOnNetworkException(int what) {
    // Same handling as finalOnException, but with the network-error text.
    CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT);
    removeProgressDialog();
  }
}
