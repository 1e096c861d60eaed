/*
 * Shows a read-only introduction screen for one class. onCreate tints the status bar, inflates the
 * layout, then runs view lookup, parameter reading and listener setup in that order. initParams
 * takes the ClassBean passed in the intent and fills the header image, class name and description
 * from it. The header image loads asynchronously through Glide as a bitmap, with a default class
 * header shown while loading and on failure.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classnotice;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.classes.ClassBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.cycleview.CircleImageView;

import qiu.niorgai.StatusBarCompat;

/**
 * desc    : 班级简介
 */
public class ClassIntroduceActivity extends BaseActivity {

    private RelativeLayout rlModifyClassIntroduceHeader;
    private CircleImageView ivModifyClassIntroduceHeader;
    private TextView tvModifyClassIntroduceClass;
    private LinearLayout llModifyClassIntroduce;
    private TextView tvModifyClassIntroduceTip;
    private TextView etModifyClassIntroduceContent;
    private ClassBean mClassBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(ClassIntroduceActivity.this, ContextCompat.getColor(ClassIntroduceActivity.this, R.color.gradient_green));
        setContentView(R.layout.activity_class_introduce);
        // initViews must run before initParams, because initParams writes into the view fields
        // looked up here and they would still be null otherwise.
        initViews();
        initParams();
        initListeners();

    }

    @Override
    protected void initViews() {
        super.initViews();
        rlModifyClassIntroduceHeader = (RelativeLayout) findViewById(R.id.rl_modify_class_introduce_header);
        ivModifyClassIntroduceHeader = (CircleImageView) findViewById(R.id.iv_modify_class_introduce_header);
        tvModifyClassIntroduceClass = (TextView) findViewById(R.id.tv_modify_class_introduce_class);
        llModifyClassIntroduce = (LinearLayout) findViewById(R.id.ll_modify_class_introduce);
        tvModifyClassIntroduceTip = (TextView) findViewById(R.id.tv_modify_class_introduce_tip);
        etModifyClassIntroduceContent = (TextView) findViewById(R.id.et_modify_class_introduce_content);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The caller must pass a ClassBean under the "bean" extra, since every later line in this
        // method reads its fields.
        mClassBean = (ClassBean) getIntent().getSerializableExtra("bean");
        tv_center_title.setText(UIUtils.getString(R.string.modify_class_introduce_title));
        // The tip string is a format pattern whose single placeholder is filled with empty text
        // here.
        tvModifyClassIntroduceTip.setText(String.format(UIUtils.getString(R.string.class_notice_introduce), ""));

        //加载班级头像
        Glide.with(this).load(Utils.replaceImageUrl(mClassBean.classImg)).asBitmap()
                .error(R.mipmap.default_class_header)
                .placeholder(R.mipmap.default_class_header).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                ivModifyClassIntroduceHeader.setImageBitmap(bitmap);
            }
        });
        tvModifyClassIntroduceClass.setText(mClassBean.className);
        // TextUtils.isEmpty treats null and empty alike, so either case shows the no-data text
        // instead of a blank description.
        etModifyClassIntroduceContent.setText(TextUtils.isEmpty(mClassBean.classDes) ? UIUtils.getString(R.string.class_notice_introduce_no_data) : mClassBean.classDes);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
