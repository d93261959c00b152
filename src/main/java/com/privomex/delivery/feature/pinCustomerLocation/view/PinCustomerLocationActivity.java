/*
 * Lets the user choose a map point for an order and submit it with optional text. onCreate reads
 * the order id and requests the map asynchronously. onMapReady wires map taps and, once location
 * permission is held, builds a GoogleApiClient whose onConnected pins the last known location.
 * saveLatLng holds the chosen point: the first fix fills it only while it is still null, and any
 * later tap overwrites it. The save button sends the point through the presenter, which reports
 * back through the view methods as dialogs.
 */
package com.privomex.delivery.feature.pinCustomerLocation.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.privomex.delivery.R;
import com.privomex.delivery.feature.pinCustomerLocation.model.PinCustomerRequest;
import com.privomex.delivery.feature.pinCustomerLocation.presenter.PinCustomerLocationPresenter;
import com.privomex.delivery.feature.share.BaseActivity;
import com.privomex.delivery.feature.share.common.GeneralActionResponse;
import com.privomex.delivery.feature.share.router.Router;
import com.privomex.delivery.libs.util.DialogUtils;
import com.privomex.delivery.libs.util.KeyboardUtils;
import com.privomex.delivery.libs.util.PermissionUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;

public class PinCustomerLocationActivity extends BaseActivity<PinCustomerLocationView, PinCustomerLocationPresenter>
        implements PinCustomerLocationView, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMapClickListener, View.OnClickListener {

    private GoogleApiClient googleApiClient;
    /**
     * At most one marker is shown. Both onConnected and onMapClick remove it before adding a new
     * one.
     */
    private Marker mCurrLocationMarker;
    GoogleMap mGoogleMap;
    private LinearLayout linearLayout;
    private Button saveButton;
    private EditText editAdditionalInfo;
    private Toolbar toolbar;
    /**
     * Read from the "Data" extra in onCreate; it stays 0 when the extra is absent.
     */
    private int orderId;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Stays null until a location fix or a map tap supplies a point; onClick sends nothing while
     * it is null.
     */
    private LatLng saveLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_pin_customer);
        findView();
        new KeyboardUtils(this).hideKeyboard(linearLayout);

        init();

        // getIntExtra returns the default 0 when no "Data" int is in the intent.
        orderId = getIntent().getIntExtra("Data", 0);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // The map arrives later in onMapReady, so nothing here may touch mGoogleMap.
        if (mapFragment != null)
            mapFragment.getMapAsync(this);
    }

    @Override
    public PinCustomerLocationPresenter createPresenter() {
        return new PinCustomerLocationPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on both finish and onDestroy; stopGoogleApiClient only disconnects a connected
        // client, so the second call does nothing.
        stopGoogleApiClient();
    }

    @Override
    public void finish() {
        stopGoogleApiClient();
        super.finish();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // The tap listener is set before the permission check, so taps can place a pin whether or
        // not a location fix ever arrives.
        mGoogleMap.setOnMapClickListener(this);

        // From API 23 location permission is checked at runtime; older releases grant it at
        // install, so the client is built directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                // buildGoogleApiClient also calls connect, so onConnected follows without another
                // call here.
                buildGoogleApiClient();
                mGoogleMap.setMyLocationEnabled(true);
            } else {
                checkLocationPermission();
            }
        } else {
            buildGoogleApiClient();
            googleApiClient.connect();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Permission may have been revoked between building the client and connecting, so the fix
        // is skipped if it is missing.
        if (!PermissionUtils.checkHasLocationPermission(this))
            return;

        Task<Location> locationTask = fusedLocationClient.getLastLocation();

        locationTask.addOnSuccessListener(this, location -> {
            // getLastLocation can yield null when there is no recent fix. In that case, or when the
            // user has already tapped a point, no pin is placed and saveLatLng keeps its value.
            if (location != null && saveLatLng == null) {

                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                saveLatLng = latLng;
                if (mCurrLocationMarker != null) {
                    mCurrLocationMarker.remove();
                }

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title("Current Position");

                mCurrLocationMarker = mGoogleMap.addMarker(markerOptions);
                // Zoom 16 frames the area around the point; the same level is used for taps.
                mGoogleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                                latLng, 16f)
                );
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // The request code passed in checkLocationPermission. mGoogleMap is set by
            // then, because that request is only made from onMapReady.
            case PermissionUtils.PermissionConstants.REQUEST_LOCATION_PERMISSION_PIN_CUSTOMER: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (PermissionUtils.checkHasLocationPermission(this)) {
                        // The client may already exist, so it is built only when null; building it
                        // also connects it.
                        if (googleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        mGoogleMap.setMyLocationEnabled(true);
                    }

                } else {

                    DialogUtils.showMessageDialog(this, "Error",
                            getString(R.string.generalLocationPermissionNotAllowed),
                            this::finish);
                }
                break;
            }
        }
    }

    /**
     * A tap always replaces the marker and overrides saveLatLng. A fix that arrives later will not
     * move the pin, because onConnected only acts while saveLatLng is null.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
        }
        saveLatLng = latLng;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("Current Position");

        mCurrLocationMarker = mGoogleMap.addMarker(markerOptions);
        mGoogleMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                        latLng, 16f)
        );
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.saveButton) {
            String description = editAdditionalInfo.getText().toString();
            // An empty description is sent as a single space. For example, a blank field sends "
            // ", while "gate 2" is sent as typed.
            if (description.isEmpty() && saveLatLng != null) {
                presenter.savePinPointData(new PinCustomerRequest(orderId, saveLatLng.latitude, saveLatLng.longitude, " "));
            } else {
                if (saveLatLng != null)
                    presenter.savePinPointData(new PinCustomerRequest(orderId, saveLatLng.latitude, saveLatLng.longitude, description));
                else {
                    // With no point yet, nothing is sent. A toast is shown and the client, once
                    // built, reconnects so onConnected can try the last location again.
                    Toast.makeText(this, getString(R.string.generalLocationFetchError), Toast.LENGTH_SHORT).show();
                    // googleApiClient is null if it was never built, for example while the
                    // permission request is still pending. In that case only the toast is shown.
                    if (googleApiClient != null)
                        googleApiClient.reconnect();
                }
            }
        }
    }

    @Override
    public void onPinSuccess(GeneralActionResponse generalActionResponse) {
        // The dialog appears only for a non-empty message, and the screen finishes when it is
        // dismissed. A null or empty message leaves the screen open.
        hideLoading();
        if (generalActionResponse != null && generalActionResponse.getMessage() != null && !generalActionResponse.getMessage().isEmpty()) {
            DialogUtils.showMessageDialog(this, "",
                    generalActionResponse.getMessage(),
                    () -> finish());
        }
    }

    @Override
    public void onPinUnsuccess(String errorMsg) {
        // errorMsg comes straight from the Throwable and can be null.
        DialogUtils.showInfoDialog(this, errorMsg);
    }

    @Override
    public void showSessionExpired() {
        hideLoading();
        // After the session dialog is confirmed, the user is sent to the login screen.
        DialogUtils.showSessionExpired(this, () -> Router.navigateToLogin(PinCustomerLocationActivity.this));
    }

    /**
     * Requests permission when it is missing; otherwise it makes sure a client exists and connects
     * it.
     */
    private void checkLocationPermission() {

        if (!PermissionUtils.checkHasLocationPermission(this)) {
            PermissionUtils.requestLocationPermission(this, PermissionUtils.PermissionConstants.REQUEST_LOCATION_PERMISSION_PIN_CUSTOMER);
        } else {
            if (googleApiClient == null) {
                buildGoogleApiClient();
            }
            googleApiClient.connect();
        }
    }

    /**
     * The new client registers this activity for connection callbacks and connects immediately, so
     * onConnected follows once Play services connects.
     */
    private synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
    }

    private void stopGoogleApiClient() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    private void findView() {
        // The base class's view lookups run before this screen's own widgets are found.
        super.findViews();
        toolbar = findViewById(R.id.mToolbar);
        linearLayout = findViewById(R.id.linearLayout);
        saveButton = findViewById(R.id.saveButton);
        editAdditionalInfo = findViewById(R.id.editAdditionalInfo);
    }

    private void init() {
        setTitle("PIN CUSTOMER POINT");
        // The toolbar must be found before this call, which is why findView runs before init in
        // onCreate.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        saveButton.setOnClickListener(this);
    }
}
