/*
 * Single callback interface whose one method, onLoadMore, takes no arguments and returns nothing.
 */
package com.soltara.Classes;

public interface OnLoadMoreListener {

    void onLoadMore();
}
