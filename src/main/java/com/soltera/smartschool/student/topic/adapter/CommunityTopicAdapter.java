/*
 * Binds topic posts from the inherited datas list into RecyclerView rows, showing the author
 * avatar, name, formatted time, decoded text, a praise list, a comment list and a photo grid.
 * Every row is inflated from one layout and typed 2, which yields a TopicImageViewHolder. Delete,
 * praise toggling, commenting and replying are forwarded to the CirclePresenter given through
 * setCirclePresenter, keyed by row position. Tapping the praiser list or a photo starts its own
 * activity instead. A footer tip appears on the last row once datas holds totalNumber items.
 */
package com.soltera.smartschool.student.topic.adapter;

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
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.topic.TopicBean;
import com.soltera.smartschool.student.bean.topic.TopicCommentBean;
import com.soltera.smartschool.student.bean.topic.TopicPraiseBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.circle.adapter.BaseRecycleViewAdapter;
import com.soltera.smartschool.student.circle.bean.CommentConfig;
import com.soltera.smartschool.student.circle.bean.PhotoInfo;
import com.soltera.smartschool.student.circle.bean.User;
import com.soltera.smartschool.student.circle.mvp.presenter.CirclePresenter;
import com.soltera.smartschool.student.circle.utils.GlideCircleTransform;
import com.soltera.smartschool.student.circle.widgets.MultiImageView;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.topic.adapter.dialog.TopicCommentDialog;
import com.soltera.smartschool.student.topic.adapter.viewholder.TopicCircleViewHolder;
import com.soltera.smartschool.student.topic.adapter.viewholder.TopicImageViewHolder;
import com.soltera.smartschool.student.topic.wedgets.TopicCommentListView;
import com.soltera.smartschool.student.topic.wedgets.TopicPraiseListView;
import com.soltera.smartschool.student.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.TopicPraiseActivity;
import com.soltera.smartschool.student.utils.TopicUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class CommunityTopicAdapter extends BaseRecycleViewAdapter {
    /**
     * Receives user actions and stays null until setCirclePresenter is called. Most listeners
     * below check it for null, so those clicks do nothing until it is set, while
     * TopicCommentDialog receives it as is.
     */
    private CirclePresenter presenter;

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Used for Glide loads, the dialogs, and starting the praiser and image-preview activities.
     */
    private Context context;

    public CommunityTopicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        TopicBean pickStudent = (TopicBean) datas.get(position);
        // location_Type starts at 0, so the branch below always sets it to 2 and every position
        // gets view type 2.
        int location_Type = 0;
        if (location_Type == 0) {
            location_Type = 2;
        }
        return location_Type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.topic_circle_item, parent, false);
        // Only type 2 gets a holder; any other type would return null, but getItemViewType never
        // produces another type.
        if (viewType == 2) {
            holder = new TopicImageViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int circlePosition) {
        // Shared row views are reached through TopicCircleViewHolder fields; the photo grid is
        // reached later by casting to TopicImageViewHolder.
        final TopicCircleViewHolder circleHolder = (TopicCircleViewHolder) holder;

        TopicBean bean = (TopicBean) datas.get(circlePosition);

        final String circleId = bean.id;
        String name = bean.member_name;
        final String headUrl = bean.member_image;
        String content = bean.content;
        long createTime = bean.create_time;
        // Praise data is kept on the bean in raw form and turned into a list by TopicUtils;
        // hasPraise below depends on its size.
        final ArrayList<TopicPraiseBean> praiseList = TopicUtils.getPraiseList(bean.praise);

        LogUtil.d("main", "praiseList::::" + praiseList.size());

        // commentsDatas may be null, so hasComment checks that before size; a null list and an
        // empty list are treated the same.
        final ArrayList<TopicCommentBean> commentsDatas = bean.commentBeanArrayList;
        boolean hasPraise = praiseList.size() > 0;
        boolean hasComment = commentsDatas != null && commentsDatas.size() > 0;

        LogUtil.d("main", "commentsDatas::::" + (commentsDatas != null && commentsDatas.size() > 0 ? commentsDatas.size() : 0));

        ArrayList<TopicCommentBean> commentBeanArrayList = bean.commentBeanArrayList;
        LogUtil.d("main", "commentsDatas::::" + (commentBeanArrayList != null && commentBeanArrayList.size() > 0 ? commentBeanArrayList.size() : 0));

        // The avatar URL goes through Utils.replaceImageUrl before loading, is cropped to a
        // circle, and default_header shows until it arrives.
        Glide.with(context)
                .load(Utils.replaceImageUrl(headUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_header)
                .transform(new GlideCircleTransform(context))
                .into(circleHolder.iv_class_circle_header);
        circleHolder.tv_class_circle_name.setText(name);
        circleHolder.tv_class_circle_time.setText(TopicUtils.getTimeFormatText(createTime));
        if (!TextUtils.isEmpty(content)) {
            String newStr = content;
            // Content is stored URL-encoded; if decoding fails, newStr keeps the raw text.
            // Example: "a+b%20c" shows as "a b c", while "100%" throws IllegalArgumentException
            // and is shown unchanged.
            try {
                //使用URLDecoder解码后展示
                newStr = URLDecoder.decode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            } catch (IllegalArgumentException e) {
            }
            circleHolder.tv_class_circle_content.setText(newStr);

        }
        // Visibility follows the raw content, so for empty content the text left over from a
        // recycled row is hidden rather than cleared.
        circleHolder.tv_class_circle_content.setVisibility((TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE));

        final UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        // Delete is offered only on the current user's own posts, by comparing the logged-in
        // userId with the post's member_id.
        if (userIdInfoBean.userId.equals(bean.member_id)) {
            circleHolder.tv_class_circle_delete.setVisibility(View.VISIBLE);
        } else {
            circleHolder.tv_class_circle_delete.setVisibility(View.GONE);
        }
        //删除
        circleHolder.tv_class_circle_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertCustomDialog alertCustomDialog = new AlertCustomDialog(context).builder();
                alertCustomDialog.setCancelable(true);
                alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
                alertCustomDialog.setMsg(UIUtils.getString(R.string.class_circle_delete_tip));
                // Deletion runs only from the positive button, which passes both the post id and
                // the row position to the presenter; the negative button's listener does nothing
                // here.
                alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            presenter.deleteCircle(circleId, circlePosition);
                        }
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();

            }
        });

        // The praised state is read from the raw praise data at bind time and captured as final.
        // The label and icon show it, and the click below acts on it: an already praised post
        // calls deleteFavort, and any other calls addFavort.
        final boolean isPraise = TopicUtils.checkIsPraise(bean.praise);
        if (isPraise) {
            circleHolder.tv_class_circle_praise.setText(UIUtils.getString(R.string.class_circle_no_praise));
            circleHolder.iv_class_circle_praise.setImageResource(R.mipmap.praise_yes_icon);
        } else {
            circleHolder.tv_class_circle_praise.setText(UIUtils.getString(R.string.class_circle_praise));
            circleHolder.iv_class_circle_praise.setImageResource(R.mipmap.praise_no_icon);
        }
        circleHolder.rl_class_circle_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    if (!isPraise) {
                        presenter.addFavort(circlePosition);
                    } else {
                        presenter.deleteFavort(circlePosition);
                    }
                }
            }
        });
        circleHolder.rl_class_circle_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // A top-level comment uses commentPosition -1 with type PUBLIC, unlike the
                    // REPLY config below, which carries the tapped comment's index and author.
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = circlePosition;
                    config.commentPosition = -1;
                    config.commentType = CommentConfig.Type.PUBLIC;
                    presenter.showEditTextBody(config);
                }
            }
        });


        // Tapping the praiser list opens TopicPraiseActivity with the post id under the "topicId"
        // extra.
        circleHolder.praiseview_class_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicPraiseActivity.class);
                intent.putExtra("topicId", circleId);
                context.startActivity(intent);


            }
        });
        // 设置点赞、评论
        if (!hasPraise && !hasComment) {
            circleHolder.ll_class_circle_comment.setVisibility(View.GONE);
        } else {
            if (hasPraise) {
                circleHolder.praiseview_class_circle.setOnItemClickListener(new TopicPraiseListView.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        String username = praiseList.get(position).prasier_name;
                        String id = praiseList.get(position).member_id;
                    }
                });
                circleHolder.praiseview_class_circle.setDatas(praiseList);
                circleHolder.praiseview_class_circle.setVisibility(View.VISIBLE);
            } else {
                circleHolder.praiseview_class_circle.setVisibility(View.GONE);
            }
            if (hasComment) {
                circleHolder.commentlistview_class_circle.setOnItemClickListener(new TopicCommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        // Here bean is the tapped comment, not the post. Tapping one's own comment
                        // opens TopicCommentDialog with the presenter, comment and row position,
                        // and tapping anyone else's starts a reply to that comment's author.
                        TopicCommentBean bean = commentsDatas.get(commentPosition);
                        if (userIdInfoBean.userId.equals(bean.member_id)) {//复制或者删除
                            TopicCommentDialog commentDialog = new TopicCommentDialog(context, presenter, bean,
                                    circlePosition);
                            commentDialog.setCancelable(true);
                            commentDialog.setCanceledOnTouchOutside(true);
                            commentDialog.show();
                        } else {//回复
                            if (presenter != null) {
                                CommentConfig config = new CommentConfig();
                                config.circlePosition = circlePosition;
                                config.commentPosition = commentPosition;
                                config.commentType = CommentConfig.Type.REPLY;

                                // The reply target is built from the comment author's id, name and
                                // avatar.
                                User user = new User();
                                user.id = bean.member_id;
                                user.name = bean.member_name;
                                user.headUrl = bean.member_image;

                                config.replyUser = user;

                                com.soltera.smartschool.student.utils.LogUtil.d("main", "回复：" + config.replyUser.name);
                                presenter.showEditTextBody(config);
                            }
                        }
                    }
                });
                circleHolder.commentlistview_class_circle.setOnItemLongClickListener(new TopicCommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition) {

                        // A long press opens the same comment dialog for any comment, whoever
                        // wrote it.
                        TopicCommentBean bean = commentsDatas.get(commentPosition);

                        TopicCommentDialog commentDialog = new TopicCommentDialog(context, presenter, bean,
                                circlePosition);
                        commentDialog.setCancelable(true);
                        commentDialog.setCanceledOnTouchOutside(true);
                        commentDialog.show();


                    }
                });
                circleHolder.commentlistview_class_circle.setDatas(commentsDatas);
                circleHolder.commentlistview_class_circle.setVisibility(View.VISIBLE);
            } else {
                circleHolder.commentlistview_class_circle.setVisibility(View.GONE);
            }
            circleHolder.ll_class_circle_comment.setVisibility(View.VISIBLE);
        }
        // Only holders that report viewType 2 and are TopicImageViewHolder instances get the photo
        // grid.
        if (circleHolder.viewType == 2 && circleHolder instanceof TopicImageViewHolder) {
            // 图片
            ArrayList<String> photosData = new ArrayList<String>();

            if (!TextUtils.isEmpty(bean.img_url)) {
                try {
                    // img_url holds a JSON array of strings; a parse failure is swallowed and
                    // leaves the list empty, so the grid is hidden. Example: ["a.jpg","b.jpg"]
                    // yields two photos.
                    photosData.addAll(JSON.parseArray(bean.img_url, String.class));
                } catch (Exception e) {
                }
            }

            final List<PhotoInfo> photos = new ArrayList<>();
            for (int i = 0; i < photosData.size(); i++) {
                PhotoInfo info = new PhotoInfo();

                // Each photo URL is rewritten by Utils.replaceImageUrl, the same way as the
                // avatar.
                info.url = Utils.replaceImageUrl(photosData.get(i));
                photos.add(info);
            }
            // An empty list hides the grid so that a recycled row does not keep its old images.
            if (photos.size() > 0) {
                ((TopicImageViewHolder) circleHolder).multiImageView.setVisibility(View.VISIBLE);
                ((TopicImageViewHolder) circleHolder).multiImageView.setList(photos);
                ((TopicImageViewHolder) circleHolder).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The preview gets every photo URL of this post, the tapped index and the
                        // tapped view's measured size.
                        CirclePreImageActivity.ImageSize imageSize = new CirclePreImageActivity.ImageSize(view.getMeasuredWidth(),
                                view.getMeasuredHeight());
                        List<String> urls = new ArrayList<>();
                        for (PhotoInfo photoInfo : photos) {
                            urls.add(photoInfo.url);
                        }
                        CirclePreImageActivity.startImagePagerActivity(context, urls, position,
                                imageSize, true, false, false);
                    }
                });
            } else {
                ((TopicImageViewHolder) circleHolder).multiImageView.setVisibility(View.GONE);
            }

        }
        LogUtil.d("main", "location_Type:::" + datas.size() + ":::::::::" + totalNumber);
        // The bottom tip appears only on the final row, and only once all items are loaded, that
        // is when datas.size() equals totalNumber. Example: with totalNumber 20 and 20 loaded, it
        // shows at position 19; with 10 loaded, no row shows it.
        if (datas.size() == totalNumber) {
            if (circlePosition == (totalNumber - 1)) {
                circleHolder.ll_circle_item_bottom_tip.setVisibility(View.VISIBLE);
            } else {
                circleHolder.ll_circle_item_bottom_tip.setVisibility(View.GONE);
            }
        } else {
            circleHolder.ll_circle_item_bottom_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from datas, the same list that getItemViewType and
        // onBindViewHolder index into.
        return datas.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only delegates to the base class.
        super.onViewAttachedToWindow(holder);
    }
}
