/*
 * Binds the video fragment layout without exposing any child views, so callers have only the root
 * view.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class FragmentVideoBinding extends BaseBinding {
  /**
   * No view lookups happen here; only the shared setup in the parent constructor runs.
   */
  protected FragmentVideoBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
  }

  public static FragmentVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_video, root, attachToRoot);
  }

  public static FragmentVideoBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
