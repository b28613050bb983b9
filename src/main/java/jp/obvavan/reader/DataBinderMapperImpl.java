/*
 * Maps the app's layout resource ids and root-view tag strings to the binding classes for
 * thirty-nine layouts. A call to getDataBinder first turns a resource id into a dense local number
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one string
 * that layout expects before constructing that layout's binding class. getLayoutId works the other
 * way, from tag string back to resource id, and convertBrIdToString names the two bindable
 * property ids. All tables are static and filled once by static initializers, and no method
 * changes them; collectDependencies hands back one further mapper for the caller to query as well.
 */
package jp.obvavan.reader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.obvavan.reader.databinding.ActivityArticleBindingImpl;
import jp.obvavan.reader.databinding.ActivityArticleListBindingImpl;
import jp.obvavan.reader.databinding.ActivityChannelBindingImpl;
import jp.obvavan.reader.databinding.ActivityCommentFormBindingImpl;
import jp.obvavan.reader.databinding.ActivityCommentListBindingImpl;
import jp.obvavan.reader.databinding.ActivityDisplayBindingImpl;
import jp.obvavan.reader.databinding.ActivityFollowEditBindingImpl;
import jp.obvavan.reader.databinding.ActivityMainBindingImpl;
import jp.obvavan.reader.databinding.ActivityMypageEditBindingImpl;
import jp.obvavan.reader.databinding.ActivityTagListBindingImpl;
import jp.obvavan.reader.databinding.ActivityWebBindingImpl;
import jp.obvavan.reader.databinding.ActivityWebsiteListBindingImpl;
import jp.obvavan.reader.databinding.FragmentArticleBindingImpl;
import jp.obvavan.reader.databinding.FragmentArticleImageListBindingImpl;
import jp.obvavan.reader.databinding.FragmentArticleListBindingImpl;
import jp.obvavan.reader.databinding.FragmentFavoriteArticleListBindingImpl;
import jp.obvavan.reader.databinding.FragmentHistoryArticleListBindingImpl;
import jp.obvavan.reader.databinding.FragmentHomeBindingImpl;
import jp.obvavan.reader.databinding.FragmentMenuBindingImpl;
import jp.obvavan.reader.databinding.FragmentMypageBindingImpl;
import jp.obvavan.reader.databinding.FragmentSearchBindingImpl;
import jp.obvavan.reader.databinding.FragmentTagListBindingImpl;
import jp.obvavan.reader.databinding.FragmentVideoBindingImpl;
import jp.obvavan.reader.databinding.FragmentWebsiteListBindingImpl;
import jp.obvavan.reader.databinding.ItemArticleImageBindingImpl;
import jp.obvavan.reader.databinding.ItemArticleListBindingImpl;
import jp.obvavan.reader.databinding.ItemArticleListLeftBindingImpl;
import jp.obvavan.reader.databinding.ItemArticleListRightBindingImpl;
import jp.obvavan.reader.databinding.ItemArticleListWideLeftBindingImpl;
import jp.obvavan.reader.databinding.ItemArticleListWideRightBindingImpl;
import jp.obvavan.reader.databinding.ItemFollowTagBindingImpl;
import jp.obvavan.reader.databinding.ItemMenuListBindingImpl;
import jp.obvavan.reader.databinding.ItemMenuListHeaderBindingImpl;
import jp.obvavan.reader.databinding.ItemSearchHeaderBindingImpl;
import jp.obvavan.reader.databinding.ItemTagBindingImpl;
import jp.obvavan.reader.databinding.ItemTagListBindingImpl;
import jp.obvavan.reader.databinding.ItemUnFollowTagBindingImpl;
import jp.obvavan.reader.databinding.ItemWebsiteBindingImpl;
import jp.obvavan.reader.databinding.ItemWebsiteListBindingImpl;

