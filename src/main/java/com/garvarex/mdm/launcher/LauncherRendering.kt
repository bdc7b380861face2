package com.garvarex.mdm.launcher

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.garvarex.mdm.launcher.ui.LauncherGridAdapter
import com.garvarex.mdm.launcher.ui.LauncherUI
import com.garvarex.shared.isLandscape
import com.garvarex.shared.screenWidth
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import com.garvarex.shared.Const as SharedConst

/**
 * Passes on only real system bar insets, so nothing renders before the first insets pass.
 */
internal fun Flow<InsetType>.filteredSystemBarInsets(): Flow<InsetType.System> =
    filterIsInstance<InsetType.System>()

/**
 * Pairs each UI state with the latest insets.
 */
internal fun onCreateTransform(): suspend (LauncherUI, InsetType.System) -> Pair<LauncherUI, InsetType.System> =
    { launcherUI, insets -> launcherUI to insets }

/**
 * Renders one UI state through the launcher's own render methods. The grid fits the screen: columns
 * from the width, rows from the available height, each cell as tall as the icon, its padding and
 * its label (one line in landscape, two in portrait).
 */
internal fun onCreateCollector(launcher: Launcher): suspend (Pair<LauncherUI, InsetType.System>) -> Unit =
    { (launcherUI, insets) ->
        with(launcher) {
            renderLayoutMargins(insets)

            val appOptions = getLauncherAppOptions(launcherUI.iconSize)
            val labelLines = if (isLandscape) SharedConst.MaxLines.Single else SharedConst.MaxLines.Double
            val iconWidth = appOptions.appIconSize + appOptions.appIconPadding * 2
            val cellHeight = iconWidth + measureLabelHeight(appOptions.appIconLabelSize, labelLines)
            val gridWidth = screenWidth() - insets.left - insets.right - appOptions.appIconPadding * 2
            val columns = (gridWidth / iconWidth).coerceAtLeast(1)
            val rows = (availableScreenHeight(insets) / cellHeight).coerceAtLeast(1)

            renderHomeScreenText(launcherUI.homeScreenText)
            renderHomeScreenLogo(launcherUI.homeScreenLogo)
            renderHomeScreenApps(launcherUI.homeScreenApps, appOptions, iconWidth, rows, columns, cellHeight)
            renderLockedDrivingScreen(launcherUI.lockedDrivingState)
            renderAllAppsBottomSheet(
                launcherUI.allApps,
                cellHeight,
                launcherUI.lockedDrivingState,
                appOptions,
                iconWidth,
                columns,
            )
        }
    }

/**
 * Shows the logo container once the logo has loaded and hides it when loading fails.
 */
internal fun homeScreenLogoListener(logoContainer: View): ImageRequest.Listener =
    object : ImageRequest.Listener {
        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            logoContainer.visibility = View.VISIBLE
        }

        override fun onError(request: ImageRequest, result: ErrorResult) {
            logoContainer.visibility = View.GONE
        }
    }

/**
 * Fades the home screen background and the page indicator out as the sheet slides up, and clears
 * and unfocuses the search when the sheet collapses.
 */
internal fun allAppsBottomSheetCallback(
    searchInput: TextInputEditText,
    launcher: Launcher,
): BottomSheetBehavior.BottomSheetCallback =
    object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                searchInput.text?.clear()
                searchInput.clearFocus()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            val slide = slideOffset.coerceIn(0f, 1f)
            launcher.binding.homeScreenBackground.imageAlpha = fadedAlpha(slide, Const.UI.HomeScreenFadeOutRate)
            launcher.binding.homeScreenTabLayout.alpha =
                fadedAlpha(slide, Const.UI.HomeScreenIndicatorFadeOutRate) / Const.UI.MaxAlpha.toFloat()
        }

        private fun fadedAlpha(slide: Float, rate: Int): Int =
            (Const.UI.MaxAlpha - slide * Const.UI.MaxAlpha * rate).toInt().coerceIn(0, Const.UI.MaxAlpha)
    }

/**
 * Filters the all-apps grid as the search text changes.
 */
internal fun allAppsSearchWatcher(launcherGridAdapter: LauncherGridAdapter): TextWatcher =
    object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            launcherGridAdapter.filter.filter(s)
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }
