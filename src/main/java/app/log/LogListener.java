package app.log;

import app.model.Message2;
import app.model.Tag;

/** Handles a structured log message. */
public abstract interface LogListener
{

  /**
   * Logs a debug message.
   *
   * @param level the tag level for the message
   * @param message the message
   * @param t the throwable traceback
   */
  public abstract void d(Tag level, Message2 message, Throwable t);

  /**
   * Logs an info message.
   *
   * @param level the tag level for the message
   * @param message the message
   * @param t the throwable traceback
   */
  public abstract void i(Tag level, Message2 message, Throwable t);

  /**
   * Logs a warn message.
   *
   * @param level the tag level for the message
   * @param message the message
   * @param t the throwable traceback
   */
  public abstract void w(Tag level, Message2 message, Throwable t);

  /**
   * Logs an error message.
   *
   * @param level the tag level for the message
   * @param message the message
   * @param t the throwable traceback
   */
  public abstract void e(Tag level, Message2 message, Throwable t);
}
