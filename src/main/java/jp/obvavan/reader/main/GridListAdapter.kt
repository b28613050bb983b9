/*
 * Shows websites as a grid of circle-cropped icons with titles, and tapping one opens
 * WebsiteArticleListActivity for that site. Each holder wraps an inflated ItemWebsiteBinding.
 * Binding fills the title, attaches a click listener that captures the website, and either starts
 * an icon load or clears the image.
 */
package jp.obvavan.reader.main

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import jp.obvavan.reader.WebsiteArticleListActivity
import jp.obvavan.reader.databinding.ItemWebsiteBinding

class GridListAdapter (private val items: ArrayList<Website>) :
    RecyclerView.Adapter<GridListAdapter.GridListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GridListViewHolder(ItemWebsiteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GridListViewHolder, position: Int) {
        val item = items[position]

        holder.binding.textView.text = item.title

        // The listener is replaced on every bind, so a recycled cell opens the site it now shows.
        // The extras use the same keys as the tag list: "sourceViews" is set to "Tags", the id
        // goes as a String, and the site title goes under "name".
        holder.binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val context = view.context
                val intent = Intent(view.context, WebsiteArticleListActivity::class.java)
                intent.putStringArrayListExtra("sourceViews", arrayListOf("Tags"))
                intent.putExtra("id", item.id.toString())
                intent.putExtra("name", item.title)
                context.startActivity(intent)
            }
        })

        // Loaded at 168x168 and circle-cropped. When there is no visual URL the image view is
        // cleared, so a recycled cell shows no old icon.
        item.visualUrl?.let {
            Glide.with(holder.binding.root)
                .load(it)
                .override(168, 168)
                .transform(CircleCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.binding.imageView)
        } ?: Glide.with(holder.binding.root).clear(holder.binding.imageView)
    }

    class GridListViewHolder (val binding: ItemWebsiteBinding) : RecyclerView.ViewHolder(binding.root)
}
