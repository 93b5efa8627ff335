package com.solledex.mail.ads.enums;

/**
 * The kind of an ad (the ad data's ADTYPE): inline, full screen in either orientation, floating,
 * video, sponsored article or sponsorship, brand strip, premium, cube or erupts.
 */
public enum WallaAdType {
    Static,
    FullScreenPortrait,
    FullScreenLandscape,
    Floating,
    FloatingSmall,
    FloatingRich,
    Video,
    VideoVast,
    SponsoredArticle,
    Sponsorship,
    BrandStrip,
    PremiumAd,
    Cube,
    Erupts
}
