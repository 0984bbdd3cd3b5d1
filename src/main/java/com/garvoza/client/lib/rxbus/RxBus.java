/*
 * Keeps, for each registered object, its public one-argument @Subscribe methods found by
 * reflection, and on each post invokes those whose code and parameter type match. post copies the
 * registry under its lock, then delivers outside the lock: directly when already on the main
 * thread, otherwise through a main-thread Handler. Each delivery rechecks that the target is still
 * registered, so unRegister also stops queued deliveries that have not run yet.
 */
package com.garvoza.client.lib.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Event bus: post(code, event) reaches each registered @Subscribe method whose code equals code and
 * whose parameter type accepts the event; post(event) uses code -1. Delivery is on the main thread.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * LinkedHashMap keeps registration order, so one post reaches subscribers in the order they
     * registered. Keys are matched by the subscriber's equals and hashCode.
     */
    private final Map<Object, List<Method>> mSubscribers = new LinkedHashMap<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        // getMethods lists only public methods, inherited ones included, so a non-public
        // @Subscribe method is never found.
        for (Method m : subscriber.getClass().getMethods()) {
            // Annotated methods with zero parameters or more than one are skipped.
            if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1) {
                m.setAccessible(true);
                methods.add(m);
            }
        }
        // Registering the same object again replaces its method list instead of adding duplicates.
        synchronized (mSubscribers) {
            mSubscribers.put(subscriber, methods);
        }
    }

    public void unRegister(Object subscriber) {
        synchronized (mSubscribers) {
            mSubscribers.remove(subscriber);
        }
    }

    public void post(Object event) {
        post(-1, event);
    }

    public void post(int code, final Object event) {
        Map<Object, List<Method>> copy;
        synchronized (mSubscribers) {
            // Copying under the lock lets delivery run unlocked, so a subscriber may register or
            // unregister during a post without a ConcurrentModificationException. Objects
            // registered during the loop miss this post.
            copy = new LinkedHashMap<>(mSubscribers);
        }
        for (final Map.Entry<Object, List<Method>> e : copy.entrySet()) {
            for (final Method m : e.getValue()) {
                // Code and type must both match. post("x") reaches @Subscribe void on(String s)
                // with the default code -1, but not a method declared with code 2 or one taking
                // Integer. A null event matches no method because isInstance(null) is false.
                if (m.getAnnotation(Subscribe.class).code() != code || !m.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                // On the main thread, delivery finishes before post returns. From any other
                // thread, each matching method gets its own queued Runnable and runs later.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    invoke(e.getKey(), m, event);
                } else {
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(e.getKey(), m, event);
                        }
                    });
                }
            }
        }
    }

    private void invoke(Object target, Method m, Object event) {
        synchronized (mSubscribers) {
            // Skips a target that was unregistered between post and a queued delivery. The lock is
            // released before invoking, so the subscriber may call back into the bus.
            if (!mSubscribers.containsKey(target)) return;
        }
        try {
            m.invoke(target, event);
        } catch (InvocationTargetException ex) {
            // The subscriber's own exception becomes the cause. It is rethrown on the main thread,
            // either out of post or out of the Handler's queued Runnable.
            throw new RuntimeException(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }
}
