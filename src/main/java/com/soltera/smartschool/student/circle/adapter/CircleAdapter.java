/*
 * Binds class-circle posts (TalkBean) from the inherited datas list to a RecyclerView: header
 * image, name, time, URL-decoded text, praise and comment lists, and an image grid. Deletion,
 * praise toggling and comment editing are forwarded to the CirclePresenter given through
 * setCirclePresenter, using the adapter position captured at bind time. Comment dialogs, the
 * praise page and image previews are opened directly. The visibility of optional parts is set both
 * ways on each bind because holders are recycled.
 */
package com.soltera.smartschool.student.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.circle.CommentBean;
import com.soltera.smartschool.student.bean.circle.PraiseBean;
import com.soltera.smartschool.student.bean.circle.TalkBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.circle.adapter.viewholder.CircleViewHolder;
import com.soltera.smartschool.student.circle.adapter.viewholder.ImageViewHolder;
import com.soltera.smartschool.student.circle.bean.CommentConfig;
import com.soltera.smartschool.student.circle.bean.PhotoInfo;
import com.soltera.smartschool.student.circle.bean.User;
import com.soltera.smartschool.student.circle.mvp.presenter.CirclePresenter;
import com.soltera.smartschool.student.circle.utils.GlideCircleTransform;
import com.soltera.smartschool.student.circle.widgets.CommentListView;
import com.soltera.smartschool.student.circle.widgets.MultiImageView;
import com.soltera.smartschool.student.circle.widgets.PraiseListView;
import com.soltera.smartschool.student.circle.widgets.dialog.CommentDialog;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.PraiseActivity;
import com.soltera.smartschool.student.utils.CircleUtils;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseRecycleViewAdapter {

    /**
     * Click handlers check this for null before calling it, so those taps do nothing while it is
     * unset.
     */
    private CirclePresenter presenter;
    private Context context;

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    public CircleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns 2 for every post, so onCreateViewHolder always builds an ImageViewHolder and the
     * image-grid branch of onBindViewHolder always runs.
     */
    @Override
    public int getItemViewType(int position) {
        TalkBean talkBean = (TalkBean) datas.get(position);
        int imgSize = 2;
        return imgSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CircleViewHolder viewHolder = null;
        View rootView= LayoutInflater.from(parent.getContext()).inflate(R.layout.class_circle_item,parent,false);
        // Only view type 2 creates a holder; all holders inflate the same class_circle_item
        // layout.
        if (viewType == 2) {
            viewHolder = new ImageViewHolder(rootView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        CircleViewHolder holder = (CircleViewHolder) h;
        final TalkBean circleItem = (TalkBean) datas.get(position);

        final String circleId = circleItem.id;
        final String name = circleItem.releaser_name;
        final String headImg = circleItem.releaser_image;
        final String content = circleItem.content;
        final long time = circleItem.release_time;

        // Praise entries come from the post's praise field, the same field that checkIsPraise
        // reads below for the praise label.
        final List<PraiseBean> praiseList = CircleUtils.getPraiseList(circleItem.praise);
        LogUtil.d("main","praiseList::::"+praiseList.size());

        final ArrayList<CommentBean> commentBeanArrayList = circleItem.commentBeanArrayList;

        final boolean hasPraise = praiseList.size() > 0;
        // The comment list may be null, so it is checked before its size is read.
        final boolean hasComments = (commentBeanArrayList!=null && commentBeanArrayList.size()>0);
        final ArrayList<CommentBean> commentsDatas = commentBeanArrayList;
        LogUtil.d("main","commentsDatas::::"+(commentsDatas!=null?commentsDatas.size():0));
        LogUtil.d("main","commentsDatas::::"+(commentBeanArrayList!=null?commentBeanArrayList.size():0));
        //头像
        Glide.with(context).load(Utils.replaceImageUrl(headImg))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_header)
                .transform(new GlideCircleTransform(context))
                .into(holder.iv_class_circle_header);
        //昵称
        holder.tv_class_circle_name.setText(name);
        holder.tv_class_circle_time.setText(CircleUtils.getTimeFormatText(time));
        // Content is stored URL-encoded: a%20b shows as "a b" and + becomes a space. Text with a
        // bad escape such as 50% throws IllegalArgumentException and is shown raw.
        if (!TextUtils.isEmpty(content)) {
            String decodeString = null;
            try {
                decodeString = URLDecoder.decode(content,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                decodeString = content;
            } catch (IllegalArgumentException e) {
                decodeString = content;
            }
            holder.tv_class_circle_content.setText(decodeString);
        }

        // For empty content the previous text of a recycled holder is not cleared, but hiding the
        // view keeps it from showing.
        holder.tv_class_circle_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        final UserIdInfoBean userBean = UserIdInfoContext.getUserBean();

        // Only the post's releaser sees the delete button; both branches are set because a
        // recycled holder may carry the other state.
        if(userBean.userId.equals(circleItem.releaser_id)){
            holder.tv_class_circle_delete.setVisibility(View.VISIBLE);
        } else {
            holder.tv_class_circle_delete.setVisibility(View.GONE);
        }
        
        // Deletion needs confirmation: the positive button passes the post id and bind-time
        // position to the presenter, while cancel does nothing further.
        holder.tv_class_circle_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertCustomDialog alertDialog = new AlertCustomDialog(context).builder();
                alertDialog.setCancelable(true);
                alertDialog.setTitle(UIUtils.getString(R.string.tip));
                alertDialog.setMsg(UIUtils.getString(R.string.class_circle_delete_tip));
                alertDialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (presenter != null) {
                            presenter.deleteCircle(circleId,position);
                        }
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
            }
        });

        //操作:点赞、评论
        final boolean isPraise = CircleUtils.checkIsPraise(circleItem.praise);//检测自己是否已经点过赞
        // Label and icon show whether the current user has already praised, and a tap removes the
        // praise if so or adds it otherwise. isPraise is captured here, so the toggle direction
        // changes only after the item is bound again.
        if(isPraise){
            holder.tv_class_circle_praise.setText(UIUtils.getString(R.string.class_circle_no_praise));
            holder.iv_class_circle_praise.setImageResource(R.mipmap.praise_yes_icon);
        } else {
            holder.tv_class_circle_praise.setText(UIUtils.getString(R.string.class_circle_praise));
            holder.iv_class_circle_praise.setImageResource(R.mipmap.praise_no_icon);
        }
        holder.rl_class_circle_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(presenter!=null){
                    if(!isPraise){
                        presenter.addFavort(position);
                    } else {
                        presenter.deleteFavort(position);
                    }
                }
            }
        });
        // Opens the editor for a PUBLIC comment with commentPosition -1, whereas a reply below
        // passes the tapped comment's index.
        holder.rl_class_circle_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(presenter!=null){
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = position;
                    config.commentPosition = -1;
                    config.commentType = CommentConfig.Type.PUBLIC;
                    presenter.showEditTextBody(config);
                }
            }
        });

        // Tapping the praise strip opens PraiseActivity, passing this post's id as the dynamicsId
        // extra.
        holder.praiseview_class_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PraiseActivity.class);
                intent.putExtra("dynamicsId",circleId);
                context.startActivity(intent);
            }
        });

        //点赞列表和评论列表
        if(hasPraise||hasComments){

            if (hasPraise) {//显示点赞
                holder.praiseview_class_circle.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        String name = praiseList.get(position).prasier_name;
                        String id = praiseList.get(position).prasier_id;
                    }
                });
                holder.praiseview_class_circle.setDatas(praiseList);
                holder.praiseview_class_circle.setVisibility(View.VISIBLE);
            } else {//不显示点赞
                holder.praiseview_class_circle.setVisibility(View.GONE);
            }

            if (hasComments) {//显示评论
				// Tapping one's own comment opens CommentDialog for it. Tapping another user's
				// opens the editor as a REPLY, carrying the post position, the comment index and a
				// User built from the commenter's id, name and image.
				holder.commentlistview_class_circle.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        CommentBean commentBean = commentsDatas.get(commentPosition);

                        if(userBean.userId.equals(commentBean.com_user_id)){
                            CommentDialog dialog = new CommentDialog(context,presenter,commentBean,position);
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        } else {
                            if (presenter != null) {
                                CommentConfig commentConfig = new CommentConfig();
                                commentConfig.circlePosition = position;
                                commentConfig.commentPosition = commentPosition;
                                commentConfig.commentType = CommentConfig.Type.REPLY;

                                User user = new User();
                                user.id = commentBean.com_user_id;
                                user.name = commentBean.com_user_name;
                                user.headUrl = commentBean.com_user_image;

                                commentConfig.replyUser =user;
                                LogUtil.d("main","回复："+commentConfig.replyUser.name);
                                presenter.showEditTextBody(commentConfig);
                            }
                        }
                    }
                });
                // A long press opens CommentDialog for any comment, whoever wrote it.
                holder.commentlistview_class_circle.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition) {
                        CommentBean commentBean = commentsDatas.get(commentPosition);
                        CommentDialog dialog = new CommentDialog(context,presenter,commentBean,position);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }
                });
                holder.commentlistview_class_circle.setDatas(commentsDatas);
                holder.commentlistview_class_circle.setVisibility(View.VISIBLE);
            } else {
                holder.commentlistview_class_circle.setVisibility(View.GONE);
            }
            holder.ll_class_circle_comment.setVisibility(View.VISIBLE);
        } else {
            holder.ll_class_circle_comment.setVisibility(View.GONE);
        }


        //多图
        if (holder.viewType == 2 && holder instanceof ImageViewHolder) {
            // img_url is a JSON array of URL strings, so ["a.jpg","b.jpg"] gives two photos; a
            // parse failure leaves the list empty and the grid hidden.
            ArrayList<String > imgList= new ArrayList<String>();

            if(!TextUtils.isEmpty(circleItem.img_url)){
                try {
                    imgList.addAll(JSON.parseArray(circleItem.img_url,String.class));
                }catch (Exception e){

                }

            }

            List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
            for (int i = 0; i < imgList.size(); i++) {
                PhotoInfo info = new PhotoInfo();
                // Each URL goes through Utils.replaceImageUrl, like the header image.
                info.url = Utils.replaceImageUrl(imgList.get(i));
                photos.add(info);
            }

            // The grid is hidden when there are no photos, so a recycled holder does not show
            // another post's images.
            if (photos.size() > 0) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                imageViewHolder.multiImageView.setVisibility(View.VISIBLE);
                imageViewHolder.multiImageView.setList(photos);
                final List<PhotoInfo> finalPhotos = photos;
                imageViewHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        int widthSize = view.getMeasuredWidth();
                        int heightSize = view.getMeasuredHeight();
                        CirclePreImageActivity.ImageSize imageSize = new CirclePreImageActivity.ImageSize(widthSize, heightSize);
                        List<String> photoUrls = new ArrayList<String>();
                        for (PhotoInfo info : finalPhotos) {
                            photoUrls.add(info.url);
                        }
                        CirclePreImageActivity.startImagePagerActivity(context, photoUrls, position, imageSize,
                                true, false, false);
                    }
                });
            } else {
                ((ImageViewHolder) holder).multiImageView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // The count follows datas, which getItemViewType and onBindViewHolder also index.
        return datas.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

}
