package com.garvoza.client.lib.rxmvp;

import rx.Subscriber;

/** A subscriber that needs only onNext and onError. */
public abstract class EObserver<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }
}
