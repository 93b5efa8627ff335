package com.solledex.pikudaoref.analytics.metadata;

import com.solledex.core.analytics.entities.BaseMetadataModel;

/**
 * The event of a town picked in the area chooser; its label is the town's name.
 */
public class PikudAorefChooserMetadata extends BaseMetadataModel {

    public PikudAorefChooserMetadata(String cityName) {
        addCategory("pikud_aoref");
        addAction("select_town");
        addLabel(cityName);
    }
}
