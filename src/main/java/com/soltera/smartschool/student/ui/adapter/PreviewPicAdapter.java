/*
 * Pages through image URLs in a ViewPager, inflating one page per position and loading its URL
 * with Glide, center-cropped, with placeholder and broken-image drawables. The inflated page view
 * itself is the key object handed back to the pager, which is why isViewFromObject compares by
 * identity and destroyItem removes that same object.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soltera.smartschool.student.R;

import java.util.ArrayList;

public class PreviewPicAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    public Context context;
    public ArrayList<String> listDatas;
    public PreviewPicAdapter(Context context,ArrayList<String> listDatas){
        this.context = context;
        this.listDatas = listDatas;
        this.inflater = LayoutInflater.from(context);
    }
    /**
     * 获取图片个数
     */
    @Override
    public int getCount() {
        if(listDatas!=null){
            return listDatas.size();
        }
        return 0;
    }

    /**
     * 判断view是否等于object
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 生产View，container是ViewPager，position是位置
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false, so the page is attached only by the explicit addView
        // below, once its image load is set up.
        View layout = inflater.inflate(R.layout.item_image, container, false);
        if (layout == null)
            return null;
        final ImageView imageView = (ImageView) layout.findViewById(R.id.photoview);

        // A null list gives a count of 0, so the pager never asks for a page in that case.
        String pic = listDatas.get(position);

        Glide.with(context)
                .load(pic)
                .centerCrop()
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp)
                .into(imageView);

        container.addView(layout);
        return layout;
    }

    /**
     * 销毁View
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

}
