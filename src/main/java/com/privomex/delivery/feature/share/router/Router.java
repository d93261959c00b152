/*
 * Static navigation helpers that start activities with intent flags, can finish the caller, and
 * swap fragments into a container. Several helpers cast the given Context to AppCompatActivity, so
 * they need an activity context.
 */
package com.privomex.delivery.feature.share.router;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.privomex.delivery.R;
import com.privomex.delivery.database.manager.LoginDbManager;
import com.privomex.delivery.feature.login.view.LoginActivity;

import java.io.Serializable;

/**
 * Static helpers for navigating between screens.
 */

public class Router {
    /**
     * Calls deleteLoginData on a new LoginDbManager, then starts LoginActivity. NEW_TASK with
     * CLEAR_TASK leaves login as the only activity in a fresh task, so back cannot return to
     * earlier screens. The context must be an AppCompatActivity, or the cast for the slide
     * animation throws ClassCastException.
     */
    public static void navigateToLogin(Context context) {
        new LoginDbManager().deleteLoginData();
        Intent i = new Intent(context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.no_change);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a running instance of the target already in the stack and
     * finishes the activities above it. A true flag also finishes the caller; a null flag throws
     * on unboxing.
     */
    public static void navigateActivity(Context context, Boolean flag, Class activity) {
        context.startActivity(new Intent(context, activity).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        if (flag)
            ((AppCompatActivity) context).finish();
    }

    /**
     * The object must be Serializable or null, or the cast throws ClassCastException before
     * anything starts. No intent flags are set here, unlike navigateActivity.
     */
    public static void navigateActivityWithExtra(Context context, Boolean flag, String keyName, Object object, Class activity) {
        Intent i = new Intent(context, activity);
        i.putExtra(keyName, (Serializable) object);
        context.startActivity(i);
        if (flag)
            ((AppCompatActivity) context).finish();
    }

    /**
     * Replaces whatever fragment is in viewId. When addToBackStack is true, the tag is also the
     * back-stack entry name, so back restores the previous fragment. commit does not run at once;
     * it is scheduled on the main thread.
     */
    public static void attachFragment(AppCompatActivity context, int viewId, Fragment currentFragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        transaction.replace(viewId, currentFragment, tag);
        if (addToBackStack)
            transaction.addToBackStack(tag);
        transaction.commit();
    }
}
