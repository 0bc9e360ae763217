/*
 * Stand-in for me.leefeng.lfrecyclerview.OnItemClickListener (LFRecyclerView), which no registry
 * serves: item taps and long taps of an LFRecyclerView, by adapter position (header not counted).
 */
package me.leefeng.lfrecyclerview;

public interface OnItemClickListener {

    void onClick(int position);

    void onLongClick(int position);
}
