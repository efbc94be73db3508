/*
 * Builds one heart outline per instance. Each getRandomDrawable call wraps that outline in a new
 * ShapeDrawable painted with one of six fixed colours, so hearts from the same creator can differ
 * in colour.
 */
package com.zalvonix.honey.live;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

import java.util.Random;

/**
 * Hearts for the praise animation, each in a colour picked at random.
 */
public class RandomDrawableCreater {

    private static final int[] COLORS = {
            Color.parseColor("#ff6479"), Color.parseColor("#f6d204"), Color.parseColor("#b092fe"),
            Color.parseColor("#5ed5ff"), Color.parseColor("#7ee08a"), Color.parseColor("#ff9a3c")
    };
    /**
     * The heart is drawn on a 100 x 100 box and scaled to the view.
     */
    private static final float SIZE = 100f;

    private final Random random = new Random();
    private final Path heart;

    public RandomDrawableCreater(Activity act) {
        // The outline starts at the bottom tip (50, 90), climbs the left lobe, dips to (50, 25)
        // between the lobes and comes down the right side, all inside the 100 box.
        heart = new Path();
        heart.moveTo(50, 90);
        heart.cubicTo(10, 60, 0, 35, 15, 18);
        heart.cubicTo(28, 5, 45, 10, 50, 25);
        heart.cubicTo(55, 10, 72, 5, 85, 18);
        heart.cubicTo(100, 35, 90, 60, 50, 90);
        heart.close();
    }

    public Drawable getRandomDrawable() {
        // PathShape scales the 100 x 100 outline to whatever bounds the drawable is given.
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(heart, SIZE, SIZE));
        // nextInt(6) gives an index from 0 to 5, so each colour has an equal chance.
        drawable.getPaint().setColor(COLORS[random.nextInt(COLORS.length)]);
        // When no view sets bounds, the drawable reports itself as 100 x 100 pixels.
        drawable.setIntrinsicWidth((int) SIZE);
        drawable.setIntrinsicHeight((int) SIZE);
        return drawable;
    }
}
