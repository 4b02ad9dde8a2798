// Stand-in for the "octopus" WheelView picker (a copy of android-wheel, never published): only the members this app calls.
package cn.org.octopus.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: it draws the visible rows around the current item, with the current one in
 * the middle band. A vertical drag moves the selection one row per row height; a tap on a row
 * selects that row. Each change of the current item is reported to the changing listeners, each
 * drag or tap to the scrolling listeners.
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final int itemHeight;
    private final int touchSlop;
    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private float downY, lastY;
    /** How far the rows are drawn off their place while a drag is under way. */
    private float dragOffset;
    private boolean dragging;

    public WheelView(Context context) {
        super(context);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (paint.getTextSize() * 2.2f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** The current item stays as it is; callers set it again for the new items. */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out-of-range indexes wrap round on a cyclic wheel and are clamped otherwise. */
    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        // android-wheel ignores an out-of-range index on a wheel that is not cyclic; this stub
        // clamps it to the first or last item instead, so a caller passing -1 gets item 0 here
        // rather than no change.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            invalidate();
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void notifyScrolling(boolean started) {
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            if (started) {
                listener.onScrollingStarted(this);
            } else {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < count(); i++) {
            String item = adapter.getItem(i);
            if (item != null) {
                textWidth = Math.max(textWidth, paint.measureText(item));
            }
        }
        int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = visibleItems * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = centerY();
        // This stub marks the current row with a plain translucent band and draws no shadows or
        // selection drawable, unlike android-wheel, which fades the top and bottom rows with
        // gradients.
        paint.setColor(0x1A000000);
        canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        int count = count();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        int half = visibleItems / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = currentItem + row;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text != null) {
                paint.setColor(row == 0 ? 0xFF222222 : 0xFF999999);
                canvas.drawText(text, getWidth() / 2f, centerY + row * itemHeight + dragOffset + baseline, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (Math.abs(event.getY() - downY) < touchSlop) {
                        return true;
                    }
                    dragging = true;
                    notifyScrolling(true);
                }
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                int steps = Math.round(-dragOffset / itemHeight);
                if (steps != 0) {
                    int before = currentItem;
                    setCurrentItem(currentItem + steps);
                    dragOffset += (cyclic ? steps : currentItem - before) * itemHeight;
                }
                dragOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, dragOffset));
                invalidate();
                return true;
            // Release here only resets the offset, with no fling or settling animation;
            // android-wheel keeps scrolling by the release velocity and then eases onto the
            // nearest row.
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    int row = Math.round((event.getY() - centerY()) / itemHeight);
                    if (row != 0) {
                        notifyScrolling(true);
                        setCurrentItem(currentItem + row);
                        notifyScrolling(false);
                    }
                    return true;
                }
                // fall through: a drag ends as on cancel
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (dragging) {
                    dragging = false;
                    notifyScrolling(false);
                }
                return true;
            default:
                return true;
        }
    }
}
