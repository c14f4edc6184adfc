package common.text.builder.util;

public class TextBuilder {
    /**
     * A StringBuilder that already holds text, for callers that go on appending.
     */
    public static StringBuilder startingWith(String text) {
        return new StringBuilder().append(text);
    }
}
