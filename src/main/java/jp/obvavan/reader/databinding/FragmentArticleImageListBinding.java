/*
 * Binds the article image list fragment, holding a recycler view and a swipe-to-refresh container.
 * Both are found by id once in the constructor.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.obvavan.reader.R;

public abstract class FragmentArticleImageListBinding extends BaseBinding {
  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Nothing is configured here: the recycler view gets no adapter and the swipe container gets no
   * listener until callers set them.
   */
  protected FragmentArticleImageListBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.recyclerView = root.findViewById(R.id.recycler_view);
    this.swipeRefresh = root.findViewById(R.id.swipe_refresh);
  }

  public static FragmentArticleImageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_article_image_list, root, attachToRoot);
  }

  /**
   * bind needs the root view of this layout, since both lookups search beneath it.
   */
  public static FragmentArticleImageListBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
