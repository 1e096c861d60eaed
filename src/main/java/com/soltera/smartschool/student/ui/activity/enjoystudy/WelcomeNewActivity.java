/*
 * Shows the school welcome information: a header logo, an HTML introduction rendered as rich text,
 * and a list of images. onCreate calls initViews, initParams and initListeners in that order, and
 * initParams attaches the list adapter and sends the request. The result returns through the
 * FinalNetCallBack methods: finalPreExecute shows a progress dialog, finalOnSucess either fills
 * the screen or shows the no-data panel, and the two exception callbacks show a retry message. The
 * no-data panel also works as a retry button.
 */
package com.soltera.smartschool.student.ui.activity.enjoystudy;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.welcome.ImageBean;
import com.soltera.smartschool.student.bean.welcome.TotalWelcomeBean;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.viewconfict.NestFullListView;
import com.soltera.smartschool.student.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.student.view.viewconfict.NestFullViewHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import qiu.niorgai.StatusBarCompat;

public class WelcomeNewActivity extends BaseActivity implements FinalNetCallBack{
    private ImageView iv_package_list_header;//标题图片
    private TextView tv_welcome_new_school_introduce;//学校介绍
    private NestFullListView listview_welcome_new_school;//图片列表

    private TotalWelcomeBean totalWelcomeBean;
    /**
     * The adapter keeps this exact list, so it is changed in place with clear and addAll and is
     * never replaced.
     */
    private ArrayList<ImageBean>  imgList = new ArrayList<>();
    /**
     * Holds the rewritten image URLs in the same order as imgList, so a tapped row's position
     * indexes its URL for the image viewer.
     */
    private ArrayList<String> listData = new ArrayList<>();
    private ScrollView scrollview_welcome_container;//scroll父容器
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.gradient_green));
        setContentView(R.layout.activity_welcome_new);

        // initViews must run first because initParams and initListeners use the views it looks up.
        initViews();

        initParams();

        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        scrollview_welcome_container = (ScrollView) findViewById(R.id.scrollview_welcome_container);
        iv_package_list_header = (ImageView) findViewById(R.id.iv_package_list_header);
        tv_welcome_new_school_introduce = (TextView) findViewById(R.id.tv_welcome_new_school_introduce);
        listview_welcome_new_school = (NestFullListView) findViewById(R.id.listview_welcome_new_school);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.welcome_new_school_info));

        // The adapter reads imgList, which starts empty, so the list stays blank until showView
        // fills it and calls updateUI.
        listview_welcome_new_school.setAdapter(new NestFullListViewAdapter<ImageBean>(R.layout.item_welcome_new, imgList) {
            @Override
            public void onBind(int pos, ImageBean imageBean, NestFullViewHolder holder) {
                // Each row's URL goes through replaceImageUrl, and default_image is shown while
                // the image loads and if loading fails.
                Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(imageBean.picture_url)).error(R.mipmap.default_image).placeholder(R.mipmap.default_image).into((ImageView) holder.getView(R.id.iv_welcom_new));
            }
        });

        requestWelcomeNew();
    }

    /**
     * 加载迎新信息数据
     */
    private void requestWelcomeNew() {
        // The builder receives this activity, which implements FinalNetCallBack, so the response
        // is handled by the final* methods below.
        RequestUtils.newBuilder(this).requestWelcomeNew();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        listview_welcome_new_school.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
            @Override
            public void onItemClick(NestFullListView parent, View view, int position) {
                // The measured size of the tapped row is passed to the viewer as the starting
                // image size.
                CirclePreImageActivity.ImageSize imageSize = new CirclePreImageActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                // The position indexes listData. Because listData is filled in the same order as
                // imgList, row 2 opens the third URL.
                CirclePreImageActivity.startImagePagerActivity(WelcomeNewActivity.this, listData, position, imageSize, true, false, false);
            }
        });

        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the panel sends the same request again. After each result, finalOnSucess
                // and the exception callbacks decide whether the panel accepts taps.
                requestWelcomeNew();
            }
        });
    }

    @Override
    public void finalPreExecute(Request request, int which) {
        // Each outcome callback (success, server error, network error) removes this dialog.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object obj, int which) {
        removeProgressDialog();
        // The response is expected to be a BaseBean whose data field is a JSON string.
        BaseBean baseBean = (BaseBean) obj;
        // The no-data panel doubles as a retry button. It is disabled here and accepts taps again
        // after a non-200 code or once finalOnException or finalOnNetworkException re-enable it.
        rl_no_data.setEnabled(false);

        // Only code 200 counts as success. Any other code shows desc twice, as a toast and as the
        // text of the no-data panel.
        if (baseBean.code == 200) {
            rl_no_data.setVisibility(View.GONE);
            scrollview_welcome_container.setVisibility(View.VISIBLE);
            totalWelcomeBean = JSON.parseObject(baseBean.data, TotalWelcomeBean.class);
            showView();
        } else {
            CustomToast.show(baseBean.desc, 1);
            rl_no_data.setEnabled(true);
            tv_no_data.setText(baseBean.desc);
            scrollview_welcome_container.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
        }
    }

    private void showView() {
        // The logo is loaded as a bitmap and set on the header from onResourceReady, not loaded
        // straight into the ImageView.
        Glide.with(this).load(Utils.replaceImageUrl(totalWelcomeBean.logo)).asBitmap().error(R.mipmap.default_image).placeholder(R.mipmap.default_image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                iv_package_list_header.setImageBitmap(bitmap);
            }
        });

        // The description HTML is used in two ways: Jsoup parses it to find links, and RichText
        // renders it for display.
        if (!TextUtils.isEmpty(totalWelcomeBean.description)) {
            try {
                Document doc = Jsoup.parse(totalWelcomeBean.description);
                if (doc != null) {
                    // The paragraphs are kept as final so the image-click handler can search them
                    // later.
                    final Elements ps = doc.getElementsByTag("p");
                    if (ps != null) {
                        // When an image is tapped, its URL is compared with the src of every img
                        // inside every p. If they match, each a in that same paragraph is opened.
                        // For example, with p containing a href=x around img src=y, tapping y
                        // opens x.
                        RichText.from(totalWelcomeBean.description).imageClick(new OnImageClickListener() {
                            @Override
                            public void imageClicked(List<String> list, int i) {
                                String imgSrc1 = list.get(i);
                                for (Element p : ps) {
                                    Elements imgs = p.getElementsByTag("img");
                                    if (imgs != null) {
                                        for (Element img : imgs) {
                                            String imgSrc = img.attr("src");
                                            LogUtil.d("main", "imgSrc;;;;;;;;" + imgSrc);
                                            // The match is an exact string comparison, so the URL
                                            // reported by RichText must be the same as the raw src
                                            // attribute.
                                            if (imgSrc.equals(imgSrc1)) {
                                                Elements as = p.getElementsByTag("a");
                                                if (as != null) {
                                                    for (Element a : as) {
                                                        String href = a.attr("href");
                                                        LogUtil.d("main", "href;;;;;;;;" + href);
                                                        Intent intent = new Intent();
                                                        intent.setAction("android.intent.action.VIEW");
                                                        // The link goes through the same replaceImageUrl
                                                        // rewrite as the image URLs before it is opened with
                                                        // ACTION_VIEW.
                                                        Uri content_url = Uri.parse(Utils.replaceImageUrl(href));
                                                        intent.setData(content_url);
                                                        try {
                                                            startActivity(intent);
                                                        } catch (ActivityNotFoundException e) {
                                                            LogUtil.d("main", "no activity for href;;;;;;;;" + href);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }).into(tv_welcome_new_school_introduce);
                    }
                }
            } catch (Exception e) {

            }
        }

        // A null or empty imgList leaves the previous images and URLs in place.
        if (totalWelcomeBean.imgList != null && totalWelcomeBean.imgList.size() > 0) {
            imgList.clear();
            listData.clear();
            imgList.addAll(totalWelcomeBean.imgList);
            LogUtil.d("main", "imgList:::::::::::" + imgList.size());
            // updateUI runs after addAll, so the rows are rebuilt from the new data. listData is
            // filled after that, in the same order.
            listview_welcome_new_school.updateUI();

            for (ImageBean imageBean : imgList) {
                listData.add(Utils.replaceImageUrl(imageBean.picture_url));
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // A server failure makes the panel tappable again so the user can retry, and shows the
        // server-busy message.
        rl_no_data.setEnabled(true);

        tv_no_data.setText(UIUtils.getString(R.string.request_server_busy_and_please_retry));
        scrollview_welcome_container.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);

        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int which) {
        // Behaves like finalOnException but shows the network-error message.
        rl_no_data.setEnabled(true);

        tv_no_data.setText(UIUtils.getString(R.string.net_error_and_please_retry));
        scrollview_welcome_container.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);

        removeProgressDialog();
    }
}
