/*
 * Base for the article list pages: index, title and sourceViews are read back from the arguments,
 * with 0, an empty string or an empty list when missing.
 */
package jp.obvavan.reader.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.beust.klaxon.JsonObject
import jp.obvavan.reader.ADGLoader

abstract class AArticleListFragment : Fragment() {

    /**
     * Kept only in memory, not in the arguments, so a fragment the system recreates on its own has
     * none.
     */
    var listener: Listener? = null

    val index: Int
        get() {
            return arguments?.getInt("index") ?: 0
        }

    val title: String
        get() {
            return arguments?.getString("title") ?: ""
        }

    val sourceViews: ArrayList<String>
        get() {
            return arguments?.getStringArrayList("sourceViews") ?: arrayListOf()
        }

    abstract fun scrollTop()

    interface Listener {
        fun getTag(index: Int): JsonObject?
        fun refresh()
        val adgLoader: ADGLoader?
    }

}
