/*
 * Lists eight map modes; ordinal values follow this declaration order.
 */
package app.main;

public enum MapMode {
    FOLLOW_LOCATION,
    FOLLOW_HEADING,
    MAP_SELECTION,
    MY_PLACES_AND_TRACKS,
    TRACK_RECORDING,
    HIDE_BUTTONS,
    ADD_PLACE,
    MAIN_MENU;
}
