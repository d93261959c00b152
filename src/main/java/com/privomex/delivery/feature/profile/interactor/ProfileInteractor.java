/*
 * Wraps the change-password API call as an RxJava Single. The request model is serialized with
 * GlobalUtils.buildGson and sent on the io scheduler, and the result is observed on the Android
 * main thread. A successful HTTP response emits its body. An unsuccessful one is passed to
 * ApiUtils.handleErrorResponse together with the emitter, and transport errors go to onError.
 */
package com.privomex.delivery.feature.profile.interactor;

import com.privomex.delivery.feature.profile.model.ChangePasswordRequest;
import com.privomex.delivery.feature.share.common.GeneralActionResponse;
import com.privomex.delivery.libs.util.ApiUtils;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.privomex.delivery.network.ApiService;
import com.privomex.delivery.network.RetrofitHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfileInteractor {
    private final ApiService apiService;


    public ProfileInteractor() {
        this.apiService = RetrofitHelper.getApiInstance()
                .getService();
    }

    public Single<GeneralActionResponse> changePassword(String accessToken, ChangePasswordRequest model) {
        return Single.create(emitter -> {
            // setDisposable ties the inner subscription to the returned Single, so disposing the
            // Single cancels the HTTP call.
            emitter.setDisposable(apiService.changePassword(accessToken, GlobalUtils.buildGson(model))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                emitter.onSuccess(response.body());
                            } else {
                                // An empty body on a successful status still counts as success, so
                                // an empty response object is emitted instead of null.
                                emitter.onSuccess(new GeneralActionResponse());
                            }
                        } else {
                            ApiUtils.handleErrorResponse(response.errorBody(), emitter);
                        }
                    }, emitter::onError));
        });
    }
}
