package com.solledex.data.sources.analytics.metadata_entities.screen_metadata

import com.solledex.data.sources.analytics.metadata_entities.screen_metadata.base.BaseScreenMetadata

class SplashScreenMetadata : BaseScreenMetadata("splash")
