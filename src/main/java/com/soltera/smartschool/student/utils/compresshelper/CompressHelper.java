/*
 * Shrinks an image file to fit within a maximum width and height, turns it upright by its EXIF
 * orientation, and writes it in the chosen format and quality. Builder fills in one
 * CompressHelper, and build returns it. compressToFile decodes through decodeScaled, which samples
 * down on decode, scales the rest with a Matrix and adds readDegree's rotation. If decoding or
 * writing fails, the source file is returned unchanged.
 */
package com.soltera.smartschool.student.utils.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按最大宽高等比缩小（保持拍摄方向），再按格式和质量写到目标目录。
 */
public class CompressHelper {

    private final Context context;
    /**
     * These pixel limits are checked against the decoded bitmap before rotation.
     */
    private float maxWidth = 720;
    private float maxHeight = 960;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Passed to Bitmap.compress; lossless formats such as PNG ignore it.
     */
    private int quality = 80;
    private String destinationDirectoryPath;
    private String fileName;

    private CompressHelper(Context context) {
        this.context = context;
        // Output goes to the app cache directory unless setDestinationDirectoryPath replaces it.
        this.destinationDirectoryPath = context.getCacheDir().getPath();
    }

    /** 压缩图片，返回压缩后的文件 */
    public File compressToFile(File file) {
        // Without setFileName the output keeps the source file's name.
        String name = fileName != null ? fileName : file.getName();
        File dir = new File(destinationDirectoryPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, name);
        Bitmap bitmap = decodeScaled(file);
        // Undecodable input yields the original file instead of an output file.
        if (bitmap == null) {
            return file;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(compressFormat, quality, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written output is removed and the source file is returned.
            out.delete();
            return file;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            // Runs on both success and failure, so the bitmap is released before either file is
            // returned.
            bitmap.recycle();
        }
        return out;
    }

    private Bitmap decodeScaled(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int width = options.outWidth;
        int height = options.outHeight;
        // 先用 inSampleSize 粗略缩小，再精确缩放到最大宽高以内
        int inSampleSize = 1;
        while (width / (inSampleSize * 2) >= maxWidth && height / (inSampleSize * 2) >= maxHeight) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        // Capped at 1 so small images are never enlarged. In the example above, min(720/2000,
        // 960/1500) = 0.36, which gives 720x540.
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        int degree = readDegree(file.getAbsolutePath());
        if (degree != 0) {
            // Rotation follows scaling, so the limits apply to the stored orientation, not the
            // upright one.
            matrix.postRotate(degree);
        }
        // With nothing to transform, the decoded bitmap is returned as is.
        if (scale == 1f && degree == 0) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source object itself, and recycling it then would destroy
        // the result.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped. Flipped or transposed orientations and
            // read errors count as 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Every setter writes into the single CompressHelper created here, and build returns that same
     * instance, so setter calls made after build still change it.
     */
    public static class Builder {
        private final CompressHelper mCompressHelper;

        public Builder(Context context) {
            mCompressHelper = new CompressHelper(context);
        }

        public Builder setMaxWidth(float maxWidth) {
            mCompressHelper.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            mCompressHelper.maxHeight = maxHeight;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            mCompressHelper.compressFormat = compressFormat;
            return this;
        }

        public Builder setQuality(int quality) {
            mCompressHelper.quality = quality;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            mCompressHelper.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public Builder setFileName(String fileName) {
            mCompressHelper.fileName = fileName;
            return this;
        }

        public CompressHelper build() {
            return mCompressHelper;
        }
    }
}
