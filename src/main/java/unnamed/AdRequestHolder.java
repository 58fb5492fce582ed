/*
 * Wraps a default ad request built once per holder. The nested Builder only calls the constructor,
 * so each build yields a fresh request.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;

/**
 * A plain ad request, with no extra parameters.
 */
public class AdRequestHolder {
    public AdRequest request = new AdRequest.Builder().build();

    public static class Builder {
        public AdRequestHolder build() {
            return new AdRequestHolder();
        }
    }
}
