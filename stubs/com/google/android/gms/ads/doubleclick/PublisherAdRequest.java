/*
 * Stand-in for Google Mobile Ads' PublisherAdRequest (the SDK is not served): what a load asks
 * for. Nothing is sent anywhere.
 */
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    final String publisherProvidedId;

    private PublisherAdRequest(Builder builder) {
        publisherProvidedId = builder.publisherProvidedId;
    }

    public static final class Builder {
        private String publisherProvidedId;

        public Builder setPublisherProvidedId(String publisherProvidedId) {
            this.publisherProvidedId = publisherProvidedId;
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
