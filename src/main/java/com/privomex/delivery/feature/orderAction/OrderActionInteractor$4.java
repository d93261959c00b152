package com.privomex.delivery.feature.orderAction;

import com.privomex.delivery.database.listener.OnDatabaseListener;
import com.privomex.delivery.feature.orderAction.model.fonePay.FonePaySuccess;

import io.reactivex.SingleEmitter;

/**
 * Database listener that forwards the result to a Single emitter. A failure is reported as an
 * error with no message.
 */
class OrderActionInteractor$4 implements OnDatabaseListener<FonePaySuccess> {
    final OrderActionInteractor interactor;
    final SingleEmitter emitter;

    OrderActionInteractor$4(final OrderActionInteractor interactor, final SingleEmitter emitter) {
        this.interactor = interactor;
        this.emitter = emitter;

    }

    @Override
    public void onSuccess(FonePaySuccess result) {
        emitter.onSuccess(result);
    }

    @Override
    public void onFailure() {
        // Subscribers must treat this message-less error as "nothing stored".
        emitter.onError(new Throwable());
    }
}
