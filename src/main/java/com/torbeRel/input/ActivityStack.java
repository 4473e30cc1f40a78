/*
 * Keeps a process-wide stack of activities behind a lazily created singleton, so they can be
 * finished together or the app restarted. push and pop keep it in step with activities, peek
 * returns the latest, finishAll finishes each entry and empties the stack, and restartApp finishes
 * all before ending the process. The static stack is created by the first constructor call, so
 * getInstance must run before push, pop or finishAll.
 */
package com.torbeRel.input;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Process;

import java.util.List;
import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;
    private static Stack stack;

    private ActivityStack() {
        if (stack == null) {
            stack = new Stack();
        }

    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    public static String getTopActivityName(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName topActivity = null;
        String name = null;
        // Asks the system for at most one running task and returns its top component as a string,
        // or null when the list itself is null.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);

        if (runningTaskInfo != null) {
            topActivity = runningTaskInfo.get(0).topActivity;
            name = topActivity.toString();
        }

        return name;
    }

    public void push(Activity activity) {
        stack.add(activity);
    }

    public void restartApp(Context context) {
        try {
            finishAll();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(context.getPackageName());
            Process.killProcess(Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Activity peek() {
        // Null when the stack was never created or holds nothing.
        return stack != null && stack.size() != 0 ? (Activity) stack.lastElement() : null;
    }

    public void pop(Activity activity) {
        if (activity != null) {
            stack.remove(activity);
        }

    }

    public void finishAll() {
        int count = stack.size();

        for (int i = 0; i < count; i++) {
            if (stack.get(i) != null) {
                ((Activity) stack.get(i)).finish();
            }
        }

        stack.clear();
    }
}
