/*
 * A custom view that draws a range selector and turns drags into clamped left and right values, in
 * the same units as maxValue. Every change to either end, whether from code or from a drag, goes
 * through notifyChanged, which redraws and gives the listener both values. valueToX and xToValue
 * convert between pixels and values, leaving thumbRadius of padding at each end so the thumbs are
 * drawn whole. The status thumb and the slice lock are set from outside and do not notify the
 * listener.
 */
package com.download.freevideotomp3.audioconvert.video_cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar from 0 to the max value with a left and a right thumb around the selected range, and,
 * while the video plays, a status thumb at the playing position. Values are milliseconds.
 */
public class SliceSeekBar extends View {

    /**
     * Called on every drag step and every setter call, so it also fires while the owner sets the
     * values itself.
     */
    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int leftThumb, int rightThumb);
    }

    private static final int NO_THUMB = 0;
    /**
     * Package-visible so that classes in this package can compare getSelectedThumb() against it.
     */
    static final int LEFT_THUMB = 1;
    private static final int RIGHT_THUMB = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    /**
     * Defaults to 100 until setMaxValue is called.
     */
    private int maxValue = 100;
    private int leftProgress;
    private int rightProgress;
    /**
     * The least gap a drag keeps between the two thumbs; it is 0 until set, which lets them meet.
     */
    private int progressMinDiff;
    private int selectedThumb = NO_THUMB;
    /**
     * -1 hides the status thumb; any value of 0 or more draws it.
     */
    private int videoStatus = -1;
    /**
     * While true, every touch is left unconsumed and passes on to the parent.
     */
    private boolean sliceBlocked;
    private SeekBarChangeListener listener;

    public SliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp converted to pixels, e.g. 36 px on a density-3 screen; it sets both the thumb size
        // and the padding at each side.
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Doesn't notify the listener, since neither end changes.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
    }

    /**
     * No clamping here: the caller must keep 0 <= left <= right <= maxValue.
     */
    public void setLeftProgress(int leftProgress) {
        this.leftProgress = leftProgress;
        notifyChanged();
    }

    public void setRightProgress(int rightProgress) {
        this.rightProgress = rightProgress;
        notifyChanged();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    /**
     * 1 while the left thumb is dragged, 2 for the right one, 0 otherwise.
     */
    public int getSelectedThumb() {
        return selectedThumb;
    }

    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
    }

    public void videoPlayingProgress(int position) {
        videoStatus = position;
        invalidate();
    }

    public void removeVideoStatusThumb() {
        videoStatus = -1;
        invalidate();
    }

    private void notifyChanged() {
        invalidate();
        if (listener != null) {
            listener.SeekBarValueChanged(leftProgress, rightProgress);
        }
    }

    private float valueToX(int value) {
        // Math.max guards against a zero maxValue; e.g. with width 300, radius 12 and max 1000,
        // value 500 maps to 12 + 276 * 500 / 1000 = 150.
        return thumbRadius + (getWidth() - 2 * thumbRadius) * value / Math.max(maxValue, 1);
    }

    private int xToValue(float x) {
        // The inverse of valueToX, without clamping: a touch inside the left padding gives a
        // negative value, which the move handler clamps; e.g. x 150 on that bar gives 0.5 of 1000,
        // so 500.
        float fraction = (x - thumbRadius) / Math.max(getWidth() - 2 * thumbRadius, 1);
        return Math.round(fraction * maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        // The full track is drawn first and the selected span over it, so the span stays visible.
        canvas.drawLine(valueToX(0), y, valueToX(maxValue), y, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawLine(valueToX(leftProgress), y, valueToX(rightProgress), y, paint);
        canvas.drawCircle(valueToX(leftProgress), y, thumbRadius, paint);
        canvas.drawCircle(valueToX(rightProgress), y, thumbRadius, paint);
        if (videoStatus >= 0) {
            paint.setColor(Color.rgb(255, 87, 34));
            // Drawn last and at half size, so it sits on top of the range thumbs.
            canvas.drawCircle(valueToX(videoStatus), y, thumbRadius / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sliceBlocked) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The closer thumb wins, measured in pixels from the touch point.
                float toLeft = Math.abs(event.getX() - valueToX(leftProgress));
                float toRight = Math.abs(event.getX() - valueToX(rightProgress));
                // On thumbs that stand together, a touch left of them takes the left one.
                boolean left = toLeft < toRight || (toLeft == toRight && event.getX() < valueToX(leftProgress));
                selectedThumb = left ? LEFT_THUMB : RIGHT_THUMB;
                return true;
            case MotionEvent.ACTION_MOVE:
                int value = xToValue(event.getX());
                if (selectedThumb == LEFT_THUMB) {
                    // Kept between 0 and rightProgress - progressMinDiff; e.g. right 5000, min
                    // diff 1000 and a drag to 4500 give 4000.
                    leftProgress = Math.max(0, Math.min(value, rightProgress - progressMinDiff));
                } else if (selectedThumb == RIGHT_THUMB) {
                    // The mirror rule: kept between leftProgress + progressMinDiff and maxValue.
                    rightProgress = Math.min(maxValue, Math.max(value, leftProgress + progressMinDiff));
                }
                // Notifies even when the clamped value didn't change, e.g. while dragging past a
                // limit.
                notifyChanged();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the drag so that getSelectedThumb reports 0 once the finger lifts.
                selectedThumb = NO_THUMB;
                return true;
        }
        // Other actions get View's default handling.
        return super.onTouchEvent(event);
    }
}
