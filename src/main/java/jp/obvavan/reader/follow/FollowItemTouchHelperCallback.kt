/*
 * Drives ItemTouchHelper for an editable list. getMovementFlags grants only up and down drags, and
 * only to rows that isDraggable accepts. onMove forwards each accepted step to the adapter by
 * adapter position. onSelectedChanged and clearView tell rows implementing
 * ItemTouchHelperViewHolder when they are picked up and let go. Subclasses change which rows may
 * move by overriding isDraggable.
 */
package jp.obvavan.reader.follow

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows move only when their handle starts the drag (no long press, no swipe), and a followed tag
 * moves only among the followed tags: the headers and the unfollowed tags stay where they are.
 */
open class FollowItemTouchHelperCallback(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    protected open fun isDraggable(viewHolder: RecyclerView.ViewHolder): Boolean {
        return viewHolder is FollowItemViewHolder
    }

    override fun isLongPressDragEnabled() = false

    override fun isItemViewSwipeEnabled() = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = if (isDraggable(viewHolder)) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // The target is checked as well, so a drag onto a header or unfollowed row is refused and
        // nothing moves.
        if (!isDraggable(target)) {
            return false
        }
        adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            (viewHolder as? ItemTouchHelperViewHolder)?.onItemSelected()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Runs after the base reset so the row's own cleanup has the final say on its look.
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? ItemTouchHelperViewHolder)?.onItemClear()
    }
}
