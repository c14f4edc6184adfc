package app.music.model;

/**
 * Declares no fields or methods.
 */
public class MusicPlaceholder {
}
