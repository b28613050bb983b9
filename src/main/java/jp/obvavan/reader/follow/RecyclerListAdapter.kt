/*
 * Shows followed and unfollowed tags as one list split by two headers. Position 0 is the followed
 * header, positions 1 to followTags.size hold followed tags, followTags.size + 1 is the unfollowed
 * header, and the unfollowed tags follow it. The calc helpers convert between adapter positions
 * and list indices. Each mutation moves a tag between or within the two lists and reports a single
 * move so the row animates into place.
 */
package jp.obvavan.reader.follow

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.obvavan.reader.R
import jp.obvavan.reader.databinding.ItemFollowTagBinding
import jp.obvavan.reader.databinding.ItemMenuListHeaderBinding
import jp.obvavan.reader.databinding.ItemUnFollowTagBinding
import jp.obvavan.reader.main.Tag

/**
 * The context is used only to read the header titles at bind time.
 */
class RecyclerListAdapter(private val context: Context, private val dragStartListener: OnDragStartListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {
    val followTags: MutableList<Tag> = mutableListOf()
    val unfollowTags: MutableList<Tag> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types come from getItemViewType: 0 is a header, 1 is a followed tag and any other
        // value is an unfollowed tag.
        return when (viewType) {
            0 -> {
                val binding = ItemMenuListHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderItemViewHolder(binding)
            }
            1 -> {
                val binding = ItemFollowTagBinding.inflate(LayoutInflater.from(parent.context) ,parent, false)
                FollowItemViewHolder(binding)
            }
            else -> {
                val binding = ItemUnFollowTagBinding.inflate(LayoutInflater.from(parent.context) ,parent, false)
                UnFollowItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderItemViewHolder) {
            // There are only two headers, so any header not at position 0 is the unfollowed one.
            if (position == 0) {
                holder.binding.text1.text = context.getString(R.string.title_follow)
            } else {
                holder.binding.text1.text = context.getString(R.string.title_unfollow)
            }
        } else if (holder is FollowItemViewHolder) {
            // Subtracting 1 skips the followed header.
            holder.binding.textView.text = followTags[position - 1].name
            holder.binding.handleView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    dragStartListener.onDragStarted(holder)
                }
                false
            }
            holder.binding.removeView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    dragStartListener.onRemove(holder)
                }
                true
            }
        } else if (holder is UnFollowItemViewHolder) {
            // Subtracting followTags.size + 2 skips both headers and the followed rows. With 3
            // followed tags, position 5 is unfollowed index 0.
            holder.binding.textView.text = unfollowTags[position - followTags.size - 2].name
            holder.binding.addView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    dragStartListener.onAdd(holder)
                }
                true
            }
        }
    }

    override fun onItemDismiss(position: Int) {
        // The tag goes to the front of the unfollowed list. calcUnFollowPosition runs after the
        // removal, so with followed [A, B, C], dismissing B at position 2 leaves two followed tags
        // and moves the row to 2 + 2 + 0 = 4, just below the unfollowed header.
        val tag = followTags.removeAt(calcFollowIndex(position))
        unfollowTags.add(0, tag)
        notifyItemMoved(position, calcUnFollowPosition(0))
    }

    /**
     * Both positions are treated as followed rows. With followed [A, B, C], moving position 1 to
     * position 3 gives [B, C, A].
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        val tag = followTags.removeAt(calcFollowIndex(fromPosition))
        followTags.add(calcFollowIndex(toPosition), tag)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int {
        // The 2 counts the two header rows, which are shown even when a list is empty.
        return followTags.size + unfollowTags.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // With 3 followed tags, positions 0 and 4 are headers, positions 1 to 3 are followed
            // tags and positions from 5 onward are unfollowed tags.
            position == 0 || position == followTags.size + 1 -> {
                0
            }
            position < calcUnFollowPosition(0) -> {
                1
            }
            else -> {
                2
            }
        }
    }

    fun onItemAdd(position: Int) {
        // The index is computed before followTags grows, while its size still matches the rows on
        // screen. The tag is then appended to the end of the followed list.
        val tag = unfollowTags.removeAt(calcUnFollowIndex(position))
        val newPos = followTags.size
        followTags.add(newPos, tag)
        // With followed [A, B, C] and D at position 5, D becomes index 3 and moves to position 4,
        // which pushes the unfollowed header down to position 5.
        notifyItemMoved(position, calcFollowPosition(newPos))
    }

    private fun calcUnFollowIndex(position: Int) = position - followTags.size - 2
    private fun calcUnFollowPosition(index: Int) = followTags.size + 2 + index
    private fun calcFollowIndex(position: Int) = position - 1
    private fun calcFollowPosition(index: Int) = index + 1
}
