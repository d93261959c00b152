/*
 * Sends a customer's pinned location for an order to the server and reports the outcome as an
 * RxJava Single of GeneralActionResponse. The request's order id, latitude, longitude and
 * additional info go to ApiService.pinCustomerLocation, which runs on the io scheduler with
 * results observed on the Android main thread. A successful HTTP response always emits a response
 * object, and an unsuccessful one goes to ApiUtils.handleErrorResponse along with the emitter. A
 * transport failure is forwarded to onError.
 */
package com.privomex.delivery.feature.pinCustomerLocation.interactor;

import com.privomex.delivery.feature.pinCustomerLocation.model.PinCustomerRequest;
import com.privomex.delivery.feature.share.common.GeneralActionResponse;
import com.privomex.delivery.libs.util.ApiUtils;
import com.privomex.delivery.network.ApiService;
import com.privomex.delivery.network.RetrofitHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class PinCustomerLocationInteractor {

    /**
     * Looked up once when the interactor is built and reused for every save.
     */
    private final ApiService apiService;

    public PinCustomerLocationInteractor() {
        apiService = RetrofitHelper.getApiInstance().getService();
    }

    public Single<GeneralActionResponse> savePinPointData(final String accessToken, final PinCustomerRequest pinCustomerRequest) {
        // The request is sent only when the returned Single is subscribed, once per subscription.
        return Single.create(new SingleOnSubscribe<GeneralActionResponse>() {
            @Override
            public void subscribe(final SingleEmitter<GeneralActionResponse> e) {

                apiService.pinCustomerLocation(accessToken, pinCustomerRequest.getOrderId(), pinCustomerRequest.getLatitude(), pinCustomerRequest.getLongitude(),pinCustomerRequest.getAdditionalInfo())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableSingleObserver<Response<GeneralActionResponse>>() {
                            @Override
                            public void onSuccess(Response<GeneralActionResponse> results) {
                                if (results.isSuccessful()) {
                                    // An empty success body still counts as success: a new
                                    // GeneralActionResponse is emitted, so subscribers never
                                    // receive null.
                                    if (results.body() != null) {
                                        e.onSuccess(results.body());
                                    } else {
                                        e.onSuccess(new GeneralActionResponse());
                                    }
                                } else {
                                    ApiUtils.handleErrorResponse(results.errorBody(), e);
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                e.onError(error);
                            }
                        });
            }
        });
    }


}
