/*
 * A single method that receives a Fragment together with its tag.
 */
package com.solledex.ui.listeners;

import androidx.fragment.app.Fragment;

public interface  ISetFragment
{
    void setFragment(Fragment fragment, String fragmentTag);
}
