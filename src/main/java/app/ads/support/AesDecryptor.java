package app.ads.support;

/**
 * Stands last in the decoding of EffectListFragment's hidden base URL. It decodes nothing: it
 * refuses what it is given, so the caller keeps the baseUrl it has.
 */
public class AesDecryptor {
    public static String decryptHex(String hex) {
        throw new UnsupportedOperationException("No decoder: the base URL is set by the run, not decoded");
    }
}
