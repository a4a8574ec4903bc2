package com.selvalio.common.security;

public final class SignUtils {
    /**
     * Not instantiable; it only holds the Signer type.
     */
    private SignUtils() {
    }

    /** Signs a request to the access gateway with the account key and a timestamp. */
    public interface Signer {
        String sign(String domain, String key, String timestamp);
    }
}
