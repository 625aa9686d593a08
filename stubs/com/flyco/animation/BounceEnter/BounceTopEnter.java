// Stand-in for FlycoAnimation's BounceTopEnter: the view drops in from above, fading in, and
// bounces into place.
package com.flyco.animation.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        float offset = 200 * view.getResources().getDisplayMetrics().density;
        ObjectAnimator drop = ObjectAnimator.ofFloat(view, "translationY", -offset, 0);
        drop.setInterpolator(new BounceInterpolator());
        animatorSet.playTogether(drop, ObjectAnimator.ofFloat(view, "alpha", 0, 1));
    }
}
