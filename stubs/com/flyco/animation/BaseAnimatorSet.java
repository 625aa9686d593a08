// Stand-in for FlycoAnimation's BaseAnimatorSet: a set of property animations played on a view.
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    private static final long DURATION = 500;

    protected AnimatorSet animatorSet;

    /** Fills animatorSet with the animations for the given view. */
    public abstract void setAnimation(View view);

    public void playOn(View view) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(DURATION);
        animatorSet.start();
    }
}
