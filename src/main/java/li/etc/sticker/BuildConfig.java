package li.etc.sticker;

public final class BuildConfig {
}
