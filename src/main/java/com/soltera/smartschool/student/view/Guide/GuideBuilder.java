/*
 * Collects overlay settings in package fields that Guide reads directly. createGuide hands over
 * this builder itself, so changes made afterwards still reach the Guide when it is shown or drawn.
 */
package com.soltera.smartschool.student.view.Guide;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导层的构建器: 设置要高亮的 View(按 id)、遮罩透明度、高亮区域的圆角/内边距/形状, 加入部件后 createGuide()。
 */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    /**
     * Passed to findViewById on the activity given to show.
     */
    int targetViewId = -1;
    /**
     * The default of 255 gives a fully opaque black mask.
     */
    int alpha = 255;
    int cornerDp;
    int paddingDp;
    /** 0 矩形, 1 圆形 */
    int graphStyle;
    boolean overlayTarget;
    boolean outsideTouchable;
    /**
     * Components are added to the mask in this order, which is also their drawing order.
     */
    final List<Component> components = new ArrayList<>();
    OnVisibilityChangedListener listener;

    public GuideBuilder setTargetViewId(int id) {
        targetViewId = id;
        return this;
    }

    /** 遮罩透明度 0-255 */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** 高亮区域圆角, 单位 dp */
    public GuideBuilder setHighTargetCorner(int corner) {
        cornerDp = corner;
        return this;
    }

    /** 高亮区域比目标 View 外扩的距离, 单位 dp, 负数为内缩 */
    public GuideBuilder setHighTargetPadding(int padding) {
        paddingDp = padding;
        return this;
    }

    /**
     * Only 1 selects a circle; every other value draws a rounded rectangle using cornerDp.
     */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        graphStyle = style;
        return this;
    }

    /** true 时遮罩盖住目标 View, 不留高亮区域 */
    public GuideBuilder setOverlayTarget(boolean overlay) {
        overlayTarget = overlay;
        return this;
    }

    /** true 时点击遮罩即关闭引导; false 时只能由部件关闭 */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    /**
     * The listener is called after the mask is attached and again after it is removed.
     */
    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
