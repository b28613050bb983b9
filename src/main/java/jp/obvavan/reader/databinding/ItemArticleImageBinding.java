/*
 * Binding for an article image row. Its single image view is looked up by id when the binding is
 * built. inflate and bind obtain the binding through DataBindingUtil for the item_article_image
 * layout.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ItemArticleImageBinding extends BaseBinding {
  public final ImageView imageView;

  protected ItemArticleImageBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.imageView = root.findViewById(R.id.image_view);
  }

  public static ItemArticleImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_article_image, root, attachToRoot);
  }

  public static ItemArticleImageBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
