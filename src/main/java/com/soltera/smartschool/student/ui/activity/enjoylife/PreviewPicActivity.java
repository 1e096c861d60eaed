/*
 * Shows the picture URLs from the "pics" extra in a swipeable ViewPager, opened at the "pos" index
 * (0 when absent). PreviewPicAdapter builds the pages, and neighbouring pages are separated by a
 * 50-pixel gap.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.ui.adapter.PreviewPicAdapter;

import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

public class PreviewPicActivity extends Activity {

    private ViewPager viewpager_preview_pic;
    private PreviewPicAdapter mPreviewPicAdapter;
    private int mPos;
    private ArrayList<String> mPics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this,ContextCompat.getColor(this,R.color.gradient_green));
        setContentView(R.layout.activity_preview_pic);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        viewpager_preview_pic = (ViewPager) findViewById(R.id.viewpager_preview_pic);
    }
    private void initData() {
        mPos = getIntent().getIntExtra("pos",0);
        mPics = getIntent().getStringArrayListExtra("pics");

        // Measured with unspecified size before the margin and adapter are applied.
        viewpager_preview_pic.measure(0,0);
        viewpager_preview_pic.setPageMargin(50);

        mPreviewPicAdapter = new PreviewPicAdapter(this,mPics);
        viewpager_preview_pic.setAdapter(mPreviewPicAdapter);
        // Called after setAdapter, because the pager can only move to a page its adapter provides.
        viewpager_preview_pic.setCurrentItem(mPos);
    }

    private void initListener() {

    }

}
