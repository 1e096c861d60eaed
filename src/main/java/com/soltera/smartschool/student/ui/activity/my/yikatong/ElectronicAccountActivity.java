/*
 * Shows the account holder's name, account number, ID number and phone, plus a card number row
 * when one exists, for the id passed in the intent. Every onResume requests the data;
 * finalOnSucess copies it from the parsed ElectronicBean into string fields and redraws the
 * labels. isshow picks between plain text and hidePartChar's masked form, and the show/hide
 * control flips it and redraws from the same fields. A progress dialog opens when a request
 * starts, and each outcome closes it.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.yikatong.ElectronicBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * @desc 电子账户
 */
public class ElectronicAccountActivity extends BaseActivity implements FinalNetCallBack {

    TextView electronicName;
    TextView electronicId;
    TextView electronicIdcard;
    TextView electronicPhone;
    ImageView showOrHideIv;
    TextView showOrHideTv;
    LinearLayout showOrHide;
    /**
     * Read from the "id" intent extra, 0 when absent, and sent as its decimal string with each
     * request.
     */
    int messageid;
    TextView mTvFictCardNo;
    RelativeLayout mRlFictCard;
    /**
     * false shows masked values; the screen starts masked and the flag flips after each tap on the
     * toggle.
     */
    private boolean isshow = false;

    /**
     * Empty rather than null, so masking them before the first response succeeds and shows blank
     * labels.
     */
    String name = "";
    String id = "";
    String idcard = "";
    String phone = "";
    String fictCarNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_electronic_account);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rl_title.setBackgroundColor(UIUtils.getColor(R.color.transparent));
        view_stroke.setVisibility(View.GONE);
    }

    @Override
    protected void initParams() {
        super.initParams();
        messageid = getIntent().getIntExtra("id", 0);

        iv_left_title.setImageResource(R.mipmap.back_white);
        rl_title.setBackgroundColor(UIUtils.getColor(R.color.transparent));
        view_stroke.setVisibility(View.GONE);

        hideMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on each resume. Each success shows the form that isshow selects.
        RequestUtils.newBuilder(this).requestBankCardInfo(messageid + "");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        showOrHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When values are shown this tap masks them, and the other way round; the icon and
                // label change with them, and isshow flips only after the redraw.
                if (isshow) {
                    showOrHideIv.setImageResource(R.mipmap.electronic_account_closs_eye);
                    showOrHideTv.setText(UIUtils.getString(R.string.electronic_account_show_message));
                    hideMessage();
                } else {
                    showOrHideIv.setImageResource(R.mipmap.electronic_account_open_eye);
                    showOrHideTv.setText(UIUtils.getString(R.string.electronic_account_hint_message));
                    showMessag();
                }
                isshow = !isshow;
            }
        });
    }

    private void showMessag() {
        electronicName.setText(name);
        electronicId.setText(id);
        electronicIdcard.setText(idcard);
        electronicPhone.setText(phone);
        mTvFictCardNo.setText(fictCarNo);
    }

    private void hideMessage() {
        // Kept unmasked: the first character of the name, the first 3 and last 4 of the account
        // number, 3 and 3 of the ID number, 3 and 2 of the phone, and 3 and 3 of the card number.
        electronicName.setText(hidePartChar(name, 1, 0));
        electronicId.setText(hidePartChar(id, 3, 4));
        electronicIdcard.setText(hidePartChar(idcard, 3, 3));
        electronicPhone.setText(hidePartChar(phone, 3, 2));
        mTvFictCardNo.setText(hidePartChar(fictCarNo, 3, 3));
    }

    /**
     * Keeps startLength leading and endLength trailing characters and puts one asterisk in place
     * of each character between, so the length is unchanged. For phone "13812345678" with 3 and 2
     * that is 11 - 3 - 2 = 6 stars: "138******78". Input no longer than startLength + endLength,
     * such as the one-letter name "A" with 1 and 0, comes back unchanged; null comes back as null.
     */
    private String hidePartChar(String Str, int startLength, int endLength) {
        if (Str == null) {
            return null;
        }

        if (Str.length() > (startLength + endLength)) {
            String preStr = "";
            // A zero count leaves its part empty.
            if (startLength != 0) {
                preStr = Str.substring(0, startLength);
            }

            String endStr = "";
            if (endLength != 0) {
                endStr = Str.substring(Str.length() - endLength, Str.length());
            }

            String starStr = "";
            for (int i = 0; i < Str.length() - startLength - endLength; i++) {
                starStr += "*";
            }
            Str = preStr + starStr + endStr;
        }
        return Str;
    }

    @Override
    public void finalPreExecute(Request request, int id) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object t, int id) {
        BaseBean basebean = (BaseBean) t;
        // Only a bank-card-info response with code 200 updates the fields; anything else just
        // closes the dialog and leaves the labels as they were.
        if (id == FlagUtils.REQUEST_BANK_CARD_INFO_FLAG && basebean.code == 200) {
            ElectronicBean bean = JSON.parseObject(basebean.data, ElectronicBean.class);
            name = bean.getPayerName();
            idcard = bean.getCertNo();
            phone = bean.getPhoneNo();
            this.id = bean.getPayAcctNo();
            fictCarNo = bean.getFictCarNo();
            // The card number row is hidden when the response has no card number or an empty one.
            if (!TextUtils.isEmpty(fictCarNo)) {
                mRlFictCard.setVisibility(View.VISIBLE);
            } else {
                mRlFictCard.setVisibility(View.GONE);
            }
            // The new values are drawn in whichever form the user last chose.
            if (isshow) {
                showMessag();
            } else {
                hideMessage();
            }
        }
        removeProgressDialog();
    }


    @Override
    public void finalOnException(int errorCode, int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_SHORT);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int id) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT);
        removeProgressDialog();
    }
}
