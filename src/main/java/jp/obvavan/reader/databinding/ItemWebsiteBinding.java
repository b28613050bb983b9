/*
 * Binding for a website row showing an image and a text view, both looked up by id in the
 * constructor. inflate and bind obtain the concrete class through DataBindingUtil for the
 * item_website layout.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ItemWebsiteBinding extends BaseBinding {
  public final ImageView imageView;

  public final TextView textView;

  protected ItemWebsiteBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.imageView = root.findViewById(R.id.image_view);
    this.textView = root.findViewById(R.id.text_view);
  }

  public static ItemWebsiteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_website, root, attachToRoot);
  }

  public static ItemWebsiteBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
