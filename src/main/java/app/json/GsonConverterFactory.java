/*
 * Turns Java types into Gson-backed converters that share the one Gson instance held in gson. The
 * method a wraps that type's adapter in a GsonRequestBodyConverter. The method b wraps the adapter
 * in a TypedConverter created with kind 27.
 */
package app.json;

import app.adapter.TypedConverter;

import La.X_2;
import La.l_2;
import La.m_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends l_2 {
  public final Gson gson;

  public GsonConverterFactory(final Gson gson) {
    this.gson = gson;
  }

  @Override
  public m_2 a(final Type type) {
    TypeToken<?> token = TypeToken.get(type);
    Gson gson = this.gson;
    // The adapter is fetched from Gson on each call, and this factory keeps no cache of its own.
    return new GsonRequestBodyConverter(gson, gson.getAdapter(token));
  }

  @Override
  public m_2 b(final Type type, final Annotation[] parameterAnnotations, final X_2 retrofit) {
    TypeToken<?> token = TypeToken.get(type);
    Gson gson = this.gson;
    TypeAdapter<?> adapter = gson.getAdapter(token);
    return new TypedConverter(gson, 27, adapter);
  }
}
