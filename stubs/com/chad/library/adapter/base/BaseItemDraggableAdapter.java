/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseItemDraggableAdapter: a small working
 * replacement written for this project. Only the constructor is used here; nothing drags.
 */
package com.chad.library.adapter.base;

import java.util.List;

/**
 * Unlike the library's class, this stub offers no drag or swipe.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
