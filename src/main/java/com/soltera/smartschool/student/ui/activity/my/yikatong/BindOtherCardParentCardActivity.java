/*
 * Second step of binding a family card: it takes a name from the incoming extras, lets the user
 * choose a bank and enter a card number and phone, and requires the agreement box to be ticked.
 * The incoming extras bundle is reused, and cardno, phoneno and cardtype are added to it before it
 * is passed to IdentifyingCodeActivity. Every agreement link passes the name on as
 * studentFatherName.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.yikatong.BankBean;
import com.soltera.smartschool.student.callback.OnclickCallBack;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.popwindow.SelectBankPopupWindow;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * 绑定他行银行卡--亲情卡
 * */
public class BindOtherCardParentCardActivity extends BaseActivity implements OnclickCallBack{
    TextView otherBankName;
    ImageView otherBankIcon;
    RelativeLayout otherBankSelect;
    EditText otherBankCardno;
    EditText otherBankPhoneno;
    CheckBox otherBankReadlay;
    TextView bindBankCardProtocol;
    TextView mTvServiceProtocol;
    TextView otherBankBindCanfirm;
    TextView getOtherBankBindCanfirm;
    /**
     * Defaults to the bank looked up by a fixed code until clickcall receives the user's choice
     * from the popup.
     */
    BankBean selectbank = BankBean.getBankBean("ICBC");
    List<BankBean> bankBeens;
    /**
     * Holds the extras this activity was started with; confirm adds its fields to this same
     * object, so the earlier extras travel on as well.
     */
    Bundle bundle;
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.gradient_green));
        setContentView(R.layout.activity_bind_other_card_parent_card);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bankBeens = BankBean.getBankBeans();
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The activity must be started with extras containing a name, because the bundle is read
        // directly without a null check.
        this.bundle = getIntent().getExtras();
        name = bundle.getString("name");
        otherBankIcon.setImageResource(selectbank.getAccticon());
        otherBankName.setText(selectbank.getAcctname());
        tv_center_title.setText(UIUtils.getString(R.string.bind_other_card_parent_card_title));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        otherBankBindCanfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardno = otherBankCardno.getText().toString().trim();
                String phoneno = otherBankPhoneno.getText().toString().trim();
                // The checks run in order: bank, card number, phone, then agreement box; the first
                // one that fails shows its toast and stops the click.
                if(selectbank == null){
                    Toast.makeText(BindOtherCardParentCardActivity.this, "请选择银行", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(cardno == null || cardno.length() == 0){
                    Toast.makeText(BindOtherCardParentCardActivity.this, UIUtils.getString(R.string.bind_other_card_no_bankcard_remark), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(phoneno == null || phoneno.length() == 0){
                    Toast.makeText(BindOtherCardParentCardActivity.this,UIUtils.getString(R.string.bind_other_card_no_phone_remark), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!otherBankReadlay.isChecked()){
                    Toast.makeText(BindOtherCardParentCardActivity.this,UIUtils.getString(R.string.bind_other_card_no_read_lay_remark), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getBaseContext(), IdentifyingCodeActivity.class);
                // Writing into the shared bundle means repeated confirms overwrite these three
                // keys with the current input; cardtype comes from the chosen bank's getAcctType.
                bundle.putString("cardno",cardno);
                bundle.putString("phoneno",phoneno);
                bundle.putString("cardtype",selectbank.getAcctType());

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        otherBankSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBankPopupWindow sbpw = new SelectBankPopupWindow(getBaseContext(), otherBankName);
                sbpw.setCallBack(BindOtherCardParentCardActivity.this);
                sbpw.popopshow();
            }
        });
        // Despite its name, this view opens an agreement page: protocolType 2, the card binding
        // agreement.
        getOtherBankBindCanfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindOtherCardParentCardActivity.this, ProtocolWebActivity.class);
                // This local bundle shadows the field, so opening an agreement leaves the
                // forwarded extras untouched.
                Bundle bundle = new Bundle();
                bundle.putInt("protocolType", 2);//银行卡绑定协议
                bundle.putString("studentFatherName",name);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        bindBankCardProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindOtherCardParentCardActivity.this, ProtocolWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("protocolType", 5);//服务协议
                bundle.putString("studentFatherName",name);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mTvServiceProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindOtherCardParentCardActivity.this, ProtocolWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("protocolType", 1);//银行卡绑定服务协议
                bundle.putString("studentFatherName",name);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void clickcall(int index, Object object) {
        // The index argument is ignored; the object passed in must be a BankBean, or the cast
        // throws ClassCastException.
        selectbank = (BankBean)object;
        otherBankIcon.setImageResource(selectbank.getAccticon());
        otherBankName.setText(selectbank.getAcctname());
    }
}
