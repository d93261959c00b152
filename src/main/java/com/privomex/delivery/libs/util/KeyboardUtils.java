/*
 * Hides the soft keyboard when the user touches any view that is not an EditText. hideKeyboard
 * walks a view tree recursively and gives each non-EditText view, ViewGroups included, a touch
 * listener that calls hideSoftKeyboard. That method uses the Activity passed at construction to
 * reach the input method service, then clears the touched view's focus.
 */
package com.privomex.delivery.libs.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    private Activity activity;

    public KeyboardUtils(Activity activity) {
        this.activity = activity;
    }

    public void hideKeyboard(View v) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                hideKeyboard(((ViewGroup) v).getChildAt(i));
            }
        }
        if (!(v instanceof EditText)) {
            v.setOnTouchListener((v1, event) -> {
                hideSoftKeyboard(v1);
                // Returning false leaves the touch unconsumed, so the view's own touch handling
                // still runs.
                return false;
            });
        }
    }

    public void hideSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                view.clearFocus();
            }
        }
    }
}
