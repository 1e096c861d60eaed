/*
 * Fills a ListView-style BaseAdapter with NewsBean rows, each showing a title, a formatted
 * creation date, an optional thumbnail and up to three small text labels. getView reuses
 * convertView together with the NormalViewHolder stored in its tag. Every bind then rewrites the
 * image state, the layout weights and the labels, because a recycled row still carries whatever
 * its previous item set. When there is no thumbnail the image is hidden and the content weight is
 * 3; otherwise content and image share the row 2:1. The labels are rebuilt on each bind in a fresh
 * one-line FlowLayout that is added to the row's label container.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.news.NewsBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.label.FlowLayout;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NewsBean> listData;
    public final int TYPE_FOOTER = 0;
    public final int TYPE_NORMAL = 1;

    private boolean hasFooter = false;

    public NewsAdapter(Context context, ArrayList<NewsBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing when no list was given; a non-null list still requires
        // a valid position.
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, and it is 0 when there is no list.
        return listData != null ? position : 0;
    }

    /**
     * BaseAdapter gives every row the same view type, so any convertView can be cast to
     * NormalViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        NormalViewHolder normalViewHolder = null;

        // The tag links each inflated row to its holder, so reused rows skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_enjoy_work_news, null);
            normalViewHolder = new NormalViewHolder(convertView);
            convertView.setTag(normalViewHolder);
        } else {
            normalViewHolder = (NormalViewHolder) convertView.getTag();
        }
        // getCount bounds the positions the ListView asks for, so this lookup stays within the
        // list it was sized from.
        final NewsBean item = listData.get(position);

        normalViewHolder.tvEnjoyWorkNewsContent.setText(item.title);
        normalViewHolder.tvEnjoyWorkNewsTime.setText(Utils.getYearAndDate(item.create_time));

        // isEmpty is true for both null and "". In this branch, clearing the ImageView first
        // cancels any load still pending from the row's earlier item, so that load cannot fill
        // this hidden view later.
        if (TextUtils.isEmpty(item.thumbnail)) {

            //没有图片
            Glide.clear(normalViewHolder.ivEnjoyWorkNewsPic);
            normalViewHolder.ivEnjoyWorkNewsPic.setVisibility(View.GONE);

            LinearLayout.LayoutParams llContentParams = (LinearLayout.LayoutParams) normalViewHolder.ll_iv_enjoy_work_news_content.getLayoutParams();
            // Must be written back every time, because the thumbnail branch leaves the weight at 2
            // on a row that may be reused here.
            llContentParams.weight = 3;
            normalViewHolder.ll_iv_enjoy_work_news_content.setLayoutParams(llContentParams);

        } else {

            //有图片
            LinearLayout.LayoutParams llContentParams = (LinearLayout.LayoutParams) normalViewHolder.ll_iv_enjoy_work_news_content.getLayoutParams();
            // The content is given 2 and the image 1 of the row's weighted space, so the image
            // takes one third of it.
            llContentParams.weight = 2;
            normalViewHolder.ll_iv_enjoy_work_news_content.setLayoutParams(llContentParams);

            LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) normalViewHolder.ivEnjoyWorkNewsPic.getLayoutParams();
            ivParams.weight = 1;
            // The height is a sixth of the screen width minus a 20dp inset; for example, a 1080 px
            // screen with dip2Px(20) returning 60 gives (1080 - 60) / 6 = 170 px.
            ivParams.height = (Utils.getScreenWidth() - UIUtils.dip2Px(20)) / 6;
            normalViewHolder.ivEnjoyWorkNewsPic.setLayoutParams(ivParams);

            normalViewHolder.ivEnjoyWorkNewsPic.setVisibility(View.VISIBLE);

            // CENTER_CROP fills the fixed height and crops whatever overflows, so images of any
            // aspect ratio keep the row height even.
            normalViewHolder.ivEnjoyWorkNewsPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The anonymous target needs a final reference to the holder.
            final NormalViewHolder finalHolder = normalViewHolder;
            // The bitmap is set by hand from a target bound to the row's ImageView, so a newer
            // request replaces the older one. default_image shows while loading and
            // when loading fails.
            Glide.with(UIUtils.getContext())
                    .load(Utils.replaceImageUrl(item.thumbnail))
                    .asBitmap()
                    .error(R.mipmap.default_image)    //加载失败的时候显示的图片
                    .placeholder(R.mipmap.default_image)
                    .into(new BitmapImageViewTarget(finalHolder.ivEnjoyWorkNewsPic) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // glideAnimation is ignored, so the bitmap appears at once with no
                            // transition.
                            finalHolder.ivEnjoyWorkNewsPic.setImageBitmap(resource);
                        }
                    });


        }

        // Without clearing first, every rebind of a recycled row would add another FlowLayout
        // below the old labels.
        normalViewHolder.llEnjoyWorkNewsLabel.removeAllViews();
        showLabel(item, normalViewHolder);

        return convertView;


    }

    /**
     * Adds labels one, two and three in that order, skipping empty ones, each as 8sp white text on
     * news_label_shape with a 5dp right margin. If all three labels are empty, an empty FlowLayout
     * is still added.
     */
    private void showLabel(NewsBean item, NormalViewHolder normalViewHolder) {

        FlowLayout flowLayout = new FlowLayout(UIUtils.getContext());
        flowLayout.setMaxLines(1);
        if (!TextUtils.isEmpty(item.label_one)) {
            TextView textView = new TextView(context);
            textView.setText(item.label_one);
            textView.setBackgroundResource(R.drawable.news_label_shape);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            textView.setTextColor(UIUtils.getColor(R.color.comm_white));
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, Utils.dip2px(5), 0);
            flowLayout.addView(textView, params);
        }
        if (!TextUtils.isEmpty(item.label_two)) {

            TextView textView = new TextView(context);
            textView.setText(item.label_two);
            textView.setBackgroundResource(R.drawable.news_label_shape);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            textView.setTextColor(UIUtils.getColor(R.color.comm_white));
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, Utils.dip2px(5), 0);
            flowLayout.addView(textView, params);

        }
        if (!TextUtils.isEmpty(item.label_three)) {

            TextView textView = new TextView(context);
            textView.setText(item.label_three);
            textView.setBackgroundResource(R.drawable.news_label_shape);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            textView.setTextColor(UIUtils.getColor(R.color.comm_white));
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, Utils.dip2px(5), 0);
            flowLayout.addView(textView, params);
        }

        normalViewHolder.llEnjoyWorkNewsLabel.addView(flowLayout);
    }


    /**
     * The fields are private, but the enclosing adapter can still read them because this is a
     * nested class.
     */
    public static class NormalViewHolder {
        private TextView tvEnjoyWorkNewsContent;
        private ImageView ivEnjoyWorkNewsPic;
        private LinearLayout ll_iv_enjoy_work_news_content;
        private TextView tvEnjoyWorkNewsTime;
        private LinearLayout llEnjoyWorkNewsLabel;

        public View rootView;

        public NormalViewHolder(View rootView) {
            this.rootView = rootView;
            tvEnjoyWorkNewsContent = (TextView) rootView.findViewById(R.id.tv_enjoy_work_news_content);
            ivEnjoyWorkNewsPic = (ImageView) rootView.findViewById(R.id.iv_enjoy_work_news_pic);
            ll_iv_enjoy_work_news_content = (LinearLayout) rootView.findViewById(R.id.ll_iv_enjoy_work_news_content);
            tvEnjoyWorkNewsTime = (TextView) rootView.findViewById(R.id.tv_enjoy_work_news_time);
            llEnjoyWorkNewsLabel = (LinearLayout) rootView.findViewById(R.id.ll_enjoy_work_news_label);
        }
    }
}
