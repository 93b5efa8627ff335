/*
 * A single no-argument callback fired when a template fetch completes.
 */
package com.solledex.ui.listeners;

public interface IMainPageTemplateListener {
    void onMainPageGetTemplateComplete();
}
