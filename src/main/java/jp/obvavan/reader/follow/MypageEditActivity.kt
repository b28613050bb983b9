/*
 * Edits the order and membership of an article list passed in as JSON and returns the edited list
 * as JSON. onCreate parses the "items" extra into Article objects held by
 * MypageRecyclerListAdapter. Handle drags go to the ItemTouchHelper, and remove taps go to the
 * adapter by row position. On Done, each remaining article's jsonObject is written back in the
 * adapter's current order to an "items" extra on the result.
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
import jp.obvavan.reader.databinding.ActivityMypageEditBinding
import jp.obvavan.reader.model.Article

class MypageEditActivity : AppCompatActivity(), OnDragStartListener {
    private val adapter = MypageRecyclerListAdapter(this)
    private val itemTouchHelper = ItemTouchHelper(MypageItemTouchHelperCallback(adapter))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityMypageEditBinding>(this, R.layout.activity_mypage_edit)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // 記事の一覧を取得する
        intent.getStringExtra("items")?.let {
            // A value that is not a JsonArray makes the cast null and leaves the list empty.
            // Otherwise articles keep the array's order.
            val jsonArticles = Parser.default().parse(StringBuilder(it)) as? JsonArray<JsonObject>
            jsonArticles?.let {
                for (item in jsonArticles) {
                    val article = Article(item)
                    adapter.items.add(article)
                }
            }
        }
    }

    override fun onDragStarted(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onRemove(viewHolder: RecyclerView.ViewHolder) {
        adapter.onItemDismiss(viewHolder.adapterPosition)
    }
    /**
     * MypageRecyclerListAdapter binds no add control, so nothing in it calls this method.
     */
    override fun onAdd(viewHolder: RecyclerView.ViewHolder) {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The same follow_edit menu used by the tag editor supplies the Done action.
        menuInflater.inflate(R.menu.follow_edit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items fall through to the return true at the end, and only unknown items return
        // false.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.actionDone -> {
                // データを受け渡す
                val intent = Intent()
                // Removed articles are no longer in the adapter, so the array holds only those
                // left. For example, three articles with the second removed give a two-element
                // array.
                val jsonArray = JsonArray<JsonObject>()
                adapter.items.forEach {
                    jsonArray.add(it.jsonObject)
                }
                intent.putExtra("items", jsonArray.toJsonString())
                // setResult must come before onBackPressed finishes the activity for the "items"
                // extra to reach the caller.
                setResult(Activity.RESULT_OK, intent)
                onBackPressed()
            }
            else -> {
                return false
            }
        }
        return true
    }
}
