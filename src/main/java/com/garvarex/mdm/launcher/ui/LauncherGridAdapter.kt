/*
 * Binds one page of launcher apps into a RecyclerView grid: each cell is sized from
 * LauncherGridOptions, shows the app's rounded icon and label, and starts the app's launch intent
 * on click. A touch listener drives two animators per cell. One grows the icon on press, and the
 * other shrinks it back when the finger moves past a threshold or lifts. An update listener
 * records the scale reached, so the shrink starts from there. The Filter narrows filteredApps,
 * which getItemCount and onBindViewHolder both read, to apps whose name starts with the query.
 */
package com.garvarex.mdm.launcher.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Filter
import android.widget.Filterable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import com.garvarex.mdm.launcher.R
import com.garvarex.mdm.launcher.appinfo.ApplicationInfo
import com.garvarex.mdm.launcher.databinding.LauncherIconBinding
import com.garvarex.shared.Const
import com.garvarex.shared.isLandscape
import java.util.Locale

/**
 * Implements Filterable so a search query can replace the shown list; gridOptions.apps stays the
 * unfiltered source that every filter pass starts from.
 */
class LauncherGridAdapter(
    private val ctx: Context,
    private val gridOptions: LauncherGridOptions
) : RecyclerView.Adapter<LauncherGridAdapter.ViewHolder>(), Filterable {
    companion object {
        /**
         * Index of the first pointer in a MotionEvent; its pointer id keys the start position
         * arrays.
         */
        const val DefaultPointerIndex = 0
        /**
         * Size of startX and startY, whose indices are pointer ids used directly.
         */
        const val PointerCount = 100
        /**
         * Distance in pixels, in view coordinates, that a touch may drift on either axis before it
         * counts as a move.
         */
        const val MovingThreshold = 3f
        /**
         * Written as a touch's start coordinate once a move has shrunk the icon; being negative it
         * fails the >= 0 checks, so later moves and the release do nothing more for that touch.
         */
        const val HandledMovementValue = -1f
        /**
         * Milliseconds for both the press animation and the first release animation.
         */
        const val DefaultAnimationDuration: Long = 150
        const val DefaultAnimationXY = 1f
        /**
         * Scale the icon grows to while pressed, 10 percent larger than normal.
         */
        const val ScaledAnimationXY = 1.1f
    }

    /**
     * Apps currently shown; starts as the full list and is replaced by publishResults after each
     * filter pass.
     */
    var filteredApps = gridOptions.apps

    inner class ViewHolder(var binding: LauncherIconBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(ctx)
        val binding = LauncherIconBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position indexes filteredApps, not gridOptions.apps, so it agrees with getItemCount.
        val info = filteredApps[position]

        holder.binding.imageAppIcon.setOnClickListener {
            // The package manager returns null when the package has no launch intent, and then the
            // click does nothing.
            val launchIntent = ctx.packageManager.getLaunchIntentForPackage(info.packageName)
            if (launchIntent != null) {
                ctx.startActivity(launchIntent)
            }
        }


        // Outer cell size comes straight from the options.
        val layoutParams = holder.binding.viewIcon.layoutParams
        layoutParams.width = gridOptions.iconWidth
        layoutParams.height = gridOptions.iconHeight
        holder.binding.viewIcon.layoutParams = layoutParams


        // Icon section ---------------------------------------------------------------------------------------------------------------------------------------
        holder.binding.root.setPadding(
            gridOptions.iconPadding,
            gridOptions.iconPadding,
            gridOptions.iconPadding,
            gridOptions.iconPadding
        )

        val iconLayoutParams = holder.binding.imageAppIcon.layoutParams as ConstraintLayout.LayoutParams
        // Icon height is the cell width minus padding on both sides, e.g. width 120 and padding 10
        // give 100.
        iconLayoutParams.height = gridOptions.iconWidth - gridOptions.iconPadding * 2
        iconLayoutParams.bottomMargin = gridOptions.iconBottomMargin
        holder.binding.imageAppIcon.layoutParams = iconLayoutParams

        // Converts the app's drawable to a bitmap and rounds its corners by the radius_circle
        // dimension.
        val roundedIcon = RoundedBitmapDrawableFactory.create(ctx.resources, info.icon.toBitmap())
        roundedIcon.cornerRadius = ctx.resources.getDimension(R.dimen.radius_circle)

        holder.binding.imageAppIcon.setImageDrawable(roundedIcon)

        // Build the default animation ------------------------------------------------------------------------------------------------------------------------
        var defaultAnimation: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            holder.binding.imageAppIcon,
            PropertyValuesHolder.ofFloat(View.SCALE_X, ScaledAnimationXY, DefaultAnimationXY),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, ScaledAnimationXY, DefaultAnimationXY)
        )
        // The first release animation runs from the fully grown 1.1 back to 1; it is rebuilt each
        // time the press animation ends or is cancelled.
        defaultAnimation.duration = DefaultAnimationDuration
        defaultAnimation.interpolator = AccelerateDecelerateInterpolator()

        // Last scale written by the press animation, read when the release animation is rebuilt.
        var currentScaleX = DefaultAnimationXY
        var currentScaleY = DefaultAnimationXY

        // Build the scale animation played when touching the icon --------------------------------------------------------------------------------------------
        val scaleAnimation: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            holder.binding.imageAppIcon,
            PropertyValuesHolder.ofFloat(View.SCALE_X, currentScaleX, ScaledAnimationXY),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, currentScaleY, ScaledAnimationXY)
        )
        scaleAnimation.duration = DefaultAnimationDuration
        scaleAnimation.interpolator = AccelerateDecelerateInterpolator()


        // Handle animation state change ----------------------------------------------------------------------------------------------------------------------
        // the current scale is tracked so the default animation starts from it when a touch is released
        scaleAnimation.addUpdateListener {
            // Values are looked up by the same property names given to the PropertyValuesHolders.
            currentScaleX = it.getAnimatedValue(View.SCALE_X.name) as Float
            currentScaleY = it.getAnimatedValue(View.SCALE_Y.name) as Float
        }
        scaleAnimation.addListener(object : Animator.AnimatorListener {
            // Rebuilds the release animation from the scale the press animation reached, so a
            // press cut short at e.g. 1.04 shrinks from 1.04 instead of jumping to 1.1; this
            // rebuilt one lasts 200 ms.
            private fun setAnimation(animation: Animator) {

                // recreate the default animation
                defaultAnimation = ObjectAnimator.ofPropertyValuesHolder(
                    holder.binding.imageAppIcon,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, currentScaleX, DefaultAnimationXY),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, currentScaleY, DefaultAnimationXY)
                )
                defaultAnimation.duration = 200
                defaultAnimation.interpolator = AccelerateDecelerateInterpolator()

            }

            override fun onAnimationStart(animation: Animator) {
                //nothing to do
            }

            override fun onAnimationEnd(animation: Animator) {
                setAnimation(animation)
            }

            // Cancel also rebuilds, because a move or release cancels the press animation part way
            // through.
            override fun onAnimationCancel(animation: Animator) {
                setAnimation(animation)
            }

            override fun onAnimationRepeat(animation: Animator) {
                //nothing to do
            }
        })

        // Handle touch events for the scaling actions --------------------------------------------------------------------------------------------------------
        val startX = FloatArray(PointerCount)
        // Start position of each touch, indexed by pointer id; HandledMovementValue marks a touch
        // whose icon was already shrunk.
        val startY = FloatArray(PointerCount)
        holder.binding.imageAppIcon.setOnTouchListener { v, event ->
            val animatorSet = AnimatorSet()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Records where the press began, clearing any earlier handled mark, and starts
                    // growing the icon.
                    startX[event.getPointerId(DefaultPointerIndex)] = event.x
                    startY[event.getPointerId(DefaultPointerIndex)] = event.y
                    animatorSet.play(scaleAnimation)
                    animatorSet.start()
                }
                MotionEvent.ACTION_MOVE -> {
                    // Shrinks at most once per touch: the start must still be unmarked and the
                    // finger must have moved more than MovingThreshold on either axis, e.g. a
                    // start x of 50 and a current x of 54 passes.
                    if (startX[event.getPointerId(DefaultPointerIndex)] >= 0 && startY[event.getPointerId(
                            DefaultPointerIndex
                        )] >= 0 && (Math.abs(
                            event.x - startX[event.getPointerId(
                                DefaultPointerIndex
                            )]
                        ) > MovingThreshold ||
                                Math.abs(
                                    event.y - startY[event.getPointerId(
                                        DefaultPointerIndex
                                    )]
                                ) > MovingThreshold)
                    ) {
                        // User is moving around. This is handled to ensure we can correct the displays
                        scaleAnimation.cancel()
                        // Cancelling a running press animation calls onAnimationCancel, which
                        // rebuilds defaultAnimation from the current scale before it is played
                        // here.
                        animatorSet.play(defaultAnimation)
                        animatorSet.start()
                        // Marks this touch as handled so the release does not shrink the icon
                        // again.
                        startX[event.getPointerId(DefaultPointerIndex)] =
                            HandledMovementValue
                        startY[event.getPointerId(DefaultPointerIndex)] =
                            HandledMovementValue
                    }
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // User released the touch from the view
                    if (startX[event.getPointerId(DefaultPointerIndex)] >= 0 && startY[event.getPointerId(
                            DefaultPointerIndex
                        )] >= 0
                    ) {
                        // The release shrinks the icon only if no move has already done so.
                        scaleAnimation.cancel()
                        animatorSet.play(defaultAnimation)
                        animatorSet.start()
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs and the click listener can launch the app.
            false
        }

        holder.binding.textAppLabel.text = info.name
        holder.binding.textAppLabel.setTextSize(COMPLEX_UNIT_PX, gridOptions.labelSize)
        // Min and max lines get the same value, the Single setting in landscape and the Double
        // setting otherwise, so every label in one orientation keeps a fixed line count.
        holder.binding.textAppLabel.minLines = (if (ctx.isLandscape) Const.MaxLines.Single else Const.MaxLines.Double)
        holder.binding.textAppLabel.maxLines = (if (ctx.isLandscape) Const.MaxLines.Single else Const.MaxLines.Double)
    }

    override fun getItemCount(): Int {
        return filteredApps.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on the Filter's worker thread and always starts from gridOptions.apps, so a
             * shorter query widens the result again; matching is a case-insensitive prefix test
             * with Locale.ROOT, e.g. "ma" matches "Maps" but not "Gmail", and a null or blank
             * query keeps every app.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val results = FilterResults()
                val candidates =
                    if (charSequence.isNullOrBlank()) gridOptions.apps
                    else gridOptions.apps.filter {
                        it.name.lowercase(Locale.ROOT)
                            .startsWith(charSequence.toString().lowercase(Locale.ROOT))
                    }
                results.values = candidates
                return results
            }

            override fun publishResults(
                charSequence: CharSequence?,
                filterResults: FilterResults?
            ) {
                // Runs on the main thread; swaps in the new list and redraws the whole grid.
                filteredApps = filterResults?.values as List<ApplicationInfo>
                notifyDataSetChanged()
            }
        }
    }
}
