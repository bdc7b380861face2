package com.garvarex.mdm.launcher.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Coordinator layout that, besides the child itself,
 * also treats points inside the proxy view as being
 * within a child's bounds.
 */
class BottomSheetCoordinatorLayout : CoordinatorLayout {

   /**
    * Null until setProxyView is called; while null, only the child's own bounds count.
    */
   private var proxyView: View? = null

   constructor(context: Context) : super(context)
   constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
   constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

   fun setProxyView(proxyView: View) {
      this.proxyView = proxyView
   }

   override fun isPointInChildBounds(child: View, x: Int, y: Int): Boolean {
      // if the view itself is in bounds, great!
      if (super.isPointInChildBounds(child, x, y)) {
         return true
      }
      // if not, fall back to the proxy view's bounds
      return if (proxyView != null) {
         // Tests the same point against the proxy view, so touches there count as hitting this
         // child.
         super.isPointInChildBounds(proxyView!!, x, y)
      } else {
         false
      }
   }
}
