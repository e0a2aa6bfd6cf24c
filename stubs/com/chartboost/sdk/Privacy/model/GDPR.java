// Stand-in for the Chartboost SDK (not served here): GDPR consent.
package com.chartboost.sdk.Privacy.model;

public class GDPR extends DataUseConsent {
    public GDPR(GDPR_CONSENT consent) { super("gdpr", consent.getValue()); }

    public enum GDPR_CONSENT {
        NON_BEHAVIORAL("0"), BEHAVIORAL("1");

        private final String value;

        GDPR_CONSENT(String value) { this.value = value; }

        public String getValue() { return value; }
    }
}
