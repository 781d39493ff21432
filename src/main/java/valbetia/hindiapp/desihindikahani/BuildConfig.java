package valbetia.hindiapp.desihindikahani;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
