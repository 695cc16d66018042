package com.TalreMex.apps;

// single instance is held by TagHolder
public final class PrivateCtorTag {
    private PrivateCtorTag() {
        
    }

    /**
     * Package-visible route to the private constructor; the byte is ignored.
     */
    PrivateCtorTag(byte unused) {
        this();
    }
}
