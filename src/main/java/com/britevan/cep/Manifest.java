package com.britevan.cep;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Custom permission name, matching the one declared in the app manifest.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.britevan.cep.permission.JPUSH_MESSAGE";
    }
}
