/*
 * Gives every list item a right and bottom gap given in dp, converted to pixels each time the
 * RecyclerView asks for item offsets.
 */
package com.example.registrytool.custom.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项间距：每项右侧留 horizontal dp，下方留 vertical dp。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public SpaceItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        // The cast truncates: 8 dp at density 2.75 gives 22 px, and 3 dp at density 1.5 gives 4
        // px.
        outRect.set(0, 0, (int) (horizontal * density), (int) (vertical * density));
    }
}
