/*
 * Advances its pages on a timer. startAutoScroll posts a task on a main-thread handler; the task
 * moves one page forward and posts itself again after interval milliseconds. stopAutoScroll
 * removes the pending task.
 */
package com.zalsalio.infinitepager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that, while started, moves to the next page every interval; from the last page it
 * goes back to the first when cycling, else it stops there.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Uses the main looper, so the task runs on the UI thread where setCurrentItem may be called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 2000;
    private boolean cycle = true;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With no adapter or only one page nothing moves, but the task still posts itself
            // again, so scrolling begins once pages arrive.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next < getAdapter().getCount()) {
                    setCurrentItem(next, true);
                } else if (cycle) {
                    setCurrentItem(0, true);
                } else {
                    // Returning without posting again ends the loop; only startAutoScroll starts
                    // it again.
                    return;
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // Removing the pending task first keeps only one in the queue, so calling start twice does
        // not double the pace.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
    }

    /**
     * Applies from the next post onward; a task already posted keeps its old delay.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }
}
