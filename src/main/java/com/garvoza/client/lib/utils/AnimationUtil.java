/*
 * Starts one-off property animations on a view: a rotation between two angles, and a vertical hop
 * to an offset and back.
 */
package com.garvoza.client.lib.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class AnimationUtil {

    private AnimationUtil() {
    }

    public static void rotateView(View view, float from, float to, long duration) {
        ObjectAnimator.ofFloat(view, "rotation", from, to).setDuration(duration).start();
    }

    /** Moves the view up/down from start to end and back, e.g. 0 to -16 px. */
    public static void jumpAnimation(float start, float end, long duration, View view, Animator.AnimatorListener listener) {
        // Three keyframes make the hop symmetric. With start 0 and end -16 over 400 ms, the view
        // rises 16 px by 200 ms and is back at 0 at 400 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end, start);
        animator.setDuration(duration);
        if (listener != null) animator.addListener(listener);
        animator.start();
    }
}
