// Stand-in for the Simbiose Encryption library (se.simbio.encryption), which the registry does not
// serve. It holds no cipher and decodes nothing: encrypt and decrypt throw. Building one still asks for the builder's SecureRandom algorithm, so
// an unknown algorithm fails as the library's build() does.
package se.simbio.encryption;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class Encryption {
    private Encryption() {
    }

    public String encrypt(String data) throws GeneralSecurityException {
        throw new GeneralSecurityException("no cipher in this stand-in");
    }

    public String decrypt(String data) throws GeneralSecurityException {
        throw new GeneralSecurityException("no cipher in this stand-in");
    }

    public static class Builder {
        private final String secureRandomAlgorithm = "SHA1PRNG";

        public static Builder getDefaultBuilder(String key, String salt, byte[] iv) {
            return new Builder();
        }

        public Encryption build() throws NoSuchAlgorithmException {
            SecureRandom.getInstance(secureRandomAlgorithm);
            return new Encryption();
        }
    }
}
