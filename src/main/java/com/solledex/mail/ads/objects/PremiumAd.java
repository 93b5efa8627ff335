package com.solledex.mail.ads.objects;

import java.util.ArrayList;

/**
 * A premium (or premium strip) ad: a title and an icon button that open a strip of items, each
 * with its own click key (CLICK1...CLICK12), shown and hidden on timers, with report URLs for its
 * close, expand and collapse.
 */
public class PremiumAd extends WallaAd {

    public String TitleUrl;
    public String TitleBgColor;
    public String IconBtnUrl;
    /** How far from the top the icon sits, in percent of the height (as text). */
    public String IconeHightPrecent;
    public String CloseBtnUrl;
    public String ItemsUrl;
    public String NumberOfItems;
    public String ItemsContainerHight;
    /** The names of the ad data's click keys present, in number order, e.g. "CLICK1". */
    public ArrayList<String> ItemsLinks;
    /** Timers as the ad data gives them (as text). */
    public String DelayTimeShow;
    public String DelayTimeHide;
    public String LoopTimes;
    public int DelayTimeRemoveSeconds;
    public String OnCloseBtnClickedUrl;
    public String OnCloseAdUrl;
    public String OnExpandAdUrl;
    public String OnCollapseAdUrl;
    public String ContentID;
}
