/*
 * Permission result callback that ignores whether permission was granted.
 */
package com.solledex.presentation.main

internal object NoOpPermissionResultCallback : (Boolean) -> Unit {
    override operator fun invoke(isGranted: Boolean) {}
}
