// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry here serves. Only the members
// the app calls. Nothing is decoded or drawn: the parser reports an error for every file, and an
// animation that is started has no frames, so it finishes at once (the callback hears onFinished).
package com.opensource.svgaplayer;

/** A decoded animation; this stand-in never decodes one. */
public class SVGAVideoEntity {
    private SVGAVideoEntity() {
    }
}
