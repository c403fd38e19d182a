/*
 * Builds Android data-binding objects for this module's layouts by converting between resource
 * layout ids, a compact local numbering and the string tags found on layout root views. A layout
 * id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into one of the LAYOUT_ constants. A
 * switch on that constant then checks the root view's tag against the one string expected for that
 * layout and constructs the binding class paired with it. The single-view and view-array overloads
 * of getDataBinder share the table, but the array overload handles only the layouts whose bindings
 * take an array of root views. getLayoutId runs the mapping the other way, from tag to resource
 * id, through InnerLayoutIdLookup, and collectDependencies returns two further mappers alongside
 * this one; the tables are filled in static initializers and only read by the methods shown.
 */
package com.ellevan.romance;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.TextBadgeBinding;
import app.binding.SvgaTextBinding;
import app.binding.ReaderPageBinding;
import app.binding.BookListBinding;
import app.binding.RefreshPageBinding;
import app.binding.ViewPagerLayoutBinding;
import app.binding.ProfileInfoBinding;
import app.binding.GameViewBinding2;
import app.binding.CardListBinding;
import app.binding.RoundedCardBinding;
import app.binding.WebPageLayoutBinding;
import app.binding.ShapeImageFrameBinding;
import app.binding.CurrencyRowBinding;
import app.binding.IconPairBinding;
import app.binding.CurrencyButtonsBinding;
import app.binding.RoundedAvatarItemBinding;
import app.binding.SingleTextBinding;
import app.binding.TwoImageTextBinding;
import app.binding.AvatarTextsBinding;
import app.binding.ImageTextMergedBinding;
import app.binding.SeekBarDetailBinding;
import app.binding.ConstraintItemBinding;
import app.binding.PagedListBinding;
import app.binding.ShapeImageTextBinding;
import app.binding.CenterLineTextBinding;
import app.binding.SearchBarBinding;
import app.binding.RecyclerRefreshBinding;
import app.binding.SvgaBinding;
import app.binding.FrameBinding;
import app.binding.RecyclerLinearBinding;
import app.binding.LinearImageTextBinding;
import app.binding.ProfileDetailBinding;
import app.binding.TabPagerLinearBinding;
import app.binding.RoundImageLinearBinding;
import app.binding.HeaderSwitchTabBindingImpl;
import app.binding.ShapeImageTextsBindingImpl;
import app.binding.ImageTwoTextBindingImpl;
import app.binding.CardActionsBindingImpl;
import app.binding.BannerPageBindingImpl;
import app.binding.ProfileCardBindingImpl;
import app.binding.PageListBindingImpl;
import app.binding.TitleListBindingImpl;
import app.binding.TitleViewBindingImpl;
import app.binding.HeaderBinding;
import app.binding.ProfileBinding;
import app.binding.ItemBinding;
import app.binding.EditProfileBinding;
import app.binding.RelativeRootBinding;
import app.binding.UserInfoBindingImpl;
import app.binding.SvgaGiftBindingImpl;
import app.binding.PageListBindingImpl2;
import app.binding.IconLabelBindingImpl;
import app.binding.BookDetailBinding;
import app.binding.InputBarBinding;
import app.binding.PagerListBinding;
import app.binding.HomeFragmentBinding;
import app.binding.RecyclerPageContentBinding;
import app.binding.TabsPageContentBinding;
import app.binding.ImageTextPageBinding;
import app.binding.TwoColumnTextPageBinding;
import app.binding.TripleTextBinding2;
import app.binding.LinearHeaderBinding;
import app.binding.HomeTabsBinding2;
import app.binding.StrokeTextImageBinding;
import app.binding.SettingsBinding2;
import app.binding.TitledTextBinding;
import app.binding.CommentInputBinding;
import app.binding.RecyclerBinding;
import app.binding.ButtonBarBinding;
import app.binding.ImageTextGridBinding;
import app.binding.PageStateListItemBinding;
import app.binding.ImageTextItemBinding;
import app.binding.ImageTextIconItemBinding;
import app.binding.ReaderPageBinding2;
import app.binding.BookCardItemBinding;
import app.binding.PageStateListFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A supported layout has to appear in four places that agree with each other: a LAYOUT_ constant,
 * a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder (plus a case in
 * the array overload when its binding takes a View array), and a tag entry in InnerLayoutIdLookup.
 * If the put is left out, getDataBinder returns null for that id. If a case is left out, the
 * switch falls through to null. If the tag entry is left out, getLayoutId answers 0. Each
 * overriding method here is declared final.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbering starts at 1, not 0, because SparseIntArray.get returns 0 for a key it does
   * not hold. getDataBinder reads "greater than 0" as "this layout belongs here", so a constant of
   * 0 could not be told apart from an unknown id.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYAPPWEBVIEW = 2;

  private static final int LAYOUT_ACTIVITYCRASH = 3;

  private static final int LAYOUT_ACTIVITYKNAPSACK = 4;

  private static final int LAYOUT_ACTIVITYLAUNCH = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYMESSAGE = 7;

  private static final int LAYOUT_ACTIVITYNEWBIEGUIDE = 8;

  private static final int LAYOUT_ACTIVITYNOVELDETAIL = 9;

  private static final int LAYOUT_ACTIVITYPURCHASE = 10;

  private static final int LAYOUT_ACTIVITYSETTING = 11;

  private static final int LAYOUT_ACTIVITYTEST = 12;

  private static final int LAYOUT_ACTIVITYTXTREAD = 13;

  private static final int LAYOUT_ACTIVITYTXTREADDETAIL = 14;

  private static final int LAYOUT_ACTIVITYVISUALBOOKREADING = 15;

  /**
   * This is the lowest-numbered layout whose binding is built from a View array rather than a
   * single View, so it has a case in both getDataBinder overloads.
   */
  private static final int LAYOUT_BTNCOMMONCURRENCY = 16;

  private static final int LAYOUT_COMMONCURRENCYVIEW = 17;

  private static final int LAYOUT_DIALOGEDITUSERNAME = 18;

  private static final int LAYOUT_DIALOGKNAPSACKTIPS = 19;

  private static final int LAYOUT_DIALOGLOGINTYPE = 20;

  private static final int LAYOUT_DIALOGNEWBIEGIFT = 21;

  private static final int LAYOUT_DIALOGNEWBIEPACKPACKAGE = 22;

  private static final int LAYOUT_DIALOGNOVELCHAPTER = 23;

  private static final int LAYOUT_DIALOGNOVELSUBSCRIBED = 24;

  private static final int LAYOUT_DIALOGPRESENTPROP = 25;

  private static final int LAYOUT_DIALOGPROPCARDPLAY = 26;

  private static final int LAYOUT_DIALOGSIGNIN = 27;

  private static final int LAYOUT_DIALOGTASKREWARD = 28;

  private static final int LAYOUT_DIALOGTXTCHAPTERPURCHASE = 29;

  private static final int LAYOUT_DIALOGTXTREADSETTING = 30;

  private static final int LAYOUT_FRAGMENTCOMMUNITY = 31;

  private static final int LAYOUT_FRAGMENTCOMMUNITYACTIVITY = 32;

  private static final int LAYOUT_FRAGMENTCOMMUNITYTASK = 33;

  private static final int LAYOUT_FRAGMENTME = 34;

  private static final int LAYOUT_FRAGMENTMENOVELLIST = 35;

  private static final int LAYOUT_FRAGMENTREADING = 36;

  private static final int LAYOUT_FRAGMENTTXTBOOK = 37;

  private static final int LAYOUT_FRAGMENTTXTCLASSIC = 38;

  /**
   * The "_2" here is part of the layout's own resource name and is kept in the tag string the
   * switch compares against.
   */
  private static final int LAYOUT_FRAGMENTTXTCLASSIC2 = 39;

  private static final int LAYOUT_FRAGMENTVISUALBOOK = 40;

  private static final int LAYOUT_HOLDERITEMTXTBOOK = 41;

  private static final int LAYOUT_HOLDERITEMTXTFEATURE = 42;

  private static final int LAYOUT_HOLDERNOVELCOMMENT = 43;

  private static final int LAYOUT_ITEMMAINTAB = 44;

  private static final int LAYOUT_ITEMMENOVEL = 45;

  private static final int LAYOUT_ITEMPROPCARD = 46;

  private static final int LAYOUT_ITEMSIGNINDAY7 = 47;

  private static final int LAYOUT_ITEMSIGNINDAY7PROP = 48;

  private static final int LAYOUT_ITEMSIGNINDAYS = 49;

  private static final int LAYOUT_ITEMSPECIALPACKAGEPROP = 50;

  private static final int LAYOUT_ITEMTASKGROUP = 51;

  private static final int LAYOUT_ITEMTASKPROP = 52;

  private static final int LAYOUT_ITEMTASKREWARDPROP = 53;

  private static final int LAYOUT_ITEMVISUALBOOKBANNER = 54;

  private static final int LAYOUT_ITEMVISUALBOOKBANNERCOVER = 55;

  private static final int LAYOUT_ITEMVISUALBOOKCHAPTER = 56;

  private static final int LAYOUT_ITEMVISUALBOOKTYPE1 = 57;

  private static final int LAYOUT_ITEMVISUALBOOKTYPE1LIST = 58;

  private static final int LAYOUT_ITEMVISUALBOOKTYPE2 = 59;

  private static final int LAYOUT_ITEMVISUALBOOKTYPE2LIST = 60;

  private static final int LAYOUT_LAYOUTMESSAGEHOLDER = 61;

  /**
   * The constant, the resource name and the tag literal all carry the same spelling as they stand.
   * Tags are matched as exact strings, so renaming one without the others breaks the lookup for
   * this layout.
   */
  private static final int LAYOUT_LAYOUTNOVELCOMMENTINTPUT = 62;

  private static final int LAYOUT_LAYOUTNOVELNOTICE = 63;

  private static final int LAYOUT_NOVELCOMMENTS = 64;

  private static final int LAYOUT_TXTCLASSICTAB = 65;

  private static final int LAYOUT_VIEWFLOATINGNEWBIEPACKAGE = 66;

  private static final int LAYOUT_VIEWNOVELDESCRIPTION = 67;

  private static final int LAYOUT_WIDGETHEADERCURRENCY = 68;

  private static final int LAYOUT_WIDGETIMAGETEXTMESSAGE = 69;

  private static final int LAYOUT_WIDGETPURCHASEITEM = 70;

  private static final int LAYOUT_WIDGETPURCHASESPECIALPACKAGE = 71;

  private static final int LAYOUT_WIDGETSETTINGITEM = 72;

  private static final int LAYOUT_WIDGETTABWITHDOT = 73;

  private static final int LAYOUT_WIDGETTASKDETAIL = 74;

  private static final int LAYOUT_WIDGETTEXTBOOKRECOMMENDVIEW = 75;

  private static final int LAYOUT_WIDGETTEXTMESSAGE = 76;

  /**
   * The constants run from 1 to 77 with no gaps or repeats, and a new layout takes the next free
   * number. Both switches use these values as case labels, so two layouts given the same value
   * would be rejected at compile time as duplicate labels.
   */
  private static final int LAYOUT_WIDGETTXTBOOKCHAPTER = 77;

  /**
   * Maps R.layout resource ids (keys) to the LAYOUT_ constants above (values). The initial
   * capacity of 77 equals the number of puts in the static block below, so the backing arrays are
   * sized for the full table from the start.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(77);

  static {
    // The order of these puts has no effect on lookups. SparseIntArray keeps its keys sorted and
    // finds them by binary search, so a get costs a logarithmic number of comparisons whatever
    // order the entries arrive in. Resource ids are assigned when the app is built, so use these
    // keys only in memory and never persist them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.activity_app_web_view, LAYOUT_ACTIVITYAPPWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.activity_crash, LAYOUT_ACTIVITYCRASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.activity_knapsack, LAYOUT_ACTIVITYKNAPSACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.activity_message, LAYOUT_ACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.activity_newbie_guide, LAYOUT_ACTIVITYNEWBIEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.activity_novel_detail, LAYOUT_ACTIVITYNOVELDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.activity_purchase, LAYOUT_ACTIVITYPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.activity_txt_read, LAYOUT_ACTIVITYTXTREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.activity_txt_read_detail, LAYOUT_ACTIVITYTXTREADDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.activity_visual_book_reading, LAYOUT_ACTIVITYVISUALBOOKREADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.btn_common_currency, LAYOUT_BTNCOMMONCURRENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.common_currency_view, LAYOUT_COMMONCURRENCYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.dialog_edit_username, LAYOUT_DIALOGEDITUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.dialog_knapsack_tips, LAYOUT_DIALOGKNAPSACKTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.dialog_login_type, LAYOUT_DIALOGLOGINTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.dialog_newbie_gift, LAYOUT_DIALOGNEWBIEGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.dialog_newbie_pack_package, LAYOUT_DIALOGNEWBIEPACKPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.dialog_novel_chapter, LAYOUT_DIALOGNOVELCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.dialog_novel_subscribed, LAYOUT_DIALOGNOVELSUBSCRIBED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.dialog_present_prop, LAYOUT_DIALOGPRESENTPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.dialog_prop_card_play, LAYOUT_DIALOGPROPCARDPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.dialog_sign_in, LAYOUT_DIALOGSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.dialog_task_reward, LAYOUT_DIALOGTASKREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.dialog_txt_chapter_purchase, LAYOUT_DIALOGTXTCHAPTERPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.dialog_txt_read_setting, LAYOUT_DIALOGTXTREADSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.fragment_community, LAYOUT_FRAGMENTCOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.fragment_community_activity, LAYOUT_FRAGMENTCOMMUNITYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.fragment_community_task, LAYOUT_FRAGMENTCOMMUNITYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.fragment_me_novel_list, LAYOUT_FRAGMENTMENOVELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.fragment_reading, LAYOUT_FRAGMENTREADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.fragment_txt_book, LAYOUT_FRAGMENTTXTBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.fragment_txt_classic, LAYOUT_FRAGMENTTXTCLASSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.fragment_txt_classic_2, LAYOUT_FRAGMENTTXTCLASSIC2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.fragment_visual_book, LAYOUT_FRAGMENTVISUALBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.holder_item_txt_book, LAYOUT_HOLDERITEMTXTBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.holder_item_txt_feature, LAYOUT_HOLDERITEMTXTFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.holder_novel_comment, LAYOUT_HOLDERNOVELCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_main_tab, LAYOUT_ITEMMAINTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_me_novel, LAYOUT_ITEMMENOVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_prop_card, LAYOUT_ITEMPROPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_sign_in_day7, LAYOUT_ITEMSIGNINDAY7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_sign_in_day7_prop, LAYOUT_ITEMSIGNINDAY7PROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_sign_in_days, LAYOUT_ITEMSIGNINDAYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_special_package_prop, LAYOUT_ITEMSPECIALPACKAGEPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_task_group, LAYOUT_ITEMTASKGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_task_prop, LAYOUT_ITEMTASKPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_task_reward_prop, LAYOUT_ITEMTASKREWARDPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_visual_book_banner, LAYOUT_ITEMVISUALBOOKBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_visual_book_banner_cover, LAYOUT_ITEMVISUALBOOKBANNERCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_visual_book_chapter, LAYOUT_ITEMVISUALBOOKCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_visual_book_type1, LAYOUT_ITEMVISUALBOOKTYPE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_visual_book_type1_list, LAYOUT_ITEMVISUALBOOKTYPE1LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_visual_book_type2, LAYOUT_ITEMVISUALBOOKTYPE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.item_visual_book_type2_list, LAYOUT_ITEMVISUALBOOKTYPE2LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.layout_message_holder, LAYOUT_LAYOUTMESSAGEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.layout_novel_comment_intput, LAYOUT_LAYOUTNOVELCOMMENTINTPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.layout_novel_notice, LAYOUT_LAYOUTNOVELNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.novel_comments, LAYOUT_NOVELCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.txt_classic_tab, LAYOUT_TXTCLASSICTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.view_floating_newbie_package, LAYOUT_VIEWFLOATINGNEWBIEPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.view_novel_description, LAYOUT_VIEWNOVELDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.widget_header_currency, LAYOUT_WIDGETHEADERCURRENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.widget_image_text_message, LAYOUT_WIDGETIMAGETEXTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.widget_purchase_item, LAYOUT_WIDGETPURCHASEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.widget_purchase_special_package, LAYOUT_WIDGETPURCHASESPECIALPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.widget_setting_item, LAYOUT_WIDGETSETTINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.widget_tab_with_dot, LAYOUT_WIDGETTABWITHDOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.widget_task_detail, LAYOUT_WIDGETTASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.widget_text_book_recommend_view, LAYOUT_WIDGETTEXTBOOKRECOMMENDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.widget_text_message, LAYOUT_WIDGETTEXTMESSAGE);
    // This put brings the table to 77 entries, one per LAYOUT_ constant. A resource id put twice
    // would keep only the later value, because SparseIntArray.put replaces an existing key's
    // value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ellevan.romance.R.layout.widget_txt_book_chapter, LAYOUT_WIDGETTXTBOOKCHAPTER);
  }

  /**
   * Returns a new two-element list on every call. The data binding library consults these mappers
   * alongside this one, so layouts for which this class returns null can still be resolved by
   * them. The list's order follows the order of the add calls.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two adds that follow, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The name is fully qualified because this mapper shares its simple class name with the
    // enclosing class. An import would clash with it.
    result.add(new com.ellevan.baselibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a resource layout id and an inflated root view into the matching binding object. The id
   * is looked up to get a local constant. An unknown id returns null without reading the view. A
   * known id with a null tag throws RuntimeException. A tag that differs from the expected string
   * throws IllegalArgumentException. A matching tag constructs the paired binding with the
   * component and the view. For example, R.layout.activity_crash maps to 3, the tag
   * "layout/activity_crash_0" matches, and a SingleTextBinding is returned.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0 here, not an exception, which is why the LAYOUT_ constants start at
    // 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Ids that are not in this module's table skip the whole block and reach the final return
    // null. A view without a tag is therefore only an error for layouts listed here.
    if(localizedLayoutId > 0) {
      // The tag is read once and kept as an Object. String.equals returns false for any non-String
      // tag, so such a tag fails every comparison and ends in the IllegalArgumentException rather
      // than a ClassCastException.
      final Object tag = view.getTag();
      // A missing tag is reported before any case runs, with a different exception type and
      // message from a tag that is present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch, so a known local id with no case would leave the switch and
      // return null. Each case either returns or throws, so control never falls through into the
      // next case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // Each expected literal is "layout/", then the layout's resource name, then "_0", and it
          // is the same string used as this layout's key in InnerLayoutIdLookup. Only this exact
          // string is accepted.
          if("layout/activity_about_0".equals(tag)) {
            // This class is named in full because it is not among the imports. The binding classes
            // chosen per layout follow no naming link to the layouts, so the switch is the only
            // reliable record of which class a layout gets.
            return new app.binding.SettingsAboutBinding(component, view);
          }
          // Reached when the layout id is known but the view carries some other tag, for instance
          // a view inflated from a different layout. The message names the expected layout and
          // includes the received tag to help trace the mismatch.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPWEBVIEW: {
          if("layout/activity_app_web_view_0".equals(tag)) {
            return new WebPageLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCRASH: {
          if("layout/activity_crash_0".equals(tag)) {
            return new SingleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_crash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKNAPSACK: {
          if("layout/activity_knapsack_0".equals(tag)) {
            return new PagedListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_knapsack is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCH: {
          if("layout/activity_launch_0".equals(tag)) {
            return new FrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new HeaderSwitchTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // This layout gets PageListBindingImpl, while fragment_me_novel_list gets
        // PageListBindingImpl2. They are separate classes despite the similar names, so they must
        // not be swapped.
        case  LAYOUT_ACTIVITYMESSAGE: {
          if("layout/activity_message_0".equals(tag)) {
            return new PageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWBIEGUIDE: {
          if("layout/activity_newbie_guide_0".equals(tag)) {
            return new EditProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_newbie_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOVELDETAIL: {
          if("layout/activity_novel_detail_0".equals(tag)) {
            return new BookDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_novel_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPURCHASE: {
          if("layout/activity_purchase_0".equals(tag)) {
            return new HomeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new SettingsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST: {
          if("layout/activity_test_0".equals(tag)) {
            return new ButtonBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        // activity_txt_read is paired with ReaderPageBinding2 and activity_txt_read_detail with
        // ReaderPageBinding. The numeric suffix does not follow the layout order.
        case  LAYOUT_ACTIVITYTXTREAD: {
          if("layout/activity_txt_read_0".equals(tag)) {
            return new ReaderPageBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_txt_read is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTXTREADDETAIL: {
          if("layout/activity_txt_read_detail_0".equals(tag)) {
            return new ReaderPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_txt_read_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVISUALBOOKREADING: {
          if("layout/activity_visual_book_reading_0".equals(tag)) {
            return new GameViewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_visual_book_reading is invalid. Received: " + tag);
        }
        // btn_common_currency is one of fourteen layouts whose binding constructor takes a View
        // array. In this overload the single root view is wrapped in a one-element array. The
        // array overload accepts the same layout when the caller already has several root views.
        case  LAYOUT_BTNCOMMONCURRENCY: {
          if("layout/btn_common_currency_0".equals(tag)) {
            // A new one-element array is built on each call. The binding receives exactly one root
            // view, and that view is the one whose tag was checked.
            return new IconPairBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for btn_common_currency is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONCURRENCYVIEW: {
          if("layout/common_currency_view_0".equals(tag)) {
            return new ImageTextMergedBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for common_currency_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITUSERNAME: {
          if("layout/dialog_edit_username_0".equals(tag)) {
            return new SearchBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_username is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGKNAPSACKTIPS: {
          if("layout/dialog_knapsack_tips_0".equals(tag)) {
            return new ProfileDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_knapsack_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINTYPE: {
          if("layout/dialog_login_type_0".equals(tag)) {
            return new CardActionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWBIEGIFT: {
          if("layout/dialog_newbie_gift_0".equals(tag)) {
            return new HeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_newbie_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWBIEPACKPACKAGE: {
          if("layout/dialog_newbie_pack_package_0".equals(tag)) {
            return new SvgaGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_newbie_pack_package is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOVELCHAPTER: {
          if("layout/dialog_novel_chapter_0".equals(tag)) {
            return new RecyclerPageContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_novel_chapter is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOVELSUBSCRIBED: {
          if("layout/dialog_novel_subscribed_0".equals(tag)) {
            return new LinearHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_novel_subscribed is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRESENTPROP: {
          if("layout/dialog_present_prop_0".equals(tag)) {
            return new ImageTextGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_present_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROPCARDPLAY: {
          if("layout/dialog_prop_card_play_0".equals(tag)) {
            return new BookCardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_prop_card_play is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIGNIN: {
          if("layout/dialog_sign_in_0".equals(tag)) {
            return new BookListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTASKREWARD: {
          if("layout/dialog_task_reward_0".equals(tag)) {
            return new CardListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_task_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTXTCHAPTERPURCHASE: {
          if("layout/dialog_txt_chapter_purchase_0".equals(tag)) {
            return new CurrencyButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_txt_chapter_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTXTREADSETTING: {
          if("layout/dialog_txt_read_setting_0".equals(tag)) {
            return new SeekBarDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_txt_read_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMUNITY: {
          if("layout/fragment_community_0".equals(tag)) {
            return new TabPagerLinearBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMUNITYACTIVITY: {
          if("layout/fragment_community_activity_0".equals(tag)) {
            return new RecyclerRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMUNITYTASK: {
          if("layout/fragment_community_task_0".equals(tag)) {
            return new BannerPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community_task is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if("layout/fragment_me_0".equals(tag)) {
            return new ProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENOVELLIST: {
          if("layout/fragment_me_novel_list_0".equals(tag)) {
            return new PageListBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me_novel_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADING: {
          if("layout/fragment_reading_0".equals(tag)) {
            return new TabsPageContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTXTBOOK: {
          if("layout/fragment_txt_book_0".equals(tag)) {
            return new HomeTabsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_txt_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTXTCLASSIC: {
          if("layout/fragment_txt_classic_0".equals(tag)) {
            return new PageStateListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_txt_classic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTXTCLASSIC2: {
          // The expected tag is the resource name fragment_txt_classic_2 followed by "_0". It
          // differs from the fragment_txt_classic tag only in that middle part, and the two map to
          // different binding classes.
          if("layout/fragment_txt_classic_2_0".equals(tag)) {
            return new PageStateListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_txt_classic_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVISUALBOOK: {
          if("layout/fragment_visual_book_0".equals(tag)) {
            return new RefreshPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_visual_book is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERITEMTXTBOOK: {
          if("layout/holder_item_txt_book_0".equals(tag)) {
            return new RoundedCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_item_txt_book is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERITEMTXTFEATURE: {
          if("layout/holder_item_txt_feature_0".equals(tag)) {
            return new RoundedAvatarItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_item_txt_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERNOVELCOMMENT: {
          if("layout/holder_novel_comment_0".equals(tag)) {
            return new ConstraintItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_novel_comment is invalid. Received: " + tag);
        }
        // Another array-constructed binding. A caller inflating item_main_tab with several root
        // views must use the array overload, which has a matching case.
        case  LAYOUT_ITEMMAINTAB: {
          if("layout/item_main_tab_0".equals(tag)) {
            return new SvgaBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for item_main_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENOVEL: {
          if("layout/item_me_novel_0".equals(tag)) {
            return new RoundImageLinearBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_me_novel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROPCARD: {
          if("layout/item_prop_card_0".equals(tag)) {
            return new ProfileCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_prop_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIGNINDAY7: {
          if("layout/item_sign_in_day7_0".equals(tag)) {
            return new ItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sign_in_day7 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIGNINDAY7PROP: {
          if("layout/item_sign_in_day7_prop_0".equals(tag)) {
            return new IconLabelBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for item_sign_in_day7_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIGNINDAYS: {
          if("layout/item_sign_in_days_0".equals(tag)) {
            return new ImageTextPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sign_in_days is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPECIALPACKAGEPROP: {
          if("layout/item_special_package_prop_0".equals(tag)) {
            return new StrokeTextImageBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for item_special_package_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKGROUP: {
          if("layout/item_task_group_0".equals(tag)) {
            return new TitledTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKPROP: {
          if("layout/item_task_prop_0".equals(tag)) {
            return new ImageTextItemBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for item_task_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKREWARDPROP: {
          if("layout/item_task_reward_prop_0".equals(tag)) {
            return new TextBadgeBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for item_task_reward_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVISUALBOOKBANNER: {
          if("layout/item_visual_book_banner_0".equals(tag)) {
            return new ViewPagerLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_visual_book_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVISUALBOOKBANNERCOVER: {
          if("layout/item_visual_book_banner_cover_0".equals(tag)) {
            return new ShapeImageFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_visual_book_banner_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVISUALBOOKCHAPTER: {
          if("layout/item_visual_book_chapter_0".equals(tag)) {
            return new TwoImageTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_visual_book_chapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVISUALBOOKTYPE1: {
          if("layout/item_visual_book_type1_0".equals(tag)) {
            return new ShapeImageTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_visual_book_type1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVISUALBOOKTYPE1LIST: {
          if("layout/item_visual_book_type1_list_0".equals(tag)) {
            return new RecyclerLinearBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_visual_book_type1_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVISUALBOOKTYPE2: {
          if("layout/item_visual_book_type2_0".equals(tag)) {
            return new ShapeImageTextsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_visual_book_type2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVISUALBOOKTYPE2LIST: {
          if("layout/item_visual_book_type2_list_0".equals(tag)) {
            return new TitleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_visual_book_type2_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMESSAGEHOLDER: {
          if("layout/layout_message_holder_0".equals(tag)) {
            return new RelativeRootBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_message_holder is invalid. Received: " + tag);
        }
        // The tag literal repeats the resource name's spelling exactly. Correcting the spelling
        // here alone would make every view of this layout fail with IllegalArgumentException.
        case  LAYOUT_LAYOUTNOVELCOMMENTINTPUT: {
          if("layout/layout_novel_comment_intput_0".equals(tag)) {
            return new InputBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_novel_comment_intput is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOVELNOTICE: {
          if("layout/layout_novel_notice_0".equals(tag)) {
            return new TwoColumnTextPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_novel_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_NOVELCOMMENTS: {
          if("layout/novel_comments_0".equals(tag)) {
            return new CommentInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for novel_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_TXTCLASSICTAB: {
          if("layout/txt_classic_tab_0".equals(tag)) {
            return new ImageTextIconItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for txt_classic_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFLOATINGNEWBIEPACKAGE: {
          if("layout/view_floating_newbie_package_0".equals(tag)) {
            return new SvgaTextBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_floating_newbie_package is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNOVELDESCRIPTION: {
          if("layout/view_novel_description_0".equals(tag)) {
            return new ProfileInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_novel_description is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETHEADERCURRENCY: {
          if("layout/widget_header_currency_0".equals(tag)) {
            return new CurrencyRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_header_currency is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETIMAGETEXTMESSAGE: {
          if("layout/widget_image_text_message_0".equals(tag)) {
            return new AvatarTextsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_image_text_message is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETPURCHASEITEM: {
          if("layout/widget_purchase_item_0".equals(tag)) {
            return new CenterLineTextBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for widget_purchase_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETPURCHASESPECIALPACKAGE: {
          if("layout/widget_purchase_special_package_0".equals(tag)) {
            return new LinearImageTextBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for widget_purchase_special_package is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETSETTINGITEM: {
          if("layout/widget_setting_item_0".equals(tag)) {
            return new ImageTwoTextBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for widget_setting_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETTABWITHDOT: {
          if("layout/widget_tab_with_dot_0".equals(tag)) {
            return new TitleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_tab_with_dot is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETTASKDETAIL: {
          if("layout/widget_task_detail_0".equals(tag)) {
            return new UserInfoBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for widget_task_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETTEXTBOOKRECOMMENDVIEW: {
          if("layout/widget_text_book_recommend_view_0".equals(tag)) {
            return new PagerListBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for widget_text_book_recommend_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETTEXTMESSAGE: {
          if("layout/widget_text_message_0".equals(tag)) {
            return new TripleTextBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_text_message is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETTXTBOOKCHAPTER: {
          if("layout/widget_txt_book_chapter_0".equals(tag)) {
            return new RecyclerBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for widget_txt_book_chapter is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, or when a known local id has no
    // case in the switch.
    return null;
  }

  /**
   * The view-array form of getDataBinder, used for bindings built over several root views. It
   * validates only the first view's tag and, when the tag matches, hands the whole array unchanged
   * to the binding's constructor. For a layout such as item_task_prop it returns an
   * ImageTextItemBinding over every view passed in.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once, before the id lookup. This guard is what keeps
    // views[0] below from throwing ArrayIndexOutOfBoundsException or NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as the single-view overload, so the two agree on which ids belong to
    // this module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other views in the array are not inspected here,
      // so their tags may be anything.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch covers only the fourteen layouts whose bindings take a View array. Any other
      // known id, for example activity_crash with local id 3, matches no case and returns null,
      // even though the single-view overload would accept it.
      switch(localizedLayoutId) {
        // The array is passed through as received. The binding sees the same views in the same
        // order, with no copy made here.
        case  LAYOUT_BTNCOMMONCURRENCY: {
          if("layout/btn_common_currency_0".equals(tag)) {
            return new IconPairBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for btn_common_currency is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONCURRENCYVIEW: {
          if("layout/common_currency_view_0".equals(tag)) {
            return new ImageTextMergedBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for common_currency_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINTAB: {
          if("layout/item_main_tab_0".equals(tag)) {
            return new SvgaBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for item_main_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIGNINDAY7PROP: {
          if("layout/item_sign_in_day7_prop_0".equals(tag)) {
            return new IconLabelBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for item_sign_in_day7_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPECIALPACKAGEPROP: {
          if("layout/item_special_package_prop_0".equals(tag)) {
            return new StrokeTextImageBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for item_special_package_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFLOATINGNEWBIEPACKAGE: {
          if("layout/view_floating_newbie_package_0".equals(tag)) {
            return new SvgaTextBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_floating_newbie_package is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETTXTBOOKCHAPTER: {
          if("layout/widget_txt_book_chapter_0".equals(tag)) {
            return new RecyclerBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for widget_txt_book_chapter is invalid. Received: " + tag);
        }
        // These cases do not follow the numeric order of the constants. A switch dispatches on the
        // value alone, so the order of cases does not change the result.
        case  LAYOUT_ITEMTASKPROP: {
          if("layout/item_task_prop_0".equals(tag)) {
            return new ImageTextItemBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for item_task_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKREWARDPROP: {
          if("layout/item_task_reward_prop_0".equals(tag)) {
            return new TextBadgeBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for item_task_reward_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETTASKDETAIL: {
          if("layout/widget_task_detail_0".equals(tag)) {
            return new UserInfoBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for widget_task_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETTEXTBOOKRECOMMENDVIEW: {
          if("layout/widget_text_book_recommend_view_0".equals(tag)) {
            return new PagerListBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for widget_text_book_recommend_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETPURCHASEITEM: {
          if("layout/widget_purchase_item_0".equals(tag)) {
            return new CenterLineTextBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for widget_purchase_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETPURCHASESPECIALPACKAGE: {
          if("layout/widget_purchase_special_package_0".equals(tag)) {
            return new LinearImageTextBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for widget_purchase_special_package is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETSETTINGITEM: {
          if("layout/widget_setting_item_0".equals(tag)) {
            return new ImageTwoTextBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for widget_setting_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for a null or empty array, an unknown id, or a known layout whose binding is not
    // array-based.
    return null;
  }

  /**
   * The reverse of the tag check: takes a root-view tag and returns the resource layout id, or 0
   * when the tag is null or not in InnerLayoutIdLookup. For example, "layout/activity_crash_0"
   * yields R.layout.activity_crash, while "layout/activity_crash_1" yields 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag answers 0 without touching the map. The map holds no null key, so the lookup
    // would also come back empty; the check only makes the answer explicit.
    if (tag == null) {
      return 0;
    }
    // The map returns a boxed Integer, or null for a tag it lacks. Reading the first call of this
    // method also triggers the nested class's static block, which fills the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test has to come before unboxing. Returning tmpVal directly when it is null would
    // throw NullPointerException. The value 0 is the same "not found" answer the other lookups
    // use.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a local binding-variable id to its name. Only id 0 is known and yields "_all". Every
   * other id returns null, because SparseArray.get gives null for a missing key.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // There is no null check on the result; callers receive null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A one-entry table of binding-variable names. Because it sits in a nested static class, its
   * static block runs only when sKeys is first used, not when the outer class loads.
   */
  public static final class InnerBrLookup {
    /**
     * The capacity of 1 matches the single put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry and maps to "_all".
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps each tag string to its resource layout id, the inverse of what the getDataBinder switches
   * check. As a nested static class, its 77-entry table is built on the first getLayoutId call
   * rather than when the outer class loads.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 77, HashMap rounds the table up to 128 buckets with a resize
     * threshold of 96, so all 77 puts fit without rehashing.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(77);

    static {
      // Each key must be the same literal the getDataBinder cases compare against. If a key
      // changes here but not in the switches, getLayoutId and getDataBinder would disagree about
      // the same view.
      sKeys.put("layout/activity_about_0", com.ellevan.romance.R.layout.activity_about);
      sKeys.put("layout/activity_app_web_view_0", com.ellevan.romance.R.layout.activity_app_web_view);
      sKeys.put("layout/activity_crash_0", com.ellevan.romance.R.layout.activity_crash);
      sKeys.put("layout/activity_knapsack_0", com.ellevan.romance.R.layout.activity_knapsack);
      sKeys.put("layout/activity_launch_0", com.ellevan.romance.R.layout.activity_launch);
      sKeys.put("layout/activity_main_0", com.ellevan.romance.R.layout.activity_main);
      sKeys.put("layout/activity_message_0", com.ellevan.romance.R.layout.activity_message);
      sKeys.put("layout/activity_newbie_guide_0", com.ellevan.romance.R.layout.activity_newbie_guide);
      sKeys.put("layout/activity_novel_detail_0", com.ellevan.romance.R.layout.activity_novel_detail);
      sKeys.put("layout/activity_purchase_0", com.ellevan.romance.R.layout.activity_purchase);
      sKeys.put("layout/activity_setting_0", com.ellevan.romance.R.layout.activity_setting);
      sKeys.put("layout/activity_test_0", com.ellevan.romance.R.layout.activity_test);
      sKeys.put("layout/activity_txt_read_0", com.ellevan.romance.R.layout.activity_txt_read);
      sKeys.put("layout/activity_txt_read_detail_0", com.ellevan.romance.R.layout.activity_txt_read_detail);
      sKeys.put("layout/activity_visual_book_reading_0", com.ellevan.romance.R.layout.activity_visual_book_reading);
      sKeys.put("layout/btn_common_currency_0", com.ellevan.romance.R.layout.btn_common_currency);
      sKeys.put("layout/common_currency_view_0", com.ellevan.romance.R.layout.common_currency_view);
      sKeys.put("layout/dialog_edit_username_0", com.ellevan.romance.R.layout.dialog_edit_username);
      sKeys.put("layout/dialog_knapsack_tips_0", com.ellevan.romance.R.layout.dialog_knapsack_tips);
      sKeys.put("layout/dialog_login_type_0", com.ellevan.romance.R.layout.dialog_login_type);
      sKeys.put("layout/dialog_newbie_gift_0", com.ellevan.romance.R.layout.dialog_newbie_gift);
      sKeys.put("layout/dialog_newbie_pack_package_0", com.ellevan.romance.R.layout.dialog_newbie_pack_package);
      sKeys.put("layout/dialog_novel_chapter_0", com.ellevan.romance.R.layout.dialog_novel_chapter);
      sKeys.put("layout/dialog_novel_subscribed_0", com.ellevan.romance.R.layout.dialog_novel_subscribed);
      sKeys.put("layout/dialog_present_prop_0", com.ellevan.romance.R.layout.dialog_present_prop);
      sKeys.put("layout/dialog_prop_card_play_0", com.ellevan.romance.R.layout.dialog_prop_card_play);
      sKeys.put("layout/dialog_sign_in_0", com.ellevan.romance.R.layout.dialog_sign_in);
      sKeys.put("layout/dialog_task_reward_0", com.ellevan.romance.R.layout.dialog_task_reward);
      sKeys.put("layout/dialog_txt_chapter_purchase_0", com.ellevan.romance.R.layout.dialog_txt_chapter_purchase);
      sKeys.put("layout/dialog_txt_read_setting_0", com.ellevan.romance.R.layout.dialog_txt_read_setting);
      sKeys.put("layout/fragment_community_0", com.ellevan.romance.R.layout.fragment_community);
      sKeys.put("layout/fragment_community_activity_0", com.ellevan.romance.R.layout.fragment_community_activity);
      sKeys.put("layout/fragment_community_task_0", com.ellevan.romance.R.layout.fragment_community_task);
      sKeys.put("layout/fragment_me_0", com.ellevan.romance.R.layout.fragment_me);
      sKeys.put("layout/fragment_me_novel_list_0", com.ellevan.romance.R.layout.fragment_me_novel_list);
      sKeys.put("layout/fragment_reading_0", com.ellevan.romance.R.layout.fragment_reading);
      sKeys.put("layout/fragment_txt_book_0", com.ellevan.romance.R.layout.fragment_txt_book);
      sKeys.put("layout/fragment_txt_classic_0", com.ellevan.romance.R.layout.fragment_txt_classic);
      sKeys.put("layout/fragment_txt_classic_2_0", com.ellevan.romance.R.layout.fragment_txt_classic_2);
      sKeys.put("layout/fragment_visual_book_0", com.ellevan.romance.R.layout.fragment_visual_book);
      sKeys.put("layout/holder_item_txt_book_0", com.ellevan.romance.R.layout.holder_item_txt_book);
      sKeys.put("layout/holder_item_txt_feature_0", com.ellevan.romance.R.layout.holder_item_txt_feature);
      sKeys.put("layout/holder_novel_comment_0", com.ellevan.romance.R.layout.holder_novel_comment);
      sKeys.put("layout/item_main_tab_0", com.ellevan.romance.R.layout.item_main_tab);
      sKeys.put("layout/item_me_novel_0", com.ellevan.romance.R.layout.item_me_novel);
      sKeys.put("layout/item_prop_card_0", com.ellevan.romance.R.layout.item_prop_card);
      sKeys.put("layout/item_sign_in_day7_0", com.ellevan.romance.R.layout.item_sign_in_day7);
      sKeys.put("layout/item_sign_in_day7_prop_0", com.ellevan.romance.R.layout.item_sign_in_day7_prop);
      sKeys.put("layout/item_sign_in_days_0", com.ellevan.romance.R.layout.item_sign_in_days);
      sKeys.put("layout/item_special_package_prop_0", com.ellevan.romance.R.layout.item_special_package_prop);
      sKeys.put("layout/item_task_group_0", com.ellevan.romance.R.layout.item_task_group);
      sKeys.put("layout/item_task_prop_0", com.ellevan.romance.R.layout.item_task_prop);
      sKeys.put("layout/item_task_reward_prop_0", com.ellevan.romance.R.layout.item_task_reward_prop);
      sKeys.put("layout/item_visual_book_banner_0", com.ellevan.romance.R.layout.item_visual_book_banner);
      sKeys.put("layout/item_visual_book_banner_cover_0", com.ellevan.romance.R.layout.item_visual_book_banner_cover);
      sKeys.put("layout/item_visual_book_chapter_0", com.ellevan.romance.R.layout.item_visual_book_chapter);
      sKeys.put("layout/item_visual_book_type1_0", com.ellevan.romance.R.layout.item_visual_book_type1);
      sKeys.put("layout/item_visual_book_type1_list_0", com.ellevan.romance.R.layout.item_visual_book_type1_list);
      sKeys.put("layout/item_visual_book_type2_0", com.ellevan.romance.R.layout.item_visual_book_type2);
      sKeys.put("layout/item_visual_book_type2_list_0", com.ellevan.romance.R.layout.item_visual_book_type2_list);
      sKeys.put("layout/layout_message_holder_0", com.ellevan.romance.R.layout.layout_message_holder);
      sKeys.put("layout/layout_novel_comment_intput_0", com.ellevan.romance.R.layout.layout_novel_comment_intput);
      sKeys.put("layout/layout_novel_notice_0", com.ellevan.romance.R.layout.layout_novel_notice);
      sKeys.put("layout/novel_comments_0", com.ellevan.romance.R.layout.novel_comments);
      sKeys.put("layout/txt_classic_tab_0", com.ellevan.romance.R.layout.txt_classic_tab);
      sKeys.put("layout/view_floating_newbie_package_0", com.ellevan.romance.R.layout.view_floating_newbie_package);
      sKeys.put("layout/view_novel_description_0", com.ellevan.romance.R.layout.view_novel_description);
      sKeys.put("layout/widget_header_currency_0", com.ellevan.romance.R.layout.widget_header_currency);
      sKeys.put("layout/widget_image_text_message_0", com.ellevan.romance.R.layout.widget_image_text_message);
      sKeys.put("layout/widget_purchase_item_0", com.ellevan.romance.R.layout.widget_purchase_item);
      sKeys.put("layout/widget_purchase_special_package_0", com.ellevan.romance.R.layout.widget_purchase_special_package);
      sKeys.put("layout/widget_setting_item_0", com.ellevan.romance.R.layout.widget_setting_item);
      sKeys.put("layout/widget_tab_with_dot_0", com.ellevan.romance.R.layout.widget_tab_with_dot);
      sKeys.put("layout/widget_task_detail_0", com.ellevan.romance.R.layout.widget_task_detail);
      sKeys.put("layout/widget_text_book_recommend_view_0", com.ellevan.romance.R.layout.widget_text_book_recommend_view);
      sKeys.put("layout/widget_text_message_0", com.ellevan.romance.R.layout.widget_text_message);
      // This is the 77th key, matching the 77 LAYOUT_ constants. A duplicate key would overwrite
      // the earlier entry, because HashMap.put replaces an existing value.
      sKeys.put("layout/widget_txt_book_chapter_0", com.ellevan.romance.R.layout.widget_txt_book_chapter);
    }
  }
}
