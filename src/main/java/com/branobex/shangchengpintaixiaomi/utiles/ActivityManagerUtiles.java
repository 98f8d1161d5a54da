package com.branobex.shangchengpintaixiaomi.utiles;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, so that going back to the main page (the root of the stack) can close all
 * the others.
 */
public class ActivityManagerUtiles {

    private static final ActivityManagerUtiles instance = new ActivityManagerUtiles();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManagerUtiles getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities.subList(Math.min(1, activities.size()), activities.size()))) {
            activity.finish();
        }
    }
}
