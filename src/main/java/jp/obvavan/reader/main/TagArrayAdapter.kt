/*
 * Renders each Tag as a list row of its name and date, inflating a new row binding on every
 * getView call instead of reusing convertView.
 */
package jp.obvavan.reader.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import jp.obvavan.reader.databinding.ItemTagListBinding

class TagArrayAdapter(context: Context, resource: Int) :
    ArrayAdapter<Tag>(context, resource) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ItemTagListBinding.inflate(LayoutInflater.from(context), parent, false)
        val tag = getItem(position)
        // A null item yields a row that keeps the layout's default text.
        tag?.let {
            binding.name.text = it.name
            binding.date.text = it.date
        }
        return binding.root
    }
}
