/*
 * Builds the rows of the menu list straight from the shared Parameters.menuItems, not from the
 * ArrayAdapter's own storage. Its count and item lookups read that same list, so the rows always
 * match it. Header entries get a header layout that ignores taps, and every other entry gets the
 * normal row layout.
 */
package jp.obvavan.reader.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import jp.obvavan.reader.databinding.ItemMenuListBinding
import jp.obvavan.reader.databinding.ItemMenuListHeaderBinding
import jp.obvavan.reader.parameter.MenuItem
import jp.obvavan.reader.parameter.Parameters

class MenuArrayAdapter(context: Context, res: Int): ArrayAdapter<MenuItem>(context, res) {
    /**
     * Overriding the count makes the list length follow Parameters.menuItems, so items added to
     * this adapter's own storage would never be shown.
     */
    override fun getCount(): Int {
        return Parameters.menuItems.size
    }

    override fun getItem(position: Int): MenuItem {
        return Parameters.menuItems[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = Parameters.menuItems[position]
        // Each call inflates a new view and ignores convertView, so a recycled header row is never
        // reused as a normal row, or the other way round.
        return when (item) {
            // Section headers use their own layout
            MenuItem.HeaderDebug, MenuItem.HeaderSetting, MenuItem.HeaderInformation, MenuItem.HeaderSupport, MenuItem.HeaderApp, MenuItem.HeaderSpace -> {
                val binding = ItemMenuListHeaderBinding.inflate(LayoutInflater.from(context), parent, false).also {
                    // Passing null still marks the header view clickable, so it takes the tap
                    // itself and the ListView item listener does not fire for headers.
                    it.root.setOnClickListener(null)
                    it.text1.text = getItem(position).title
                }
                binding.root
            }
            else -> {
                val binding = ItemMenuListBinding.inflate(LayoutInflater.from(context), parent, false).also {
                    it.text1.text = getItem(position).title
                }
                binding.root
            }
        }
    }

}
