/*
 * Binds the follow editing screen, holding its recycler view and toolbar. Both views are found by
 * id once when the binding is constructed.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import jp.obvavan.reader.R;

public abstract class ActivityFollowEditBinding extends BaseBinding {
  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  /**
   * Nothing here sets an adapter or layout manager on the recycler view; callers must do that
   * after construction.
   */
  protected ActivityFollowEditBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.recyclerView = root.findViewById(R.id.recycler_view);
    this.toolbar = root.findViewById(R.id.toolbar);
  }

  /**
   * This inflates R.layout.activity_follow_edit, and its result is cast here to this binding type.
   */
  public static ActivityFollowEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_follow_edit, root, attachToRoot);
  }

  public static ActivityFollowEditBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
