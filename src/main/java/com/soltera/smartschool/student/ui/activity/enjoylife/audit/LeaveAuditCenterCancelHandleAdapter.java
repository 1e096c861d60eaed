/*
 * Renders the steps of an application's approval history as rows of a sectioned RecyclerView list,
 * one entry for the applicant and others for handlers. convert reads the UnionCancelApplyInfoBean
 * held in each section entity, shows either the applicant's reason and attachment thumbnails or a
 * handler's name and remark, then colours the name and status by the numeric status code.
 * Thumbnails are fetched through loadFile with Glide, and tapping one opens CirclePreImageActivity
 * on that single image.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.audit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.unionapply.UnionCancelApplyInfoBean;
import com.soltera.smartschool.student.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class LeaveAuditCenterCancelHandleAdapter extends BaseSectionQuickAdapter<LeaveCancelHandleSectionEntity, BaseViewHolder> {


    public LeaveAuditCenterCancelHandleAdapter(int layoutResId, int sectionHeadResId, List<LeaveCancelHandleSectionEntity> data) {
        // Rows and section headers inflate the same layout resource.
        super(R.layout.item_recycler_cancel_audit_handle, R.layout.item_recycler_cancel_audit_handle, data);
    }

    /**
     * Header rows get no data bound, so they show the layout as inflated.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, LeaveCancelHandleSectionEntity item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveCancelHandleSectionEntity item) {
        // Each entity wraps one bean in its t field, and all row content comes from it.
        UnionCancelApplyInfoBean bean = item.t;
        StringBuilder nameBuilder = new StringBuilder();
        // The reason and attachment blocks are hidden and old thumbnails removed first because
        // holders are reused; without this a recycled row would keep the previous bean's reason or
        // images.
        helper.getView(R.id.ll_des).setVisibility(View.GONE);
        helper.getView(R.id.ll_file).setVisibility(View.GONE);
        ((LinearLayout) helper.getView(R.id.ll_image)).removeAllViews();
        // Self marks the applicant's own entry: the name is the applicant label plus
        // apply_user_name, the reason comes from des, and attachments come from apply_file. Any
        // other handleType, including null, is a handler entry that uses handleTypeName,
        // handleName and des3 and shows no attachments.
        if (bean.handleType != null && bean.handleType.equals("Self")) {
            nameBuilder.append("申请人");
            nameBuilder.append(" | " + bean.apply_user_name);

            //理由
            if (bean.des != null && !bean.des.equals("")) {
                // Shown only when des is non-null and non-empty; a blank reason keeps the block
                // hidden.
                helper.setVisible(R.id.ll_des, true);
                helper.setTextColor(R.id.tv_des, Color.rgb(153, 153, 153));
                helper.setTextColor(R.id.tv_des_text, Color.rgb(136, 136, 136));
                helper.setText(R.id.tv_des_text, bean.des);
            }

            LinearLayout ll_image = helper.getView(R.id.ll_image);
            //图片
            if (bean.apply_file != null && !bean.apply_file.equals("")) {
                helper.setVisible(R.id.ll_file, true);
                helper.setTextColor(R.id.tv_file, Color.rgb(153, 153, 153));
                ll_image.removeAllViews();
                // apply_file is a comma-separated list, split again on each use; for example
                // "a.jpg,b.jpg" yields two 60-pixel-square thumbnails, while a trailing comma adds
                // none because split drops trailing empty strings.
                for (int i = 0; i < bean.apply_file.split(",").length; i++) {
                    ImageView imageView = new ImageView(helper.itemView.getContext());
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(60, 60));
                    // This local drawable shows until the placeholder and result from loadFile's
                    // Glide request replace it.
                    imageView.setImageResource(R.drawable.ic_launcher);
                    loadFile(imageView, bean.apply_file.split(",")[i]);

                    // Copied to an effectively final local so the listener can capture this
                    // thumbnail's index.
                    int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<String> urlList = new ArrayList<>();
                            // The preview gets a one-element list at position 0, so only the
                            // tapped image is shown, not the other attachments.
                            urlList.add(Utils.replaceImageUrl(bean.apply_file.split(",")[finalI]));
                            CirclePreImageActivity.startImagePagerActivity(mContext, urlList, 0, null, true, true,true);
                        }
                    });

                    ll_image.addView(imageView);
                }
            }
        } else {
            nameBuilder.append(bean.handleTypeName);
            nameBuilder.append(" ｜ " + bean.handleName);

            //理由
            if (bean.des3 != null && !bean.des3.equals("")) {
                helper.setVisible(R.id.ll_des, true);
                helper.setTextColor(R.id.tv_des, Color.rgb(153, 153, 153));
                helper.setTextColor(R.id.tv_des_text, Color.rgb(136, 136, 136));
                helper.setText(R.id.tv_des_text, bean.des3);
            }
        }
        helper.setText(R.id.tv_name, nameBuilder.toString());
        //状态
        StringBuilder statusBuilder = new StringBuilder();
        // The status code picks the text, colour and badge drawable: -1 shows apply_time, 1, 2 and
        // 8 show time, and 0 shows no time. Any other code leaves tv_status empty and keeps the
        // colours and background the reused view had before.
        switch (bean.status) {
            case -1://申请
                statusBuilder.append("已申请    " + Utils.getYearAndDateAndTime(bean.apply_time));
                helper.setTextColor(R.id.tv_name, Color.rgb(67, 207, 124));
                helper.setTextColor(R.id.tv_status, Color.rgb(67, 207, 124));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_5);
                break;
            case 1://已通过
                statusBuilder.append("已通过    " + Utils.getYearAndDateAndTime(bean.time));
                helper.setTextColor(R.id.tv_name, Color.parseColor("#52C76C"));
                helper.setTextColor(R.id.tv_status, Color.parseColor("#52C76C"));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_7);
                break;
            case 2://已驳回
                statusBuilder.append("已驳回    " + Utils.getYearAndDateAndTime(bean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(212, 48, 48));
                helper.setTextColor(R.id.tv_status, Color.rgb(212, 48, 48));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_16);
                break;
            case 8://已解除
                statusBuilder.append("已解除    " + Utils.getYearAndDateAndTime(bean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(212, 48, 48));
                helper.setTextColor(R.id.tv_status, Color.rgb(212, 48, 48));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_16);
                break;
            case 0://待审批
                statusBuilder.append("待审批");
                helper.setTextColor(R.id.tv_name, Color.parseColor("#F3C56F"));
                helper.setTextColor(R.id.tv_status, Color.parseColor("#F3C56F"));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_6);
                break;
        }
        helper.setText(R.id.tv_status, statusBuilder.toString());
    }


    /**
     * 加载附件
     *
     * @param imageView 显示附件的控件
     * @param url       连接地址
     */
    void loadFile(final ImageView imageView, String url) {
        // Decodes the attachment as a bitmap through Glide and writes it into imageView through a
        // SimpleTarget; the tag "ready" or "failed" records the outcome on the view.
        Glide.with(UIUtils.getContext()).
                load(Utils.replaceImageUrl(url))
                .asBitmap()
                .error(R.mipmap.teacher_leave_18)
                .placeholder(R.mipmap.teacher_leave_18)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        imageView.setTag("ready");
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // Each failed attachment shows its own long toast, so a row with several
                        // broken files shows several toasts.
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setImageResource(R.mipmap.teacher_leave_18);
                        imageView.setTag("failed");
                        CustomToast.show("无法加载附件", Toast.LENGTH_LONG);
                    }
                });
    }
}
