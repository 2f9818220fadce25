package com.elbeVia.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

public class BillingUtils {
    /**
     * Patterns for devices before Q, keyed by ISO 4217 code. ZAR, ARS, INR and RUB patterns have
     * no fraction digits, so amounts round to whole units. The quotes in VEF and INR keep the '.'
     * literal instead of treating it as the decimal separator.
     */
    private static final HashMap<String, String> patterns = new HashMap<>();

    static {
        patterns.put("BRL", "R$ #,##0.00;");
        patterns.put("EUR", "#,##0.00 \u20AC;");
        patterns.put("USD", "$#,##0.00;");
        patterns.put("GBP", "\u00A3#,##0.00;");
        patterns.put("MXN", "MX$ #,##0.00;");
        patterns.put("ZAR", "R#,##0;");
        patterns.put("AUD", "AU$#,##0.00;");
        patterns.put("ARS", "AR$ #,##0;");
        patterns.put("VEF", "'Bs. '#,##0.00;");
        patterns.put("INR", "'Rs.'#,##0;");
        patterns.put("TRY", "#,##0.00 TL;");
        patterns.put("RUB", "#,##0 руб;");
    }

    /**
     * Formats micros to price string
     *
     * @param currencyCode ISO 4217 3-letter currency code
     * @param priceMicros  amount to pay, in micro units (1 unit = 1,000,000 micros)
     * @param userLocale   users locale, for correct decimal symbol
     * @return formatted price
     */
    public static String getFormattedPrice(String currencyCode, Long priceMicros, Locale userLocale) {
        // Throws IllegalArgumentException for a code Java does not know.
        Currency currency = Currency.getInstance(currencyCode);
        // Micros to units, for example 4990000 becomes 4.99. A null priceMicros throws
        // NullPointerException on unboxing.
        Double price = priceMicros / 1000000.0;

        // Currency.fromJavaCurrency exists only from API 29, so this branch must stay behind the Q
        // check. This path uses the default locale, not userLocale.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            android.icu.text.NumberFormat formatter = android.icu.text.NumberFormat.getCurrencyInstance();
            formatter.setCurrency(android.icu.util.Currency.fromJavaCurrency(currency));
            return formatter.format(price);
        }

        String pattern = patterns.get(currency.getCurrencyCode());
        boolean fallback = false;
        // Codes missing from the table fall back to the Java currency symbol followed by a space.
        if(pattern == null) {
            pattern = currency.getSymbol() + " #,##0.00;";
            fallback = true;
        }
        DecimalFormat decimalFormatter = new DecimalFormat(
                pattern,
                DecimalFormatSymbols.getInstance(userLocale)
        );
        // Only fallback patterns take the currency's own fraction digits, for example 0 for JPY.
        // Table patterns keep the digits written in them.
        if(fallback) {
            decimalFormatter.setMinimumFractionDigits(currency.getDefaultFractionDigits());
            decimalFormatter.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        }

        return decimalFormatter.format(price);
    }

    /**
     * Calculates the monthly price based on the total subscription price and the billing period in micros
     *
     * @param priceAmountMicros total amount in micros
     * @param billingPeriod     subcription period (monthly, yearly, etc.) in ISO 8601
     * @return monthly price in micros
     */
    public static Long getMonthlyPrice(Long priceAmountMicros, String billingPeriod) {
        // Accepts only a single unit, P<count><Y|M|W>, in either case. A combined period such as
        // P1Y6M fails in parseInt with NumberFormatException, and D throws here. Examples: P1Y at
        // 59990000 gives 4999167, and P3M at 14970000 gives 4990000. A zero count divides a double
        // by zero and rounds to Long.MAX_VALUE.
        if (billingPeriod == null || billingPeriod.isBlank() || billingPeriod.length() < 3 || !billingPeriod.substring(0, 1).equalsIgnoreCase("P"))
            throw new IllegalArgumentException("invalid billing period: " + billingPeriod);

        int period = Integer.parseInt(billingPeriod.substring(1, billingPeriod.length() - 1));
        switch (billingPeriod.substring(billingPeriod.length() - 1).toLowerCase()) {
            case "y":
                return Math.round((double) priceAmountMicros / (period * 12));
            case "m":
                return Math.round((double) priceAmountMicros / period);
            case "w":
                // Weeks scale to a 30.5-day month. P1W at 1990000 gives round(1990000 / 7 * 30.5)
                // = 8670714.
                return Math.round(((double) priceAmountMicros / (period * 7.0)) * 30.5);
            default:
                throw new IllegalArgumentException("invalid billing period: " + billingPeriod);
        }
    }

    /**
     * Extracts the months from a ISO 8601 period. Returns -1 if period was in days/weeks syntax.
     */
    public static int getMonths(String billingPeriod) {
        // Same single-unit rule as getMonthlyPrice, except that D is accepted here. For example,
        // P2Y gives 24 and P6M gives 6.
        if (billingPeriod == null || billingPeriod.isBlank() || billingPeriod.length() < 3 || !billingPeriod.substring(0, 1).equalsIgnoreCase("P"))
            throw new IllegalArgumentException("invalid billing period: " + billingPeriod);

        int period = Integer.parseInt(billingPeriod.substring(1, billingPeriod.length() - 1));
        switch (billingPeriod.substring(billingPeriod.length() - 1).toLowerCase()) {
            case "y":
                return period * 12;
            case "m":
                return period;
            case "w":
            case "d":
                return -1;
            default:
                throw new IllegalArgumentException("invalid billing period: " + billingPeriod);
        }
    }
}
