/*
 * Small stand-in for the percent smooth handler (smooth.percent.handler, not served by Maven
 * Central), written from this project's caller ui/view/AnimTextView: only the members it uses.
 */
package smooth.percent.handler;

/** Something showing a percent (0..1) that a SmoothHandler moves. */
public interface SmoothTarget {

    float getPercent();

    void setPercent(float percent);
}
