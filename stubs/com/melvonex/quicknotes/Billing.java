package com.melvonex.quicknotes;

/**
 * Stand-in for the store's billing service, which cannot be had here. Every purchase answers
 * unpaid; only a test may set paid.
 */
class Billing {
    static boolean paid;

    static boolean purchase(String product) {
        return paid;
    }
}
