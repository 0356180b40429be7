/*
 * Holds one permission name string as a constant in a nested class, so it can be referenced from
 * code.
 */
package com.dravatro.internetspeedmeter;

public final class Manifest {

    public static final class permission {
    	
        public static final String C2D_MESSAGE = "com.dravatro.internetspeedmeter.permission.C2D_MESSAGE";
    }
    
}
