// Stand-in for ExoPlayer 2.0 (not served by any registry): the subtitle view. It takes the
// caption style and text scale from the system's captioning settings; the stand-in shows no cues.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.CaptioningManager;

public final class SubtitleView extends View {
    private CaptioningManager.CaptionStyle style = CaptioningManager.CaptionStyle.DEFAULT;
    private float fontScale = 1f;

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserDefaultStyle() {
        CaptioningManager captioningManager = getCaptioningManager();
        style = captioningManager != null && captioningManager.isEnabled()
                ? captioningManager.getUserStyle() : CaptioningManager.CaptionStyle.DEFAULT;
        invalidate();
    }

    public void setUserDefaultTextSize() {
        CaptioningManager captioningManager = getCaptioningManager();
        fontScale = captioningManager != null && captioningManager.isEnabled()
                ? captioningManager.getFontScale() : 1f;
        invalidate();
    }

    private CaptioningManager getCaptioningManager() {
        return (CaptioningManager) getContext().getSystemService(Context.CAPTIONING_SERVICE);
    }
}
