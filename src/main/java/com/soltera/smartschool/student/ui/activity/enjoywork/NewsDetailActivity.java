/*
 * Shows one news item passed in as a serialized NewsBean, with a screen title chosen by the "type"
 * extra. The title and formatted date go into plain text views, and RichText renders the HTML body
 * into the content view. Jsoup parses the same HTML, so that tapping a picture can find the
 * paragraph holding it and open that paragraph's links with a VIEW intent. onCreate reads the bean
 * and type before initParams, which uses both.
 */
package com.soltera.smartschool.student.ui.activity.enjoywork;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.news.NewsBean;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.aligntextview.AlignTextView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import qiu.niorgai.StatusBarCompat;

/**
 * 消息详情
 */
public class NewsDetailActivity extends BaseActivity {
    private AlignTextView tvNewsDetailTitle;
    private TextView tvNewsDetailTime;
    private TextView tvNewsDetailContent;
    private NewsBean newsBean;
    /**
     * Category from the intent, default 0. Only 1, 2 and 3 pick their own title; every other value
     * uses the school news title.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is tinted before the layout is set.
        StatusBarCompat.setStatusBarColor(NewsDetailActivity.this, ContextCompat.getColor(NewsDetailActivity.this, R.color.gradient_green));
        // The "bean" extra is required, because initParams dereferences it without a null check.
        newsBean = (NewsBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_news_detail);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        tvNewsDetailTitle = (AlignTextView) findViewById(R.id.tv_news_detail_title);
        tvNewsDetailTime = (TextView) findViewById(R.id.tv_news_detail_time);
        tvNewsDetailContent = (TextView) findViewById(R.id.tv_news_detail_content);
    }

    @Override
    protected void initParams() {
        super.initParams();
        if (type == 1) {
            tv_center_title.setText(UIUtils.getString(R.string.news_detail_technology_title));
        } else if (type == 2) {
            tv_center_title.setText(UIUtils.getString(R.string.news_detail_school_offer_title));
        } else if (type == 3) {
            tv_center_title.setText(UIUtils.getString(R.string.news_detail_work_guide_title));
        } else {
            tv_center_title.setText(UIUtils.getString(R.string.news_detail_school_new_title));
        }
        tvNewsDetailTitle.setText(newsBean.title);
        // create_time is formatted by Utils.getYearAndDate for display.
        tvNewsDetailTime.setText(Utils.getYearAndDate(newsBean.create_time));
        Log.e("------------->", String.valueOf(newsBean.content));
        // A null or empty body leaves the content view with its layout text.
        if (!TextUtils.isEmpty(newsBean.content)) {
            try {
                // Jsoup is used only to look up images and links. RichText renders the visible
                // body from the original string.
                Document doc = Jsoup.parse(newsBean.content);
                if (null != doc) {
                    // All <p> elements are collected once here and searched again on each image
                    // tap.
                    final Elements ps = doc.getElementsByTag("p");
                    if (null != ps) {
                        // 点击图片时打开同一段落中链接的地址
                        RichText.from(newsBean.content).imageClick(new OnImageClickListener() {
                            @Override
                            public void imageClicked(List<String> imageUrls, int position) {
                                // The tapped image's URL is compared with each img src as an exact
                                // string.
                                String picUrl = imageUrls.get(position);
                                for (Element e : ps) {
                                    Elements imgEles = e.getElementsByTag("img");
                                    if (null != imgEles) {
                                        for (Element imgEle : imgEles) {
                                            String imgSrc = imgEle.attr("src");
                                            LogUtil.d("main", "imgSrc;;;;;;;;" + imgSrc);
                                            if (imgSrc.equals(picUrl)) {
                                                // A match opens every anchor in that same paragraph,
                                                // in document order. A paragraph with no anchor does
                                                // nothing.
                                                Elements hrefEles = e.getElementsByTag("a");
                                                if (null != hrefEles) {
                                                    for (Element hrefEle : hrefEles) {
                                                        String href = hrefEle.attr("href");
                                                        LogUtil.d("main", "href;;;;;;;;" + href);
                                                        Intent intent = new Intent();
                                                        intent.setAction("android.intent.action.VIEW");
                                                        // The href passes through Utils.replaceImageUrl
                                                        // before it is parsed into the intent's URI.
                                                        intent.setData(Uri.parse(Utils.replaceImageUrl(href)));
                                                        try {
                                                            // When no app handles the URI, the tap is only
                                                            // logged.
                                                            startActivity(intent);
                                                        } catch (ActivityNotFoundException ex) {
                                                            LogUtil.d("main", "no activity for href;;;;;;;;" + href);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }).into(tvNewsDetailContent);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }
}
