/*
 * Owns the builders made by animate and andAnimate. start asks each builder for fresh animator
 * copies, plays them all in one AnimatorSet, and forwards that set's start and end to the single
 * start and stop listeners.
 */
package com.renrerel.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the animations of all its builders together. It can be started again, and a start cancels
 * the run in progress.
 */
public class ViewAnimator {

    private final List<AnimationBuilder> mBuilders = new ArrayList<>();
    private AnimatorSet mAnimatorSet;
    private AnimationListener.Start mStartListener;
    private AnimationListener.Stop mStopListener;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addAnimationBuilder(views);
    }

    AnimationBuilder addAnimationBuilder(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        mBuilders.add(builder);
        return builder;
    }

    void onStart(AnimationListener.Start start) {
        mStartListener = start;
    }

    void onStop(AnimationListener.Stop stop) {
        mStopListener = stop;
    }

    public ViewAnimator start() {
        // An AnimatorSet's cancel also calls onAnimationEnd, so the stop listener fires for the
        // replaced run before the new one begins.
        cancel();
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : mBuilders) {
            animators.addAll(builder.createAnimators());
        }
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mStartListener != null) mStartListener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mStopListener != null) mStopListener.onStop();
            }
        });
        mAnimatorSet.start();
        return this;
    }

    /**
     * Nulling the set lets later cancel calls skip it.
     */
    public void cancel() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
    }
}
