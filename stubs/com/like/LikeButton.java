// Stand-in for the LikeButton library (com.github.jd-alexander:LikeButton), which no registry here
// serves: a toggle drawn as a heart, grey when not liked and red when liked. A tap (performClick)
// flips the state and calls OnLikeListener.liked or unLiked. It starts not liked.
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LikeButton extends View {

    private static final int LIKED_COLOR = 0xFFE53935;
    private static final int UNLIKED_COLOR = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        setContentDescription("Like");
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        liked = !liked;
        setActivated(liked);
        invalidate();
        if (listener != null) {
            if (liked) {
                listener.liked(this);
            } else {
                listener.unLiked(this);
            }
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthSpec), resolveSize(size, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float s = Math.min(w, h) * 0.8f;
        float x = getPaddingLeft() + (w - s) / 2;
        float y = getPaddingTop() + (h - s) / 2;
        // Two circles over a triangle make the heart.
        heart.reset();
        heart.addCircle(x + s * 0.3f, y + s * 0.33f, s * 0.22f, Path.Direction.CW);
        heart.addCircle(x + s * 0.7f, y + s * 0.33f, s * 0.22f, Path.Direction.CW);
        heart.moveTo(x + s * 0.09f, y + s * 0.42f);
        heart.lineTo(x + s * 0.91f, y + s * 0.42f);
        heart.lineTo(x + s * 0.5f, y + s * 0.92f);
        heart.close();
        paint.setColor(liked ? LIKED_COLOR : UNLIKED_COLOR);
        canvas.drawPath(heart, paint);
    }
}
