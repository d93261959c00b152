/*
 * Profile screen fragment. It fills the name, phone and picture from MainActivity's cached
 * Profile, and wires the change-password button to a local non-empty check that hands the three
 * texts to ProfilePresenter. The presenter answers through the ProfileView methods here. These
 * show or dismiss the ProgressDialogFactory dialog, show info dialogs, clear the form on success
 * and send the rider to login when the session has expired.
 */
package com.privomex.delivery.feature.profile.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privomex.delivery.R;
import com.privomex.delivery.feature.home.model.Profile;
import com.privomex.delivery.feature.home.view.MainActivity;
import com.privomex.delivery.feature.profile.presenter.ProfilePresenter;
import com.privomex.delivery.feature.share.router.Router;
import com.privomex.delivery.libs.common.ProgressDialogFactory;
import com.privomex.delivery.libs.util.DialogUtils;
import com.privomex.delivery.libs.util.ImageUtils;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

/**
 * The rider's profile, as MainActivity last fetched it (none when offline), and the
 * change-password form.
 */
public class ProfileFragment extends MvpFragment<ProfileView, ProfilePresenter> implements ProfileView {

    private EditText edtOldPassword, edtNewPassword, edtConfirmPassword;

    @Override
    public ProfilePresenter createPresenter() {
        // The activity serves as the presenter's Context, used for the network check and the
        // fallback success text.
        return new ProfilePresenter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edtOldPassword = view.findViewById(R.id.edtOldPassword);
        edtNewPassword = view.findViewById(R.id.edtNewPassword);
        edtConfirmPassword = view.findViewById(R.id.edtConfirmPassword);
        view.findViewById(R.id.btnChangePassword).setOnClickListener(v -> changePassword());

        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        Profile profile = ((MainActivity) getActivity()).getProfile();
        // With no profile, the header keeps whatever the layout defines.
        if (profile != null) {
            ((TextView) view.findViewById(R.id.txtName)).setText(profile.getName());
            ((TextView) view.findViewById(R.id.txtPhone)).setText(profile.getPhone());
            ImageUtils.loadDeliveryBoyImage(profile.getImage(), (ImageView) view.findViewById(R.id.imgProfile));
        }
    }

    /**
     * Every field is required; each empty one is flagged and nothing is sent.
     */
    private void changePassword() {
        boolean valid = true;
        // All three fields are checked instead of stopping at the first, so each empty one is
        // flagged at once. Whitespace-only text counts as filled.
        for (EditText field : new EditText[]{edtOldPassword, edtNewPassword, edtConfirmPassword}) {
            if (field.getText().toString().isEmpty()) {
                field.setError(getString(R.string.generalEmptyField));
                valid = false;
            }
        }
        // Example: old password filled, new and confirm empty flags two fields and the presenter
        // is never called.
        if (valid)
            presenter.changePassword(edtOldPassword.getText().toString(), edtNewPassword.getText().toString(),
                    edtConfirmPassword.getText().toString());
    }

    @Override
    public void showLoading() {
        ProgressDialogFactory.getInstance(getActivity()).show();
    }

    @Override
    public void hideLoading() {
        ProgressDialogFactory.dismiss();
    }

    @Override
    public void displayMessage(String message) {
        DialogUtils.showInfoDialog(getActivity(), message);
    }

    @Override
    public void onPasswordChanged(String message) {
        // The fields are cleared before the dialog opens, so the form behind the success message
        // is already empty.
        edtOldPassword.setText("");
        edtNewPassword.setText("");
        edtConfirmPassword.setText("");
        displayMessage(message);
    }

    @Override
    public void showSessionExpired() {
        // Loading is dismissed here because the presenter's token-failure path leaves it showing.
        hideLoading();
        // The callback handed to DialogUtils opens the login screen through Router.
        DialogUtils.showSessionExpired(getActivity(), () -> Router.navigateToLogin(getActivity()));
    }
}
