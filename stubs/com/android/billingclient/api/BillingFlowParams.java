// Stand-in for Google Play Billing (com.android.billingclient), which no public registry serves.
// What launchBillingFlow buys: one product (ProductDetails with an offer token for subscriptions, or
// an older SkuDetails) and the obfuscated account and profile ids the purchase will carry.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams {
    final String obfuscatedAccountId;
    final String obfuscatedProfileId;
    final SkuDetails skuDetails;
    final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(Builder b) {
        this.obfuscatedAccountId = b.obfuscatedAccountId;
        this.obfuscatedProfileId = b.obfuscatedProfileId;
        this.skuDetails = b.skuDetails;
        this.productDetailsParamsList = b.productDetailsParamsList;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String obfuscatedAccountId;
        private String obfuscatedProfileId;
        private SkuDetails skuDetails;
        private List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

        public Builder setObfuscatedAccountId(String id) { this.obfuscatedAccountId = id; return this; }

        public Builder setObfuscatedProfileId(String id) { this.obfuscatedProfileId = id; return this; }

        public Builder setSkuDetails(SkuDetails skuDetails) { this.skuDetails = skuDetails; return this; }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            this.productDetailsParamsList = new ArrayList<>(list);
            return this;
        }

        public BillingFlowParams build() {
            if (skuDetails == null && productDetailsParamsList.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            return new BillingFlowParams(this);
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;
        final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            public Builder setProductDetails(ProductDetails productDetails) { this.productDetails = productDetails; return this; }

            public Builder setOfferToken(String offerToken) { this.offerToken = offerToken; return this; }

            public ProductDetailsParams build() {
                if (productDetails == null) throw new IllegalArgumentException("ProductDetails is required");
                if ("subs".equals(productDetails.getProductType()) && offerToken == null) {
                    throw new IllegalArgumentException("offerToken is required for subscriptions");
                }
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }
}
