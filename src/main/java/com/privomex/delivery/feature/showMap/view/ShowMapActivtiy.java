/*
 * Map screen with a toolbar and a single movable marker. onCreate inflates the layout, binds the
 * toolbar, and then asks the map fragment for its map asynchronously. onMapReady stores the map,
 * registers this activity for map clicks, and drops a marker at fixed coordinates. Each later tap
 * removes the old marker, places a new one at the tapped point, and zooms to it. Clicks can only
 * arrive after onMapReady, since the listener is registered there, so googleMap is already set
 * when onMapClick runs.
 */
package com.privomex.delivery.feature.showMap.view;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.privomex.delivery.R;
import com.privomex.delivery.feature.showMap.presenter.ShowMapPresenter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hannesdorfmann.mosby.mvp.MvpActivity;

public class ShowMapActivtiy extends MvpActivity<ShowMapView, ShowMapPresenter> implements ShowMapView, OnMapReadyCallback, GoogleMap.OnMapClickListener {

    private GoogleMap googleMap;
    private Toolbar toolbar;
    /**
     * The one marker on the map; it is replaced each time, so at most one marker is shown.
     */
    private Marker mCurrLocationMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_showmap);

        // findView must run before init, because init passes the bound toolbar to
        // setSupportActionBar.
        findView();
        init();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);


    }

    @Override
    public ShowMapPresenter createPresenter() {
        return new ShowMapPresenter();
    }

    @Override
    public void findView() {
        toolbar = findViewById(R.id.mToolbar);
    }

    @Override
    public void init() {
        setTitle("MAP");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        googleMap.setOnMapClickListener(this);

        // Fixed starting position; the camera zooms to level 16 here and on every tap.
        LatLng latLng = new LatLng(-34, 151);

        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
        }

        //Place current location marker
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("Current Position");
        mCurrLocationMarker = googleMap.addMarker(markerOptions);

        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button; super is still called afterward and
        // its result returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Removing the old marker first makes taps move the marker instead of adding more; the
        // title stays "Current Position" for tapped points.
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
        }
        //Place current location marker
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("Current Position");
        mCurrLocationMarker = googleMap.addMarker(markerOptions);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));

    }
}
