/*
 * Models window insets as four known edge sizes or an unknown state.
 */
package com.garvarex.mdm.launcher

sealed class InsetType {
    data class System(val top: Int, val bottom: Int, val left: Int, val right: Int) : InsetType()
    data object Unknown : InsetType()
}
