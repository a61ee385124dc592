/*
 * Records one ObjectAnimator per view for each property call, and keeps the duration and
 * interpolator apart until ViewAnimator.start asks for copies. Calls chain: andAnimate opens
 * another builder on the same ViewAnimator, and onStart, onStop and start pass through to it, so
 * the listeners belong to the whole animator.
 */
package com.renrerel.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * The property animations of one group of views; duration and interpolator apply to this group.
 */
public class AnimationBuilder {

    private final ViewAnimator mViewAnimator;
    private final View[] mViews;
    private final List<Animator> mAnimators = new ArrayList<>();
    /**
     * -1 means unset: each copy keeps its default duration.
     */
    private long mDuration = -1;
    private Interpolator mInterpolator;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        mViewAnimator = viewAnimator;
        mViews = views;
    }

    /**
     * Each call adds one animator per view, so alpha and rotation on two views make four; the
     * values are passed on as keyframes.
     */
    private AnimationBuilder property(String name, float... values) {
        for (View view : mViews) {
            mAnimators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }

    public AnimationBuilder translationX(float... x) {
        return property("translationX", x);
    }

    public AnimationBuilder rotation(float... rotation) {
        return property("rotation", rotation);
    }

    public AnimationBuilder alpha(float... alpha) {
        return property("alpha", alpha);
    }

    public AnimationBuilder duration(long duration) {
        mDuration = duration;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        return this;
    }

    public AnimationBuilder andAnimate(View... views) {
        return mViewAnimator.addAnimationBuilder(views);
    }

    public AnimationBuilder onStart(AnimationListener.Start start) {
        mViewAnimator.onStart(start);
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stop) {
        mViewAnimator.onStop(stop);
        return this;
    }

    public ViewAnimator start() {
        mViewAnimator.start();
        return mViewAnimator;
    }

    /**
     * Fresh copies each time, so a finished or cancelled run does not hold them.
     */
    List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        for (Animator animator : mAnimators) {
            Animator copy = animator.clone();
            // Duration and interpolator are applied at copy time, so they can be set before or
            // after the property calls.
            if (mDuration >= 0) copy.setDuration(mDuration);
            if (mInterpolator != null) copy.setInterpolator(mInterpolator);
            animators.add(copy);
        }
        return animators;
    }
}
