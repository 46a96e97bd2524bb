/*
 * One shared, eagerly created holder of the about screen's texts, links and callbacks, with public
 * fields that callers set directly and that the about screen reads when it is built or clicked.
 */
package com.solvodor.aboutbox;

/**
 * What the about screen shows and where its items lead. The app fills the fields once at start
 * (App.configureAboutBox); the about screen and its helpers read them.
 */
public final class AboutBoxInfo {

    public enum StoreType {
        GOOGLE,
        AMAZON
    }

    private static final AboutBoxInfo instance = new AboutBoxInfo();

    public String appName;
    /** A drawable or mipmap id. */
    public int appIcon;
    public String appVersion;
    public String companyName;
    /**
     * When null, AboutActivity uses the running app's package name in store links.
     */
    public String appPackageName;
    /**
     * Only AMAZON switches the review and other-apps rows to Amazon links.
     */
    public StoreType appStoreType = StoreType.GOOGLE;

    /** The about screen's title. */
    public String helpBoxTitle;
    public String twitterUserName;
    public String facebookPageName;
    public String websiteAddress;
    public String websiteDisplayName;
    public String helpFileUrl;
    public String termsOfUseFileUrl;
    public String privacyPolicyFileUrl;
    public String acknowledgmentsFileUrl;

    /** Shows a page: (activity, title, url). */
    public AboutBoxDialogCallback openWebsite;
    /** Told of each item's outcome. */
    public AboutBoxResultCallback onResultCallback;

    public String supportEmail;
    public String supportQuestionSubject;
    public String supportProblemSubject;
    public String sharingMessage;
    public String sharingSubject;

    private AboutBoxInfo() {
    }

    public static AboutBoxInfo getInstance() {
        return instance;
    }
}
