/*
 * Full-screen pager over a list of image URLs. startImagePagerActivity puts the list and flags
 * into an Intent. onCreate reads them back with defaults: title shown, no delete button, no delete
 * events. It then runs the init sequence, which clamps the start page and builds the pager. A page
 * change keeps tempPosition and the "n/total" title in step. A delete removes the current URL from
 * this activity's list, may post the removed index, and then closes on an empty list or rebuilds
 * the pager.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.constent.MessageType;
import com.soltera.smartschool.student.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * 图片地址列表的全屏预览（班级圈、话题、请假、审核、门禁等）。
 * isShowTitle：显示标题栏和页码，否则隐藏标题栏、点击图片关闭；
 * isShowDelete：标题栏右侧显示"删除"，删掉当前页；
 * isNotifyDelete：删除时发 DELETE_IMAGE 事件，打开者在 dealDeleteImages 里删掉自己列表中的那张。
 */
public class CirclePreImageActivity extends BaseActivity {
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";
    public static final String INTENT_SHOW_TITLE = "show_title";
    public static final String INTENT_SHOW_DELETE = "show_delete";
    public static final String INTENT_NOTIFY_DELETE = "notify_delete";

    private ViewPager viewPager;
    private ArrayList<String> imgUrls;
    /**
     * Index of the page on screen; it drives the title and tells a delete which URL to remove.
     */
    private int tempPosition;
    private boolean isShowTitle, isShowDelete, isNotifyDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_circle_preimage);
        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        // A missing extra becomes an empty list, so getCount and the delete guard work without a
        // null check.
        if (imgUrls == null) imgUrls = new ArrayList<>();
        tempPosition = getIntent().getIntExtra(INTENT_POSITION, 0);
        isShowTitle = getIntent().getBooleanExtra(INTENT_SHOW_TITLE, true);
        isShowDelete = getIntent().getBooleanExtra(INTENT_SHOW_DELETE, false);
        isNotifyDelete = getIntent().getBooleanExtra(INTENT_NOTIFY_DELETE, false);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        viewPager = (ViewPager) findViewById(R.id.viewpager_circle);
    }

    @Override
    protected void initParams() {
        super.initParams();
        rl_title.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        view_stroke.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        tv_right_title_layout.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        tv_right_title.setText(getString(R.string.delete));
        tv_right_title.setTextColor(ContextCompat.getColor(this, R.color.comm_blue));
        // 页码越界（如 0x01 只给了一张图）时从第一张开始
        if (tempPosition < 0 || tempPosition >= imgUrls.size()) tempPosition = 0;
        setPager();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title_layout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tempPosition = position;
                setIndexTitle();
            }
        });
    }

    private void setPager() {
        // A fresh adapter is set each time, so after a delete every page is rebuilt from the
        // current list.
        viewPager.setAdapter(new ImageAdapter());
        // Must follow setAdapter; the page index only means something once the adapter exists.
        viewPager.setCurrentItem(tempPosition);
        setIndexTitle();
    }

    private void setIndexTitle() {
        // Shown 1-based: tempPosition 2 of 5 URLs reads "3/5".
        tv_center_title.setText((tempPosition + 1) + "/" + imgUrls.size());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click with nothing left to delete does nothing.
        if (v.getId() == R.id.tv_right_title_layout && imgUrls.size() > 0) {
            imgUrls.remove(tempPosition);
            if (isNotifyDelete) {
                // The posted index is the removed image's position: for [a, b, c] on page 1, b is
                // removed and 1 is posted.
                EventBus.getDefault().post(new MessageEvent(MessageType.DELETE_IMAGE, tempPosition));
            }
            // Deleting the last image closes the preview instead of showing an empty pager.
            if (imgUrls.size() == 0) {
                finish();
                return;
            }
            // Removing the last page steps back one: [a, b, c] on page 2 becomes [a, b] on page 1.
            if (tempPosition >= imgUrls.size()) tempPosition = imgUrls.size() - 1;
            setPager();
        }
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = LayoutInflater.from(CirclePreImageActivity.this).inflate(R.layout.item_image, container, false);
            ImageView photoView = (ImageView) imageLayout.findViewById(R.id.photoview);
            Glide.with(CirclePreImageActivity.this)
                    .load(imgUrls.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_photo_black_48dp)
                    .into(photoView);
            // With the title bar hidden, tapping an image is the way to close the preview.
            if (!isShowTitle) {
                imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            // The page must be added to the container and returned, because isViewFromObject
            // matches the page by identity.
            container.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 点击的缩略图尺寸（随 Intent 传入，与 ClassPreImageActivity.ImageSize 相同）
     */
    public static class ImageSize implements Serializable {
        /**
         * Only carried in the Intent; this activity does not read it back.
         */
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize,
                                               boolean isShowTitle, boolean isShowDelete, boolean isNotifyDelete) {
        Intent intent = new Intent(context, CirclePreImageActivity.class);
        // putStringArrayListExtra needs an ArrayList, so any List is wrapped first; deletions here
        // then do not touch the caller's list object, and the caller learns of them only through
        // DELETE_IMAGE events.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        intent.putExtra(INTENT_SHOW_TITLE, isShowTitle);
        intent.putExtra(INTENT_SHOW_DELETE, isShowDelete);
        intent.putExtra(INTENT_NOTIFY_DELETE, isNotifyDelete);
        context.startActivity(intent);
    }
}
