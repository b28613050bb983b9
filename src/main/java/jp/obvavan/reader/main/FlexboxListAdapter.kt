/*
 * Shows tags as a RecyclerView list and opens the tag's article list when one is tapped. Each
 * holder wraps an inflated ItemTagBinding, and binding sets the tag name and a click listener that
 * captures the tag at that position.
 */
package jp.obvavan.reader.main

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.obvavan.reader.TagArticleListActivity
import jp.obvavan.reader.databinding.ItemTagBinding

class FlexboxListAdapter (private val items: ArrayList<Tag>) : RecyclerView.Adapter<FlexboxListAdapter.FlexboxListViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FlexboxListViewHolder(ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: FlexboxListViewHolder, position: Int) {
        val item = items[position]

        holder.binding.textView.text = item.name

        // The listener is set anew on every bind, so a recycled row opens the tag it now shows
        // rather than an earlier one; the id is sent as a String extra, not in its own type.
        holder.binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val context = view.context
                val intent = Intent(view.context, TagArticleListActivity::class.java)
                intent.putStringArrayListExtra("sourceViews", arrayListOf("Tags"))
                intent.putExtra("id", item.id.toString())
                intent.putExtra("name", item.name)
                context.startActivity(intent)
            }
        })
    }

    class FlexboxListViewHolder (val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.root)
}
