/*
 * Runs the device's home-screen activity: it inflates a view binding, draws edge to edge, and
 * feeds system-bar insets into a state flow that is combined with the view model's launcher UI
 * flow. Each combined value goes through onCreateTransform and onCreateCollector, which work with
 * the internal render and measuring methods here: margins, home text and logo, paged app grids,
 * the all-apps bottom sheet and the locked-driving screen. The render methods and the sheet
 * collapse read binding, so they must not run before onCreate assigns it. On resume the activity
 * enters lock task mode when policy allows, and resume, pause and back all collapse the all-apps
 * sheet.
 */
package com.garvarex.mdm.launcher

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.garvarex.mdm.launcher.appinfo.ApplicationInfo
import com.garvarex.mdm.launcher.databinding.LauncherBinding
import com.garvarex.mdm.launcher.homescreen.HomeScreenLogo
import com.garvarex.mdm.launcher.homescreen.HomeScreenText
import com.garvarex.mdm.launcher.homescreen.IconSize
import com.garvarex.mdm.launcher.lockeddriving.LockedDrivingBehavior
import com.garvarex.mdm.launcher.lockeddriving.LockedDrivingState
import com.garvarex.mdm.launcher.ui.LauncherGridAdapter
import com.garvarex.mdm.launcher.ui.LauncherGridOptions
import com.garvarex.mdm.launcher.ui.LauncherPagerAdapter
import com.garvarex.mdm.launcher.ui.LauncherPagerOptions
import com.garvarex.mdm.launcher.ui.LauncherViewModel
import com.garvarex.mdm.launcher.ui.SwipeUpBottomSheetBehavior
import com.garvarex.shared.Either
import com.garvarex.shared.monitoring.Monitoring
import com.garvarex.shared.screenHeight
import com.garvarex.shared.translations.Translations
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class Launcher : Hilt_Launcher() {
    /**
     * Injected by Hilt; in this class it only supplies the text of the locked-driving error toast.
     */
    @Inject
    lateinit var translations: Translations

    /**
     * Activity-scoped view model created lazily on first access; its launcherUI flow is the main
     * input to rendering.
     */
    private val launcherViewModel by viewModels<LauncherViewModel>()
    /**
     * Latest system-bar insets; stays Unknown until the window dispatches insets for the first
     * time.
     */
    private val systemBarInsets: MutableStateFlow<InsetType> = MutableStateFlow(InsetType.Unknown)

    /**
     * Assigned in onCreate; as a lateinit property, any read before that throws.
     */
    internal lateinit var binding: LauncherBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.homeScreenContainer.setProxyView(binding.homeScreenContent)

        // Content is laid out behind the status and navigation bars, so inset sizes have to be
        // captured and applied by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Each inset dispatch replaces the state flow value, which re-triggers the combined
            // collection below.
            systemBarInsets.value = InsetType.System(
                top = insets.top,
                bottom = insets.bottom,
                left = insets.left,
                right = insets.right,
            )
            // Returning CONSUMED stops the insets from being passed down to child views.
            WindowInsetsCompat.CONSUMED
        }

        // The flow collection runs in the lifecycle scope, so it stops when the activity is
        // destroyed.
        lifecycleScope.launch {
            // combine emits only once both flows have produced a value, then again on every later
            // change of either one, so a new inset value re-runs the transform and the collector.
            launcherViewModel.launcherUI.combine(
                systemBarInsets.filteredSystemBarInsets(),
                onCreateTransform(),
            )
                .onEach(onCreateCollector(this@Launcher))
                .launchIn(this)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so back never finishes this home activity; it only collapses the
        // all-apps sheet.
        collapseBottomSheet()
    }

    override fun onResume() {
        super.onResume()

        val devicePolicyManager =
            getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // Lock task is attempted only when device policy allows this package, so an ordinary
        // install skips it.
        if (devicePolicyManager.isLockTaskPermitted(this.packageName)) {
            Timber.d("Enabling lock task mode")
            // Either.catch wraps the call so a failure cannot crash onResume; an
            // IllegalArgumentException is dropped without logging, and any other error is logged.
            Either.catch {
                startLockTask()
            }.fold(
                ifErr = { ex -> if (ex !is IllegalArgumentException) Timber.e(ex, "Lock task mode failed") },
                ifOk = {}
            )
        }

        // Collapsing on resume means the launcher always reappears with the sheet closed.
        collapseBottomSheet()
    }

    override fun onPause() {
        super.onPause()

        collapseBottomSheet()
    }

    /**
     * Icon size and padding are read as whole pixels via getDimensionPixelSize, while the label
     * size stays a float from getDimension, as text sizes allow fractions.
     */
    internal fun getLauncherAppOptions(iconSize: IconSize): LauncherAppOptions {
        return when (iconSize) {
            IconSize.Small -> LauncherAppOptions(
                resources.getDimensionPixelSize(R.dimen.smallIconSize),
                resources.getDimensionPixelSize(R.dimen.smallIconPadding),
                resources.getDimension(R.dimen.smallLabelSize),
            )

            IconSize.Medium -> LauncherAppOptions(
                resources.getDimensionPixelSize(R.dimen.mediumIconSize),
                resources.getDimensionPixelSize(R.dimen.mediumIconPadding),
                resources.getDimension(R.dimen.mediumLabelSize),
            )

            IconSize.Large -> LauncherAppOptions(
                resources.getDimensionPixelSize(R.dimen.largeIconSize),
                resources.getDimensionPixelSize(R.dimen.largeIconPadding),
                resources.getDimension(R.dimen.largeLabelSize),
            )
        }
    }

    internal fun availableScreenHeight(insets: InsetType.System): Int {
        // From Android R onward, the full window bounds height is used, and the bar insets are
        // subtracted below.
        var screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.height()
        } else {
            // Adds the bottom inset so the subtraction below removes only the top one: with
            // screenHeight() 2000, top 60 and bottom 120, the result is 2000 + 120 - 180 = 1940.
            screenHeight() + insets.bottom
        }

        // On R and above with bounds 2400, top 60 and bottom 120, this gives 2400 - 180 = 2220.
        screenHeight -= (insets.top + insets.bottom)
        return screenHeight
    }

    /**
     * Lays out a fixed sample string 100 px wide and capped at maxLines, then returns the distance
     * from the top of the first line to the bottom of line maxLines - 1; with maxLines 2, that is
     * the height of two lines.
     */
    internal fun measureLabelHeight(textSize: Float, maxLines: Int): Int {
        val text: CharSequence = resources.getText(R.string.emm_agent_file_storage_permission_request)
        val plainTextPaint = TextPaint()
        plainTextPaint.isAntiAlias = true
        plainTextPaint.textSize = textSize

        val staticLayoutBuilder: StaticLayout.Builder =
            StaticLayout.Builder.obtain(text, 0, text.length, plainTextPaint, /* width */ 100)
        staticLayoutBuilder.setMaxLines(maxLines)
        staticLayoutBuilder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
        // Including font padding makes the measured height cover ascenders and descenders, not
        // just the baselines.
        staticLayoutBuilder.setIncludePad(true)
        val staticLayout = staticLayoutBuilder.build()
        return abs(staticLayout.getLineBottom(maxLines - 1) - staticLayout.getLineTop(0))
    }

    internal fun renderLayoutMargins(insets: InsetType.System) {
        // Mirrors each system-bar inset onto the matching margin of the home screen container, so
        // its content stays clear of the bars.
        val params = binding.homeScreenContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = insets.top
        params.bottomMargin = insets.bottom
        params.leftMargin = insets.left
        params.rightMargin = insets.right
    }

    internal fun renderHomeScreenText(homeScreenText: HomeScreenText) {
        // None removes the text view from layout entirely; Text sets the string before showing it.
        binding.homeScreenText.run {
            when (homeScreenText) {
                is HomeScreenText.None -> {
                    visibility = View.GONE
                }

                is HomeScreenText.Text -> {
                    this.text = homeScreenText.text
                    visibility = View.VISIBLE
                }
            }
        }
    }

    internal fun renderHomeScreenLogo(homeScreenLogo: HomeScreenLogo) {
        binding.homeScreenLogo.run {
            when (homeScreenLogo) {
                is HomeScreenLogo.None -> {
                    visibility = View.GONE
                }

                is HomeScreenLogo.Logo -> {
                    // The container becomes visible before loading, so the placeholder shows while
                    // the image is fetched.
                    visibility = View.VISIBLE

                    val imageLoadingRequest: ImageRequest
                    binding.homeScreenLogoImage.run {
                        // Coil loads the URL asynchronously into the inner image view; the
                        // listener receives the outer container, not the image view.
                        imageLoadingRequest = ImageRequest.Builder(context)
                            .data(homeScreenLogo.url)
                            .target(this)
                            .placeholder(R.drawable.home_screen_logo_loading)
                            .listener(homeScreenLogoListener(binding.homeScreenLogo))
                            .build()

                        Coil.imageLoader(context).enqueue(imageLoadingRequest)
                    }
                }
            }
        }
    }

    internal fun renderHomeScreenApps(
        apps: List<ApplicationInfo>,
        appOptions: LauncherAppOptions,
        iconWidth: Int,
        rows: Int,
        columns: Int,
        cellHeight: Int,
    ) {
        val viewPager = binding.homeScreenViewPager
        // Splits the apps into pages of rows * columns each: 20 apps on a 4 x 4 grid give pages of
        // 16 and 4. The product must be positive, because chunked rejects a size of zero or less.
        val appPages = apps.chunked(rows * columns)
        // With no apps there are no pages, and the pager and tabs keep whatever state they had.
        if (appPages.isNotEmpty()) {
            // Page dots only appear when there is more than one page to swipe between.
            if (appPages.size <= 1) {
                binding.homeScreenTabLayout.visibility = View.GONE
            } else {
                binding.homeScreenTabLayout.visibility = View.VISIBLE
            }

            viewPager.adapter = LauncherPagerAdapter(
                applicationContext,
                LauncherPagerOptions(
                    rows = rows,
                    columns = columns,
                    iconWidth = iconWidth,
                    iconPadding = appOptions.appIconPadding,
                    iconHeight = cellHeight,
                    labelSize = appOptions.appIconLabelSize,
                    pages = appPages
                )
            )

            // Attaching the mediator creates one tab per adapter page, so the tab indicator tracks
            // the pager.
            TabLayoutMediator(binding.homeScreenTabLayout, viewPager) { _, _ ->
                // no need to provide a strategy, the tab will automatically be bound to the view
                // pages in the correct order as they will be in order of appIcon grids
            }.attach()
        }
    }

    internal fun renderLockedDrivingScreen(lockedDrivingState: LockedDrivingState) {
        when (lockedDrivingState) {
            is LockedDrivingState.Locked -> {
                // The background is shown for every Locked behavior, before anything that might
                // fail is attempted.
                binding.homeScreenBackground.visibility = View.VISIBLE

                // Every failure while resolving or starting the target, of any Throwable type, is
                // logged and reported with a long toast instead of crashing.
                try {
                    when (val lockedDrivingBehavior = lockedDrivingState.behavior) {
                        is LockedDrivingBehavior.None -> {
                        }

                        is LockedDrivingBehavior.App -> {
                            val intent =
                                packageManager.getLaunchIntentForPackage(lockedDrivingBehavior.packageName)
                            Timber.i("Launching locked driving app by package name: `${lockedDrivingBehavior.packageName}`")
                            startActivity(intent)
                            binding.homeScreenBackground.visibility = View.VISIBLE
                        }

                        is LockedDrivingBehavior.Launcher -> {
                            Timber.i("Enabling locked driving within the launcher")
                            collapseBottomSheet()
                            binding.homeScreenBackground.visibility = View.VISIBLE
                        }

                        is LockedDrivingBehavior.DeepLink -> {
                            // NEW_TASK with CLEAR_TOP opens the deep link in its own task and
                            // clears any activities above an existing instance of the target.
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(lockedDrivingBehavior.deepLink)
                            ).also {
                                it.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            }
                            Timber.i("Launching locked driving deep link: `${lockedDrivingBehavior.deepLink}`")
                            startActivity(intent)
                            binding.homeScreenBackground.visibility = View.VISIBLE
                        }
                    }
                } catch (ex: Throwable) {
                    Timber.e(ex, "Failed to launch locked driving screen: $lockedDrivingState")
                    Toast.makeText(
                        this,
                        translations.create(R.string.emm_launcher_focusModeErrorToast),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            is LockedDrivingState.Unlocked -> {
                // Unlocking only hides the background; any activity started for the locked state
                // is not closed here.
                binding.homeScreenBackground.visibility = View.GONE
            }
        }
    }

    internal fun renderAllAppsBottomSheet(
        apps: List<ApplicationInfo>,
        cellHeight: Int,
        lockedDrivingState: LockedDrivingState,
        appOptions: LauncherAppOptions,
        iconWidth: Int,
        columns: Int,
    ) {
        val allAppsGrid = binding.allAppsGrid
        val allAppsSearchInput = binding.allAppsSearchInput
        // Only the horizontal padding is set to the icon padding; the top and bottom padding keep
        // their current values.
        allAppsGrid.setPadding(
            appOptions.appIconPadding,
            allAppsGrid.paddingTop,
            appOptions.appIconPadding,
            allAppsGrid.paddingBottom
        )
        val allAppsSheetBehavior: BottomSheetBehavior<LinearLayout> =
            BottomSheetBehavior.from(binding.allAppsSheet)

        // While locked, the caret is hidden but keeps its space (INVISIBLE, not GONE), and swipes
        // on the sheet are ignored. This needs the sheet's layout behavior to be a
        // SwipeUpBottomSheetBehavior, or the cast throws.
        when (lockedDrivingState) {
            is LockedDrivingState.Locked -> {
                binding.allAppsCaret.visibility = View.INVISIBLE
                ((binding.allAppsSheet.layoutParams as CoordinatorLayout.LayoutParams).behavior
                    as SwipeUpBottomSheetBehavior<LinearLayout>).ignoreSwipeEvents = true
            }

            is LockedDrivingState.Unlocked -> {
                binding.allAppsCaret.visibility = View.VISIBLE
                ((binding.allAppsSheet.layoutParams as CoordinatorLayout.LayoutParams).behavior
                    as SwipeUpBottomSheetBehavior<LinearLayout>).ignoreSwipeEvents = false
            }
        }

        // The callback gets the search field and this activity, so it can react to sheet state
        // changes.
        allAppsSheetBehavior.addBottomSheetCallback(
            allAppsBottomSheetCallback(
                allAppsSearchInput,
                this
            )
        )

        // The bottom margin under each icon equals its padding, and cell height comes from the
        // caller's measured value.
        val gridAdapterOptions = LauncherGridOptions(
            iconWidth = iconWidth,
            iconPadding = appOptions.appIconPadding,
            iconHeight = cellHeight,
            labelSize = appOptions.appIconLabelSize,
            apps = apps,
            iconBottomMargin = appOptions.appIconPadding,
        )
        val launcherGridAdapter = LauncherGridAdapter(applicationContext, gridAdapterOptions)
        allAppsGrid.adapter = launcherGridAdapter
        // The grid places as many icons per row as the columns argument, so it matches the home
        // screen pages.
        allAppsGrid.layoutManager = GridLayoutManager(this, columns)

        // Typing into the search field is passed to the watcher, which works on the adapter just
        // created.
        allAppsSearchInput.addTextChangedListener(allAppsSearchWatcher(launcherGridAdapter))
        // Each time the search field gains focus, the monitoring counter goes up by one; losing
        // focus records nothing.
        allAppsSearchInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                Monitoring.incr(Event.all_apps_search_focus)
            }
        }
    }

    /**
     * Used by back, resume, pause and the in-launcher locked-driving case. Setting STATE_COLLAPSED
     * returns the sheet to its peek height.
     */
    private fun collapseBottomSheet() {
        val allAppsSheetBehavior: BottomSheetBehavior<LinearLayout> =
            BottomSheetBehavior.from(binding.allAppsSheet)
        allAppsSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
