// Stand-in for the unserved library android-snowfall: only the members this app calls, written from its callers.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/** White flakes falling and drifting across the view, redrawn every frame while it is shown. */
public class SnowfallView extends View {
    private static final int FLAKES = 40;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] x = new float[FLAKES], y = new float[FLAKES], r = new float[FLAKES];
    private final float[] speed = new float[FLAKES], drift = new float[FLAKES];
    private final int[] alpha = new int[FLAKES];
    private final float density;

    /**
     * The attribute set only reaches View and every flake setting is fixed in this stub, whereas
     * the library reads its own XML attributes, such as the flake count, from it.
     */
    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < FLAKES; i++) spawn(i, random.nextFloat() * h);
    }

    private void spawn(int i, float startY) {
        r[i] = (2 + random.nextFloat() * 4) * density;
        x[i] = random.nextFloat() * getWidth();
        y[i] = startY;
        speed[i] = (1 + random.nextFloat() * 3) * density;
        drift[i] = (random.nextFloat() - 0.5f) * density;
        alpha[i] = 120 + random.nextInt(136);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) return;
        for (int i = 0; i < FLAKES; i++) {
            paint.setAlpha(alpha[i]);
            canvas.drawCircle(x[i], y[i], r[i], paint);
            y[i] += speed[i];
            x[i] += drift[i];
            if (y[i] - r[i] > getHeight() || x[i] < -r[i] || x[i] > getWidth() + r[i]) spawn(i, -r[i]);
        }
        if (isShown()) postInvalidateOnAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) invalidate(); // resumes the frame loop
    }
}
