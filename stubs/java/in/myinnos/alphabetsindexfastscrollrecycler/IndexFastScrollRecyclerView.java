package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for the A-Z fast-scroll list of in.myinnos:alphabetindex-fast-scroll-recyclerview
 * (not served). A RecyclerView that draws a letter bar at its right edge from the adapter's
 * SectionIndexer sections; touching or dragging on the bar scrolls to that letter's section.
 * Only the setters the app calls are here. Widths and margins are pixels, text size is sp.
 */
public class IndexFastScrollRecyclerView extends RecyclerView {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private float barWidth;
    private float barMargin;
    private float cornerRadius;
    private float transparentValue = 0.6f;
    private int barColor = Color.BLACK;
    private int strokeColor = Color.TRANSPARENT;
    private int textColor = Color.WHITE;
    private boolean barVisible = true;
    private boolean highlightText;
    private int previewPadding;
    private int currentSection = -1;
    private boolean dragging;

    public IndexFastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        barWidth = dp(20);
        barMargin = dp(5);
        cornerRadius = dp(5);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setIndexTextSize(12);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setIndexTextSize(int size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setIndexbarWidth(float width) {
        barWidth = width;
        invalidate();
    }

    public void setIndexbarMargin(float margin) {
        barMargin = margin;
        invalidate();
    }

    public void setIndexBarCornerRadius(int radius) {
        cornerRadius = dp(radius);
        invalidate();
    }

    public void setIndexBarTransparentValue(float value) {
        transparentValue = value;
        invalidate();
    }

    public void setIndexBarColor(String color) {
        barColor = Color.parseColor(color);
        invalidate();
    }

    public void setIndexBarStrokeColor(String color) {
        strokeColor = Color.parseColor(color);
        invalidate();
    }

    public void setIndexBarTextColor(String color) {
        textColor = Color.parseColor(color);
        invalidate();
    }

    public void setIndexBarVisibility(boolean shown) {
        barVisible = shown;
        invalidate();
    }

    public void setIndexBarHighLightTextVisibility(boolean shown) {
        highlightText = shown;
        invalidate();
    }

    /**
     * In this stub the padding only shrinks the bar at its top and bottom (see layoutBar), and no
     * preview letter is ever drawn. The library uses this value as the padding of the large
     * section-letter preview that it shows while the bar is touched.
     */
    public void setPreviewPadding(int padding) {
        previewPadding = padding;
    }

    private Object[] sections() {
        Adapter adapter = getAdapter();
        if (!barVisible || !(adapter instanceof SectionIndexer)) {
            return null;
        }
        Object[] sections = ((SectionIndexer) adapter).getSections();
        return sections == null || sections.length == 0 ? null : sections;
    }

    private void layoutBar() {
        barRect.set(getWidth() - barMargin - barWidth, barMargin + previewPadding, getWidth() - barMargin, getHeight() - barMargin - previewPadding);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = sections();
        if (sections == null) {
            return;
        }
        layoutBar();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(barColor);
        barPaint.setAlpha((int) (255 * transparentValue));
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setColor(strokeColor);
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint);
        float slot = barRect.height() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            boolean highlighted = highlightText && dragging && i == currentSection;
            textPaint.setColor(highlighted ? Color.BLUE : textColor);
            textPaint.setFakeBoldText(highlighted);
            float y = barRect.top + slot * i + (slot - textPaint.ascent() - textPaint.descent()) / 2;
            canvas.drawText(String.valueOf(sections[i]), barRect.centerX(), y, textPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && inBar(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inBar(event)) {
                    dragging = true;
                    scrollToSectionAt(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    scrollToSectionAt(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    currentSection = -1;
                    invalidate();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean inBar(MotionEvent event) {
        if (sections() == null) {
            return false;
        }
        layoutBar();
        return barRect.contains(event.getX(), event.getY());
    }

    private void scrollToSectionAt(float y) {
        Object[] sections = sections();
        if (sections == null) {
            return;
        }
        int section = (int) ((y - barRect.top) * sections.length / barRect.height());
        section = Math.max(0, Math.min(sections.length - 1, section));
        currentSection = section;
        int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
        invalidate();
    }
}
