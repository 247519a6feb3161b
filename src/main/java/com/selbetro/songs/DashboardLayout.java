/*
 * Places visible children in a grid of equal cells: onMeasure sizes every child to the largest
 * child's size and keeps that size in two fields, and onLayout reads those fields to pick a column
 * count and the gaps between cells. onLayout therefore depends on a preceding onMeasure, which the
 * view system provides. Children marked GONE are skipped in every pass and take no cell.
 */
package com.selbetro.songs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Equal-size grid layout: every visible child is measured to the size of the largest one,
 * and the children are spread over the available space in a grid with even gaps.
 */
public class DashboardLayout extends ViewGroup {
    /**
     * Largest child size found by the last onMeasure; onLayout uses it as the cell size.
     */
    private int maxChildWidth = 0;
    private int maxChildHeight = 0;

    public DashboardLayout(Context context) {
        super(context, null);
    }

    public DashboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DashboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // Reset on every measure so a child that shrank or went GONE no longer sets the cell size.
        maxChildWidth = 0;
        maxChildHeight = 0;

        // AT_MOST the parent's width lets each child report its natural size without exceeding the
        // parent.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);

        // First, measure how big the children want to be when left alone
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Measure the child.
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
                maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
            }
        }

        // Measure again, this time making everyone the size of the largest child
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY);
        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Measure the child.
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }

        // Asks for a single cell's size, clamped by resolveSize to the parent's spec; under an
        // EXACTLY spec the parent's size wins.
        setMeasuredDimension(resolveSize(maxChildWidth, widthMeasureSpec),
                resolveSize(maxChildHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int w = r - l;
        final int h = b - t;
        final int childCount = getChildCount();
        int count = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                ++count;
            }
        }
        // Returning here also keeps partH from being computed with zero rows, which would divide
        // by zero.
        if (count == 0) {
            return;
        }

        // Pick the column count whose horizontal and vertical gaps are closest to each other
        int cdiv = 1;
        int rdiv;
        int bestDist = Integer.MAX_VALUE;
        // Tries cdiv = 1, 2, ...; rdiv is the rows needed, and dist is the gap mismatch, weighted
        // by 10 when the grid would have empty cells. Example with four 100x100 children in
        // 500x500: one column gives dx 200, dy 20, dist 180; two columns give dx 100, dy 100, dist
        // 0; three columns give dist 50 x 10 = 500, which is worse, so two columns and two rows
        // are chosen.
        while (true) {
            rdiv = ((count - 1) / cdiv) + 1;
            final int dx = (w - maxChildWidth * cdiv) / (cdiv + 1);
            final int dy = (h - maxChildHeight * rdiv) / (rdiv + 1);
            int dist = Math.abs(dy - dx);
            if (rdiv * cdiv != count) {
                dist *= 10;
            }
            if (dist < bestDist) {
                bestDist = dist;
            } else {
                // Steps back to the previous column count; with count reduced by one, count / cdiv
                // + 1 equals the earlier (count - 1) / cdiv + 1, so rdiv matches that column
                // count. count is not read after the loop.
                cdiv--;
                count--;
                rdiv = (count / cdiv) + 1;
                break;
            }

            // With one row, more columns would only add empty cells, so the search ends at the
            // current cdiv.
            if (rdiv == 1) {
                break;
            }

            ++cdiv;
        }
        // Gaps are clamped at 0 when the cells do not fit; partW and partH then shrink below the
        // child size so the cells share the space, e.g. partW = w / cdiv.
        final int margX = Math.max(0, (w - maxChildWidth * cdiv) / (cdiv + 1));
        final int margY = Math.max(0, (h - maxChildHeight * rdiv) / (rdiv + 1));
        final int partW = (w - (cdiv + 1) * margX) / cdiv;
        final int partH = (h - (rdiv + 1) * margY) / rdiv;

        // c counts only visible children, so GONE children leave no hole; cells fill row by row
        // from the top left.
        for (int c = 0, i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int row = c / cdiv;
                int col = c % cdiv;
                int left = col * partW + (col + 1) * margX;
                int top = row * partH + (row + 1) * margY;
                // With zero gap the last column or row stretches to the edge so the
                // integer-division remainder is not left blank, e.g. w = 301 with two columns
                // gives partW 150 and the last column ending at 301.
                int right = margX == 0 && col == cdiv - 1 ? w : left + partW;
                int bottom = margY == 0 && row == rdiv - 1 ? h : top + partH;
                child.layout(left, top, right, bottom);
                ++c;
            }

        }
    }
}
