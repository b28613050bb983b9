/*
 * Binding for a menu list row with its single text view, looked up by the text1 id. inflate and
 * bind obtain the concrete binding through DataBindingUtil for the item_menu_list layout.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ItemMenuListBinding extends BaseBinding {
  public final TextView text1;

  protected ItemMenuListBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.text1 = root.findViewById(R.id.text1);
  }

  public static ItemMenuListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_menu_list, root, attachToRoot);
  }

  public static ItemMenuListBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
