/*
 * Shows the signed-in user's name and ID number from the SSO profile, collects a phone number and
 * a bank card number, and forwards all four values to IdentifyingCodeActivity2 once the agreement
 * box is ticked. onCreate binds the views through ButterKnife before it calls initViews,
 * initParams and initListeners, and those methods depend on that order because they read the bound
 * fields. Two protocol links open ProtocolWebActivity with different protocolType extras. The
 * submit button checks the phone, then the card, then the checkbox, shows one toast for the first
 * check that fails and stops there.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.utils.UIUtils;

import qiu.niorgai.StatusBarCompat;

public class BindHuaxiaBankActivity extends BaseActivity {

    /**
     * View fields filled by ButterKnife.bind in onCreate from the activity_bind_huaxia_bank_card
     * layout; they are null before binding and again after the binding is unbound.
     */
    TextView tvBindBankCardName;
    TextView tvBindBankCardIdcard;
    EditText etBindBankCard;
    ImageView ivBindBankCard;
    RelativeLayout rlBindBankCard;
    Button btnBindBankCardSubmit;
    //华夏
    EditText otherBankSelectMyselfPhone;
    CheckBox otherBankSelectMyselfReadLay;
    TextView bindBankCardProtocol;
    TextView bindBankCardProtocol1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is set before setContentView, so the green bar is in place when
        // the layout first draws.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_bind_huaxia_bank_card);
        // Must run before initParams and initListeners, which call methods on the bound fields;
        // calling them earlier would throw a NullPointerException.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }



    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.bind_bank_title));
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        // When no profile is cached, the name, ID number and phone fields keep their layout
        // defaults, and the user has to type the phone number.
        if (ssoUserBean != null) {
            tvBindBankCardName.setText(ssoUserBean.realName);
            tvBindBankCardIdcard.setText(ssoUserBean.idcardNo);
            // The pre-filled phone number stays editable, so submit sends whatever the field holds
            // at click time rather than the profile value.
            otherBankSelectMyselfPhone.setText(ssoUserBean.phone);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        bindBankCardProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindHuaxiaBankActivity.this, ProtocolWebActivity.class);
                Bundle bundle = new Bundle();
                // ProtocolWebActivity reads the protocolType extra to decide what to show; this
                // link passes 0 and the second link passes 4.
                bundle.putInt("protocolType", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        bindBankCardProtocol1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindHuaxiaBankActivity.this, ProtocolWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("protocolType", 4);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        btnBindBankCardSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The profile is fetched again at click time, and only its realName and idcardNo
                // are sent on; the phone and card number come from the input fields.
                SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
                // Both inputs are trimmed, so text made only of spaces counts as empty: "  "
                // becomes "" and triggers the missing-phone toast.
                String phone = otherBankSelectMyselfPhone.getText().toString().trim();
                String cardNo = etBindBankCard.getText().toString().trim();
                if (phone == null || phone.length() == 0) {
                    Toast.makeText(BindHuaxiaBankActivity.this, UIUtils.getString(R.string.bind_other_card_no_phone_remark), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only emptiness is checked here; the card number's length and digits are not
                // validated before it is passed on.
                if (cardNo == null || cardNo.length() == 0) {
                    Toast.makeText(BindHuaxiaBankActivity.this, UIUtils.getString(R.string.bind_other_card_no_bankcard_remark), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both fields must be filled and the agreement box ticked before the next screen
                // opens; if the box is unticked, only a toast is shown.
                if (otherBankSelectMyselfReadLay.isChecked()) {
                    //华夏
                    Intent intent = new Intent(BindHuaxiaBankActivity.this, IdentifyingCodeActivity2.class);
                    // The receiving activity must read exactly these keys: name, idcard, phone and
                    // cardno.
                    Bundle bundle = new Bundle();
                    bundle.putString("name", ssoUserBean.realName);
                    bundle.putString("idcard", ssoUserBean.idcardNo);
                    bundle.putString("phone", phone);

                    bundle.putString("cardno", cardNo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(BindHuaxiaBankActivity.this, UIUtils.getString(R.string.bind_other_card_no_read_lay_remark), Toast.LENGTH_SHORT).show();
                }


            }
        });
    }
}
