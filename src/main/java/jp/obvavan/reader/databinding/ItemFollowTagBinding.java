/*
 * Binding for a followed tag row in the follow edit list. It holds the drag handle, the remove
 * button and the tag text view, each found once by id. The handle and remove views are where a row
 * asks its screen to start a drag or drop the tag.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ItemFollowTagBinding extends BaseBinding {
  public final ImageView handleView;

  public final ImageView removeView;

  public final TextView textView;

  protected ItemFollowTagBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.handleView = root.findViewById(R.id.handle_view);
    this.removeView = root.findViewById(R.id.remove_view);
    this.textView = root.findViewById(R.id.text_view);
  }

  public static ItemFollowTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_follow_tag, root, attachToRoot);
  }

  public static ItemFollowTagBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
