/*
 * Context extensions for orientation and screen size in pixels, plus toPx, which converts a dp
 * number to pixels with the system display metrics; for example, 16 at density 2.0 gives 32f.
 */
package com.garvarex.shared

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue

val Context.isLandscape: Boolean
    get() =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.screenHeight(): Int = resources.displayMetrics.heightPixels

val Number.toPx get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
)
