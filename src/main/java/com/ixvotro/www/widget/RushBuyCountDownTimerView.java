/*
 * addTime sets and shows the seconds left; start posts tick one second later, and each tick lowers
 * the count by one and reposts itself while it is above zero.
 */
package com.ixvotro.www.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left as hours:minutes:seconds and, once started, counts it down each second
 * until zero.
 */
public class RushBuyCountDownTimerView extends TextView {
    private int seconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            addTime(seconds - 1);
            if (seconds > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTime(int seconds) {
        this.seconds = seconds;
        // Example: 3725 seconds shows 01:02:05.
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    public void start() {
        // Removing first keeps repeated start calls from running two chains of ticks at once.
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }
}
