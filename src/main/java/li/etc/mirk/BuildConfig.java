package li.etc.mirk;

public final class BuildConfig{}
