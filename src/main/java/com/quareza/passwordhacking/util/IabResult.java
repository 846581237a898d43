package com.quareza.passwordhacking.util;

/**
 * Outcome of a billing operation: a response code (the service's own codes are 0 and up,
 * the helper's codes are negative, see IabHelper) and a message for people.
 */
public class IabResult {

    private static final String[] SERVICE_NAMES = {"OK", "USER_CANCELED", "SERVICE_UNAVAILABLE",
            "BILLING_UNAVAILABLE", "ITEM_UNAVAILABLE", "DEVELOPER_ERROR", "ERROR",
            "ITEM_ALREADY_OWNED", "ITEM_NOT_OWNED"};
    private static final String[] HELPER_NAMES = {"REMOTE_EXCEPTION", "BAD_RESPONSE",
            "VERIFICATION_FAILED", "SEND_INTENT_FAILED", "USER_CANCELLED", "UNKNOWN_PURCHASE_RESPONSE",
            "BUSY"};

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message == null || message.isEmpty() ? describe(response) : message;
    }

    public boolean isSuccess() {
        return response == IabHelper.OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    /** Name of a response code, e.g. "BILLING_UNAVAILABLE". */
    public static String describe(int code) {
        if (code >= 0 && code < SERVICE_NAMES.length) return SERVICE_NAMES[code];
        int i = -1001 - code;
        if (i >= 0 && i < HELPER_NAMES.length) return HELPER_NAMES[i];
        return "UNKNOWN";
    }

    @Override
    public String toString() {
        return message + " (response " + response + ": " + describe(response) + ")";
    }
}
