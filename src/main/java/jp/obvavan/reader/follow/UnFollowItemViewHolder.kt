/*
 * Keeps an unfollowed tag row's binding for the adapter.
 */
package jp.obvavan.reader.follow

import androidx.recyclerview.widget.RecyclerView

import jp.obvavan.reader.databinding.ItemUnFollowTagBinding

class UnFollowItemViewHolder(val binding: ItemUnFollowTagBinding) : RecyclerView.ViewHolder(binding.root)
