// Stand-in for ExoPlayer 2.0 (not served by any registry): the track selector. It keeps its
// listeners and tells them of new selections through its handler; since the stand-in has no
// tracks, selections are raised with raiseTrackSelectionsChanged.
package com.google.android.exoplayer2.trackselection;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArraySet;

public abstract class TrackSelector<T> {

    public interface EventListener<T> {
        void onTrackSelectionsChanged(TrackSelections<? extends T> trackSelections);
    }

    /**
     * The fork's hook for a forced video model type; callers invoke it directly.
     */
    public interface VrTypeSelectionsChangedListener {
        void onVrTypeSelectionsChanged(int type);
    }

    private final Handler eventHandler;
    private final CopyOnWriteArraySet<EventListener<? super T>> listeners =
            new CopyOnWriteArraySet<>();

    protected TrackSelector(Handler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public final void addListener(EventListener<? super T> listener) {
        listeners.add(listener);
    }

    public final void removeListener(EventListener<? super T> listener) {
        listeners.remove(listener);
    }

    /**
     * Raises a new selection made from info, through the selector's handler.
     */
    public final void raiseTrackSelectionsChanged(T info) {
        final TrackSelections<T> selections = new TrackSelections<>(info);
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener<? super T> listener : listeners) {
                    listener.onTrackSelectionsChanged(selections);
                }
            }
        });
    }
}
