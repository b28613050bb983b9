/*
 * Binds the display settings screen, exposing its dark theme switch and toolbar, each looked up by
 * id once in the constructor.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ActivityDisplayBinding extends BaseBinding {
  public final SwitchCompat switchDarkTheme;

  public final Toolbar toolbar;

  /**
   * The switch and toolbar are resolved only here; the binding holds no variables, so no other
   * code path updates them.
   */
  protected ActivityDisplayBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.switchDarkTheme = root.findViewById(R.id.switch_dark_theme);
    this.toolbar = root.findViewById(R.id.toolbar);
  }

  public static ActivityDisplayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_display, root, attachToRoot);
  }

  /**
   * bind reuses a view inflated elsewhere from this layout instead of inflating a new one.
   */
  public static ActivityDisplayBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
