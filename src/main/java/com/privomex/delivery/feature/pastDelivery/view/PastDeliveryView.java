/*
 * Callbacks that PastDeliveryPresenter and the activity use to set up the screen, show the loaded
 * list and react to an expired session; the activity implements them.
 */
package com.privomex.delivery.feature.pastDelivery.view;

import com.privomex.delivery.feature.pastDelivery.model.PastDelivery;
import com.privomex.delivery.feature.share.ActivityView;

import java.util.List;

public interface PastDeliveryView extends ActivityView {

    void init();
    void initRecyclerView();
    void populatePastDeliveryList(List<PastDelivery> pastDeliveryList);
    void showSessionExpired();
    @Override
    void findViews();
}
