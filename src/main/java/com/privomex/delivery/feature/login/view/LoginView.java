package com.privomex.delivery.feature.login.view;

import com.privomex.delivery.feature.share.ActivityView;

/**
 * In this interface it will implement to show snack bar to display the message for UsernameException and PasswordException
 */

public interface LoginView extends ActivityView {

    /**
     * Shows an error message. LoginActivity ignores actionString.
     */
    void displaySnackBar(String message, String actionString);

    /**
     * Called after a successful login. LoginActivity saves the username and leaves the screen.
     */
    void navigateActivity();
}
