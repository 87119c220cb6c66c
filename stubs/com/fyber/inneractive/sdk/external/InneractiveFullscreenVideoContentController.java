/* Stand-in for the Fyber Marketplace SDK (com.fyber.inneractive.sdk.external): not a real ad service. */
package com.fyber.inneractive.sdk.external;

/**
 * Lets a fullscreen spot take video ads; the stand-in's ads have no content to play.
 */
public class InneractiveFullscreenVideoContentController {
}
