/*
 * Binding for a row in a tag list. It holds the date and name text views, both looked up by id
 * when the binding is built. inflate and bind resolve the concrete class through DataBindingUtil
 * for item_tag_list.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ItemTagListBinding extends BaseBinding {
  public final TextView date;

  public final TextView name;

  protected ItemTagListBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.date = root.findViewById(R.id.date);
    this.name = root.findViewById(R.id.name);
  }

  public static ItemTagListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_tag_list, root, attachToRoot);
  }

  public static ItemTagListBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
