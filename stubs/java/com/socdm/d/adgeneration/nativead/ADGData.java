// Stand-in for the ADGeneration ad SDK's native ad data part (com.socdm.d.adgeneration.nativead.ADGData),
// used for the sponsor name and the call-to-action text.
package com.socdm.d.adgeneration.nativead;

public class ADGData {
    private final String value;

    public ADGData(String value) { this.value = value; }

    public String getValue() { return value; }
}
