/*
 * Binds the my page editing screen, exposing its recycler view and toolbar, each found by id once
 * in the constructor.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import jp.obvavan.reader.R;

public abstract class ActivityMypageEditBinding extends BaseBinding {
  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  /**
   * The recycler view is handed over bare; callers still have to attach an adapter and a layout
   * manager.
   */
  protected ActivityMypageEditBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.recyclerView = root.findViewById(R.id.recycler_view);
    this.toolbar = root.findViewById(R.id.toolbar);
  }

  public static ActivityMypageEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_mypage_edit, root, attachToRoot);
  }

  /**
   * bind takes the root view of this layout, because both ids are searched only beneath it.
   */
  public static ActivityMypageEditBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
