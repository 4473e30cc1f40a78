package com.torbeRel.adapt.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private static ToastHelper instance;
    private Context context;

    private ToastHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ToastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ToastHelper(context);
        }
        return instance;
    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
