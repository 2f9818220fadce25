/*
 * Tests the premium packages screen against the real BillingClient, which has no store under
 * Robolectric and so reports billing unavailable. One test checks the screen opened from the
 * drawer shows the unavailable error and no packages. The other reaches the screen through a
 * restricted action, swaps in a billing stub that reports acknowledgements as OK, feeds a purchase
 * straight to verifySubPurchase, and checks that the server stored the receipt while premium stays
 * off and a failure message is shown.
 */
package com.elbeVia.fragments.restricted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.*;
import com.elbeVia.R;
import com.elbeVia.fragments.VisitorsFragment;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.testing.AppDriver;
import com.elbeVia.testing.TestBackend;
import com.elbeVia.utils.SessionManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The premium packages, with the real BillingClient (no store here, so unavailable). */
@RunWith(RobolectricTestRunner.class)
public class PaymentPackagesFragmentTest {

    @Before
    public void setUp() {
        // Starts from the seeded server state, so Anna's purchases list is empty when a test
        // begins.
        TestBackend.reset();
    }

    @Test
    public void packagesFromTheDrawerShowBillingUnavailableAndPremiumStaysLocked() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        AppDriver.openDrawerEntry(app, PaymentPackagesFragment.class.getName());
        PaymentPackagesFragment packages = (PaymentPackagesFragment) AppDriver.screen(app);

        TextView error = packages.getView().findViewById(R.id.tv_error_msg);
        // With no store connection the fragment shows the unavailable message instead of packages.
        assertTrue(error.isShown());
        assertEquals(app.getString(R.string.iab_unavailable), error.getText().toString());
        // The package list container gets no rows when billing cannot connect.
        assertEquals(0, ((android.view.ViewGroup) packages.getView().findViewById(R.id.payment_runtime_container_packages_list)).getChildCount());
        // No dialog may still be open; only the inline error reports the problem.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertFalse(SessionManager.isUserPremium());
    }

    @Test
    public void aPaidPurchaseIsReportedToTheServerWhichMakesNobodyPremium() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        AppDriver.openDrawerEntry(app, VisitorsFragment.class.getName());
        AppDriver.screen(app).getView().findViewById(R.id.btn_2).performClick(); // "my visitors": RestrictionEvent
        AppDriver.settle();
        PaymentPackagesFragment packages = (PaymentPackagesFragment) AppDriver.screen(app);

        // Billing set to paid by the test alone; the purchase is what billing hands the purchases listener.
        packages.mBillingClient = new PaidBilling();
        packages.verifySubPurchase(purchase());

        // The receipt sent to the server appears in Anna's purchases; token and product id must
        // match those in purchase().
        TestBackend.await(() -> !anna().getAsJsonArray("purchases").isEmpty());
        JsonObject receipt = anna().getAsJsonArray("purchases").get(0).getAsJsonObject();
        assertEquals("purchase-token-1", receipt.get("purchaseToken").getAsString());
        assertEquals("com.ecift.android.premium", receipt.get("productId").getAsString());
        // The server accepts the receipt but grants no premium, so the app shows the
        // failed-or-cancelled text and the user stays on the packages screen.
        TestBackend.await(() -> AppDriver.visibleTexts(app).contains(app.getString(R.string.iab_failed_or_cancelled)));
        assertFalse(SessionManager.isUserPremium());
        assertTrue(AppDriver.screen(app) instanceof PaymentPackagesFragment);
    }

    private static Purchase purchase() {
        try {
            // Builds a Purchase from order JSON and a signature, in the form billing hands to the
            // purchases listener. Its token and product id are the values asserted above.
            return new Purchase("{\"orderId\":\"GPA.1234\",\"packageName\":\"com.elbeVia\",\"productId\":\"com.ecift.android.premium\","
                    + "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"purchase-token-1\"}", "signature");
        } catch (org.json.JSONException e) {
            // The parse failure is rethrown as an AssertionError, so callers need no checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static JsonObject anna() {
        for (com.google.gson.JsonElement u : TestBackend.state().getAsJsonArray("users")) {
            // Finds Anna by her login e-mail; failing here means the server state lost the seeded
            // user.
            if (TestBackend.ANNA.equals(u.getAsJsonObject().get("email").getAsString())) return u.getAsJsonObject();
        }
        throw new AssertionError("no Anna on the server");
    }

    /** A billing connection that acknowledges, on its own thread as billing does; nothing else is used. */
    private static class PaidBilling extends BillingClient {
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
            // Always reports acknowledgement as OK, so the fragment continues with a paid
            // purchase.
            new Thread(() -> l.onAcknowledgePurchaseResponse(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build())).start();
        }
        /**
         * Ready and connected, so the fragment treats billing as usable and does not try to
         * connect again.
         */
        @Override public boolean isReady() { return true; }
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public void startConnection(BillingClientStateListener l) { }
        @Override public void endConnection() { }
        @Override public BillingResult isFeatureSupported(String f) { return null; }
        @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) { return null; }
        @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return null; }
        @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return null; }
        @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return null; }
        @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { }
        @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { }
        @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { }
        @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { }
        @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { }
        @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { }
        @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) { }
        @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchaseHistoryAsync(String t, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { }
        @Override public void queryPurchasesAsync(String t, PurchasesResponseListener l) { }
        @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { }
    }
}
