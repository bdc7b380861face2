/*
 * Supplies one page per entry of launcherPagerOptions.pages. Each page is an inflated grid
 * RecyclerView that gets its own LauncherGridAdapter over that page's apps. Icon sizes, padding
 * and label size are copied from the pager options into each grid's LauncherGridOptions, and the
 * column count goes to the grid's layout manager.
 */
package com.garvarex.mdm.launcher.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvarex.mdm.launcher.databinding.HomeScreenAppsBinding

class LauncherPagerAdapter(
    private val ctx: Context,
    private val launcherPagerOptions: LauncherPagerOptions
) : RecyclerView.Adapter<LauncherPagerAdapter.ViewHolder>() {

    inner class ViewHolder(var binding: HomeScreenAppsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(ctx)
        val binding = HomeScreenAppsBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // One page per app list in pages.
        return launcherPagerOptions.pages.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pageApps = launcherPagerOptions.pages[position]
        holder.binding.homeScreenAppsGrid.apply {

            // Horizontal padding matches the icon padding; top and bottom keep the layout's own
            // values.
            setPadding(
                launcherPagerOptions.iconPadding,
                paddingTop,
                launcherPagerOptions.iconPadding,
                paddingBottom
            )

            // An empty page gets no layout manager or adapter in this bind.
            if (pageApps.isNotEmpty()) {
                // A new layout manager and grid adapter are created on every bind, with the column
                // count taken from the options.
                layoutManager = GridLayoutManager(ctx, launcherPagerOptions.columns)
                adapter =
                    LauncherGridAdapter(
                        ctx = ctx,
                        LauncherGridOptions(
                            iconWidth = launcherPagerOptions.iconWidth,
                            iconPadding = launcherPagerOptions.iconPadding,
                            iconHeight = launcherPagerOptions.iconHeight,
                            labelSize = launcherPagerOptions.labelSize,
                            apps = pageApps
                        )
                    )
            }

        }
    }


}
