/*
 * Presenter for the map screen; it holds no state or logic of its own.
 */
package com.privomex.delivery.feature.showMap.presenter;

import com.privomex.delivery.feature.showMap.view.ShowMapView;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

public class ShowMapPresenter extends MvpBasePresenter<ShowMapView> {
}
