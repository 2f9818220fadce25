/*
 * Shows the offers of one Play Billing subscription product as cards, lets the user buy one, and
 * then confirms the purchase. onCreateView either starts the billing client and product query or,
 * when subOptions is already filled, builds the cards at once. The query callback stores
 * subOptions and posts createPackagesViews to the main thread. createPackagesViews then either
 * shows an error or calls addPackageView, which creates one card per visible offer. A card click
 * calls launchPurchaseFlow, and the purchase listener hands each bought item to verifySubPurchase.
 * That method acknowledges the purchase, reports it to the backend, reloads the profile, and
 * leaves the screen once the user is premium.
 */
package com.elbeVia.fragments.restricted;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.volley.Response;
import com.elbeVia.R;
import com.elbeVia.databinding.FragmentPaymentRuntimeBinding;
import com.elbeVia.databinding.FragmentPaymentRuntimeDefaultBinding;
import com.elbeVia.databinding.FragmentPaymentRuntimeMostSelectedBinding;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.responses.ProfileInfoMainResponseGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.retrofit.RestClient;
import com.elbeVia.retrofit.requestmodels.PaymentAndroid;
import com.elbeVia.retrofit.responsemodels.Result;
import com.elbeVia.retrofit.responsemodels.SuccessResultResponse;
import com.elbeVia.utils.BillingUtils;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.UserInfoStorage;
import com.elbeVia.utils.Util;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.UserInfoRequestHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class PaymentPackagesFragment extends BaseFragment {
    /**
     * Recreated in every onCreateView, and createPackagesViews and addPackageView write into it,
     * so both must run after onCreateView.
     */
    private FragmentPaymentRuntimeBinding binding;
    private static final String TAG = "PaymentPackagesFragment";
    /**
     * Built in setupBillingClient; launchPurchaseFlow and verifySubPurchase rely on it, and cards
     * only exist after a query made through this client.
     */
    BillingClient mBillingClient;
    /**
     * Null means no query has been made yet, and an empty list means the query failed or found
     * nothing. Because the value lives on the fragment instance, a later onCreateView on the same
     * instance skips billing and builds the cards directly.
     */
    List<ProductDetails> subOptions = null;

    public static PaymentPackagesFragment newInstance() {
        return new PaymentPackagesFragment();
    }

    @Override
    public void getActionBarOptions(Context context, ActionBarOptions options) {
        options.navigationDrawerEnabled = false;
        options.title = context.getString(R.string.payment_page_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPaymentRuntimeBinding.inflate(getLayoutInflater(), container, false);
        // On the query path the cards are added later by the posted callback, so the root returned
        // here starts without them.
        getAndCreatePackagesViews(container);

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);

    }

    private void getAndCreatePackagesViews(ViewGroup container) {
        if (subOptions == null) {
            // The progress started here is stopped only in the posted query callback, and only
            // when the fragment is showing.
            getBaseActivity().startProgress();
            setupBillingClient(container);
        } else {
            createPackagesViews(container);
        }
    }

    private void createPackagesViews(ViewGroup container) {
        // Guards the getActivity() calls below, which also run after asynchronous billing
        // callbacks.
        if (!Util.isActivityAlive(getActivity())) {
            return;
        }

        // The forbidden check wins even when offers were loaded, so no cards are built in that
        // case.
        if (SessionManager.isPaymentForbidden()) {
            getActivity().runOnUiThread(() -> {
                binding.paymentRuntimeHeader.paymentRuntimeHeaderContainer.setVisibility(View.GONE);
                binding.paymentRuntimeAdvantages.advantagesContainer.setVisibility(View.GONE);
                binding.tvErrorMsg.setText(R.string.payment_forbidden);
                binding.tvErrorMsg.setVisibility(View.VISIBLE);
            });
        } else if (subOptions.isEmpty()) {
            getActivity().runOnUiThread(() -> {
                binding.paymentRuntimeHeader.paymentRuntimeHeaderContainer.setVisibility(View.GONE);
                binding.paymentRuntimeAdvantages.advantagesContainer.setVisibility(View.GONE);
                binding.tvErrorMsg.setVisibility(View.VISIBLE);
            });
        } else {
            // Runs on the main thread both ways: from onCreateView, or inside the Handler post in
            // the query callback.
            addPackageView(container, subOptions);
        }
    }

    private void addPackageView(ViewGroup container, List<ProductDetails> packageOptions) {
        // Only the first product is used; the query asks for a single product id.
        ProductDetails basePlan = packageOptions.get(0);
        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = basePlan.getSubscriptionOfferDetails();
        subscriptionOfferDetails = subscriptionOfferDetails
                .stream()
                .filter(offer -> !offer.getOfferTags().contains(SubscriptionTags.HIDDEN))
                .collect(Collectors.toList());
        // Copied into an ArrayList because Collectors.toList makes no promise that its list can be
        // changed, and Collections.sort needs to change it.
        subscriptionOfferDetails = new ArrayList<>(subscriptionOfferDetails);
        // Ascending by period length, so cards are added from the shortest period to the longest.
        Collections.sort(subscriptionOfferDetails, new OfferDetailsSorterByPeriod());
        // Highest monthly price among the offers, used as the reference for the savings badge
        Long selectedMonthlyPrice = null;
        // If every offer was hidden, the list is empty, this stays null, and the card loop below
        // adds nothing, which leaves tvErrorMsg unchanged.
        for (ProductDetails.SubscriptionOfferDetails offerDetails : subscriptionOfferDetails) {
            // Only the first pricing phase of each offer is used, here, in the card loop and in
            // the sorter.
            ProductDetails.PricingPhase pricingPhase = offerDetails.getPricingPhases().getPricingPhaseList().get(0);
            Long monthlyPrice = BillingUtils.getMonthlyPrice(pricingPhase.getPriceAmountMicros(), pricingPhase.getBillingPeriod());
            if (selectedMonthlyPrice == null || monthlyPrice > selectedMonthlyPrice) {
                selectedMonthlyPrice = monthlyPrice;
            }
        }
        for (ProductDetails.SubscriptionOfferDetails offerDetails : subscriptionOfferDetails) {
            LinearLayout packageView = null;

            // The popular tag only selects the highlighted layout; both layouts expose the same
            // view ids used below.
            if (offerDetails.getOfferTags().contains(SubscriptionTags.POPULAR)) {
                packageView = FragmentPaymentRuntimeMostSelectedBinding.inflate(
                        getLayoutInflater(),
                        container,
                        false
                ).paymentRuntimePackageContainer;
            } else {
                packageView = FragmentPaymentRuntimeDefaultBinding.inflate(
                        getLayoutInflater(),
                        container,
                        false)
                        .paymentRuntimePackageContainer;
            }

            ProductDetails.PricingPhase pricingPhase = offerDetails.getPricingPhases().getPricingPhaseList().get(0);
            int packageDuration =  BillingUtils.getMonths(pricingPhase.getBillingPeriod());
            // The month count picks the plural form and also fills the number in the package name.
            String packageName = getResources().getQuantityString(R.plurals.payment_runtime_package_name, packageDuration, packageDuration);
            TextView tvPackageName = packageView.findViewById(R.id.tv_runtime_package_name);
            tvPackageName.setText(packageName);

            Long packageMonthlyPrice = BillingUtils.getMonthlyPrice(pricingPhase.getPriceAmountMicros(), pricingPhase.getBillingPeriod());
            String promoBadge = null;
            // The reference offer itself never gets a badge, since its price is not below itself.
            // Example: if getMonthlyPrice gives 10,000,000 micros for the reference and 5,000,000
            // for this offer, then 1 − 0.5 = 0.5, which rounds to 50 and produces a "50" badge.
            if (selectedMonthlyPrice != null && packageMonthlyPrice < selectedMonthlyPrice) {
                int savingPercentage = Double
                        .valueOf(Math.round((1 - ((double) packageMonthlyPrice / selectedMonthlyPrice)) * 100))
                        .intValue();
                // A saving that rounds to 0, such as 0.4 %, shows no badge, and the save view is
                // hidden instead.
                if (savingPercentage > 0) {
                    promoBadge = getString(R.string.premium_popup_promo_badge_format, savingPercentage + "");
                }
            }

            // The first price is the per-month amount and the second is the full charge for the
            // billing period; both are passed in micros.
            String formattedPurchasePrice = BillingUtils.getFormattedPrice(pricingPhase.getPriceCurrencyCode(), packageMonthlyPrice, Locale.getDefault());
            String fullPriceFormatted = BillingUtils.getFormattedPrice(pricingPhase.getPriceCurrencyCode(), pricingPhase.getPriceAmountMicros(), Locale.getDefault());

            TextView tvPrice = packageView.findViewById(R.id.tv_runtime_package_price);
            TextView tvPriceTotal = packageView.findViewById(R.id.tv_runtime_package_price_total);
            TextView tvPriceSave = packageView.findViewById(R.id.tv_runtime_package_price_save);
            tvPrice.setText(getString(R.string.payment_per_month, formattedPurchasePrice));
            tvPriceTotal.setText(getString(R.string.payment_total, fullPriceFormatted));
            if (promoBadge != null) {
                tvPriceSave.setText(promoBadge);
            } else {
                tvPriceSave.setVisibility(View.GONE);
            }

            packageView.findViewById(R.id.payment_runtime_package_container).setTag(offerDetails);

            // Each listener captures its own offer, so a click launches billing with that card's
            // offer token on the shared product.
            packageView.findViewById(R.id.payment_runtime_package_container).setOnClickListener(___ -> {
                launchPurchaseFlow(basePlan, offerDetails);
            });

            // Hides any earlier error text once at least one card is being added.
            binding.tvErrorMsg.setVisibility(View.GONE);
            binding.paymentRuntimeContainerPackagesList.addView(packageView.getRootView());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        hideSoftKeyBoard();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setupBillingClient(ViewGroup container) {
        // Receives the result of every launchBillingFlow on this client. Any non-OK code,
        // including a user cancel, shows the warning; on OK, each returned purchase is verified
        // separately.
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "billing_service purchase failed: code=" + billingResult.getResponseCode() + ", error=" + billingResult.getDebugMessage());
                showPaymentFailedOrCancelled();
            } else {
                for (Purchase purchase : purchases) {
                    Log.d(TAG, "billing_service_purchase_ok: " + purchase.getOriginalJson());
                    verifySubPurchase(purchase);
                }
            }
        };

        // Built on the application context rather than the activity; the library requires
        // enablePendingPurchases before build.
        mBillingClient = BillingClient
                .newBuilder(getBaseActivity().getApplicationContext())
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();

        if (mBillingClient.isReady()) {
            return;
        }

        // The setup result code is not checked here; the product query's response code decides
        // between an empty list and real results.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                // Exactly one subscription product is requested, which is why only index 0 is used
                // afterwards.
                productList.add(
                        QueryProductDetailsParams.Product.newBuilder().setProductId("com.ecift.android.premium").setProductType(BillingClient.ProductType.SUBS).build()
                );

                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();

                mBillingClient.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        (billingResult1, productDetailsList) -> {
                            if (billingResult1.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                Log.w(TAG, "billing_service_query_products: unavailable/failed (check play store on device, valid logged-in google user, country, skus configured for app package and in client");
                                Log.w(TAG, "billing_service_query_products: response code: " + billingResult1.getResponseCode());
                                // An empty list makes createPackagesViews show the error view
                                // instead of cards.
                                subOptions = new ArrayList<>();
                            } else {
                                // This loop only logs the offers; the list is stored as it is
                                // below.
                                if (!productDetailsList.isEmpty()) {
                                    for (ProductDetails.SubscriptionOfferDetails offerDetails : productDetailsList.get(0).getSubscriptionOfferDetails()) {
                                        Log.d(TAG, "billing_service_query_products_result "
                                                + productDetailsList.get(0).getProductId() + ":"
                                                + offerDetails.getBasePlanId() + ": "
                                                + offerDetails.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                                    }
                                }
                                // An OK response with no products still yields an empty list and
                                // therefore the error view.
                                subOptions = productDetailsList;
                            }

                            // Checked before posting, so no work is queued for a finished
                            // activity.
                            if (!Util.isActivityAlive(getActivity())) {
                                return;
                            }

                            // Posted: without a store, billing answers at once, before onCreateView
                            // has returned the view that isShowing() needs.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                createPackagesViews(container);
                                // If the fragment is not showing, the progress started in
                                // getAndCreatePackagesViews is left running.
                                if (isShowing()) {
                                    getBaseActivity().stopProgress();
                                }
                            });
                        }
                );
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logs the disconnect; no reconnect is attempted here.
                Log.i(TAG, "billing_service disconnected");
            }
        });
    }

    /**
     * The offer token chooses which offer of the product is bought, and the account id from
     * SessionManager is attached to the purchase. The outcome is not returned here; it reaches
     * purchasesUpdatedListener.
     */
    void launchPurchaseFlow(ProductDetails basePlanId, ProductDetails.SubscriptionOfferDetails sku) {
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = List.of(
                BillingFlowParams
                        .ProductDetailsParams
                        .newBuilder()
                        .setProductDetails(basePlanId)
                        .setOfferToken(sku.getOfferToken())
                        .build()
        );
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(SessionManager.getUserIdCrypted())
                .build();

        mBillingClient.launchBillingFlow(getActivity(), billingFlowParams);
    }

    /**
     * Runs three stages in order: acknowledge with Play, report the receipt to the backend, and
     * reload the user profile. A failure in either of the first two stages shows the warning and
     * stops the chain.
     */
    void verifySubPurchase(Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // Play Billing refunds subscriptions that are not acknowledged within three days, so
        // acknowledging comes first, before the backend call.
        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.e(TAG, "billing_service_acknowledge_failed: " + purchase.getOrderId() + "/" + purchase.getPurchaseToken());
                showPaymentFailedOrCancelled();

                return;
            }

            Log.d(TAG, "billing_service_acknowledge_ok: " + purchase.getOrderId() + "/" + purchase.getPurchaseToken());

            try {
                PaymentAndroid paymentAndroidRequest = new PaymentAndroid();
                PaymentAndroid.Payment paymentAndroid = new PaymentAndroid.Payment();
                PaymentAndroid.ReceiptData receiptData = new PaymentAndroid.ReceiptData();
                receiptData.orderId = purchase.getOrderId();
                receiptData.purchaseToken = purchase.getPurchaseToken();
                // Only the first product id of the purchase is sent.
                receiptData.productId = purchase.getProducts().get(0);
                receiptData.packageName = purchase.getPackageName();
                receiptData.purchaseState = purchase.getPurchaseState();
                receiptData.purchaseTime = purchase.getPurchaseTime();
                paymentAndroid.receiptData = receiptData;
                paymentAndroidRequest.payment = paymentAndroid;

                // execute() blocks the calling thread until the backend answers. A null body or a
                // response that is not a SuccessResultResponse throws, and the catch below handles
                // it.
                Result result = RestClient.api().sendSubscriptionPayment(paymentAndroidRequest).execute().body();
                // A false result means the backend rejected the receipt, even though Play has
                // already acknowledged it.
                if (!((SuccessResultResponse) result.getResponse()).isResult()) {
                    Log.d(TAG, "billing_service_verify_purchase: send payment to backend failed");
                    showPaymentFailedOrCancelled();

                    return;
                }
            } catch (Exception e) {
                Log.e(TAG, "billing_service_verify_purchase: send payment to backend error", e);
                showPaymentFailedOrCancelled();

                return;
            }

            UserInfoRequestHolder userInfoRequest = new UserInfoRequestHolder(getActivity().getApplicationContext(), true);

            VolleyClientUtils.performVolleyTask(userInfoRequest,
                    (Response.Listener<ProfileInfoMainResponseGson>) response -> {
                        // Stored before the premium check so that isUserPremium reads the freshly
                        // loaded profile.
                        UserInfoStorage.getInstance().fillValues(response);
                        SessionManager.setUserProfile(response.response.profile);
                        if (SessionManager.isUserPremium()) {
                            Log.d(TAG, "billing_service_update_user_after_successful_payment: updated: user is premium");

                            if (!Util.isActivityAlive(getActivity())) {
                                return;
                            }
                            // Leaves the payment screen; this can finish the activity, which is
                            // why the alive check is repeated afterwards.
                            getActivity().getOnBackPressedDispatcher().onBackPressed();

                            if (!Util.isActivityAlive(getActivity())) {
                                return;
                            }
                            getActivity().runOnUiThread(() -> ((BaseActivity)getActivity()).showToast(getString(R.string.iab_success), false));
                            // Shows the rating dialog five seconds later through a method
                            // reference on this fragment, even though the screen has already been
                            // popped.
                            new Handler(Looper.getMainLooper()).postDelayed(this::showRatingDialog, 5000);
                        } else {
                            Log.e(TAG, "billing_service_update_user_after_successful_payment: expected that user is premium, but isn't");
                            // The backend accepted the payment but the profile does not show
                            // premium, so the user sees the generic payment warning.
                            showPaymentFailedOrCancelled();
                        }
                    }, error -> {
                        // By this point the payment has been acknowledged and reported, so only a
                        // generic backend error toast is shown, not the payment warning.
                        Log.e(TAG, "billing_service_update_user_after_successful_payment: api call failed", error);
                        Util.showToast(getBaseActivity(), getString(R.string.generic_backend_error), true);
                    }
            );
        });
    }

    /**
     * Checks the activity and moves to the UI thread, so billing and network callbacks can call it
     * from any thread.
     */
    private void showPaymentFailedOrCancelled() {
        if (!Util.isActivityAlive(getActivity())) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            Util.showWarning(getBaseActivity(), getString(R.string.error), getString(R.string.iab_failed_or_cancelled));
        });
    }

    @Override
    public String getTrackingScreenName() {
        return "Payment Runtime";
    }
}
