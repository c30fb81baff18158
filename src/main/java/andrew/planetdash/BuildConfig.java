package andrew.planetdash;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
