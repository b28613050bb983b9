/*
 * Binds the tag list fragment, holding its list view, swipe-to-refresh container and toolbar as
 * final fields set once at construction.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.obvavan.reader.R;

public abstract class FragmentTagListBinding extends BaseBinding {
  public final ListView listView;

  public final SwipeRefreshLayout swipeRefresh;

  public final Toolbar toolbar;

  /**
   * Each lookup is independent; a missing id leaves only its own field null.
   */
  protected FragmentTagListBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.listView = root.findViewById(R.id.list_view);
    this.swipeRefresh = root.findViewById(R.id.swipe_refresh);
    this.toolbar = root.findViewById(R.id.toolbar);
  }

  /**
   * With a null root, nothing is attached.
   */
  public static FragmentTagListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_tag_list, root, attachToRoot);
  }

  public static FragmentTagListBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
