/* Stand-in for the old Fabric SDK's Kit (not served): the base type of what Fabric.with takes. */
package io.fabric.sdk.android;

public abstract class Kit {
}
