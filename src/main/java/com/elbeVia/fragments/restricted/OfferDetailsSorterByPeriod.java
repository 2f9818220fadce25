/*
 * Orders subscription offers by the length of their first pricing phase's billing period,
 * converted to an approximate day count. The period is read as an ISO 8601 string: "P6M" gives 6
 * months, which counts as 6 × 31 = 186 days, so it sorts after "P3M" (93) and before "P1Y" (365).
 */
package com.elbeVia.fragments.restricted;

import com.android.billingclient.api.ProductDetails;

import java.util.Comparator;
import java.util.List;

public class OfferDetailsSorterByPeriod implements Comparator<ProductDetails.SubscriptionOfferDetails> {
    @Override
    public int compare(ProductDetails.SubscriptionOfferDetails offer1, ProductDetails.SubscriptionOfferDetails offer2) {
        return getSortingValue(offer1).compareTo(getSortingValue(offer2));
    }

    protected Integer getSortingValue(ProductDetails.SubscriptionOfferDetails offer) {
        List<ProductDetails.PricingPhase> pricingPhaseList = offer.getPricingPhases().getPricingPhaseList();
        ProductDetails.PricingPhase pricingPhase = pricingPhaseList.get(0);
        String billingPeriod = pricingPhase.getBillingPeriod();
        // Takes the digits between the leading "P" and the unit letter, so a combined period such
        // as "P1Y2M" makes parseInt throw NumberFormatException.
        int periodNumber = Integer.parseInt(billingPeriod.substring(1, billingPeriod.length() - 1));
        String periodCharacter = billingPeriod.substring(billingPeriod.length() - 1).toLowerCase();

        // Months count as 31 days and years as 365, so "P12M" (372) sorts after "P1Y" (365).
        switch (periodCharacter) {
            case "d" -> {
                return periodNumber;
            }
            case "w" -> {
                return periodNumber * 7;
            }
            case "m" -> {
                return periodNumber * 31;
            }
            case "y" -> {
                return periodNumber * 365;
            }
            default -> throw new IllegalArgumentException("invalid billing period: " + billingPeriod);
        }
    }
}
