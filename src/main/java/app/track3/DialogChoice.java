package app.track3;

/**
 * Which track dialog to show, if any. DO_NOT_SHOW_DIALOG means none.
 */
public enum DialogChoice {
    SHOW_DIALOG_OLD_TRACK,
    SHOW_DIALOG_OLD_LONG_TRACK,
    SHOW_DIALOG_TRACK_FAR_AWAY,
    DO_NOT_SHOW_DIALOG,
}
