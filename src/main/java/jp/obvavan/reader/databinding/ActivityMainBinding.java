/*
 * Binds the main screen layout without exposing any child views, so callers reach its views only
 * through the root view.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ActivityMainBinding extends BaseBinding {
  /**
   * No lookups are made; the only work is the shared setup in the parent constructor.
   */
  protected ActivityMainBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot);
  }

  public static ActivityMainBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
