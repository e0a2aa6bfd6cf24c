// Stand-in for Google Mobile Ads (not served here): an ad error with code, domain and message.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String domain, message;

    public AdError(int code, String domain, String message) {
        this.code = code;
        this.domain = domain;
        this.message = message;
    }

    public int getCode() { return code; }
    public String getDomain() { return domain; }
    public String getMessage() { return message; }
}
