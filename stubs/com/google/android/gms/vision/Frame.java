// Stand-in for Google Play services' vision Frame: one camera image (NV21 or grayscale) with its
// size.
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {

    public static class Metadata {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {
        private final Frame frame = new Frame();

        /** The luminance (Y) plane comes first in the supported formats, NV21 and YV12. */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            // The format is ignored; Play services throws IllegalArgumentException for unsupported
            // ones.
            frame.data = data;
            frame.metadata.width = width;
            frame.metadata.height = height;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }

    private final Metadata metadata = new Metadata();
    private ByteBuffer data;

    public Metadata getMetadata() {
        return metadata;
    }

    public ByteBuffer getGrayscaleImageData() {
        return data;
    }
}
