// Replacement of the ExpandableLayout library (com.github.aakira.expandablelayout): callbacks of
// an ExpandableRelativeLayout opening or closing.
package com.github.aakira.expandablelayout;

public interface ExpandableLayoutListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onPreOpen();

    void onPreClose();

    void onOpened();

    void onClosed();
}
