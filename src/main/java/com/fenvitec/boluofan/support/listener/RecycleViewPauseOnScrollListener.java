/*
 * onScrollStateChanged turns the three RecyclerView scroll states into ImageLoader pause and
 * resume calls and then forwards the event. onScrolled only forwards. The flags and both
 * collaborators are fixed at construction.
 */
package com.fenvitec.boluofan.support.listener;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * PauseOnScrollListener for a RecyclerView: pauses image loading while the list is dragged
 * (pauseOnScroll) or flung (pauseOnFling) and resumes it when the list stops. Every event is also
 * passed to the given listener.
 */
public class RecycleViewPauseOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * It is used without a null check, so a null loader fails on the first state change.
     */
    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final RecyclerView.OnScrollListener externalListener;

    public RecycleViewPauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
                                            RecyclerView.OnScrollListener customListener) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = customListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Resume is unconditional on idle, so a pause caused by either flag is always
                // undone when scrolling stops.
                imageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            // Settling is the fling after the finger lifts. With pauseOnScroll false and
            // pauseOnFling true, dragging keeps loading, a fling pauses it, and idle resumes it.
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
        }
        // The outside listener runs after the loader has changed state, so it already sees loading
        // paused or resumed. Null means there is none.
        if (externalListener != null) {
            externalListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (externalListener != null) {
            externalListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
