package com.solledex;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name is prefixed with the com.solledex package name.
         */
        public static final String C2D_MESSAGE = "com.solledex.permission.C2D_MESSAGE";
    }
}
