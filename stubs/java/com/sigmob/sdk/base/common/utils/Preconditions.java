// Stand-in for the Sigmob SDK's argument checks (com.sigmob.sdk.base.common.utils.Preconditions).
package com.sigmob.sdk.base.common.utils;

public final class Preconditions {
    private Preconditions() {
    }

    public static final class Checks {
        private Checks() {
        }

        public static void checkNotNull(Object reference) {
            if (reference == null) {
                throw new NullPointerException("reference is null");
            }
        }
    }
}
