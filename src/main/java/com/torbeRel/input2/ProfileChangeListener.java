/*
 * Callback told when a profile name is added or removed.
 */
package com.torbeRel.input2;

public interface ProfileChangeListener {
    public void onProfileAdded(String profile);

    public void onProfileRemoved(String profile);
}
