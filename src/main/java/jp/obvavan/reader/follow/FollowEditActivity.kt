/*
 * Lets the user reorder, remove and add followed tags in one list. onCreate fills the
 * RecyclerListAdapter with the current followed tags from Variables, then adds every tag from the
 * "tags" extra that is not already followed. Touches on a row come back through the
 * OnDragStartListener methods, which pass the row position to the adapter or the ItemTouchHelper.
 * The Done action writes the adapter's followed list to Variables and to preference storage before
 * returning RESULT_OK.
 */
package jp.obvavan.reader.follow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser

import jp.obvavan.reader.R
import jp.obvavan.reader.databinding.ActivityFollowEditBinding
import jp.obvavan.reader.main.Tag
import jp.obvavan.reader.parameter.SharedPreferenceStorage
import jp.obvavan.reader.parameter.Variables

class FollowEditActivity : AppCompatActivity(), OnDragStartListener {
    private val adapter = RecyclerListAdapter(this, this)
    /**
     * The helper is bound to the same adapter through the callback, and onDragStarted asks it to
     * begin a drag for the touched row.
     */
    private val itemTouchHelper = ItemTouchHelper(FollowItemTouchHelperCallback(adapter))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityFollowEditBinding>(this, R.layout.activity_follow_edit)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Followed tags are copied in first because the loop below uses them to filter, by id, the
        // tags shown as unfollowed.
        for (tag in Variables.followTags) {
            adapter.followTags.add(tag)
        }

        // 全てのタグを取得する
        intent.getStringExtra("tags")?.let {
            // If the extra does not parse to a JsonArray, the safe cast gives null and the
            // unfollowed section stays empty.
            val jsonTags = Parser.default().parse(StringBuilder(it)) as? JsonArray<JsonObject>
            jsonTags?.let {
                for (item in jsonTags) {
                    val tag = Tag(item)
                    // A tag that is already followed is skipped. For followed ids [1, 2] and extra
                    // ids [1, 2, 3], only tag 3 becomes unfollowed, and unfollowed tags keep the
                    // extra's order.
                    val followedTag = adapter.followTags.firstOrNull { it.id == tag.id }
                    if (followedTag == null) {
                        adapter.unfollowTags.add(tag)
                    }
                }
            }
        }
    }

    override fun onDragStarted(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    /**
     * adapterPosition is the row's current position, which the adapter converts into a
     * followed-list index.
     */
    override fun onRemove(viewHolder: RecyclerView.ViewHolder) {
        adapter.onItemDismiss(viewHolder.adapterPosition)
    }

    override fun onAdd(viewHolder: RecyclerView.ViewHolder) {
        adapter.onItemAdd(viewHolder.adapterPosition)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.follow_edit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.actionDone -> {
                // The result intent carries no extras, so the edited list is kept only in
                // Variables and the stored preference.
                Variables.followTags = adapter.followTags
                SharedPreferenceStorage(this).followTags = Variables.followTags
                val intent = Intent()
                // setResult has to run before onBackPressed finishes the activity, or the caller
                // would not receive RESULT_OK.
                setResult(Activity.RESULT_OK, intent)
                onBackPressed()
                true
            }
            else -> {
                false
            }
        }
    }
}
