/*
 * Binds the history article list fragment, exposing a list view and a swipe-to-refresh container
 * that are looked up by id once when the binding is built.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.obvavan.reader.R;

public abstract class FragmentHistoryArticleListBinding extends BaseBinding {
  public final ListView listView;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * These fields are resolved only here; this binding holds no variables, so nothing updates them
   * afterwards.
   */
  protected FragmentHistoryArticleListBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.listView = root.findViewById(R.id.list_view);
    this.swipeRefresh = root.findViewById(R.id.swipe_refresh);
  }

  public static FragmentHistoryArticleListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_history_article_list, root, attachToRoot);
  }

  /**
   * bind takes a view already inflated from this layout.
   */
  public static FragmentHistoryArticleListBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
