/*
 * Bottom sheet behavior that chooses which touches the sheet takes from its content. When the
 * sheet is not expanded, it claims mostly vertical drags and leaves horizontal ones to the
 * content; when it is expanded, it claims only touches on the indicator strip below the system
 * bars. The fields carry the gesture's start point from down to move.
 */
package com.garvarex.mdm.launcher.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.garvarex.mdm.launcher.R

import kotlin.math.abs

class SwipeUpBottomSheetBehavior<V : View>(val context: Context, attrs: AttributeSet) :
    BottomSheetBehavior<V>(context, attrs) {

    private var initialX = 0f
    private var initialY = 0f
    /**
     * Set while expanded and cleared only by an up or cancel that reaches the code outside the
     * expanded branch, so the first drag after the sheet leaves the expanded state is not claimed.
     */
    private var ignoreUntilClose = false
    private var verticalTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var pagingTouchSlop = ViewConfiguration.get(context).scaledPagingTouchSlop
    var ignoreSwipeEvents = false

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // When set, the sheet neither intercepts nor handles touches, so it cannot be dragged.
        if (ignoreSwipeEvents) return false
        return super.onTouchEvent(parent, child, event)
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {

        if (ignoreSwipeEvents) return false

        if (state == STATE_EXPANDED) {
            ignoreUntilClose = true
            val indicatorView = child.findViewById<View>(R.id.indicator_container)

            // System bar insets, used to locate the indicator on screen
            val compatInsets = WindowInsetsCompat.toWindowInsetsCompat(child.rootWindowInsets)
            // With a top inset of 60 and an indicator 40 high, a touch with rawY between 60 and
            // 100 is claimed.
            val inset = compatInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Touches on the indicator area are intercepted by the sheet
            return if (event.rawY < indicatorView!!.height + inset.top && event.rawY > inset.top) {
                true
            } else {
                super.onInterceptTouchEvent(parent, child, event)
            }
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialY = abs(event.rawY)
                initialX = abs(event.rawX)
            }

            // For example, a down at (100, 500) followed by a move to (110, 440) is claimed if 60
            // exceeds the vertical slop and 10 does not exceed the paging slop.
            MotionEvent.ACTION_MOVE -> {
                // Intercept mostly vertical drags; horizontal ones are left to the pager
                if (!ignoreUntilClose && abs(initialY - abs(event.rawY)) > verticalTouchSlop
                    && abs(initialX - abs(event.rawX)) <= pagingTouchSlop
                ) {
                    return true
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                initialY = 0f
                initialX = 0f
                ignoreUntilClose = false
            }
        }
        return super.onInterceptTouchEvent(parent, child, event)
    }


}
