// Stand-in for Google's User Messaging Platform (not served here): consent request parameters (ignored).
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static final class Builder {
        /**
         * Everything set here is dropped; UMP applies these settings.
         */
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) { return this; }
        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) { return this; }
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
