// Stand-in for Chartboost: error kinds.
package com.chartboost.sdk.Model;

public final class CBError {
    public enum CBImpressionError { SESSION_NOT_STARTED, NO_AD_FOUND }

    public enum CBClickError { URI_INVALID }

    private CBError() {
    }
}
