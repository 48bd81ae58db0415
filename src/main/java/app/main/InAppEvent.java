/*
 * Defines an event hierarchy in which each argument-free case is one shared instance, while other
 * types extend it with data-carrying events. Each nested case equals any object of its own class,
 * returns a fixed hash code for that class and prints its simple name, so events can be matched
 * with equals or used as map keys.
 */
package app.main;

/**
 * Every construction goes through the public int constructor, which delegates to the private
 * no-argument one.
 */
public abstract class InAppEvent {
    // The int argument only marks the constructor used by subclasses.
    public InAppEvent(int i) {
        this();
    }

    private InAppEvent() {}

    /**
     * Singleton case; INSTANCE is the only object created here, since the constructor is private.
     */
    public static final class BillingInAppMessageCheck extends InAppEvent {
        public static final BillingInAppMessageCheck INSTANCE = new BillingInAppMessageCheck();

        private BillingInAppMessageCheck() {
            super(0);
        }

        @Override
        public boolean equals(Object otherObject) {
            // The identity check is a shortcut; the instanceof check then makes any
            // BillingInAppMessageCheck equal and returns false for null, because instanceof is
            // false for null.
            if (this == otherObject) {
                return true;
            }
            if (!(otherObject instanceof BillingInAppMessageCheck)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A per-class constant keeps hashCode consistent with equals, since all instances of
            // the class compare equal.
            return 1780973615;
        }

        @Override
        public String toString() {
            return "BillingInAppMessageCheck";
        }
    }

    /**
     * Same singleton pattern as BillingInAppMessageCheck: private constructor, type-based equals,
     * constant hash and name-only toString.
     */
    public static final class GpsOffInAppSettings extends InAppEvent {
        public static final GpsOffInAppSettings INSTANCE = new GpsOffInAppSettings();

        private GpsOffInAppSettings() {
            super(0);
        }

        @Override
        public boolean equals(Object otherObject) {
            if (this == otherObject) {
                return true;
            }
            if (!(otherObject instanceof GpsOffInAppSettings)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -180149459;
        }

        @Override
        public String toString() {
            return "GpsOffInAppSettings";
        }
    }

    /**
     * Singleton case built the same way as the cases above.
     */
    public static final class IntroShowcasePrompt extends InAppEvent {
        public static final IntroShowcasePrompt INSTANCE = new IntroShowcasePrompt();

        private IntroShowcasePrompt() {
            super(0);
        }

        @Override
        public boolean equals(Object otherObject) {
            if (this == otherObject) {
                return true;
            }
            if (!(otherObject instanceof IntroShowcasePrompt)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1929532016;
        }

        @Override
        public String toString() {
            return "IntroShowcasePrompt";
        }
    }

    /**
     * Singleton case built the same way as the cases above.
     */
    public static final class LocationSharingStarted extends InAppEvent {
        public static final LocationSharingStarted INSTANCE = new LocationSharingStarted();

        private LocationSharingStarted() {
            super(0);
        }

        @Override
        public boolean equals(Object otherObject) {
            if (this == otherObject) {
                return true;
            }
            if (!(otherObject instanceof LocationSharingStarted)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1101001305;
        }

        @Override
        public String toString() {
            return "LocationSharingStarted";
        }
    }

    /**
     * Singleton case built the same way as the cases above.
     */
    public static final class NoCompass extends InAppEvent {
        public static final NoCompass INSTANCE = new NoCompass();

        private NoCompass() {
            super(0);
        }

        @Override
        public boolean equals(Object otherObject) {
            if (this == otherObject) {
                return true;
            }
            if (!(otherObject instanceof NoCompass)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 2088800356;
        }

        @Override
        public String toString() {
            return "NoCompass";
        }
    }

    /**
     * Singleton case built the same way as the cases above.
     */
    public static final class TrackRecordingInterrupted extends InAppEvent {
        public static final TrackRecordingInterrupted INSTANCE = new TrackRecordingInterrupted();

        private TrackRecordingInterrupted() {
            super(0);
        }

        @Override
        public boolean equals(Object otherObject) {
            if (this == otherObject) {
                return true;
            }
            if (!(otherObject instanceof TrackRecordingInterrupted)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 501417935;
        }

        @Override
        public String toString() {
            return "TrackRecordingInterrupted";
        }
    }
}
