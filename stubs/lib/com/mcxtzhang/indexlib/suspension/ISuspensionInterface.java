/*
 * Stand-in for com.mcxtzhang.indexlib.suspension.ISuspensionInterface (SuspensionIndexBar), which
 * no registry serves: an item of a list drawn with SuspensionDecoration, which groups the items by
 * their tag under a title bar.
 */
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {

    /** Whether the item takes part in the grouping (a title bar over its group). */
    boolean isShowSuspension();

    /** The group title, e.g. "A". */
    String getSuspensionTag();
}
