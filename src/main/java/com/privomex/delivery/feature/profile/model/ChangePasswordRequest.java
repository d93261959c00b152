/*
 * Holds the three password strings that the profile form sends, fixed at construction and only
 * read back through getters.
 */
package com.privomex.delivery.feature.profile.model;

/**
 * The change-password body, sent as JSON.
 */
public class ChangePasswordRequest {

    private final String oldPassword;
    private final String newPassword;
    private final String confirmPassword;

    /**
     * Neither this class nor ProfileFragment compares newPassword with confirmPassword. The form
     * only makes sure that none of the three is empty before building this.
     */
    public ChangePasswordRequest(String oldPassword, String newPassword, String confirmPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }
}
