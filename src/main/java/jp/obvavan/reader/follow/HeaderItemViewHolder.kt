/*
 * Holds a header row's binding so the adapter can set its text.
 */
package jp.obvavan.reader.follow

import androidx.recyclerview.widget.RecyclerView

import jp.obvavan.reader.databinding.ItemMenuListHeaderBinding

class HeaderItemViewHolder(val binding: ItemMenuListHeaderBinding) : RecyclerView.ViewHolder(binding.root)
