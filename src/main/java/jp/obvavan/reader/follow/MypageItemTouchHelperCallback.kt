package jp.obvavan.reader.follow

import androidx.recyclerview.widget.RecyclerView

/**
 * The same drag by handle as the follow edit, over a list in which every row is an article.
 */
class MypageItemTouchHelperCallback(adapter: ItemTouchHelperAdapter) : FollowItemTouchHelperCallback(adapter) {
    override fun isDraggable(viewHolder: RecyclerView.ViewHolder): Boolean {
        return viewHolder is MypageItemViewHolder
    }
}
