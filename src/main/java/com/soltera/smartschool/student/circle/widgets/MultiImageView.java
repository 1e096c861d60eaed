/*
 * Lays out up to nine pictures as rows of fixed-size, centre-cropped ImageViews in a vertical
 * layout. setList clears the previous grid and works out the pictures per row and the cell size
 * from the count. It then adds each picture to the current row, starting a new row every perRow
 * pictures. Each cell loads its URL with Glide and reports taps to the listener.
 */
package com.soltera.smartschool.student.circle.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.circle.bean.PhotoInfo;
import com.soltera.smartschool.student.utils.UIUtils;

import java.util.List;

/**
 * Image grid of a post: one picture shows large, four show two by two, any other count three a
 * row (at most nine). A tap reports the picture's view and index.
 */
public class MultiImageView extends LinearLayout {

    private static final int MAX_COUNT = 9;
    private static final int GAP_DP = 4;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<PhotoInfo> list) {
        removeAllViews();
        if (list == null || list.isEmpty()) {
            return;
        }
        // Entries past the ninth are ignored, so ten pictures show as three rows of three.
        int count = Math.min(list.size(), MAX_COUNT);
        // For example, 1 picture gives one 180dp cell, 4 give two rows of two 90dp cells, and 5
        // give a row of three and then a row of two.
        int perRow = count == 1 ? 1 : (count == 4 ? 2 : 3);
        int size = UIUtils.dip2Px(count == 1 ? 180 : 90);
        int gap = UIUtils.dip2Px(GAP_DP);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // i = 0 always starts a row, so row is set before the first addView below.
            if (i % perRow == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Gaps go only between rows and between cells, never before the first row or
                // before the first cell of a row.
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = i % perRow == 0 ? 0 : gap;
            row.addView(createImageView(list.get(i), i), params);
        }
    }

    private ImageView createImageView(PhotoInfo photoInfo, final int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the picture's index in the list; this matches the grid because
                    // the first count entries are shown in order.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Glide caches both the source and the result on disk, and centreCrop fills the square
        // cell.
        Glide.with(getContext()).load(photoInfo.url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().into(imageView);
        return imageView;
    }
}
