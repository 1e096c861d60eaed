/*
 * Collects a card number and phone number for binding a card in the holder's own name, then hands
 * them, together with the identity data received from the previous screen, to
 * IdentifyingCodeActivity. onCreate binds the layout's views into the fields through ButterKnife,
 * then runs initViews, initParams and initListeners in that order, so the views exist before
 * initParams fills in the bank icon and name. The selected bank starts as the one looked up in the
 * field initializer and is replaced whenever the bank popup reports a choice through clickcall.
 * The confirm handler reads selectbank when it runs, so the bank chosen last is the one forwarded.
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
import com.soltera.smartschool.student.utils.RegexUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.popwindow.SelectBankPopupWindow;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * 本人中行卡
 */

public class BOCMyselfCardActivity extends BaseActivity implements OnclickCallBack {
    TextView otherBankBindCanfirm;
    RelativeLayout otherBankSelect;
    TextView otherBankName;
    ImageView otherBankIcon;
    EditText otherBankCardno;
    EditText otherBankPhoneno;
    CheckBox otherBankReadlay;
    TextView bindBankCardProtocol;
    TextView mTvCommissionProtocol;
    TextView getmTvCommissionProtocol;
    List<BankBean> bankBeens;
    /**
     * Default selection shown before the user opens the bank popup; initParams reads its icon and
     * name right away.
     */
    BankBean selectbank = BankBean.getBankBean("ICBC");
    /**
     * Holds the extras of the starting intent; initParams reads name, idcard, frontpath and
     * afterpath from it.
     */
    Bundle bundle;
    private String name;
    private String idCard;
    private String frontpath;
    private String afterpath;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_boc_myself);
        // ButterKnife.bind finds BOCMyselfCardActivity_ViewBinding for this class and fills the
        // view fields from the content view, so it has to run after setContentView and before
        // anything touches those fields.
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
        bundle = getIntent().getExtras();
        name = bundle.getString("name");
        idCard = bundle.getString("idcard");

        // The two path extras are not used on this screen; they are stored so the confirm handler
        // can pass them on unchanged.
        frontpath = bundle.getString("frontpath");
        afterpath = bundle.getString("afterpath");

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
                // The checks run in a fixed order, and each failure shows one toast and returns:
                // bank, then a non-empty card number, then an exact mobile number, then the
                // agreement checkbox. For example, an empty card number with an invalid phone
                // reports only the card number. Because of trim, input made only of spaces counts
                // as empty.
                String cardno = otherBankCardno.getText().toString().trim();
                String phoneno = otherBankPhoneno.getText().toString().trim();
                if (selectbank == null) {
                    Toast.makeText(BOCMyselfCardActivity.this, "请选择银行", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cardno == null || cardno.length() == 0) {
                    Toast.makeText(BOCMyselfCardActivity.this,
                            UIUtils.getString(R.string.bind_other_card_no_bankcard_remark), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                if (!RegexUtils.isMobileExact(phoneno)) {
                    Toast.makeText(BOCMyselfCardActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The values are forwarded only when the agreement box is ticked; otherwise a
                // reminder toast is shown and nothing is started.
                if (otherBankReadlay.isChecked()) {
                    Intent intent = new Intent(getBaseContext(), IdentifyingCodeActivity.class);
                    // This local bundle hides the field of the same name, so the incoming extras
                    // are left as they are and a fresh bundle carries the outgoing values.
                    Bundle bundle = new Bundle();

                    // isparent is set to "1" and cardtype comes from the selected bank's account
                    // type; the other keys repeat the incoming identity data plus the two entered
                    // values.
                    bundle.putString("isparent", "1");
                    bundle.putString("cardtype", selectbank.getAcctType());
                    bundle.putString("name", name);
                    bundle.putString("phoneno", phoneno);
                    bundle.putString("idcard", idCard);
                    bundle.putString("cardno", cardno);
                    bundle.putString("frontpath", frontpath);
                    bundle.putString("afterpath", afterpath);

                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(BOCMyselfCardActivity.this, UIUtils.getString(R.string.bind_other_card_no_read_lay_remark), Toast.LENGTH_SHORT).show();
                }
            }
        });

        otherBankSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives otherBankName and this activity as its callback, so a choice
                // comes back through clickcall.
                SelectBankPopupWindow selectBankPopupWindow = new SelectBankPopupWindow(getBaseContext(), otherBankName);
                selectBankPopupWindow.setCallBack(BOCMyselfCardActivity.this);
                selectBankPopupWindow.popopshow();
            }
        });

        getmTvCommissionProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three protocol links differ only in the protocolType number given to
                // ProtocolWebActivity: 5 here, 1 for bindBankCardProtocol and 3 for
                // mTvCommissionProtocol.
                Intent intent = new Intent(BOCMyselfCardActivity.this, ProtocolWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("protocolType", 5);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        bindBankCardProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BOCMyselfCardActivity.this, ProtocolWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("protocolType", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mTvCommissionProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BOCMyselfCardActivity.this, ProtocolWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("protocolType", 3);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void clickcall(int code, Object obj) {
        // The code argument is ignored and obj is cast to BankBean, so the popup must pass a
        // BankBean or the cast throws ClassCastException. The icon and name are then refreshed so
        // the screen matches what confirm will send.
        selectbank = (BankBean) obj;
        otherBankIcon.setImageResource(selectbank.getAccticon());
        otherBankName.setText(selectbank.getAcctname());
    }
}
