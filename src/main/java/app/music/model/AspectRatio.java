package app.music.model;

/**
 * The aspect ratio (x:y) of one photo slot of a template.
 */
public class AspectRatio {
    public float x, y;
}
