/*
 * Request body for an Android payment. Jackson nests ReceiptData under "receipt_data" inside a
 * "paymentandroid" object.
 */
package com.elbeVia.retrofit.requestmodels;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PaymentAndroid {

    public static class ReceiptData {
        public String packageName;
        public String productId;
        public String purchaseToken;
        /**
         * Unlike purchaseState, purchaseTime is boxed, so it can be null, while an unset
         * purchaseState is 0.
         */
        public Long purchaseTime;
        public int purchaseState;
        public String orderId;
    }

    public static class Payment {
        @JsonProperty("receipt_data")
        public ReceiptData receiptData;
    }

    @JsonProperty("paymentandroid")
    public Payment payment;
}
