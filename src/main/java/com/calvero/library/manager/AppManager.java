/*
 * Lazily created, process-wide singleton that lists live activities. BaseActivity adds itself in
 * onCreate and removes itself in onDestroy; finishAllActivity finishes every listed activity not
 * already finishing.
 */
package com.calvero.library.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that BaseActivity registers, so they can all be finished at once.
 */
public class AppManager {

    private static AppManager sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Loops over a copy, so removeActivity calls reached from finishing activities cannot
        // change the list being iterated.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
