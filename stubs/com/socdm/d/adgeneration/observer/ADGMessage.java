/* Stand-in for the Ad Generation SDK's observer message. */
package com.socdm.d.adgeneration.observer;

public class ADGMessage {
    public ADGMessage(String name, String value) {
    }
}
