package com.telbero.android.lib.presentation;

/**
 * How a layer enters the screen; the values are the layer types of the notification layer.
 */
public final class Presentation {

    private Presentation() {
    }

    public static final class PresentationType {

        /**
         * These numbers must match the layer types of the notification layer, so don't renumber
         * them.
         */
        public static final int PRESENTATION_CENTERED_FADE = 1;
        public static final int PRESENTATION_LEFT_TO_RIGHT = 2;
        public static final int PRESENTATION_TOP_TO_BOTTOM = 3;
        public static final int PRESENTATION_PUSH_BOTTOM = 4;
        public static final int PRESENTATION_PUSH_TOP = 5;

        private PresentationType() {
        }
    }
}
