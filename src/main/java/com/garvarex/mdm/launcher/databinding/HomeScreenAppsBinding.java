/*
 * Binds the home_screen_apps layout. inflate builds the view tree and passes its root to bind.
 * bind looks up the single RecyclerView by id and wraps it with the root. bind either returns a
 * complete binding or throws, so a holder never sees a null grid.
 */
package com.garvarex.mdm.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarex.mdm.launcher.R;

public final class HomeScreenAppsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView homeScreenAppsGrid;

  private HomeScreenAppsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView homeScreenAppsGrid) {
    this.rootView = rootView;
    this.homeScreenAppsGrid = homeScreenAppsGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against any container,
    // and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches by hand below, so bind gets the inflated root
    // itself. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.home_screen_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenAppsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.homeScreenAppsGrid;
      RecyclerView homeScreenAppsGrid = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenAppsGrid == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new HomeScreenAppsBinding((FrameLayout) rootView, homeScreenAppsGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
