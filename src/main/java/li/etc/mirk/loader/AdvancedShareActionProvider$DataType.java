/*
 * An enum with one constant, TYPE_IMAGE, whose stored MIME pattern getMimeType returns exactly as
 * given.
 */
package li.etc.mirk.loader;

/**
 * MIME types for share intents.
 */
public enum AdvancedShareActionProvider$DataType {
    TYPE_IMAGE("image/*");

    private final String mimeType;

    private AdvancedShareActionProvider$DataType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final String getMimeType() {
        return mimeType;
    }
}
