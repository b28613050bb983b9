/*
 * Binds the menu fragment, exposing only its list view, which is found by id once in the
 * constructor.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class FragmentMenuBinding extends BaseBinding {
  public final ListView listView;

  /**
   * listView is null when the tree under root has no R.id.list_view.
   */
  protected FragmentMenuBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.listView = root.findViewById(R.id.list_view);
  }

  public static FragmentMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_menu, root, attachToRoot);
  }

  /**
   * bind expects the root view of this layout.
   */
  public static FragmentMenuBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
