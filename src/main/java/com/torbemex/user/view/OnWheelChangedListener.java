package com.torbemex.user.view;

/**
  * Wheel changed listener
  * interface
  */
public interface OnWheelChangedListener {
    /**
     * Callback for wheel that is changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old wheel value
     * @param newValue the new wheel value
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
