/*
 * Backs a single reorderable list of Articles with no header rows, so adapter positions equal list
 * indices. Each row shows an article title. Its handle and remove controls report to the
 * OnDragStartListener, which either starts a drag or calls onItemDismiss, and onItemMove moves an
 * article within the list.
 */
package jp.obvavan.reader.follow

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.obvavan.reader.databinding.ItemFollowTagBinding
import jp.obvavan.reader.model.Article

class MypageRecyclerListAdapter(private val dragStartListener: OnDragStartListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {
    val items: MutableList<Article> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFollowTagBinding.inflate(LayoutInflater.from(parent.context) ,parent, false)
        return MypageItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MypageItemViewHolder) {
            holder.binding.textView.text = items[position].title
            // Returning false leaves the down event unconsumed, so the listener only starts the
            // drag.
            holder.binding.handleView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    dragStartListener.onDragStarted(holder)
                }
                false
            }
            // Removal fires on the up event, and returning true consumes every event on the remove
            // control.
            holder.binding.removeView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    dragStartListener.onRemove(holder)
                }
                true
            }
        }
    }

    override fun onItemDismiss(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Remove-then-insert moves one article. With [A, B, C], moving 0 to 2 gives [B, C, A].
        val fromArticle = items.removeAt(fromPosition)
        items.add(toPosition, fromArticle)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
