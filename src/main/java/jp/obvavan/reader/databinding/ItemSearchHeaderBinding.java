/*
 * Binding for a search header row whose title is set through setTitle. The root itself serves as
 * the linear layout, and the title view is found by id. inflate and bind return the concrete
 * subclass through DataBindingUtil.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ItemSearchHeaderBinding extends BaseBinding {
  // The root is taken as itself: an <include android:id="..."> replaces the root's own id.
  public final LinearLayout linearLayout;

  public final TextView titleView;

  protected ItemSearchHeaderBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    this.linearLayout = (LinearLayout) root;
    this.titleView = root.findViewById(R.id.title_view);
  }

  /**
   * Implemented in the concrete binding, which writes the text into titleView.
   */
  public abstract void setTitle(String title);

  public static ItemSearchHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_search_header, root, attachToRoot);
  }

  public static ItemSearchHeaderBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
