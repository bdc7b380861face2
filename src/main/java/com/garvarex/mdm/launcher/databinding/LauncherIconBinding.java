/*
 * Binds the launcher_icon layout, whose root ConstraintLayout also serves as the viewIcon field.
 * inflate builds the tree and hands the root to bind. bind looks up the icon image and the label
 * text by id, then pairs them with the root. If either lookup fails, bind throws
 * NullPointerException naming the first missing id. Otherwise all three public fields are
 * non-null.
 */
package com.garvarex.mdm.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarex.mdm.launcher.R;

public final class LauncherIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAppIcon;

  @NonNull
  public final TextView textAppLabel;

  /**
   * Always the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout viewIcon;

  private LauncherIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageAppIcon,
      @NonNull TextView textAppLabel, @NonNull ConstraintLayout viewIcon) {
    this.rootView = rootView;
    this.imageAppIcon = imageAppIcon;
    this.textAppLabel = textAppLabel;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the icon detached and its root layout parameters
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflating with false, so bind sees the icon root. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.launcher_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherIconBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_app_icon;
      ImageView imageAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageAppIcon == null) {
        break missingId;
      }

      id = R.id.text_app_label;
      TextView textAppLabel = ViewBindings.findChildViewById(rootView, id);
      if (textAppLabel == null) {
        break missingId;
      }

      // No lookup here: the root is used directly, so no id is set. A missing-view error can only
      // name image_app_icon or text_app_label. A root that is not a ConstraintLayout fails at this
      // cast.
      ConstraintLayout viewIcon = (ConstraintLayout) rootView;

      // rootView and viewIcon receive the same ConstraintLayout, so getRoot() and viewIcon are
      // interchangeable.
      return new LauncherIconBinding((ConstraintLayout) rootView, imageAppIcon, textAppLabel,
          viewIcon);
    }
    // id holds whichever of the two lookups failed first. For example, if the image is found but
    // the label is not, the message names text_app_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
