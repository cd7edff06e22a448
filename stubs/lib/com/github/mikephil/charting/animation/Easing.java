// Stand-in for MPAndroidChart's Easing: the easing curves an animation can use.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad;

        // Eased progress for linear progress t in 0..1.
        public float apply(float t) {
            return t < 0.5f ? 2 * t * t : 1 - (-2 * t + 2) * (-2 * t + 2) / 2;
        }
    }
}
