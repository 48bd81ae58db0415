/*
 * A plain object, not a Throwable; only the int constructor is public.
 */
package app.billing3;

public final class TaskExecutionException {
  private TaskExecutionException() {}

  public TaskExecutionException(int i) {
    this();
  }
}
