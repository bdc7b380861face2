/*
 * Names the EndpointProvider used to build urls on the VG.
 */
package com.garvarex.mdm.launcher.lockeddriving.vg

import com.garvarex.shared.authentication.endpoint.EndpointProvider

interface VgEndpointProvider : EndpointProvider
