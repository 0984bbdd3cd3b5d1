/*
 * Supplies reusable Observable transformers. sTransformer turns the server's envelope into its
 * data, or into an error carrying the server's code and message. io_main moves subscription onto
 * the IO scheduler and delivery onto the Android main thread.
 */
package com.garvoza.client.lib.http;

import com.garvoza.client.lib.exception.DataException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class RxSchedulers {

    private RxSchedulers() {
    }

    /** Unwraps data for code 0; any other code becomes a DataException(message, code). */
    public static <T> Observable.Transformer<EmResult<T>, T> sTransformer() {
        return new Observable.Transformer<EmResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<EmResult<T>> observable) {
                return observable.flatMap(new Func1<EmResult<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(EmResult<T> result) {
                        // A null envelope becomes a DataException with code -1, so a missing
                        // envelope and a failed code both reach onError in the same form.
                        if (result == null) {
                            return Observable.error(new DataException("empty response", -1));
                        }
                        if (result.code != 0) {
                            return Observable.error(new DataException(result.message, result.code));
                        }
                        // On success data may itself be null, and RxJava 1's Observable.just
                        // passes it on as a null item.
                        return Observable.just(result.data);
                    }
                });
            }
        };
    }

    /** For EmResult2 lists: R is the List type. */
    public static <R> Observable.Transformer<EmResult<R>, R> sTransformer2() {
        // Reuses sTransformer with R standing for the whole List type, so a list envelope yields
        // List<T> without casts.
        return sTransformer();
    }

    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn runs the upstream work on the IO pool. observeOn hands every item
                // and terminal event to the main thread, so subscribers may touch views.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
