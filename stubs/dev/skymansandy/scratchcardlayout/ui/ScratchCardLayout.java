// Replacement for the ScratchCardLayout library, which isn't served here: a layout that covers its
// children with the scratch drawable. While enabled, a finger dragged over it clears the cover where it
// passes, in a grid of cells, and reports the start, the cleared percent and, once half is cleared, the
// completion, once a card; resetScratch covers it again.
package dev.skymansandy.scratchcardlayout.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.Arrays;

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;

public class ScratchCardLayout extends FrameLayout {

    private static final int CELLS = 10;
    private static final int COMPLETE_PERCENT = 50;

    private final boolean[] cleared = new boolean[CELLS * CELLS];
    private final float brushRadius;
    private Drawable scratchDrawable;
    private ScratchListener listener;
    private boolean scratchEnabled = true;
    private boolean started;
    private boolean completed;

    public ScratchCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushRadius = 24 * getResources().getDisplayMetrics().density;
    }

    public void setScratchListener(ScratchListener listener) {
        this.listener = listener;
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        invalidate();
    }

    public void setScratchEnabled(boolean enabled) {
        scratchEnabled = enabled;
    }

    public void resetScratch() {
        Arrays.fill(cleared, false);
        started = false;
        completed = false;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scratchDrawable == null) {
            return;
        }
        float cellWidth = getWidth() / (float) CELLS;
        float cellHeight = getHeight() / (float) CELLS;
        scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
        for (int cell = 0; cell < cleared.length; cell++) {
            if (!cleared[cell]) {
                float left = cell % CELLS * cellWidth;
                float top = cell / CELLS * cellHeight;
                canvas.save();
                canvas.clipRect(left, top, left + cellWidth, top + cellHeight);
                scratchDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    /** While the cover can be scratched, every touch is its own, not its children's. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scratchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scratchEnabled || listener == null) {
            return false;
        }
        if (!started) {
            started = true;
            listener.onScratchStarted();
        }
        for (int i = 0; i < event.getHistorySize(); i++) {
            clearAround(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        clearAround(event.getX(), event.getY());
        int count = 0;
        for (boolean cell : cleared) {
            count += cell ? 1 : 0;
        }
        int percent = count * 100 / cleared.length;
        listener.onScratchProgress(this, percent);
        if (!completed && percent >= COMPLETE_PERCENT) {
            completed = true;
            listener.onScratchComplete();
        }
        invalidate();
        return true;
    }

    private void clearAround(float x, float y) {
        float cellWidth = getWidth() / (float) CELLS;
        float cellHeight = getHeight() / (float) CELLS;
        for (int cell = 0; cell < cleared.length; cell++) {
            float dx = (cell % CELLS + 0.5f) * cellWidth - x;
            float dy = (cell / CELLS + 0.5f) * cellHeight - y;
            cleared[cell] |= dx * dx + dy * dy <= brushRadius * brushRadius;
        }
    }
}
