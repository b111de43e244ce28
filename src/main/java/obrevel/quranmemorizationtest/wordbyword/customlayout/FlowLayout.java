/*
 * A ViewGroup that measures its children row by row and places them from right to left. onMeasure
 * and onLayout use the same wrap rule, so the measured height matches the rows laid out when the
 * layout width equals the measured width. GONE children take no space in either pass.
 */
package obrevel.quranmemorizationtest.wordbyword.customlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, starting each row at the right edge (Arabic order), and wraps to
 * a new row when the next child does not fit.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no limit, so all children fall on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, widest = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A child that is first on its row never wraps, even when it is wider than the row.
            // Example with room for 100: widths 40, 50 and 30 give rows of 90 and 30, so widest is
            // 90.
            if (lineWidth > 0 && lineWidth + w > maxLineWidth) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            widest = Math.max(widest, lineWidth);
        }
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = right, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x below right means the row already holds a child. Example, 100 wide with no
            // padding: 40 goes at 60 to 100, 50 at 10 to 60, and 30 wraps to 70 to 100 on the next
            // row.
            if (x < right && x - w < getPaddingLeft()) {
                x = right;
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x - w, y, x, y + h);
            x -= w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
