// Stand-in for the ADGeneration ad SDK's native ad title part (com.socdm.d.adgeneration.nativead.ADGTitle).
package com.socdm.d.adgeneration.nativead;

public class ADGTitle {
    private final String text;

    public ADGTitle(String text) { this.text = text; }

    public String getText() { return text; }
}
