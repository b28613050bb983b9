/*
 * Binding for a tag row holding one text view, found by the text_view id. inflate and bind go
 * through DataBindingUtil with the item_tag layout.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ItemTagBinding extends BaseBinding {
  public final TextView textView;

  protected ItemTagBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.textView = root.findViewById(R.id.text_view);
  }

  public static ItemTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_tag, root, attachToRoot);
  }

  public static ItemTagBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
