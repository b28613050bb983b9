package jp.obvavan.reader.follow

import android.graphics.Color

import androidx.recyclerview.widget.RecyclerView

import jp.obvavan.reader.databinding.ItemFollowTagBinding

class FollowItemViewHolder(val binding: ItemFollowTagBinding) : RecyclerView.ViewHolder(binding.root), ItemTouchHelperViewHolder {
    override fun onItemSelected() {
        // Light gray marks the row while it is selected. onItemClear makes it transparent again.
        itemView.setBackgroundColor(Color.LTGRAY)
    }

    override fun onItemClear() {
        itemView.setBackgroundColor(Color.TRANSPARENT)
    }
}
