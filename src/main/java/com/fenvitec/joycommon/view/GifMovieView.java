/*
 * Decodes a GIF once in the constructor and then plays it by time. Each onDraw works out the
 * position within the movie from uptime and mMovieStart, draws that frame centred, and posts the
 * next frame while the view is running and visible. setPaused and onDraw share
 * mCurrentAnimationTime, so resuming shifts mMovieStart back by the time already played.
 */
package com.fenvitec.joycommon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF with android.graphics.Movie. The GIF is the raw resource given in the
 * layout's "gif" attribute; setPaused stops and resumes the animation where it was.
 */
public class GifMovieView extends View {
    /**
     * Used as the loop length when the movie reports a duration of 0, so the modulo in onDraw
     * never divides by zero.
     */
    private static final int DEFAULT_MOVIE_DURATION = 1000;
    private Movie mMovie;
    private long mMovieStart;
    private int mCurrentAnimationTime;
    private boolean mPaused;

    public GifMovieView(Context context) {
        this(context, null);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws only on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Matched by attribute name alone; if the name appears more than once, the last
                // decoded movie is the one kept.
                if ("gif".equals(attrs.getAttributeName(i))) {
                    int resId = attrs.getAttributeResourceValue(i, 0);
                    if (resId != 0) {
                        try (InputStream in = getResources().openRawResource(resId)) {
                            mMovie = Movie.decodeStream(in);
                        } catch (IOException ignored) {
                            // Closing a raw resource stream does not fail in practice.
                        }
                    }
                }
            }
        }
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
        if (!paused) {
            // Go on from the frame shown when paused.
            mMovieStart = SystemClock.uptimeMillis() - mCurrentAnimationTime;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize takes the GIF's pixel size as the wanted size; an AT_MOST spec caps it and
        // an EXACTLY spec replaces it.
        setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                resolveSize(mMovie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            return;
        }
        if (!mPaused) {
            long now = SystemClock.uptimeMillis();
            // 0 means not started yet, so the first frame drawn sets the start of the timeline.
            if (mMovieStart == 0) {
                mMovieStart = now;
            }
            int duration = mMovie.duration();
            if (duration == 0) {
                duration = DEFAULT_MOVIE_DURATION;
            }
            // Example: with a duration of 800 ms, started 2100 ms ago, 2100 % 800 = 500, so the
            // frame at 500 ms is shown.
            mCurrentAnimationTime = (int) ((now - mMovieStart) % duration);
        }
        mMovie.setTime(mCurrentAnimationTime);
        mMovie.draw(canvas, (getWidth() - mMovie.width()) / 2f, (getHeight() - mMovie.height()) / 2f);
        // Frames stop being requested while paused or not VISIBLE; setPaused(false) calls
        // invalidate, which starts the loop again.
        if (!mPaused && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
