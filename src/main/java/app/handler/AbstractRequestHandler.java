/*
 * Abstract base extending g_2 whose subclasses must implement handleRequest for an x8.c_2 request.
 */
package app.handler;

import t8.g_2;

public abstract class AbstractRequestHandler extends g_2 {
  public abstract void handleRequest(final x8.c_2 request);
}
