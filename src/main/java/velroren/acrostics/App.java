/*
 * Sets up process-wide state when the application starts and holds two shared helpers, a settings
 * tracker and an in-app purchase helper, in static fields that other classes read through the
 * static getters. onCreate runs the startup steps in a fixed order: it initializes the tracker,
 * initializes Realm, opens the app's realms through RealmManager and then fills the shared
 * AboutBoxInfo instance. That instance is configured with display names, store type, asset page
 * URLs, sharing text, a web-page opener and a result callback. The store type comes from the build
 * flavor, and any flavor other than "google" (ignoring case) selects the Amazon store.
 */
package velroren.acrostics;

import velroren.acrostics.realm.RealmManager;

import android.app.Application;
import android.util.Log;

import com.pelveria.app.settings.AppSettings;
import com.crash.reporting.sdk.api.core.logger.CrashLog;
import com.solvodor.aboutbox.AboutBoxInfo;
import com.solvodor.aboutbox.AboutBoxResultCallback;
import com.solvodor.dialogs.HtmlViewer;
import com.solvodor.iap.IapHelper;

import io.realm.Realm;

import java.util.Locale;

public class App extends Application {
    /**
     * Created when the class loads, but its initialize(this) call happens only in onCreate, so
     * code that runs earlier gets the instance before that setup.
     */
    private static final AppSettings tracker = new AppSettings();
  private static final IapHelper iapHelper = new IapHelper();

  public static AppSettings getTracker() {
    return tracker;
  }

  public static IapHelper getIapHelper() {
    return iapHelper;
  }

  @SuppressWarnings("ConstantConditions")
  public void configureAboutBox() {
    // Configure About box
    AboutBoxInfo aboutBox = AboutBoxInfo.getInstance();
    aboutBox.appName = getString(R.string.app_name);
    aboutBox.appIcon = R.mipmap.ic_launcher;
    // Builds "name (code)" from the build constants, so 2.4.6 and 73 give "2.4.6 (73)".
    // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
    aboutBox.appVersion = String.format(Locale.ENGLISH, "%s (%d)", BuildConfig.VERSION_NAME,
        BuildConfig.VERSION_CODE);
    aboutBox.companyName = getString(R.string.about_egghead_games);
    aboutBox.appPackageName = getApplicationContext().getPackageName();

    // Select appStore-specific configuration values
    aboutBox.appStoreType = BuildConfig.FLAVOR.equalsIgnoreCase(
        "google") ? AboutBoxInfo.StoreType.GOOGLE : AboutBoxInfo.StoreType.AMAZON;

    // Select distributor-specific configuration values
    aboutBox.helpBoxTitle = "About";
    aboutBox.twitterUserName = "ExampleStudio";
    aboutBox.facebookPageName = "examplestudiopage";
    aboutBox.websiteAddress = "https://examplestudio.example/";
    aboutBox.websiteDisplayName = "\"Example Studio\"";
    aboutBox.helpFileUrl = "file:///android_asset/html/help.html";
    aboutBox.termsOfUseFileUrl = "file:///android_asset/html/company.html";
    aboutBox.privacyPolicyFileUrl = "file:///android_asset/html/privacy.html";
    aboutBox.acknowledgmentsFileUrl = "file:///android_asset/html/acknowledgment.html";

    // Opens each link in an HtmlViewer dialog on the calling activity, with the URL doubling as
    // the fragment tag.
    aboutBox.openWebsite = (activity, title, url) ->
            HtmlViewer.newInstance(title, url, true).show(activity.getSupportFragmentManager(), url);

    // Success results are only written to the debug log. Failures go to the crash log, and the
    // finishing flag is not used.
    aboutBox.onResultCallback = new AboutBoxResultCallback() {
      @Override
      public void onSuccess(String title, String message) {
        Log.d("AboutBox", String.format("%s-%s", title, message));
      }

      @Override
      public void onFailure(Exception e, boolean finishing) {
        CrashLog.log(e);
      }
    };

    aboutBox.supportEmail = "support@examplestudio.example";
    aboutBox.supportQuestionSubject = "Acrostics Question";
    aboutBox.supportProblemSubject = "";
    aboutBox.sharingMessage = getString(R.string.share_message);
    aboutBox.sharingSubject = getString(R.string.sharing_title);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Realm.init must run before RealmManager opens any realm. The About box is filled last, once
    // resources and settings are ready.
    tracker.initialize(this);

      Realm.init(getApplicationContext());

    RealmManager.initRealms(getApplicationContext());

    configureAboutBox();
  }
}
