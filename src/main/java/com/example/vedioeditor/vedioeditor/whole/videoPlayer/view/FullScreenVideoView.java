/*
 * A VideoView that stretches to fill whatever space its parent offers, ignoring the video's aspect
 * ratio, and consumes every touch.
 */
package com.example.vedioeditor.vedioeditor.whole.videoPlayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullScreenVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(final Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the aspect-fitted size from super: getDefaultSize returns the offered size for
        // EXACTLY and AT_MOST specs and 0 for UNSPECIFIED, so an AT_MOST 1080x1920 spec yields
        // 1080x1920.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    /**
     * Returning true marks every touch as handled, so it never reaches parent views.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        //MotionEvent which directs towards the VideoView are ignored.
        return true;
    }
}
