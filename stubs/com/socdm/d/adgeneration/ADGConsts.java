/* Stand-in for the Ad Generation SDK's constants: the error codes that the app and the SDK pieces name. */
package com.socdm.d.adgeneration;

public class ADGConsts {
    public enum ADGErrorCode { NEED_CONNECTION, EXCEED_LIMIT, COMMUNICATION_ERROR, NO_AD }
}
