/*
 * Shows a swipeable pager of class photos and lets the current user delete photos they uploaded.
 * getIntentData reads the photo list, the start index and the thumbnail size from the Intent
 * before the views are filled. tempPosition tracks the page on screen. On every page change the
 * uploader name and time are refreshed, and the delete button shows only when the photo's
 * creator_id equals the current user id. Delete sends the photo id to the server; on a code 200
 * reply, dealDelete removes the photo here, posts a DELETE_IMAGE event with its index, and either
 * rebuilds the pager or closes the screen when no photos are left.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.classes.ClassPhotoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.MessageType;
import com.soltera.smartschool.student.event.MessageEvent;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

public class ClassPreImageActivity extends BaseActivity implements FinalNetCallBack {
    private ViewPager viewPager;
    /**
     * Index to open on, read from the Intent and 0 when absent.
     */
    private int startPos;
    /**
     * Index of the page on screen; the delete button acts on this index, and dealDelete moves it
     * after a removal.
     */
    private int tempPosition = 0;
    private TextView tv_upload_people, tv_upload_time;

    private ImageAdapter mAdapter;
    /**
     * Photos to page through; dealDelete removes entries from it, and the adapter is given this
     * same list.
     */
    private ArrayList<ClassPhotoBean> imgUrls;
    private UserIdInfoBean userIdInfoBean;
    /**
     * Intent keys written by startImagePagerActivity and read back in getIntentData.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";

    /**
     * Size in pixels of the tapped thumbnail; may be null, in which case pages add no
     * thumbnail-sized view.
     */
    public ImageSize imageSize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化标题栏
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_class_preimage);
        // getIntentData must run before initParams, which reads imgUrls, startPos and
        // userIdInfoBean.
        getIntentData();
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        viewPager = (ViewPager) findViewById(R.id.viewpager_class);
        tv_upload_people = (TextView) findViewById(R.id.tv_upload_people);
        tv_upload_time = (TextView) findViewById(R.id.tv_upload_time);

    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.class_circle_pre_pic));
        // Shown here, then hidden just below if the opening photo belongs to someone else.
        tv_right_title_layout.setVisibility(View.VISIBLE);
        tv_right_title.setVisibility(View.VISIBLE);
        tv_right_title.setText(UIUtils.getString(R.string.delete));
        tv_right_title.setTextColor(UIUtils.getColor(R.color.comm_blue));
        //初始化加载数据

        mAdapter = new ImageAdapter(this);
        mAdapter.setDatas(imgUrls);
        mAdapter.setImageSize(imageSize);
        viewPager.setAdapter(mAdapter);
        // The page listener is added only later in initListeners, so tempPosition and the first
        // page's labels are set here by hand.
        tempPosition = startPos;
        viewPager.setCurrentItem(startPos);

        ClassPhotoBean classPhotoBean = imgUrls.get(startPos);
        // The delete button is offered only when the photo's creator_id equals the current user's
        // id.
        if (classPhotoBean.creator_id.equals(userIdInfoBean.userId)) {
            tv_right_title_layout.setVisibility(View.VISIBLE);
        } else {
            tv_right_title_layout.setVisibility(View.GONE);
        }
        tv_upload_people.setText(UIUtils.getString(R.string.upload_people) + classPhotoBean.creator_name);
        tv_upload_time.setText(UIUtils.getString(R.string.upload_time) + Utils.getYearAndDateAndTime(classPhotoBean.create_time));

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title_layout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept in step with swiping so that a delete tap targets the photo on screen.
                tempPosition = position;
                ClassPhotoBean classPhotoBean = imgUrls.get(position);
                if (classPhotoBean.creator_id.equals(userIdInfoBean.userId)) {
                    tv_right_title_layout.setVisibility(View.VISIBLE);
                } else {
                    tv_right_title_layout.setVisibility(View.GONE);
                }

                tv_upload_people.setText(UIUtils.getString(R.string.upload_people) + classPhotoBean.creator_name);
                tv_upload_time.setText(UIUtils.getString(R.string.upload_time) + Utils.getYearAndDateAndTime(classPhotoBean.create_time));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right_title_layout:
                // Deletes on the server first; the local list changes only after a successful
                // reply in finalOnSucess.
                requestDelete(tempPosition);
                break;
        }
    }

    /**
     * 处理删除图片的事件
     */
    private void dealDelete() {
        //如果当前图片位置大于总图片个数，显示上一张
        if (imgUrls.size() > 1) {
            // An index outside the list, e.g. 5 with 3 photos, falls back to the last photo, index
            // 2.
            if (tempPosition < 0 || tempPosition >= imgUrls.size()) {
                tempPosition = imgUrls.size() - 1;
            }
        } else {
            // With a single photo, index 0 is the only choice.
            tempPosition = 0;
        }
        // The removal happens before the event, and the event carries the removed index so a
        // listener can drop the same entry from its own list.
        imgUrls.remove(tempPosition);
        //通知相应的Activity删除图片
        EventBus.getDefault().post(new MessageEvent(MessageType.DELETE_IMAGE, tempPosition));
        //如果删除后Pager无照片可以展示，要退出预览
        if (tempPosition > 0) {
            // Steps back one page, e.g. with 3 photos, removing index 2 leaves 2 photos and shows
            // index 1, while removing index 0 keeps showing the new index 0.
            tempPosition = tempPosition - 1;
        }
        // Finishes only when the list is empty; with one photo left, index 0 is shown.
        if (imgUrls.size() == 0 && tempPosition == 0) {
            finish();
        } else {
            LogUtil.d("main", "imgUrls++" + imgUrls.size() + ":::::tempPosition:::" + tempPosition);
            mAdapter.setDatas(imgUrls);
            mAdapter.setImageSize(imageSize);
            // Setting the adapter again rebuilds every page; ImageAdapter keeps PagerAdapter's
            // default getItemPosition, so notifyDataSetChanged alone would leave pages already
            // built unchanged.
            viewPager.setAdapter(mAdapter);
            viewPager.setCurrentItem(tempPosition);
            if (imgUrls.get(tempPosition).creator_id.equals(userIdInfoBean.userId)) {
                tv_right_title_layout.setVisibility(View.VISIBLE);
            } else {
                tv_right_title_layout.setVisibility(View.GONE);
            }
            tv_upload_people.setText(UIUtils.getString(R.string.upload_people) + imgUrls.get(tempPosition).creator_name);
            tv_upload_time.setText(UIUtils.getString(R.string.upload_time) + Utils.getYearAndDateAndTime(imgUrls.get(tempPosition).create_time));
        }


    }

    /**
     * 请求删除
     *
     * @param tempPosition
     */
    private void requestDelete(int tempPosition) {
        // Looks up the photo at the given index, tempPosition at the time of the tap, and sends
        // its id to the server.
        ClassPhotoBean classPhotoBean = imgUrls.get(tempPosition);
        RequestUtils.newBuilder(ClassPreImageActivity.this).requestClassPhotoDelete(classPhotoBean.id);
    }

    private void getIntentData() {
        userIdInfoBean = UserIdInfoContext.getUserBean();
        startPos = getIntent().getIntExtra(INTENT_POSITION, 0);
        // Read back under the same keys startImagePagerActivity writes; the list is cast to
        // ArrayList.
        imgUrls = (ArrayList<ClassPhotoBean>) getIntent().getSerializableExtra(INTENT_IMGURLS);
        imageSize = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);
    }


    /**
     * Builds one page per ClassPhotoBean: a FrameLayout holding the full image, an optional
     * thumbnail-sized view and a spinner shown while Glide loads.
     */
    private static class ImageAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private List<ClassPhotoBean> datas = new ArrayList<>();
        private ImageSize imageSize;
        /**
         * Overwritten by each page built, so it refers only to the most recent page's
         * thumbnail-sized view.
         */
        private ImageView smallImageView = null;

        private Context context;


        public ImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setDatas(List<ClassPhotoBean> datas) {
            // A null list is ignored and the previous data is kept.
            if (datas != null)
                this.datas = datas;
        }

        public void setImageSize(ImageSize imageSize) {
            this.imageSize = imageSize;
        }


        @Override
        public int getCount() {
            if (datas == null)
                return 0;
            return datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // The item_image root must be a FrameLayout, because the views below are added by
            // casting to it.
            View imageLayout = inflater.inflate(R.layout.item_image, view, false);
            if (imageLayout != null) {
                final ImageView photoView = (ImageView) imageLayout.findViewById(R.id.photoview);
                String url = Utils.replaceImageUrl(datas.get(position).download_path);
                if (imageSize != null) {
                    // When the thumbnail size is known, a centered center-crop view of exactly
                    // that pixel size is added to the page.
                    smallImageView = new ImageView(context);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageSize.getWidth(), imageSize.getHeight());
                    lp.gravity = Gravity.CENTER;
                    smallImageView.setLayoutParams(lp);
                    smallImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ((FrameLayout) imageLayout).addView(smallImageView);
                }
                final ProgressBar loading = new ProgressBar(context);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                loading.setLayoutParams(lp);
                ((FrameLayout) imageLayout).addView(loading);

                // Loads the URL after Utils.replaceImageUrl, caches on disk with
                // DiskCacheStrategy.ALL, draws a one-tenth-size thumbnail first and uses the
                // picker drawable as placeholder and on error. The target callbacks show the
                // spinner when loading starts and hide it on success or failure.
                Glide.with(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_photo_black_48dp)
                        .into(new GlideDrawableImageViewTarget(photoView) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                loading.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                loading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);
                                loading.setVisibility(View.GONE);
                            }

                        });
                // Inserted at child index 0 of the pager; the inflated layout is returned as the
                // page key, matched in isViewFromObject and removed in destroyItem.
                view.addView(imageLayout, 0);
            }
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved or restored, so after recreation pages are rebuilt from
            // datas.
            return null;
        }

    }

    /**
     * show the image size for screen shot effect
     *
     */

    public static class ImageSize implements Serializable {
        /**
         * Pixels of the tapped thumbnail; the class is Serializable so it can travel as an Intent
         * extra.
         */
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Opens the pager. The list is cast to Serializable, so it must be a serializable List such as
     * ArrayList, and the receiving side casts it back to ArrayList.
     */
    public static void startImagePagerActivity(Context context, List<ClassPhotoBean> imgUrls,
                                               int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ClassPreImageActivity.class);
        intent.putExtra(INTENT_IMGURLS, (Serializable) imgUrls);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        context.startActivity(intent);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Any exception thrown while dispatching a touch is printed and the event is reported
            // as not consumed, instead of crashing the activity.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object bean, int requestCode) {
        // The delete request is the only request this screen sends, so requestCode is not checked;
        // code 200 updates the local list, and any other code only shows the server's message.
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) bean;
        if (baseBean.code == 200) {
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            //删除成功发送消息通知
            dealDelete();
        } else {
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
