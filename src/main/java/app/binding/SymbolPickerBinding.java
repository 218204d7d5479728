/*
 * Inflates the symbol picker layout and wraps its views in typed fields, so screen code can reach
 * the toolbar, help button and panel, symbol view, group list and containers without its own
 * lookups. The inflate method builds the view tree, checks that each looked-up ID is present, and
 * only then passes the found views to the constructor, which stores them. If a lookup fails,
 * inflate throws instead of returning a partly filled binding. The tree is attached to no parent,
 * so the caller must place rootView itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.HelpPanel;
import com.dalsalor.drawtheflag.widget.list.SymbolGroupList;
import com.dalsalor.drawtheflag.widget.view.SymbolView;

public final class SymbolPickerBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final HelpPanel helpPanel;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatImageView imageView5;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SymbolView symbolView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final SymbolGroupList symbolGroupList;

  /**
   * Does no checking of its own. Code calling it directly rather than through inflate must supply
   * valid views itself.
   */
  public SymbolPickerBinding(@NonNull CoordinatorLayout rootView, @NonNull Button helpButton,
      @NonNull FrameLayout frameContainer, @NonNull HelpPanel helpPanel,
      @NonNull ImageView imageView,
      @NonNull AppCompatImageView imageView4, @NonNull AppCompatImageView imageView5,
      @NonNull LinearLayout linearLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull RelativeLayout relativeLayout, @NonNull SymbolView symbolView,
      @NonNull Toolbar toolbar, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull SymbolGroupList symbolGroupList) {
    this.rootView = rootView;
    this.helpButton = helpButton;
    this.frameContainer = frameContainer;
    this.helpPanel = helpPanel;
    this.imageView = imageView;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.linearLayout = linearLayout;
    this.nestedScrollView = nestedScrollView;
    this.relativeLayout = relativeLayout;
    this.symbolView = symbolView;
    this.toolbar = toolbar;
    this.textView = textView;
    this.textView2 = textView2;
    this.symbolGroupList = symbolGroupList;
  }

  @NonNull
  public static SymbolPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the root unattached, and layout params written
    // on the root element are not applied against any parent.
    View root = inflater.inflate(R.layout.symbol_picker, null, false);
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each step sets id, looks the view up, and breaks on null, which skips the return and lands
    // on the throw. Only the first missing ID in this order is reported: if both fl and toolbar
    // were absent, the message names fl.
    missingId: {
      id = R.id.appBar;
      // findViewById is generic, so the local's declared type adds an implicit cast. A view with
      // the right ID but an incompatible class throws ClassCastException here rather than reaching
      // the missing-ID path.
      AppBarLayout appBar = root.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // Field names do not follow the layout IDs: button becomes helpButton, and fl becomes
      // frameContainer.
      id = R.id.button;
      Button button = root.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = root.findViewById(id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.help_panel;
      HelpPanel helpPanel = root.findViewById(id);
      if (helpPanel == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = root.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = root.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = root.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      AppCompatImageView imageView4 = root.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      // This lookup supplies the constructor's imageView5 parameter, not a view with the ID
      // imageView5.
      id = R.id.imageView_info;
      AppCompatImageView imageViewInfo = root.findViewById(id);
      if (imageViewInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = root.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = root.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = root.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.symbolView;
      SymbolView symbolView = root.findViewById(id);
      if (symbolView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = root.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = root.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = root.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = root.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.view_symbol_group_list;
      SymbolGroupList viewSymbolGroupList = root.findViewById(id);
      if (viewSymbolGroupList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout. It runs only after every
      // lookup succeeds, so a wrong root type shows up as a ClassCastException, not a missing-ID
      // message.
      return new SymbolPickerBinding((CoordinatorLayout) root, button, fl, helpPanel, imageView,
          imageView4, imageViewInfo, linearLayout2, nestedScrollView,
          relativeLayout, symbolView, toolbar, textView, textView2, viewSymbolGroupList);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, so a missing fl
    // yields a message ending in ":id/fl".
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
