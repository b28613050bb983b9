/*
 * Binds the search screen. Besides its two recycler views, swipe container and toolbar, it wraps
 * two included header views in their own ItemSearchHeaderBinding. Unlike the other bindings here,
 * its constructor does more than look up views: it also gives each header a title string read from
 * resources.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.obvavan.reader.R;

public abstract class FragmentSearchBinding extends BaseBinding {
  /**
   * The keyword and website headers share the ItemSearchHeaderBinding type and differ only by the
   * id each was bound from and the title it gets.
   */
  public final ItemSearchHeaderBinding headerKeyword;

  public final ItemSearchHeaderBinding headerWebsite;

  public final RecyclerView recyclerViewKeyword;

  public final RecyclerView recyclerViewWebsite;

  public final SwipeRefreshLayout swipeRefresh;

  public final Toolbar toolbar;

  protected FragmentSearchBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    // The header bindings have to be created before the setTitle calls at the end of the
    // constructor, which dereference them.
    this.headerKeyword = ItemSearchHeaderBinding.bind(root.findViewById(R.id.header_keyword));
    this.headerWebsite = ItemSearchHeaderBinding.bind(root.findViewById(R.id.header_website));
    this.recyclerViewKeyword = root.findViewById(R.id.recycler_view_keyword);
    this.recyclerViewWebsite = root.findViewById(R.id.recycler_view_website);
    this.swipeRefresh = root.findViewById(R.id.swipe_refresh);
    this.toolbar = root.findViewById(R.id.toolbar);
    // Both titles are read from the root view's context, so they use the resources of that
    // context's configuration when the binding is constructed.
    headerKeyword.setTitle(root.getContext().getString(R.string.title_keyword));
    headerWebsite.setTitle(root.getContext().getString(R.string.title_website));
  }

  public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_search, root, attachToRoot);
  }

  public static FragmentSearchBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
