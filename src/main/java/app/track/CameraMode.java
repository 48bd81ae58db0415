/*
 * Camera choices that CameraModeCalculator picks from a chart point and four state flags.
 */
package app.track;

public enum CameraMode {
    NONE,
    CENTERED,
    SYSTEM,
    CUSTOM
}
