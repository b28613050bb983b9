package jp.obvavan.reader.follow

import androidx.recyclerview.widget.RecyclerView

/**
 * What a row's handle, remove and add controls ask of the screen that owns the list.
 */
interface OnDragStartListener {
    fun onDragStarted(viewHolder: RecyclerView.ViewHolder)

    fun onRemove(viewHolder: RecyclerView.ViewHolder)

    fun onAdd(viewHolder: RecyclerView.ViewHolder)
}
