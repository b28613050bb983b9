/*
 * Shows a stack of article pages in a ViewPager, starting from an article passed as JSON text in
 * the intent and growing as ArticleFragment pages call back through its Listener interface.
 * Pushing an article drops every page after the visible one, appends the new page and scrolls to
 * it, much like a browser's forward history. The toolbar title and subtitle follow whichever page
 * the pager settles on, and the pages drive the progress bar. The menu toggles the opening article
 * in the shared favorites list, saves the list, and redraws the star icon through
 * invalidateOptionsMenu.
 */
package jp.obvavan.reader.article

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser
import jp.obvavan.reader.R
import jp.obvavan.reader.databinding.ActivityArticleBinding
import jp.obvavan.reader.model.Article
import jp.obvavan.reader.parameter.SharedPreferenceStorage
import jp.obvavan.reader.parameter.Variables

class ArticleActivity: AppCompatActivity(), ArticleFragment.Listener {
    private lateinit var article: Article

    private lateinit var binding: ActivityArticleBinding
    private lateinit var pagerAdapter: ArticleFragmentPagerAdapter
    private lateinit var viewPager: ViewPager

    /**
     * Read from the intent on every access rather than stored; an absent extra gives an empty
     * list, so the first page gets an empty trail.
     */
    private val sourceViews: ArrayList<String>
        get() {
            return intent.getStringArrayListExtra("sourceViews") ?: arrayListOf()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_article)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = ""
            it.subtitle = ""
        }

        binding.progressBar.max = 100
        binding.progressBar.progress = 0

        pagerAdapter = ArticleFragmentPagerAdapter(supportFragmentManager)

        viewPager = binding.viewPager

        binding.viewPager.adapter = pagerAdapter
        // Keeping as many off-screen pages as there are pages means no pushed fragment is torn
        // down while the user swipes back through the stack; pushArticle re-applies this as the
        // count grows.
        binding.viewPager.offscreenPageLimit = pagerAdapter.count
        binding.viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                Log.d("TAG", "onPageScrollStateChanged($position)")
            }

            override fun onPageScrollStateChanged(state: Int) {
                Log.d("TAG", "onPageScrollStateChanged($state)")

                // Only the idle state updates the toolbar, so titles change once a swipe settles
                // rather than flickering mid-drag.
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        // For a page already added, instantiateItem hands back the existing
                        // fragment instead of a new one, so the titles come from the page actually
                        // on screen.
                        val fragment = pagerAdapter.instantiateItem(binding.viewPager, binding.viewPager.currentItem) as ArticleFragment

                        supportActionBar?.let {
                            it.title = fragment.websiteTitle
                            it.subtitle = fragment.articleTitle
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                Log.d("TAG", "onPageScrollStateChanged($position)")
            }
        })

        val jsonText = intent.getStringExtra("article")

        if (jsonText != null) {
            val json = Parser.default().parse(StringBuilder(jsonText))

            if (json is JsonObject) {
                this.article = Article(json)

                // Inside apply, websiteTitle and articleTitle are read on the new fragment,
                // so the toolbar matches the first page at once.
                val fragment = ArticleFragment.getInstance(this, this.article, this.sourceViews).apply {
                    supportActionBar?.let {
                        it.title = websiteTitle
                        it.subtitle = articleTitle
                    }
                }

                // With an empty adapter no page has an index above 0, so this simply appends the
                // first page.
                pagerAdapter.pushArticle(0, fragment)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.article, menu)

        val item = menu.findItem(R.id.actionFavorite)

        // The star shows whether any favorite shares this article's id; it is recomputed each time
        // invalidateOptionsMenu below rebuilds the menu.
        val favorite = Variables.favoriteItems.find { it.id == this.article.id }

        if (favorite != null) {
            item.setIcon(R.drawable.ic_round_star)
        } else {
            item.setIcon(R.drawable.ic_round_star_border)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.actionFavorite -> {
                val favorite = Variables.favoriteItems.find { it.id == this.article.id }

                if (favorite != null) {
                    // The find above succeeded, so indexOfFirst is never -1 here; only the first
                    // entry with this id is removed.
                    val index = Variables.favoriteItems.indexOfFirst { it.id == article.id }
                    Variables.favoriteItems.removeAt(index)

                    // The whole list is written back after each change so the stored favorites
                    // match the in-memory ones.
                    SharedPreferenceStorage(this).favoriteItems = Variables.favoriteItems

                    invalidateOptionsMenu()

                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.action_unregister_favorite))
                        .setMessage(getString(R.string.message_favorite_removed))
                        .setPositiveButton(getString(R.string.action_ok), null)
                        .show()

                } else {
                    // New favorites go to the front, so the list runs newest first.
                    Variables.favoriteItems.add(0, article)

                    SharedPreferenceStorage(this).favoriteItems = Variables.favoriteItems

                    invalidateOptionsMenu()

                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.action_register_favorite))
                        .setMessage(getString(R.string.message_favorite_added))
                        .setPositiveButton(getString(R.string.action_ok), null)
                        .show()
                }

                true
            }
            R.id.actionReadComment -> {
                readComment(article)
                true
            }
            else -> false
        }
    }

    override fun setBarProgress(progress: Int) {
        binding.progressBar.progress = progress
    }

    override fun readComment(article: Article) {
        val intent = Intent(this, CommentListActivity::class.java)
        // The article travels as its JSON text under the same "article" key this activity reads in
        // onCreate.
        intent.putExtra("article", article.jsonObject.toJsonString())
        startActivity(intent)
    }

    override fun writeComment(article: Article) {
        val intent = Intent(this, CommentFormActivity::class.java)
        intent.putExtra("article", article.jsonObject.toJsonString())
        startActivity(intent)
    }

    override fun pushArticle(article: Article, sourceViews: ArrayList<String>) {
        Log.d("TAG", "pushArticle($article)")

        // The caller's list is copied, not changed, and "Article" is appended so the new page's
        // trail records that it was opened from an article page.
        val allSourceViews = ArrayList(sourceViews)
        allSourceViews.add("Article")

        val fragment = ArticleFragment.getInstance(this, article, allSourceViews)

        // Example: with pages [A, B, C] while A is shown (index 0), B and C are dropped and D is
        // appended, giving [A, D]; the scroll below then targets index 1.
        pagerAdapter.pushArticle(viewPager.currentItem, fragment)

        viewPager.offscreenPageLimit = pagerAdapter.count

        // count - 1 is the page just appended; true animates the scroll.
        viewPager.setCurrentItem(pagerAdapter.count - 1, true)

        Log.d("TAG", "end pushArticle()")
    }
}
