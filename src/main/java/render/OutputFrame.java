/*
 * Holds the renderer's result for one frame as a Texture: a GL texture id with its width and
 * height, all fixed at construction.
 */
package render;

/** What the beauty renderer produced for one frame: a GL texture. */
public class OutputFrame {

    /**
     * An immutable value. The id is a GL texture name and is read in the GL context that owns it.
     */
    public static class Texture {
        private final int textureId;
        private final int width;
        private final int height;

        public Texture(int textureId, int width, int height) {
            this.textureId = textureId;
            this.width = width;
            this.height = height;
        }

        public int getTextureId() {
            return textureId;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final Texture texture;

    public OutputFrame(Texture texture) {
        this.texture = texture;
    }

    public Texture getTexture() {
        return texture;
    }
}
