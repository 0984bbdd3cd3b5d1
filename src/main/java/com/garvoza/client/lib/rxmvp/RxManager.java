package com.garvoza.client.lib.rxmvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/** Holds subscriptions so a screen can drop them all at once. */
public class RxManager {

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    public void clear() {
        mSubscriptions.clear();
    }
}
