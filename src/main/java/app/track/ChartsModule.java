package app.track;

import dagger.Provides;

public final class ChartsModule {

  private ChartsModule() {}

  @Provides
  public static boolean provideEnabled() {
    return true;
  }
}
