/*
 * Renders each Website as a list row with its title and update date, inflating a new row on every
 * getView call. When a visual URL is present, it is loaded as a 56×56 circular icon with a
 * cross-fade.
 */
package jp.obvavan.reader.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import jp.obvavan.reader.databinding.ItemWebsiteListBinding

class WebsiteArrayAdapter(context: Context, resource: Int) :
    ArrayAdapter<Website>(context, resource) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ItemWebsiteListBinding.inflate(LayoutInflater.from(context), parent, false)
        val website = getItem(position)
        website?.let {
            binding.textView.text = it.title
            binding.date.text = it.date
            // Without a URL no image request is made, and the image view keeps whatever the layout
            // sets.
            it.visualUrl?.let {
                Glide.with(binding.root)
                    .load(it)
                    .override(56, 56)
                    .transform(CircleCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageView)
            }
        }
        return binding.root
    }
}
