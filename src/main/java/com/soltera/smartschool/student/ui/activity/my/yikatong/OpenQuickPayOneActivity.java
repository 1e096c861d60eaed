/*
 * First step of opening quick pay for a card. It shows a tip built from the card's fictCarNo and
 * lets the user either continue to the code-entry step or switch cards through the second step.
 * The card id, phone and fictCarNo arrive as intent extras and are forwarded unchanged. Its three
 * views are assigned by OpenQuickPayOneActivity_ViewBinding when ButterKnife.bind runs.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;

import qiu.niorgai.StatusBarCompat;

/**
 * 绑定本行第一步
 */
public class OpenQuickPayOneActivity extends BaseActivity {

    private String cardId;
    private Bundle mBundle;
    private String tip;
    /**
     * Package-private so the binding class can assign it; null until ButterKnife.bind runs in
     * onCreate.
     */
    TextView mTvChange;
    TextView mTvSure;
    TextView mTvTips;
    private String phone;
    private String fictCarNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_open_quick_pay_one);
        // Binding has to follow setContentView and come before initParams, which writes to mTvSure
        // and mTvTips.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mTvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Change" goes to the second step with the card id and phone but no fictCarNo.
                Intent intent = new Intent(OpenQuickPayOneActivity.this, OpenQuickPayTwoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cardId", cardId);
                bundle.putString("phone", phone);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Continue" goes to the code-entry step with all three values.
                Intent intent = new Intent(OpenQuickPayOneActivity.this, OpenQuickPayThreeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cardId", cardId);
                bundle.putString("fictCarNo", fictCarNo);
                bundle.putString("phone", phone);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    protected void initViews() {
        super.initViews();
    }
    protected void initParams() {
        super.initParams();
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // Defaults differ: fictCarNo becomes "" and cardId "0" when missing, while phone stays
            // null.
            fictCarNo = mBundle.getString("fictCarNo", "");
            cardId = mBundle.getString("cardId", "0");
            phone = mBundle.getString("phone");
        }

        // Without extras, fictCarNo stays null, which TextUtils.isEmpty also treats as empty, so
        // the placeholder branch runs.
        if (!TextUtils.isEmpty(fictCarNo)) {
            tip = String.format(getString(R.string.bind_other_open_quick_pay_one_tip), fictCarNo);
            mTvSure.setVisibility(View.VISIBLE);
        } else {
            // The tip gets the "(空)" placeholder and the continue button is hidden, leaving only
            // the change option.
            tip = String.format(getString(R.string.bind_other_open_quick_pay_one_tip), "(空)");
            mTvSure.setVisibility(View.GONE);
        }
        mTvTips.setText(tip);
        tv_center_title.setText(R.string.bind_other_open_quick_pay);

    }

}
