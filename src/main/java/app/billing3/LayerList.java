/*
 * Holds pricing phases parsed from a JSON array, and lets callers append single elements or spread
 * an array, collection, iterable or iterator onto the same list.
 */
package app.billing3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LayerList {
  public final ArrayList pricingPhases;

  public LayerList(JSONArray arr) {
    ArrayList tmp = new ArrayList();
    // A null array leaves the list empty, and entries that are not JSON objects are skipped, so
    // three entries with one number give two phases.
    if (arr != null) {
      for (int i = 0; i < arr.length(); i++) {
        JSONObject obj = arr.optJSONObject(i);
        if (obj != null) {
          tmp.add(new PricingPhase(obj));
        }
      }
    }
    pricingPhases = tmp;
  }

  public void add(Object element) {
    pricingPhases.add(element);
  }

  public void addAll(Object spread) {
    if (spread == null) {
      return;
    }
    ArrayList target = pricingPhases;
    // Object[] is checked first and Collection before Iterable, because every Collection is
    // Iterable and should take the bulk addAll path.
    if (spread instanceof Object[]) {
      Object[] arr = (Object[]) spread;
      if (arr.length > 0) {
        target.ensureCapacity(target.size() + arr.length);
        Collections.addAll(target, arr);
      }
    } else if (spread instanceof Collection) {
      target.addAll((Collection) spread);
    } else {
      if (spread instanceof Iterable) {
        for (Object o : (Iterable) spread) {
          target.add(o);
        }
      } else if (spread instanceof Iterator) {
        Iterator it = (Iterator) spread;
        while (it.hasNext()) {
          target.add(it.next());
        }
      } else {
        // Primitive arrays such as int[] are not Object[] and land here.
        throw new UnsupportedOperationException(
            "Don't know how to spread " + spread.getClass());
      }
    }
  }

  public LayerList(int capacity) {
    pricingPhases = new ArrayList(capacity);
  }
}
