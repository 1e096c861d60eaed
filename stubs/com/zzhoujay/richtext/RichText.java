// Replacement of the RichText library (com.zzhoujay.richtext): renders HTML into a TextView with
// Android's Html, loads the <img> pictures with Glide (fitted to the view's width), makes links and
// images clickable; a tapped image is reported with all image srcs in document order.
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class RichText {

    private final String source;
    private final OnImageClickListener imageClickListener;
    private final TextView textView;

    private RichText(RichTextConfig config, TextView textView) {
        this.source = config.source;
        this.imageClickListener = config.imageClickListener;
        this.textView = textView;
    }

    public static RichTextConfig from(String source) {
        return new RichTextConfig(source);
    }

    @SuppressWarnings("deprecation")
    private void render() {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                UrlDrawable drawable = new UrlDrawable();
                load(src, drawable);
                return drawable;
            }
        };
        String html = source == null ? "" : source;
        Spanned spanned = Build.VERSION.SDK_INT >= 24
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
                : Html.fromHtml(html, imageGetter, null);
        final SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        Arrays.sort(images, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        final List<String> imageUrls = new ArrayList<>();
        for (ImageSpan image : images) imageUrls.add(image.getSource());
        for (int i = 0; i < images.length; i++) {
            final int position = i;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (imageClickListener != null) imageClickListener.imageClicked(imageUrls, position);
                }
            }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void load(String src, final UrlDrawable holder) {
        Glide.with(textView.getContext()).load(src).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = bitmap.getWidth(), height = bitmap.getHeight();
                int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (max > 0 && width > max) {
                    height = height * max / width;
                    width = max;
                }
                holder.drawable = new BitmapDrawable(textView.getResources(), bitmap);
                holder.drawable.setBounds(0, 0, width, height);
                holder.setBounds(0, 0, width, height);
                // 重新排版，让图片占到它的高度
                textView.setText(textView.getText());
            }
        });
    }

    /** 图片加载完成前是空的占位，加载后画出图片 */
    private static class UrlDrawable extends Drawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) drawable.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public static class RichTextConfig {
        private final String source;
        private OnImageClickListener imageClickListener;

        RichTextConfig(String source) {
            this.source = source;
        }

        public RichTextConfig imageClick(OnImageClickListener listener) {
            this.imageClickListener = listener;
            return this;
        }

        public RichText into(TextView textView) {
            RichText richText = new RichText(this, textView);
            richText.render();
            return richText;
        }
    }
}
