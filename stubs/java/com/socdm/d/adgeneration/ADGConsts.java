// Stand-in for the ADGeneration ad SDK's constants (com.socdm.d.adgeneration.ADGConsts): the error codes only.
package com.socdm.d.adgeneration;

public class ADGConsts {
    public enum ADGErrorCode {
        UNKNOWN,
        NO_AD,
        EXCEED_LIMIT,
        NEED_CONNECTION
    }
}
