package com.privomex.delivery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privomex.delivery.feature.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start example: does the host's part of starting the app under Robolectric (the
 * application is created from the manifest, the API stand-in started and the app pointed at it,
 * SplashActivity launched, the main looper run, each activity it starts followed) and prints the
 * screen it reaches. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.start();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity next;
        while ((next = AppHost.followNextActivity()) != null) {
            activity = next;
        }
        StringBuilder screen = new StringBuilder("Screen reached: " + activity.getClass().getSimpleName());
        describe(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) out.append("\n  [").append(view.getClass().getSimpleName()).append("] ").append(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
