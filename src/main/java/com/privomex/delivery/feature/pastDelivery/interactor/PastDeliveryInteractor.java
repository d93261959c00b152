/*
 * Fetches the past deliveries for one order as an RxJava Single. The Retrofit request runs on the
 * io scheduler and its result is observed on the Android main thread, so subscribers may touch
 * views. A successful response with a body emits its delivery list, a failed response goes to
 * ApiUtils.handleErrorResponse along with the emitter, and a transport error is passed on as is.
 */
package com.privomex.delivery.feature.pastDelivery.interactor;

import com.privomex.delivery.feature.pastDelivery.model.PastDelivery;
import com.privomex.delivery.feature.pastDelivery.model.PastDeliveryData;
import com.privomex.delivery.libs.util.ApiUtils;
import com.privomex.delivery.network.ApiService;
import com.privomex.delivery.network.RetrofitHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

public class PastDeliveryInteractor {
    public Single<List<PastDelivery>> getPastDeliveryData(String accessToken,int orderId) {
        final ApiService apiService = RetrofitHelper.getApiInstance().getService();
        // Nothing is sent until the returned Single is subscribed, and every subscription sends
        // its own request.
        return Single.create(new SingleOnSubscribe<List<PastDelivery>>() {
            @Override
            public void subscribe(final SingleEmitter<List<PastDelivery>> e) {
                // Disposing the outer Single also disposes this pending request.
                e.setDisposable(apiService.getPastDeliveries(accessToken,orderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Response<PastDeliveryData>>() {
                            @Override
                            public void accept(Response<PastDeliveryData> results) {
                                // A successful response with no body falls into the error branch
                                // too.
                                if (results.isSuccessful() && results.body() != null) {
                                    e.onSuccess(results.body().getPastDeliveryList());
                                } else {
                                    ApiUtils.handleErrorResponse(results.errorBody(), e);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                e.onError(error);
                            }
                        }));
            }
        });
    }
}
