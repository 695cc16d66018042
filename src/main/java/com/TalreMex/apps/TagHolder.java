package com.TalreMex.apps;

// helper class for initialization on demand
final class TagHolder {
    /**
     * Built once, on first access to TagHolder; class initialisation is thread-safe.
     */
    public static final PrivateCtorTag INSTANCE = new PrivateCtorTag((byte) 0);
}
