/*
 * Setup steps the map view provides: bind views, then initialise them.
 */
package com.privomex.delivery.feature.showMap.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ShowMapView extends MvpView {
    void findView();

    void init();
}
