// Stands in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer), not served by Maven Central.
package com.opensource.svgaplayer;

/** A decoded SVGA animation: here only its name, as no SVGA decoder is part of this build. */
public class SVGAVideoEntity {
    private final String name;

    public SVGAVideoEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
