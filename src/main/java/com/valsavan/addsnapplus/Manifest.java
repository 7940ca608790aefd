/*
 * Holds the package-scoped C2D_MESSAGE permission name as a nested string constant.
 */
package com.valsavan.addsnapplus;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valsavan.addsnapplus.permission.C2D_MESSAGE";
    }
}
