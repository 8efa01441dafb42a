/*
 * Spaces the cells of a RecyclerView grid. getItemOffsets derives each cell's column from its
 * adapter position and splits columnSpacing between neighbouring cells. It adds rowSpacing above
 * every cell except those in the first row.
 */
package com.norviza.clubprogram.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid of spanCount columns: rowSpacing between rows, columnSpacing between
 * columns, none on the outer edges. Each cell gives up the same width, so the columns stay equal.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int rowSpacing;
    private final int columnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as items being removed, keep zero offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Assumes each item takes one span, so the position modulo spanCount is its column.
        int column = position % spanCount;
        // Column c gets c*s/n on its left and s-(c+1)*s/n on its right, so neighbours add up to s
        // and the outer edges get nothing.
        outRect.left = column * columnSpacing / spanCount;
        // With 3 columns and a spacing of 30: column 0 gets 0 and 20, column 1 gets 10 and 10,
        // column 2 gets 20 and 0, so each gap is 30 and each cell gives up 20.
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        // Positions below spanCount form the first row, which gets no top spacing.
        if (position >= spanCount) {
            outRect.top = rowSpacing;
        }
    }
}
