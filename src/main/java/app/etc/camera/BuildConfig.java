package app.etc.camera;

public final class BuildConfig {
}
