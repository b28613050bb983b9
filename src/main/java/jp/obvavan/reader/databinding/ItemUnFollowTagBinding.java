/*
 * Binding for an unfollowed tag row in the follow edit list. It holds the add button and the tag
 * text view, both found by id. Unlike the followed row, it has no drag handle, so these rows can
 * only be added, not reordered.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ItemUnFollowTagBinding extends BaseBinding {
  public final ImageView addView;

  public final TextView textView;

  protected ItemUnFollowTagBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.addView = root.findViewById(R.id.add_view);
    this.textView = root.findViewById(R.id.text_view);
  }

  public static ItemUnFollowTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_un_follow_tag, root, attachToRoot);
  }

  public static ItemUnFollowTagBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
