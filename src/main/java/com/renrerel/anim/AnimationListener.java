/*
 * Callback types that ViewAnimator calls when a run starts and ends.
 */
package com.renrerel.anim;

public class AnimationListener {

    private AnimationListener() {
    }

    public interface Start {
        void onStart();
    }

    public interface Stop {
        void onStop();
    }
}
