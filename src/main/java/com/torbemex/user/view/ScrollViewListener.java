/*
 * Callback that receives a ScrollViewBottom's new and previous scroll offsets.
 */
package com.torbemex.user.view;

public interface ScrollViewListener {
    void onScrollChanged(ScrollViewBottom scrollView, int x, int y, int oldx, int oldy);
}
