// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): the app uses
// no dragging or swiping, so this is the plain adapter.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
