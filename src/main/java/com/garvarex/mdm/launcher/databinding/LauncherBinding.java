/*
 * Binds the launcher layout's thirteen named child views and its RelativeLayout root into one
 * object. inflate creates the view tree and passes the root to bind. bind looks up each child in a
 * fixed order, stops at the first one not found, and throws NullPointerException naming that
 * view's resource. On success every public field is non-null, and all fields are final, so a
 * binding keeps pointing at the tree it was built from. Instances come only through bind, because
 * the constructor is private.
 */
package com.garvarex.mdm.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.garvarex.mdm.launcher.R;
import com.garvarex.mdm.launcher.ui.BottomSheetCoordinatorLayout;

public final class LauncherBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView allAppsCaret;

  @NonNull
  public final RecyclerView allAppsGrid;

  @NonNull
  public final TextInputEditText allAppsSearchInput;

  @NonNull
  public final LinearLayout allAppsSheet;

  @NonNull
  public final ImageView homeScreenBackground;

  /**
   * A project view class. The lookup in bind succeeds only if the layout declares this exact class
   * or a subclass of it under this id.
   */
  @NonNull
  public final BottomSheetCoordinatorLayout homeScreenContainer;

  @NonNull
  public final LinearLayout homeScreenContent;

  @NonNull
  public final ConstraintLayout homeScreenLogo;

  @NonNull
  public final ImageView homeScreenLogoImage;

  @NonNull
  public final TabLayout homeScreenTabLayout;

  @NonNull
  public final TextView homeScreenText;

  @NonNull
  public final ViewPager2 homeScreenViewPager;

  @NonNull
  public final ConstraintLayout indicatorContainer;

  /**
   * Private, so the only way to get a LauncherBinding is bind, which guarantees all fourteen
   * arguments are present.
   */
  private LauncherBinding(@NonNull RelativeLayout rootView, @NonNull ImageView allAppsCaret,
      @NonNull RecyclerView allAppsGrid, @NonNull TextInputEditText allAppsSearchInput,
      @NonNull LinearLayout allAppsSheet, @NonNull ImageView homeScreenBackground,
      @NonNull BottomSheetCoordinatorLayout homeScreenContainer,
      @NonNull LinearLayout homeScreenContent, @NonNull ConstraintLayout homeScreenLogo,
      @NonNull ImageView homeScreenLogoImage, @NonNull TabLayout homeScreenTabLayout,
      @NonNull TextView homeScreenText, @NonNull ViewPager2 homeScreenViewPager,
      @NonNull ConstraintLayout indicatorContainer) {
    this.rootView = rootView;
    this.allAppsCaret = allAppsCaret;
    this.allAppsGrid = allAppsGrid;
    this.allAppsSearchInput = allAppsSearchInput;
    this.allAppsSheet = allAppsSheet;
    this.homeScreenBackground = homeScreenBackground;
    this.homeScreenContainer = homeScreenContainer;
    this.homeScreenContent = homeScreenContent;
    this.homeScreenLogo = homeScreenLogo;
    this.homeScreenLogoImage = homeScreenLogoImage;
    this.homeScreenTabLayout = homeScreenTabLayout;
    this.homeScreenText = homeScreenText;
    this.homeScreenViewPager = homeScreenViewPager;
    this.indicatorContainer = indicatorContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout parameters stay unresolved and the tree is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and attaches manually, so the value handed to bind is always the
    // launcher root rather than the parent. attachToParent true with a null parent cannot work.
    View root = inflater.inflate(R.layout.launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.allAppsCaret;
      // findChildViewById is generic, and its result takes the type of the variable. A view with
      // this id but of another class therefore fails with ClassCastException instead of producing
      // the missing-view error.
      ImageView allAppsCaret = ViewBindings.findChildViewById(rootView, id);
      if (allAppsCaret == null) {
        // For example, if the caret and grid are found but allAppsSearchInput is absent, the block
        // exits with id holding R.id.allAppsSearchInput, and the later ten lookups never run.
        break missingId;
      }

      id = R.id.allAppsGrid;
      RecyclerView allAppsGrid = ViewBindings.findChildViewById(rootView, id);
      if (allAppsGrid == null) {
        break missingId;
      }

      id = R.id.allAppsSearchInput;
      TextInputEditText allAppsSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (allAppsSearchInput == null) {
        break missingId;
      }

      id = R.id.allAppsSheet;
      LinearLayout allAppsSheet = ViewBindings.findChildViewById(rootView, id);
      if (allAppsSheet == null) {
        break missingId;
      }

      id = R.id.homeScreenBackground;
      ImageView homeScreenBackground = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenBackground == null) {
        break missingId;
      }

      id = R.id.homeScreenContainer;
      BottomSheetCoordinatorLayout homeScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenContainer == null) {
        break missingId;
      }

      id = R.id.homeScreenContent;
      LinearLayout homeScreenContent = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenContent == null) {
        break missingId;
      }

      id = R.id.homeScreenLogo;
      ConstraintLayout homeScreenLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenLogo == null) {
        break missingId;
      }

      id = R.id.homeScreenLogoImage;
      ImageView homeScreenLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenLogoImage == null) {
        break missingId;
      }

      id = R.id.homeScreenTabLayout;
      TabLayout homeScreenTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenTabLayout == null) {
        break missingId;
      }

      id = R.id.homeScreenText;
      TextView homeScreenText = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenText == null) {
        break missingId;
      }

      id = R.id.homeScreenViewPager;
      ViewPager2 homeScreenViewPager = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenViewPager == null) {
        break missingId;
      }

      // This resource id is snake_case while the field is camelCase. Renaming the field alone
      // leaves the layout id, and this lookup, unchanged.
      id = R.id.indicator_container;
      ConstraintLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Several parameters share a type (three
      // ImageViews, two LinearLayouts, two ConstraintLayouts), so swapping those would still
      // compile but bind the wrong views.
      return new LauncherBinding((RelativeLayout) rootView, allAppsCaret, allAppsGrid,
          allAppsSearchInput, allAppsSheet, homeScreenBackground, homeScreenContainer,
          homeScreenContent, homeScreenLogo, homeScreenLogoImage, homeScreenTabLayout,
          homeScreenText, homeScreenViewPager, indicatorContainer);
    }
    // Reached only through a break, so id names the failed lookup. The message then carries the
    // full resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
