// Stand-in for the ADGeneration ad SDK's native ad image part (com.socdm.d.adgeneration.nativead.ADGImage).
package com.socdm.d.adgeneration.nativead;

public class ADGImage {
    private final String url;

    public ADGImage(String url) { this.url = url; }

    /** May be null: the plain ad has no icon. */
    public String getUrl() { return url; }
}
