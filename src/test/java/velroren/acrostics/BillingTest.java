/*
 * Drives the home screen through buying volume 3 in each store and checks the result. Each test
 * starts with both store helpers reset, opens home and waits for the SKU's price. It then taps the
 * locked volume's price button through buy. A purchase counts only after the SKU is marked paid or
 * owned. assertOnTop waits until the puzzle repository reports volume 3 purchased and its row is
 * third in the list. The Amazon tests first re-point billing through amazonHome.
 */
package velroren.acrostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amazon.device.iap.PurchasingService;
import com.android.vending.billing.IabHelper;
import com.solvodor.billing.Billing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import velroren.acrostics.activities.HomeActivity;

/** Buying and restoring the paid volume through the Google and Amazon stores. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * The SKU of volume 3; the checks read isPurchased(3) for it.
     */
    private static final String SKU = "velroren.acrostics.volume3";

    @Before
    public void unpaid() {
        // Runs before each test, so paid or owned marks from an earlier test do not carry over.
        IabHelper.reset();
        PurchasingService.reset();
    }

    @Test
    public void googlePriceShowsUnpaidStaysLockedPaidUnlocks() {
        HomeActivity home = AppRobot.startHome();
        // The first tap is made while unpaid; it checks the price text and shows that the tap
        // alone leaves volume 3 locked.
        buy(home, true);
        assertFalse(home.getPuzzleRepository().isPurchased(3));

        // Marking the SKU paid lets the second tap go through; the price text is not checked
        // again.
        IabHelper.markPaid(SKU);
        buy(home, false);
        assertOnTop(home);
    }

    @Test
    public void amazonPriceShowsUnpaidStaysLockedPaidUnlocks() {
        HomeActivity home = amazonHome();
        buy(home, true);
        assertFalse(home.getPuzzleRepository().isPurchased(3));

        PurchasingService.markPaid(SKU);
        buy(home, false);
        assertOnTop(home);
    }

    @Test
    public void googleOwnedSkuIsRestoredAtStart() {
        // Owned before home starts, so volume 3 has to unlock at launch with no tap at all.
        IabHelper.markOwned(SKU);
        assertOnTop(AppRobot.startHome());
    }

    @Test
    public void amazonAlreadyPurchasedAnswerRestores() {
        HomeActivity home = amazonHome();
        // Owned after home has started, so here the store's answer to the tap is what unlocks the
        // volume.
        PurchasingService.markOwned(SKU);
        buy(home, false);
        assertOnTop(home);
    }

    /** Home as started, then switched to the Amazon store once Google's prices are in and cleared. */
    private static HomeActivity amazonHome() {
        HomeActivity home = AppRobot.startHome();
        AppRobot.waitFor(() -> home.getVolumeRepository().getPrice(SKU) != null);
        // The map is cleared only after Google's price has arrived, so the price that buy waits
        // for next has to come from Amazon.
        home.getVolumeRepository().setPrices(new HashMap<>());
        Billing.init(home, Billing.STORE_AMAZON, home.getVolumeRepository().listIapKeys());
        Billing.start(home);
        Billing.configure("", false);
        return home;
    }

    /** Expands the volume's publisher and taps the locked volume's price button. */
    private static void buy(HomeActivity home, boolean checkPrice) {
        RecyclerView list = home.findViewById(R.id.recyclerview);
        AppRobot.waitFor(() -> home.getVolumeRepository().getPrice(SKU) != null);
        // The locked volume is listed under its publisher, so the publisher row is clicked only
        // when the volume is not already on screen.
        if (shown(list, "Lantern Acrostics 2") == null) {
            shown(list, "Emberlight Books").performClick();
            AppRobot.settle();
        }
        TextView price = shown(list, "Lantern Acrostics 2").findViewById(R.id.tv_price_button);
        if (checkPrice) {
            // Only the first tap of each test checks the shown price.
            assertEquals("$1.99", price.getText().toString());
        }
        price.performClick();
        AppRobot.settle();
    }

    /** The volume unlocks and joins the purchased volumes at the top. */
    private static void assertOnTop(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.recyclerview);
        AppRobot.waitFor(() -> home.getPuzzleRepository().isPurchased(3));
        // Index 2 follows the two purchased volumes already on top; the trailing 3 is the row's
        // unsolved count.
        AppRobot.waitFor(() -> AppRobot.texts(AppRobot.rows(list).get(2)).equals("Lantern Acrostics 2 | 3"));
    }

    /** The list's row starting with the text as laid out on screen, or null. */
    private static View shown(RecyclerView list, String start) {
        List<View> rows = AppRobot.rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (AppRobot.texts(rows.get(i)).startsWith(start)) {
                // findViewHolderForAdapterPosition gives null for a position with no laid-out
                // view, so it scrolls and settles first.
                list.scrollToPosition(i);
                AppRobot.settle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Null lets buy tell that the publisher is still collapsed.
        return null;
    }
}
