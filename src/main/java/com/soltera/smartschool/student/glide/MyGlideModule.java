/*
 * Configures Glide to prefer ARGB_8888 decoding and to keep its disk cache in the app's internal
 * cache directory under PathStorage.IMAGE_PATH, capped at 50 * 1024 * 1024 = 52,428,800 bytes; no
 * extra components are registered.
 */
package com.soltera.smartschool.student.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.soltera.smartschool.student.path.PathStorage;

/**
 *
 * 描述：自定义glide配置模块，用于添加自定义模块
 */

public class MyGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888)
            .setDiskCache(new InternalCacheDiskCacheFactory(context, PathStorage.IMAGE_PATH, 50 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