/**
 * Each layout is registered in four places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in the single-view getDataBinder, and a tag entry in
 * InnerLayoutIdLookup. Leaving out the put or the case makes getDataBinder return null for that
 * layout, and leaving out the tag entry makes getLayoutId return 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run densely from 1 to 39 in declaration order and start at 1, not 0, because
   * SparseIntArray.get returns 0 for a missing key; getDataBinder relies on that 0 to mean the
   * layout is not handled here. A new layout needs the next unused number, its own put and its own
   * case.
   */
  private static final int LAYOUT_ACTIVITYARTICLE = 1;

  private static final int LAYOUT_ACTIVITYARTICLELIST = 2;

  private static final int LAYOUT_ACTIVITYCHANNEL = 3;

  private static final int LAYOUT_ACTIVITYCOMMENTFORM = 4;

  private static final int LAYOUT_ACTIVITYCOMMENTLIST = 5;

  private static final int LAYOUT_ACTIVITYDISPLAY = 6;

  private static final int LAYOUT_ACTIVITYFOLLOWEDIT = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  private static final int LAYOUT_ACTIVITYMYPAGEEDIT = 9;

  private static final int LAYOUT_ACTIVITYTAGLIST = 10;

  private static final int LAYOUT_ACTIVITYWEB = 11;

  private static final int LAYOUT_ACTIVITYWEBSITELIST = 12;

  private static final int LAYOUT_FRAGMENTARTICLE = 13;

  private static final int LAYOUT_FRAGMENTARTICLEIMAGELIST = 14;

  private static final int LAYOUT_FRAGMENTARTICLELIST = 15;

  private static final int LAYOUT_FRAGMENTFAVORITEARTICLELIST = 16;

  private static final int LAYOUT_FRAGMENTHISTORYARTICLELIST = 17;

  private static final int LAYOUT_FRAGMENTHOME = 18;

  private static final int LAYOUT_FRAGMENTMENU = 19;

  private static final int LAYOUT_FRAGMENTMYPAGE = 20;

  private static final int LAYOUT_FRAGMENTSEARCH = 21;

  private static final int LAYOUT_FRAGMENTTAGLIST = 22;

  private static final int LAYOUT_FRAGMENTVIDEO = 23;

  private static final int LAYOUT_FRAGMENTWEBSITELIST = 24;

  private static final int LAYOUT_ITEMARTICLEIMAGE = 25;

  private static final int LAYOUT_ITEMARTICLELIST = 26;

  private static final int LAYOUT_ITEMARTICLELISTLEFT = 27;

  private static final int LAYOUT_ITEMARTICLELISTRIGHT = 28;

  private static final int LAYOUT_ITEMARTICLELISTWIDELEFT = 29;

  private static final int LAYOUT_ITEMARTICLELISTWIDERIGHT = 30;

  private static final int LAYOUT_ITEMFOLLOWTAG = 31;

  private static final int LAYOUT_ITEMMENULIST = 32;

  private static final int LAYOUT_ITEMMENULISTHEADER = 33;

  private static final int LAYOUT_ITEMSEARCHHEADER = 34;

  private static final int LAYOUT_ITEMTAG = 35;

  private static final int LAYOUT_ITEMTAGLIST = 36;

  private static final int LAYOUT_ITEMUNFOLLOWTAG = 37;

  private static final int LAYOUT_ITEMWEBSITE = 38;

  /**
   * Last and highest local number; 39 is also the entry count of each table below and the initial
   * capacity given to them.
   */
  private static final int LAYOUT_ITEMWEBSITELIST = 39;

  /**
   * Translates an app layout resource id into its local number, for example R.layout.fragment_home
   * into 18. Keys are resource ids and values the dense numbers 1 to 39; capacity 39 holds every
   * entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Filled once while the class initializes, before any method of it can run, so every lookup
    // sees the complete table. Two layouts must never share a local number, or the switch would
    // build the wrong binding class for one of them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.activity_article, LAYOUT_ACTIVITYARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.activity_article_list, LAYOUT_ACTIVITYARTICLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.activity_channel, LAYOUT_ACTIVITYCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.activity_comment_form, LAYOUT_ACTIVITYCOMMENTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.activity_comment_list, LAYOUT_ACTIVITYCOMMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.activity_display, LAYOUT_ACTIVITYDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.activity_follow_edit, LAYOUT_ACTIVITYFOLLOWEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.activity_mypage_edit, LAYOUT_ACTIVITYMYPAGEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.activity_tag_list, LAYOUT_ACTIVITYTAGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.activity_website_list, LAYOUT_ACTIVITYWEBSITELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.fragment_article, LAYOUT_FRAGMENTARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.fragment_article_image_list, LAYOUT_FRAGMENTARTICLEIMAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.fragment_article_list, LAYOUT_FRAGMENTARTICLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.fragment_favorite_article_list, LAYOUT_FRAGMENTFAVORITEARTICLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.fragment_history_article_list, LAYOUT_FRAGMENTHISTORYARTICLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.fragment_mypage, LAYOUT_FRAGMENTMYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.fragment_tag_list, LAYOUT_FRAGMENTTAGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.fragment_website_list, LAYOUT_FRAGMENTWEBSITELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.item_article_image, LAYOUT_ITEMARTICLEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.item_article_list, LAYOUT_ITEMARTICLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.item_article_list_left, LAYOUT_ITEMARTICLELISTLEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.item_article_list_right, LAYOUT_ITEMARTICLELISTRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.item_article_list_wide_left, LAYOUT_ITEMARTICLELISTWIDELEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.item_article_list_wide_right, LAYOUT_ITEMARTICLELISTWIDERIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.item_follow_tag, LAYOUT_ITEMFOLLOWTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.item_menu_list, LAYOUT_ITEMMENULIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.item_menu_list_header, LAYOUT_ITEMMENULISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.item_search_header, LAYOUT_ITEMSEARCHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.item_tag, LAYOUT_ITEMTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.item_tag_list, LAYOUT_ITEMTAGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.item_un_follow_tag, LAYOUT_ITEMUNFOLLOWTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.item_website, LAYOUT_ITEMWEBSITE);
    // Final entry; the table now holds 39 keys, one per constant above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obvavan.reader.R.layout.item_website_list, LAYOUT_ITEMWEBSITELIST);
  }

  /**
   * Builds the binding for a root view inflated from layoutId. Unknown ids return null; known ids
   * either return a new binding or throw. Example: R.layout.fragment_home maps to 18, the root's
   * tag must equal "layout/fragment_home_0", and a FragmentHomeBindingImpl wrapping component and
   * view is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id not registered here yields 0, the SparseIntArray default, which skips
    // everything below and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for registered layouts, so untagged views from other layouts never
      // reach the exception below.
      final Object tag = view.getTag();
      if(tag == null) {
        // A registered layout whose root carries no tag cannot be matched to a binding, so this is
        // thrown instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Every value stored in INTERNAL_LAYOUT_ID_LOOKUP has a case here, so any positive local
      // number ends in either a return or a throw and never falls through to the null below. Each
      // case calls equals on the string literal, so a tag of another type, such as an Integer,
      // simply fails to match instead of throwing a ClassCastException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYARTICLE: {
          // The expected tag must match this literal exactly, and it is the same string that
          // InnerLayoutIdLookup maps back to R.layout.activity_article.
          if ("layout/activity_article_0".equals(tag)) {
            return new ActivityArticleBindingImpl(component, view);
          }
          // A tag belonging to another layout lands here, for example a view tagged
          // "layout/activity_main_0" passed with R.layout.activity_article; the message shows the
          // tag actually received.
          throw new IllegalArgumentException("The tag for activity_article is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYARTICLELIST: {
          if ("layout/activity_article_list_0".equals(tag)) {
            return new ActivityArticleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_article_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANNEL: {
          if ("layout/activity_channel_0".equals(tag)) {
            return new ActivityChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMENTFORM: {
          if ("layout/activity_comment_form_0".equals(tag)) {
            return new ActivityCommentFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_comment_form is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMENTLIST: {
          if ("layout/activity_comment_list_0".equals(tag)) {
            return new ActivityCommentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_comment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDISPLAY: {
          if ("layout/activity_display_0".equals(tag)) {
            return new ActivityDisplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_display is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOLLOWEDIT: {
          if ("layout/activity_follow_edit_0".equals(tag)) {
            return new ActivityFollowEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_follow_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYPAGEEDIT: {
          if ("layout/activity_mypage_edit_0".equals(tag)) {
            return new ActivityMypageEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mypage_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTAGLIST: {
          if ("layout/activity_tag_list_0".equals(tag)) {
            return new ActivityTagListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tag_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBSITELIST: {
          if ("layout/activity_website_list_0".equals(tag)) {
            return new ActivityWebsiteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_website_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTARTICLE: {
          if ("layout/fragment_article_0".equals(tag)) {
            return new FragmentArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_article is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTARTICLEIMAGELIST: {
          if ("layout/fragment_article_image_list_0".equals(tag)) {
            return new FragmentArticleImageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_article_image_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTARTICLELIST: {
          if ("layout/fragment_article_list_0".equals(tag)) {
            return new FragmentArticleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_article_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITEARTICLELIST: {
          if ("layout/fragment_favorite_article_list_0".equals(tag)) {
            return new FragmentFavoriteArticleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite_article_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYARTICLELIST: {
          if ("layout/fragment_history_article_list_0".equals(tag)) {
            return new FragmentHistoryArticleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_article_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new FragmentMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPAGE: {
          if ("layout/fragment_mypage_0".equals(tag)) {
            return new FragmentMypageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mypage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAGLIST: {
          if ("layout/fragment_tag_list_0".equals(tag)) {
            return new FragmentTagListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tag_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEO: {
          if ("layout/fragment_video_0".equals(tag)) {
            return new FragmentVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBSITELIST: {
          if ("layout/fragment_website_list_0".equals(tag)) {
            return new FragmentWebsiteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_website_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTICLEIMAGE: {
          if ("layout/item_article_image_0".equals(tag)) {
            return new ItemArticleImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTICLELIST: {
          if ("layout/item_article_list_0".equals(tag)) {
            return new ItemArticleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_list is invalid. Received: " + tag);
        }
        // The left, right, wide-left and wide-right article item layouts each have their own local
        // number, tag and binding class; a view inflated from one cannot be bound as another even
        // though their names differ only by suffix.
        case  LAYOUT_ITEMARTICLELISTLEFT: {
          if ("layout/item_article_list_left_0".equals(tag)) {
            return new ItemArticleListLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_list_left is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTICLELISTRIGHT: {
          if ("layout/item_article_list_right_0".equals(tag)) {
            return new ItemArticleListRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_list_right is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTICLELISTWIDELEFT: {
          if ("layout/item_article_list_wide_left_0".equals(tag)) {
            return new ItemArticleListWideLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_list_wide_left is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTICLELISTWIDERIGHT: {
          if ("layout/item_article_list_wide_right_0".equals(tag)) {
            return new ItemArticleListWideRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_list_wide_right is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLLOWTAG: {
          if ("layout/item_follow_tag_0".equals(tag)) {
            return new ItemFollowTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_follow_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENULIST: {
          if ("layout/item_menu_list_0".equals(tag)) {
            return new ItemMenuListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENULISTHEADER: {
          if ("layout/item_menu_list_header_0".equals(tag)) {
            return new ItemMenuListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHHEADER: {
          if ("layout/item_search_header_0".equals(tag)) {
            return new ItemSearchHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAG: {
          if ("layout/item_tag_0".equals(tag)) {
            return new ItemTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAGLIST: {
          if ("layout/item_tag_list_0".equals(tag)) {
            return new ItemTagListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tag_list is invalid. Received: " + tag);
        }
        // The check is a literal string comparison, so the spelling of this tag here and in
        // InnerLayoutIdLookup must stay identical, underscores included.
        case  LAYOUT_ITEMUNFOLLOWTAG: {
          if ("layout/item_un_follow_tag_0".equals(tag)) {
            return new ItemUnFollowTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_un_follow_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWEBSITE: {
          if ("layout/item_website_0".equals(tag)) {
            return new ItemWebsiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_website is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWEBSITELIST: {
          if ("layout/item_website_list_0".equals(tag)) {
            return new ItemWebsiteListBindingImpl(component, view);
          }
          // Last case; a layout added after this one needs local number 40 and its own case before
          // the switch closes.
          throw new IllegalArgumentException("The tag for item_website_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP; null means this
    // mapper has no binding for that layout.
    return null;
  }

  /**
   * Multi-root variant, given several root views for one layout; it never builds a binding. It
   * returns null for a null or empty array and for unknown ids, and for registered ids it only
   * checks that the first view carries a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that reading views[0] below cannot fail on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method; 0 means the layout is not registered here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is inspected; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // None of the 39 layouts has a case in this method, so even a correctly tagged first view ends
    // in null here.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its layout resource id. Null and unrecognised
   * tags give 0; for example "layout/item_tag_0" gives R.layout.item_tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null has no entry in the map, so 0 is returned without a lookup.
    if (tag == null) {
      return 0;
    }
    // Java runs InnerLayoutIdLookup's static initializer on its first use, so the map is built on
    // the first tag lookup rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer, and unboxing null would throw a NullPointerException, so
    // null is turned into 0 before the conversion to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name for a bindable property id: 0 gives "_all", 1 gives "title", and any other id
   * gives null because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh one-element list on every call, holding a new instance of the base adapters
   * mapper for the caller to query alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the bindable-id names; as a nested class its table is created on the first call to
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 matches the two entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Keys are bindable ids and values their names; id 0 is named "_all" and id 1 "title".
      sKeys.put(0, "_all");
      sKeys.put(1, "title");
    }
  }

  /**
   * Holder for the tag-to-resource map read by getLayoutId, initialised on first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 39 equals the entry count; any internal resizing by HashMap changes no
     * lookup result.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Each key is exactly the tag string that the single-view getDataBinder compares for the
      // same layout, so a tag accepted there maps back here to the resource id that selects that
      // case. Example: "layout/activity_main_0" maps to R.layout.activity_main, which
      // INTERNAL_LAYOUT_ID_LOOKUP turns into 8.
      sKeys.put("layout/activity_article_0", jp.obvavan.reader.R.layout.activity_article);
      sKeys.put("layout/activity_article_list_0", jp.obvavan.reader.R.layout.activity_article_list);
      sKeys.put("layout/activity_channel_0", jp.obvavan.reader.R.layout.activity_channel);
      sKeys.put("layout/activity_comment_form_0", jp.obvavan.reader.R.layout.activity_comment_form);
      sKeys.put("layout/activity_comment_list_0", jp.obvavan.reader.R.layout.activity_comment_list);
      sKeys.put("layout/activity_display_0", jp.obvavan.reader.R.layout.activity_display);
      sKeys.put("layout/activity_follow_edit_0", jp.obvavan.reader.R.layout.activity_follow_edit);
      sKeys.put("layout/activity_main_0", jp.obvavan.reader.R.layout.activity_main);
      sKeys.put("layout/activity_mypage_edit_0", jp.obvavan.reader.R.layout.activity_mypage_edit);
      sKeys.put("layout/activity_tag_list_0", jp.obvavan.reader.R.layout.activity_tag_list);
      sKeys.put("layout/activity_web_0", jp.obvavan.reader.R.layout.activity_web);
      sKeys.put("layout/activity_website_list_0", jp.obvavan.reader.R.layout.activity_website_list);
      sKeys.put("layout/fragment_article_0", jp.obvavan.reader.R.layout.fragment_article);
      sKeys.put("layout/fragment_article_image_list_0", jp.obvavan.reader.R.layout.fragment_article_image_list);
      sKeys.put("layout/fragment_article_list_0", jp.obvavan.reader.R.layout.fragment_article_list);
      sKeys.put("layout/fragment_favorite_article_list_0", jp.obvavan.reader.R.layout.fragment_favorite_article_list);
      sKeys.put("layout/fragment_history_article_list_0", jp.obvavan.reader.R.layout.fragment_history_article_list);
      sKeys.put("layout/fragment_home_0", jp.obvavan.reader.R.layout.fragment_home);
      sKeys.put("layout/fragment_menu_0", jp.obvavan.reader.R.layout.fragment_menu);
      sKeys.put("layout/fragment_mypage_0", jp.obvavan.reader.R.layout.fragment_mypage);
      sKeys.put("layout/fragment_search_0", jp.obvavan.reader.R.layout.fragment_search);
      sKeys.put("layout/fragment_tag_list_0", jp.obvavan.reader.R.layout.fragment_tag_list);
      sKeys.put("layout/fragment_video_0", jp.obvavan.reader.R.layout.fragment_video);
      sKeys.put("layout/fragment_website_list_0", jp.obvavan.reader.R.layout.fragment_website_list);
      sKeys.put("layout/item_article_image_0", jp.obvavan.reader.R.layout.item_article_image);
      sKeys.put("layout/item_article_list_0", jp.obvavan.reader.R.layout.item_article_list);
      sKeys.put("layout/item_article_list_left_0", jp.obvavan.reader.R.layout.item_article_list_left);
      sKeys.put("layout/item_article_list_right_0", jp.obvavan.reader.R.layout.item_article_list_right);
      sKeys.put("layout/item_article_list_wide_left_0", jp.obvavan.reader.R.layout.item_article_list_wide_left);
      sKeys.put("layout/item_article_list_wide_right_0", jp.obvavan.reader.R.layout.item_article_list_wide_right);
      sKeys.put("layout/item_follow_tag_0", jp.obvavan.reader.R.layout.item_follow_tag);
      sKeys.put("layout/item_menu_list_0", jp.obvavan.reader.R.layout.item_menu_list);
      sKeys.put("layout/item_menu_list_header_0", jp.obvavan.reader.R.layout.item_menu_list_header);
      sKeys.put("layout/item_search_header_0", jp.obvavan.reader.R.layout.item_search_header);
      sKeys.put("layout/item_tag_0", jp.obvavan.reader.R.layout.item_tag);
      sKeys.put("layout/item_tag_list_0", jp.obvavan.reader.R.layout.item_tag_list);
      sKeys.put("layout/item_un_follow_tag_0", jp.obvavan.reader.R.layout.item_un_follow_tag);
      sKeys.put("layout/item_website_0", jp.obvavan.reader.R.layout.item_website);
      // Last of 39 entries, one for each resource id in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/item_website_list_0", jp.obvavan.reader.R.layout.item_website_list);
    }
  }
}
