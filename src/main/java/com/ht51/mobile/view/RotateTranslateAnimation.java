/*
 * Rotates a view about its centre while moving it in a straight line, with both driven by the same
 * interpolated time. The constructor stores absolute offsets and angles, initialize resolves them
 * to pixels once the view's size is known, and applyTransformation builds the rotation and then
 * appends the translation for each frame.
 */
package com.ht51.mobile.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that controls both rotation and translation of an object.
 */
public class RotateTranslateAnimation extends Animation {
    private int fromXType = ABSOLUTE;
    private int toXType = ABSOLUTE;
    private int fromYType = ABSOLUTE;
    private int toYType = ABSOLUTE;
    private float fromXValue = 0.0f;
    private float toXValue = 0.0f;
    private float fromYValue = 0.0f;
    private float toYValue = 0.0f;
    private float pivotX;
    private float pivotY;
    private int pivotXType = ABSOLUTE;
    private int pivotYType = ABSOLUTE;
    private float pivotXValue = 0.0f;
    private float pivotYValue = 0.0f;
    private float fromDegrees;
    private float toDegrees;
    private float fromX;
    private float toX;
    private float fromY;
    private float toY;

    /**
     * Offsets are absolute pixels, and the pivot is half the view's own width and height, which is
     * its centre.
     */
    public RotateTranslateAnimation(float fromX, float toX, float fromY, float toY, float fromDegrees, float toDegrees) {
        fromXValue = fromX;
        toXValue = toX;
        fromYValue = fromY;
        toYValue = toY;
        fromXType = ABSOLUTE;
        toXType = ABSOLUTE;
        fromYType = ABSOLUTE;
        toYType = ABSOLUTE;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        pivotXValue = 0.5f;
        pivotXType = RELATIVE_TO_SELF;
        pivotYValue = 0.5f;
        pivotYType = RELATIVE_TO_SELF;
    }

    /**
     * @see android.view.animation.Animation#applyTransformation(float, android.view.animation.Transformation)
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: rotating from 0 to 360 degrees at interpolated time 0.25 gives 90 degrees.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        // A resolved pivot of exactly 0,0, as for a zero-size view, rotates about the origin; any
        // other pivot is used as given.
        if ((pivotX == 0) && (pivotY == 0)) {
            t.getMatrix().setRotate(degrees);
        } else {
            t.getMatrix().setRotate(degrees, pivotX, pivotY);
        }
        float dx = fromX;
        float dy = fromY;
        if (fromX != toX) {
            dx = fromX + ((toX - fromX) * interpolatedTime);
        }
        if (fromY != toY) {
            dy = fromY + ((toY - fromY) * interpolatedTime);
        }
        // The translation is applied after the rotation, so the offset itself is not rotated.
        t.getMatrix().postTranslate(dx, dy);

    }

    /**
     * @see android.view.animation.Animation#initialize(int, int, int,
     *      int)
     */
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // With ABSOLUTE types, resolveSize returns the values unchanged. The RELATIVE_TO_SELF
        // pivot becomes 0.5 times the size, so a 100 by 60 view gets a pivot of 50,30.
        fromX = resolveSize(fromXType, fromXValue, width, parentWidth);
        toX = resolveSize(toXType, toXValue, width, parentWidth);
        fromY = resolveSize(fromYType, fromYValue, height, parentHeight);
        toY = resolveSize(toYType, toYValue, height, parentHeight);
        pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
        pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);

    }
}
