/*
 * Callbacks the pin presenter uses to report a save result, an error message or an expired
 * session.
 */
package com.privomex.delivery.feature.pinCustomerLocation.view;

import com.privomex.delivery.feature.share.ActivityView;
import com.privomex.delivery.feature.share.common.GeneralActionResponse;

public interface PinCustomerLocationView extends ActivityView {
    void onPinSuccess(GeneralActionResponse generalActionResponse);

    void onPinUnsuccess(String errorMsg);

    void showSessionExpired();
}
