/*
 * Runs the login screen. A tap on the login button first makes sure the location, call and
 * phone-state permissions are granted, then that GPS is on, and only then submits the credentials
 * through LoginPresenter. Each missing step sends the user to a system prompt or a dialog, and the
 * answer comes back through onRequestPermissionsResult or onActivityResult, which re-enter the
 * same chain until it reaches callLoginApi. The presenter reports back through displayMessage or
 * navigateActivity, and both dismiss the loading dialog shown before the request.
 */
package com.privomex.delivery.feature.login.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.privomex.delivery.R;
import com.privomex.delivery.databinding.ActivityLoginBinding;
import com.privomex.delivery.feature.home.view.MainActivity;
import com.privomex.delivery.feature.login.exception.PasswordException;
import com.privomex.delivery.feature.login.exception.UsernameException;
import com.privomex.delivery.feature.login.presenter.LoginPresenter;
import com.privomex.delivery.feature.share.BaseActivity;
import com.privomex.delivery.feature.share.listerner.DialogListener;
import com.privomex.delivery.libs.common.ProgressDialogFactory;
import com.privomex.delivery.libs.util.DialogUtils;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.privomex.delivery.libs.util.KeyboardUtils;
import com.privomex.delivery.libs.util.PermissionUtils;

public class LoginActivity extends BaseActivity<LoginView, LoginPresenter>
        implements LoginView, View.OnClickListener, DialogListener {


    /**
     * Request code for the location settings screen opened in onOkClicked; onActivityResult
     * matches on it to resume the login chain.
     */
    public static final int MY_REQUEST_GPS = 101;

    private ActivityLoginBinding binding;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        findViews();

        // Prefills the user name saved by navigateActivity after an earlier successful login.
        // Nothing is filled when none is stored.
        if (GlobalUtils.getUserName(this) != null) {
            binding.edtUsername.setText(GlobalUtils.getUserName(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MY_REQUEST_GPS) {
            // RESULT_OK goes straight to login without rechecking GPS. Any other result runs
            // checkGpsStatus again, which shows the turn-on-GPS dialog again if GPS is still off.
            if (resultCode == RESULT_OK) {
                callLoginApi();
            } else {
                checkGpsStatus();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // The code that checkGpsStatus requests with. The check runs again once the
            // permission is granted, or after a denial while the system still shows the prompt.
            case PermissionUtils.PermissionConstants.REQUEST_LOCATION_PERMISSION_LOGIN: {
                if (PermissionUtils.checkHasLocationPermission(this)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                    checkGpsStatus();
                break;
            }

            // Code 2 comes from checkAllRequiredPermission. Only the first two results are read
            // here: fine location and call phone. An interrupted request has none. After a denial
            // the explanation is offered again only while the system still shows the prompt.
            case 2: {
                if ((grantResults.length > 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    checkGpsStatus();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    checkAllRequiredPermission();
                }

            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void findViews() {
        super.findViews();
        // Only the login button gets this handler, so onClick never needs to check which view was
        // tapped.
        binding.btnLogin.setOnClickListener(this);
    }

    @Override
    public void displayMessage(String message) {
        displaySnackBar(message, "");
    }

    @Override
    public void navigateActivity() {
        // Saves the field as typed, without the trim used when logging in, so onCreate can prefill
        // it next time.
        GlobalUtils.saveUserName(String.valueOf(binding.edtUsername.getText()), this);
        hideLoading();
        GlobalUtils.navigateActivity(this, true,
                MainActivity.class, R.anim.slide_in_left,
                R.anim.no_change);

    }

    @Override
    public void hideLoading() {
        ProgressDialogFactory.dismiss();
    }

    @Override
    public void showLoading() {
        ProgressDialogFactory.getInstance(this).show();
    }

    @Override
    public void onClick(View v) {
        // Every tap starts at the permission check, so a login is sent only once permissions and
        // GPS are confirmed, either at once or after the prompts return.
        checkAllRequiredPermission();
    }

    @Override
    public void displaySnackBar(String message, String actionString) {
        hideLoading();
        // Shows a modal dialog titled "Error" whose dismiss callback does nothing. The loading
        // dialog is dismissed first so the two never show together.
        DialogUtils.showMessageDialog(this, "Error", message, () -> {

        });
    }


    @Override
    public void onOkClicked() {
        // Runs when the user confirms the turn-on-GPS dialog, because checkGpsStatus registers
        // this activity as that dialog's listener. The settings screen is opened for a result so
        // the chain resumes in onActivityResult.
        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(myIntent, MY_REQUEST_GPS);
    }

    public void callLoginApi() {
        try {
            new KeyboardUtils(this).hideSoftKeyboard(binding.lytLogin);

            if (!GlobalUtils.checkNetworkAvailablity(this))
                return;
            showLoading();
            // The user name is trimmed, so a whitespace-only one counts as empty; the password is
            // sent as typed. The loading shown above is dismissed by displaySnackBar on either
            // exception.
            presenter.validateCredentials(binding.edtUsername.getText().toString().trim(),
                    binding.edtPassword.getText().toString());


        } catch (UsernameException e) {
            displaySnackBar(getString(R.string.txtEmptyUsername), "");
        } catch (PasswordException e) {
            displaySnackBar(getString(R.string.txtEmptyPassword), "");
        }

    }

    public void checkGpsStatus() {
        if (!PermissionUtils.checkHasLocationPermission(this)) {
            // The result arrives in onRequestPermissionsResult under this code.
            PermissionUtils.requestLocationPermission(this, PermissionUtils.PermissionConstants.REQUEST_LOCATION_PERMISSION_LOGIN);
            return;
        }

        // Reached only with location permission. If GPS is off, the dialog's OK leads to
        // onOkClicked; if it is on, login proceeds directly.
        if (!GlobalUtils.isGpsAvailable(this)) {

            DialogUtils.showMessageDialog(this, "", getString(R.string.txtTurnOnGps), this);

        } else {
            callLoginApi();
        }
    }

    private void checkAllRequiredPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            checkGpsStatus();
        } else {
            // The explanation dialog appears when the system says any of the three permissions
            // warrants one. Otherwise the request goes straight to the system prompt, which is
            // also the path on the very first request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {

                AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogTheme)
                        .setTitle("Location and Call Permission Needed")
                        .setMessage("This app needs the Location permission and Phone permission, please accept to use Location and Call functionality")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(LoginActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE},
                                        2);

                            }
                        })
                        .create();
                // Not cancelable, so the dialog closes only through OK, which always issues the
                // request.
                dialog.setCancelable(false);
                dialog.show();
            } else {
                // All three permissions go under the same code 2, so both request paths report to
                // the same case in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE},
                        2);
            }
        }
    }
}
