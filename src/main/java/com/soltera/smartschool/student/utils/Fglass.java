/*
 * Shows a blurred copy of a bitmap in an ImageView. The source is scaled down, then blurred with
 * one horizontal and one vertical box-average pass over its ARGB pixels. The small blurred bitmap
 * is set on the view, and the source bitmap is left unchanged.
 */
package com.soltera.smartschool.student.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 毛玻璃效果：把图片缩小后模糊，显示到 ImageView 上。
 */
public class Fglass {

    /**
     * @param radius      模糊半径（像素，缩小后的图上）
     * @param scaleFactor 缩小倍数
     */
    public static void blur(Bitmap bkg, ImageView view, float radius, float scaleFactor) {
        // Each side is divided by scaleFactor and kept at least 1. For example, a width of 400
        // with a factor of 8 gives 50.
        int width = Math.max(1, (int) (bkg.getWidth() / scaleFactor));
        int height = Math.max(1, (int) (bkg.getHeight() / scaleFactor));
        Bitmap overlay = Bitmap.createScaledBitmap(bkg, width, height, true)
                .copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        overlay.getPixels(pixels, 0, width, 0, 0, width, height);
        // A radius below 1 is raised to 1, so a blur always happens.
        int r = Math.max(1, (int) radius);
        // 水平、垂直各做一次均值模糊
        pixels = boxBlur(pixels, width, height, r, true);
        pixels = boxBlur(pixels, width, height, r, false);
        overlay.setPixels(pixels, 0, width, 0, 0, width, height);
        view.setImageBitmap(overlay);
    }

    /**
     * Averages each pixel with up to r neighbours on each side along one axis, reading from src
     * into a new array.
     */
    private static int[] boxBlur(int[] src, int w, int h, int r, boolean horizontal) {
        int[] out = new int[src.length];
        int outer = horizontal ? h : w;
        int inner = horizontal ? w : h;
        for (int o = 0; o < outer; o++) {
            for (int i = 0; i < inner; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n shrinks there. With r = 2, pixel 0
                // averages only pixels 0 to 2.
                for (int k = Math.max(0, i - r); k <= Math.min(inner - 1, i + r); k++) {
                    int p = horizontal ? src[o * w + k] : src[k * w + o];
                    // The unsigned shift keeps alpha from going negative when its top bit is set.
                    a += (p >>> 24) & 0xff;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = horizontal ? o * w + i : i * w + o;
                // Each channel is averaged separately with integer division, which truncates.
                out[index] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        return out;
    }
}
