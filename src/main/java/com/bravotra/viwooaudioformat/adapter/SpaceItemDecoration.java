package com.bravotra.viwooaudioformat.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距：space 为 dp，列之间和行之间各留 space。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final GridLayoutManager layoutManager;

    public SpaceItemDecoration(Context context, int space, GridLayoutManager layoutManager) {
        this.space = (int) (space * context.getResources().getDisplayMetrics().density);
        this.layoutManager = layoutManager;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = layoutManager.getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // 每项分到的左右间距之和相同，列宽一致
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
