package obrevel.quranmemorizationtest;

public final class BuildConfig {
    public static final String APPLICATION_ID = "obrevel.quranmemorizationtest";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 47;
    public static final String VERSION_NAME = "5.2";
}
