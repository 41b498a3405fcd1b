// Stand-in for AChartEngine (not served by the registries reached here): handles touches on a chart view.
package org.achartengine;

/**
 * Declares none of the library's touch or listener methods.
 */
public interface ITouchHandler {
}
