package jp.obvavan.reader.follow

/**
 * The list changes that a drag or a remove makes, by adapter position.
 */
interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)

    fun onItemDismiss(position: Int)
}
