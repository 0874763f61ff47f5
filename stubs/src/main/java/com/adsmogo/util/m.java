package com.adsmogo.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/** Stand-in for the AdsMogo ad SDK: the scheduler; it runs its tasks on the main thread. */
public class m {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void a(Runnable task, long delay, TimeUnit unit) {
        handler.postDelayed(task, unit.toMillis(delay));
    }
}
