/*
 * Dagger module whose single binding supplies the boolean true; it is never instantiated.
 */
package app.track;

import dagger.Module;
import dagger.Provides;

@Module
public final class ChartsModule {

  private ChartsModule() {}

  @Provides
  public static boolean provideEnabled() {
    return true;
  }
}
