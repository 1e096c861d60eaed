// Stand-in for the camera view (com.google.android.cameraview): there is no camera device here.
// start()/stop() report the camera opened/closed, and takePicture() hands the callbacks a JPEG of
// what the view shows.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    public static final int FACING_FRONT = 1;

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> mCallbacks = new ArrayList<>();
    private boolean mOpened;
    private int mFacing;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void start() {
        if (!mOpened) {
            mOpened = true;
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onCameraOpened(this);
            }
        }
    }

    public void stop() {
        if (mOpened) {
            mOpened = false;
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onCameraClosed(this);
            }
        }
    }

    /** Which camera to use; there is no device to switch, so it is only kept. */
    public void setFacing(int facing) {
        mFacing = facing;
    }

    public void takePicture() {
        if (!mOpened) {
            return;
        }
        // Unlike the library, whose pictures come from the camera at its own picture size, the
        // image here is the view's own size, at least 1 px each way, and the JPEG quality is fixed
        // at 90.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        byte[] data = out.toByteArray();
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onPictureTaken(this, data);
        }
    }
}
