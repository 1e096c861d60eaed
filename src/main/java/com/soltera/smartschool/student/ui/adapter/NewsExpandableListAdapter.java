/*
 * Feeds an ExpandableListView with four fixed sections of news items, each backed by one list
 * inside the shared TotalNewsBean: group 0 uses newses, 1 uses technologys, 2 uses guides, and
 * every other index uses employs. The list asks getGroupCount for the number of sections, then
 * calls getGroupView for each header. getGroupView picks a banner image and shows either a "more"
 * row or an empty-state picture, depending on whether that section's list has items.
 * getChildrenCount reports each list's size, and getChildView inflates one row per item, fills in
 * title, date and optional thumbnail, and passes the row to showLabel for up to three tag chips.
 * The TotalNewsBean reference can be swapped through setTotalNewsBean, and all counts and rows
 * read it at call time.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.news.NewsBean;
import com.soltera.smartschool.student.bean.news.TotalNewsBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

public class NewsExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Source of every section's items; it may be null, in which case every section reports zero
     * children and shows its empty-state picture.
     */
    public TotalNewsBean totalNewsBean;

    /**
     * Used to inflate header and row layouts and to build the label TextViews in showLabel.
     */
    public Context context;

    public NewsExpandableListAdapter(Context context, TotalNewsBean totalNewsBean) {
        this.context = context;
        this.totalNewsBean = totalNewsBean;
    }

    /**
     * Only replaces the reference; nothing here tells the list to redraw, so the caller has to
     * notify the adapter (for example with notifyDataSetChanged) before the new data appears.
     */
    public void setTotalNewsBean(TotalNewsBean newsBeans) {
        this.totalNewsBean = newsBeans;
    }

    /**
     * Fixed at four regardless of data, so every section header is always shown, even when its
     * list is null or empty.
     */
    @Override
    public int getGroupCount() {
        return 4;
    }

    /**
     * Returns the size of the list mapped to groupPosition, or 0 when the bean, the list or its
     * contents are missing. The list only asks getChildView for positions below this count, so
     * getChildView can index the section list without null checks. Example: technologys holding 3
     * items gives group 1 a count of 3, and a null employs gives group 3 a count of 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) {
            if (totalNewsBean != null && totalNewsBean.newses != null && totalNewsBean.newses.size() > 0) {
                return totalNewsBean.newses.size();
            }
        } else if (groupPosition == 1) {
            if (totalNewsBean != null && totalNewsBean.technologys != null && totalNewsBean.technologys.size() > 0) {
                return totalNewsBean.technologys.size();
            }
        } else if (groupPosition == 2) {
            if (totalNewsBean != null && totalNewsBean.guides != null && totalNewsBean.guides.size() > 0) {
                return totalNewsBean.guides.size();
            }
        } else {
            if (totalNewsBean != null && totalNewsBean.employs != null && totalNewsBean.employs.size() > 0) {
                return totalNewsBean.employs.size();
            }
        }

        return 0;
    }

    /**
     * No backing objects are exposed here or in getChild; rows are built straight from
     * totalNewsBean inside the view methods.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * All ids are 0 and hasStableIds returns false, so the list does not rely on ids to match rows
     * across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Recycles convertView through the TitleViewHolder stored in its tag, then sizes the banner
     * and switches between the "more" row and the empty-state picture for the section.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        TitleViewHolder holder = null;

        // First use of a header view: inflate it and cache its looked-up children in the tag, so
        // later calls with this view skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_title, null);
            holder = new TitleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TitleViewHolder) convertView.getTag();
        }

        // Banner height is one eighth of the screen width returned by Utils.getScreenWidth. On a
        // 1080-pixel-wide screen the banner is 135 pixels high while matching the parent's width.
        int width = Utils.getScreenWidth();
        RelativeLayout.LayoutParams layoutParamsImg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsImg.height = width / 8;
        layoutParamsImg.setMargins(0, 0, 0, 0);
        holder.ivEnjoyWorkSchoolNewTip.setLayoutParams(layoutParamsImg);

        // Every branch sets the visibility of both rows, so a recycled header that last showed the
        // other state cannot keep stale visibility.
        if (groupPosition == 0) {
            holder.ivEnjoyWorkSchoolNewTip.setImageResource(R.mipmap.enjoy_work_school_new_bg);
            if (totalNewsBean != null && totalNewsBean.newses != null && totalNewsBean.newses.size() > 0) {
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_more.setVisibility(View.VISIBLE);
            } else {
                holder.ll_enjoy_work_school_new_more.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.VISIBLE);
                holder.iv_enjoy_work_school_new_bottom_tip.setImageResource(R.mipmap.no_school_news);
            }
        } else if (groupPosition == 1) {
            holder.ivEnjoyWorkSchoolNewTip.setImageResource(R.mipmap.enjoy_work_technology_bg);
            if (totalNewsBean != null && totalNewsBean.technologys != null && totalNewsBean.technologys.size() > 0) {
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_more.setVisibility(View.VISIBLE);
            } else {
                holder.ll_enjoy_work_school_new_more.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.VISIBLE);
                holder.iv_enjoy_work_school_new_bottom_tip.setImageResource(R.mipmap.no_school_technology);
            }
        } else if (groupPosition == 2) {
            holder.ivEnjoyWorkSchoolNewTip.setImageResource(R.mipmap.enjoy_work_work_guide_bg);
            if (totalNewsBean != null && totalNewsBean.guides != null && totalNewsBean.guides.size() > 0) {
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_more.setVisibility(View.VISIBLE);
            } else {
                holder.ll_enjoy_work_school_new_more.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.VISIBLE);
                holder.iv_enjoy_work_school_new_bottom_tip.setImageResource(R.mipmap.no_school_guide);
            }
        } else {
            holder.ivEnjoyWorkSchoolNewTip.setImageResource(R.mipmap.enjoy_work_school_offer_bg);
            if (totalNewsBean != null && totalNewsBean.employs != null && totalNewsBean.employs.size() > 0) {
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_more.setVisibility(View.VISIBLE);
            } else {
                holder.ll_enjoy_work_school_new_more.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.VISIBLE);
                holder.iv_enjoy_work_school_new_bottom_tip.setImageResource(R.mipmap.no_school_emplee);
            }
        }
        return convertView;
    }

    /**
     * Inflates a fresh row on every call rather than reusing convertView, then fills it from the
     * item at childPosition in the section's list. The four branches differ only in which list
     * they read, how the thumbnail address is formed, and whether the title is logged.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View view = null;
        if (groupPosition == 0) {
            // Indexing directly is possible because the list only requests positions below
            // getChildrenCount, which stays zero unless this list exists and is non-empty.
            final NewsBean bean = totalNewsBean.newses.get(childPosition);

            view = LayoutInflater.from(context).inflate(R.layout.item_enjoy_work_news, null);

            final ChildViewHolder holder = new ChildViewHolder(view);
            view.setTag(holder);

            // 显示文本内容
            holder.tvEnjoyWorkNewsContent.setText(bean.title);
            // 显示时间
            holder.tvEnjoyWorkNewsTime.setText(Utils.getYearAndDate(bean.create_time));
            // 显示图片
            if (TextUtils.isEmpty(bean.thumbnail)) {
                // A null or empty thumbnail sets the image view to GONE, so it takes no space in
                // the row.
                holder.ivEnjoyWorkNewsPic.setVisibility(View.GONE);
            } else {
                holder.ivEnjoyWorkNewsPic.setVisibility(View.VISIBLE);
                // FIT_XY stretches the bitmap to the view's bounds. Only this section sets it; the
                // other sections keep whatever scale type the layout gives.
                holder.ivEnjoyWorkNewsPic.setScaleType(ImageView.ScaleType.FIT_XY);

                // This section passes the thumbnail through Utils.replaceImageUrl to get the
                // address to load, while the other sections prefix "https:" instead.
                String imageUrl = Utils.replaceImageUrl(bean.thumbnail);
                // Loads as a Bitmap into a SimpleTarget, so the view changes only inside
                // onResourceReady. The holder is final so the callback can still reach the image
                // view once the asynchronous load finishes.
                Glide.with(UIUtils.getContext())
                        .load(imageUrl)
                        .asBitmap()
                        .error(R.mipmap.default_image)
                        .placeholder(R.mipmap.default_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                holder.ivEnjoyWorkNewsPic.setImageBitmap(bitmap);
                            }
                        });
            }

            // The last item of the section shows view_bottom_lines and hides
            // view_bottom_lines_real, and every other item does the reverse. Example: with 3
            // items, childPosition 2 gives 3 == 2 + 1, so that row is treated as last.
            if (totalNewsBean.newses.size() == childPosition + 1) {
                holder.view_bottom_lines.setVisibility(View.VISIBLE);
                holder.view_bottom_lines_real.setVisibility(View.GONE);
            } else {
                holder.view_bottom_lines.setVisibility(View.GONE);
                holder.view_bottom_lines_real.setVisibility(View.VISIBLE);
            }

            // Empties the label container before showLabel appends to it, so the row ends up
            // holding only this item's labels.
            holder.llEnjoyWorkNewsLabel.removeAllViews();
            showLabel(bean, holder);
        } else if (groupPosition == 1) {
            // Technology section: same row-building steps as the first section, but it logs the
            // title and loads the thumbnail with an "https:" prefix.
            final NewsBean bean = totalNewsBean.technologys.get(childPosition);
            view = LayoutInflater.from(context).inflate(R.layout.item_enjoy_work_news, null);

            final ChildViewHolder holder = new ChildViewHolder(view);
            view.setTag(holder);
            // Logs the title under tag "main"; groups 1 and 3 do this, groups 0 and 2 do not.
            LogUtil.d("main", "newsBean.title::::::::" + bean.title);
            // 显示文本内容
            holder.tvEnjoyWorkNewsContent.setText(bean.title);
            // 显示时间
            holder.tvEnjoyWorkNewsTime.setText(Utils.getYearAndDate(bean.create_time));
            // 显示图片
            if (TextUtils.isEmpty(bean.thumbnail)) {
                holder.ivEnjoyWorkNewsPic.setVisibility(View.GONE);
            } else {
                holder.ivEnjoyWorkNewsPic.setVisibility(View.VISIBLE);

                Glide.with(UIUtils.getContext())
                        .load("https:" + bean.thumbnail)
                        .asBitmap()
                        .error(R.mipmap.default_image)
                        .placeholder(R.mipmap.default_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                holder.ivEnjoyWorkNewsPic.setImageBitmap(bitmap);
                            }
                        });
            }

            // Same last-row divider rule as the first section, measured against the size of
            // technologys.
            if (totalNewsBean.technologys.size() == childPosition + 1) {
                holder.view_bottom_lines.setVisibility(View.VISIBLE);
                holder.view_bottom_lines_real.setVisibility(View.GONE);
            } else {
                holder.view_bottom_lines.setVisibility(View.GONE);
                holder.view_bottom_lines_real.setVisibility(View.VISIBLE);
            }

            holder.llEnjoyWorkNewsLabel.removeAllViews();
            showLabel(bean, holder);
        } else if (groupPosition == 2) {
            // Guides section: same steps, with the "https:" prefix and no log line.
            final NewsBean bean = totalNewsBean.guides.get(childPosition);

            view = LayoutInflater.from(context).inflate(R.layout.item_enjoy_work_news, null);

            final ChildViewHolder holder = new ChildViewHolder(view);
            view.setTag(holder);

            // 显示文本内容
            holder.tvEnjoyWorkNewsContent.setText(bean.title);
            // 显示时间
            holder.tvEnjoyWorkNewsTime.setText(Utils.getYearAndDate(bean.create_time));
            // 显示图片
            if (TextUtils.isEmpty(bean.thumbnail)) {
                holder.ivEnjoyWorkNewsPic.setVisibility(View.GONE);
            } else {
                holder.ivEnjoyWorkNewsPic.setVisibility(View.VISIBLE);
                Glide.with(UIUtils.getContext())
                        .load("https:" + bean.thumbnail)
                        .asBitmap()
                        .error(R.mipmap.default_image)
                        .placeholder(R.mipmap.default_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                holder.ivEnjoyWorkNewsPic.setImageBitmap(bitmap);
                            }
                        });
            }

            // Last-row divider rule measured against the size of guides.
            if (totalNewsBean.guides.size() == childPosition + 1) {
                holder.view_bottom_lines.setVisibility(View.VISIBLE);
                holder.view_bottom_lines_real.setVisibility(View.GONE);
            } else {
                holder.view_bottom_lines.setVisibility(View.GONE);
                holder.view_bottom_lines_real.setVisibility(View.VISIBLE);
            }

            holder.llEnjoyWorkNewsLabel.removeAllViews();
            showLabel(bean, holder);
        } else {
            // Employs section, used for groupPosition 3 and for any other index not matched above.
            final NewsBean bean = totalNewsBean.employs.get(childPosition);

            view = LayoutInflater.from(context).inflate(R.layout.item_enjoy_work_news, null);

            final ChildViewHolder holder = new ChildViewHolder(view);
            view.setTag(holder);

            LogUtil.d("main", "newsBean.title::::::::" + bean.title);
            // 显示文本内容
            holder.tvEnjoyWorkNewsContent.setText(bean.title);
            // 显示时间
            holder.tvEnjoyWorkNewsTime.setText(Utils.getYearAndDate(bean.create_time));
            // 显示图片
            if (TextUtils.isEmpty(bean.thumbnail)) {
                holder.ivEnjoyWorkNewsPic.setVisibility(View.GONE);
            } else {
                holder.ivEnjoyWorkNewsPic.setVisibility(View.VISIBLE);
                Glide.with(UIUtils.getContext())
                        .load("https:" + bean.thumbnail)
                        .asBitmap()
                        .error(R.mipmap.default_image)
                        .placeholder(R.mipmap.default_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                holder.ivEnjoyWorkNewsPic.setImageBitmap(bitmap);
                            }
                        });
            }

            // Last-row divider rule measured against the size of employs.
            if (totalNewsBean.employs.size() == childPosition + 1) {
                holder.view_bottom_lines.setVisibility(View.VISIBLE);
                holder.view_bottom_lines_real.setVisibility(View.GONE);
            } else {
                holder.view_bottom_lines.setVisibility(View.GONE);
                holder.view_bottom_lines_real.setVisibility(View.VISIBLE);
            }

            holder.llEnjoyWorkNewsLabel.removeAllViews();
            showLabel(bean, holder);
        }

        return view;
    }

    /**
     * Returning true lets the list deliver click events for every child row.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * 标签信息
     *
     * @param newsBean
     * @param holder
     */
    private void showLabel(NewsBean newsBean, ChildViewHolder holder) {
        // Appends up to three chips, one for each non-empty label_one, label_two and label_three,
        // in that order. Null or empty labels are skipped, so an item with only label_two gets a
        // single chip. This method only adds views, so the caller must clear llEnjoyWorkNewsLabel
        // first or chips would pile up.
        if (!TextUtils.isEmpty(newsBean.label_one)) {
            // 显示第一个标签
            TextView tvLabelOne = new TextView(context);
            tvLabelOne.setText(newsBean.label_one);
            tvLabelOne.setBackgroundResource(R.drawable.news_label_shape);
            // COMPLEX_UNIT_SP makes the 11-unit size scale with the user's font size setting.
            tvLabelOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvLabelOne.setTextColor(UIUtils.getColor(R.color.comm_green));
            LinearLayout.LayoutParams llLabelOne = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only a right margin is set, 5dp converted to pixels by Utils.dip2px, so chips sit
            // side by side with a gap after each and none before the first.
            llLabelOne.setMargins(0, 0, Utils.dip2px(5), 0);
            tvLabelOne.setLayoutParams(llLabelOne);
            holder.llEnjoyWorkNewsLabel.addView(tvLabelOne);
        }
        // Second chip, built exactly like the first; it appears even when label_one was empty.
        if (!TextUtils.isEmpty(newsBean.label_two)) {
            // 显示第二个标签
            TextView tvLabelTwo = new TextView(context);
            tvLabelTwo.setText(newsBean.label_two);
            tvLabelTwo.setBackgroundResource(R.drawable.news_label_shape);
            tvLabelTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvLabelTwo.setTextColor(UIUtils.getColor(R.color.comm_green));
            LinearLayout.LayoutParams llLabelTwo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llLabelTwo.setMargins(0, 0, Utils.dip2px(5), 0);
            tvLabelTwo.setLayoutParams(llLabelTwo);
            holder.llEnjoyWorkNewsLabel.addView(tvLabelTwo);
        }
        // Third chip, built the same way; each label is checked on its own, so any combination of
        // the three can appear.
        if (!TextUtils.isEmpty(newsBean.label_three)) {
            // 显示第三个标签
            TextView tvLabelThree = new TextView(context);
            tvLabelThree.setText(newsBean.label_three);
            tvLabelThree.setBackgroundResource(R.drawable.news_label_shape);
            tvLabelThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvLabelThree.setTextColor(UIUtils.getColor(R.color.comm_green));
            LinearLayout.LayoutParams llLabelThree = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llLabelThree.setMargins(0, 0, Utils.dip2px(5), 0);
            tvLabelThree.setLayoutParams(llLabelThree);
            holder.llEnjoyWorkNewsLabel.addView(tvLabelThree);
        }
    }

    /**
     * Caches the child views of item_enjoy_work_news for one row; getChildView creates one for
     * each inflated row and stores it in the row's tag.
     */
    public static class ChildViewHolder {
        public View rootView;
        private TextView tvEnjoyWorkNewsContent;
        private ImageView ivEnjoyWorkNewsPic;
        private TextView tvEnjoyWorkNewsTime;
        private LinearLayout llEnjoyWorkNewsLabel;
        /**
         * view_bottom_lines is shown only under the last row of a section, and
         * view_bottom_lines_real under every other row.
         */
        private View view_bottom_lines;
        private View view_bottom_lines_real;


        public ChildViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvEnjoyWorkNewsContent = (TextView) rootView.findViewById(R.id.tv_enjoy_work_news_content);
            this.ivEnjoyWorkNewsPic = (ImageView) rootView
                    .findViewById(R.id.iv_enjoy_work_news_pic);
            this.tvEnjoyWorkNewsTime = (TextView) rootView
                    .findViewById(R.id.tv_enjoy_work_news_time);
            this.llEnjoyWorkNewsLabel = (LinearLayout) rootView
                    .findViewById(R.id.ll_enjoy_work_news_label);

            this.view_bottom_lines = (View) rootView.findViewById(R.id.view_bottom_lines);
            this.view_bottom_lines_real = (View) rootView.findViewById(R.id.view_bottom_lines_real);

        }
    }

    /**
     * Caches the header's banner, "more" row and empty-state row. getGroupView stores it in the
     * header's tag and reads it back when the header is recycled.
     */
    public static class TitleViewHolder {
        public View rootView;
        private ImageView ivEnjoyWorkSchoolNewTip;
        private LinearLayout ll_enjoy_work_school_new_more;
        private LinearLayout ll_enjoy_work_school_new_bottom_tip;
        private ImageView iv_enjoy_work_school_new_bottom_tip;

        public TitleViewHolder(View rootView) {
            this.rootView = rootView;
            this.ivEnjoyWorkSchoolNewTip = (ImageView) rootView
                    .findViewById(R.id.iv_enjoy_work_school_new_tip);
            this.ll_enjoy_work_school_new_more = (LinearLayout) rootView
                    .findViewById(R.id.ll_enjoy_work_school_new_more);
            this.ll_enjoy_work_school_new_bottom_tip = (LinearLayout) rootView
                    .findViewById(R.id.ll_enjoy_work_school_new_bottom_tip);
            this.iv_enjoy_work_school_new_bottom_tip = (ImageView) rootView
                    .findViewById(R.id.iv_enjoy_work_school_new_bottom_tip);
        }
    }

    /**
     * Holds the see-more text and the no-data image, looked up once from the root view passed in.
     */
    public static class FooterViewHolder {
        public View rootView;
        private TextView tv_see_more;
        private ImageView iv_no_data_tip;

        public FooterViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_see_more = (TextView) rootView.findViewById(R.id.tv_see_more);
            this.iv_no_data_tip = (ImageView) rootView.findViewById(R.id.iv_no_data_tip);
        }
    }

}
