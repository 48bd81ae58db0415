/*
 * Serializes a value to JSON with a Gson TypeAdapter and wraps the bytes with f0_2.create under a
 * UTF-8 JSON media type. In n, a JsonWriter writes through an OutputStreamWriter into sink i_2,
 * which wraps buffer g_2. After the writer closes, buffer.W(buffer.t) is passed on as the body
 * content.
 */
package app.json;

import L9.P_2;
import L9.Q_2;
import L9.f0_2;

import La.m_2;

import ca.g_2;
import ca.i_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public final class GsonRequestBodyConverter implements m_2 {
  public static final Q_2 JSON_MEDIA_TYPE;

  public final TypeAdapter adapter;

  public final Gson gson;

  static {
    Q_2.d.getClass();
    // The media type is built once when the class loads and is shared by every body this converter
    // creates.
    JSON_MEDIA_TYPE = P_2.a("application/json; charset=UTF-8");
  }

  public GsonRequestBodyConverter(final Gson gson, final TypeAdapter adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public Object n(final Object value) {
    try {
      final g_2 buffer = new g_2();
      final i_2 sink = new i_2(buffer);
      final JsonWriter jsonWriter = gson.newJsonWriter(new OutputStreamWriter(sink, StandardCharsets.UTF_8));
      adapter.write(jsonWriter, value);
      // Closing flushes the characters the OutputStreamWriter still holds into the buffer. Reading
      // the buffer before this step could miss trailing output.
      jsonWriter.close();
      return f0_2.create(JSON_MEDIA_TYPE, buffer.W(buffer.t));
    } catch (Throwable thrown) {
      // Any failure, including a checked IOException, escapes unwrapped even though n declares no
      // checked exceptions.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
